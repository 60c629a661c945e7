/* Stand-in for the JRun server: it holds the server's logger. */
package jrunx.kernel;

import jrunx.logger.Logger;

public class JRun {
	private static final Logger LOGGER = new Logger();

	public static Logger getLogger() {
		return LOGGER;
	}
}

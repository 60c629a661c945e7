/* Stand-in for JRun's logger: it hands every event logged on it to each handler added to it. */
package jrunx.logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Logger {
	private final List handlers = new ArrayList();

	public synchronized void addHandler(LogEventHandler handler) {
		handlers.add(handler);
	}

	public synchronized void log(String level, String message) {
		LogEvent event = new LogEvent(level, message);
		for (Iterator i = handlers.iterator(); i.hasNext();) {
			((LogEventHandler) i.next()).logEvent(event);
		}
	}
}

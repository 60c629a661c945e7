/* Stand-in for JRun's log event handler: the logger calls logEvent with each event. */
package jrunx.logger;

import java.util.Properties;

public abstract class LogEventHandler implements LogEventHandlerMBean {
	public abstract boolean logEvent(LogEvent event);

	public void init(Properties props) {
	}

	public void flush() {
	}

	public String getFormat() {
		return "{date MM/dd HH:mm:ss} {log.level} {log.message}";
	}
}

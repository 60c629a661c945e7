/* Stand-in for JRun's management interface of a log event handler. */
package jrunx.logger;

public interface LogEventHandlerMBean {
}

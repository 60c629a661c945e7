/* Stand-in for JRun's log event: a level and a message, logged at a time. */
package jrunx.logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogEvent {
	private static final Pattern FIELD = Pattern.compile("\\{([^}]*)\\}");
	private final Date date = new Date();
	private final String level;
	private final String message;

	public LogEvent(String level, String message) {
		this.level = level;
		this.message = message;
	}

	/** Fills the fields {date pattern}, {log.level} and {log.message} of the format. */
	public String getFormattedMessage(String format) {
		Matcher m = FIELD.matcher(format);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String field = m.group(1);
			String value = field.startsWith("date ") ? new SimpleDateFormat(field.substring(5)).format(date)
					: field.equals("log.level") ? level : field.equals("log.message") ? message : m.group();
			m.appendReplacement(out, Matcher.quoteReplacement(value));
		}
		m.appendTail(out);
		return out.toString();
	}
}

/*
 * Stand-in for the host program's API: log appends a line to the host's log named logName, in the
 * folder that the system property fr.log.dir names (host/log by default).
 */
package com.valbevan.fusionreactor.api;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;

public class FRAPI {
	private static final FRAPI INSTANCE = new FRAPI();

	public static FRAPI getInstance() {
		return INSTANCE;
	}

	public synchronized void log(String logName, Level level, String message) throws IOException {
		File dir = new File(System.getProperty("fr.log.dir", "host/log"));
		dir.mkdirs();
		try (Writer out = new FileWriter(new File(dir, logName + ".log"), true)) {
			out.write((level == null ? "" : level + " ") + message + System.lineSeparator());
		}
	}
}

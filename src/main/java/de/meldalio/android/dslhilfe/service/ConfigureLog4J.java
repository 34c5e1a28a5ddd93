package de.meldalio.android.dslhilfe.service;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Sets log4j up to write the app's log into a rolling file in the app's files folder, and reads the
 * end of that file back for the crash, debug and feedback reports.
 */
public class ConfigureLog4J {

	private static final Logger logger = Logger.getLogger(ConfigureLog4J.class);

	public static final String LOG_FILE_NAME = "dslhilfe.log";
	private static final String PATTERN = "%d{dd.MM.yyyy HH:mm:ss,SSS} %-5p [%t] %c{1}: %m%n";

	private static File logFile;

	private ConfigureLog4J() {
	}

	/**
	 * Sends every logger at DEBUG and above to the log file; once it grows past maxFileSize bytes
	 * it is rolled over to one backup.
	 */
	public static synchronized void configure(Context context, int maxFileSize) {
		logFile = new File(context.getFilesDir(), LOG_FILE_NAME);
		try {
			RollingFileAppender appender = new RollingFileAppender(new PatternLayout(PATTERN), logFile.getAbsolutePath(), true);
			appender.setMaximumFileSize(maxFileSize);
			appender.setMaxBackupIndex(1);
			appender.setEncoding("UTF-8");
			Logger root = Logger.getRootLogger();
			root.removeAllAppenders();
			root.addAppender(appender);
			root.setLevel(Level.DEBUG);
		} catch (IOException e) {
			logFile = null;
			System.err.println("log4j could not open " + e.getMessage());
		}
	}

	/**
	 * The last maxSize bytes of the log file, or "" when there is none yet.
	 */
	public static synchronized String readLogs(int maxSize) {
		if (logFile == null || !logFile.exists()) {
			return "";
		}
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(logFile, "r");
			long length = file.length();
			long start = Math.max(0, length - maxSize);
			byte[] bytes = new byte[(int) (length - start)];
			file.seek(start);
			file.readFully(bytes);
			return new String(bytes, Charset.forName("UTF-8"));
		} catch (IOException e) {
			logger.error("could not read log file", e);
			return "";
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}

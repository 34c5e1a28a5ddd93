package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * Writes the logs that go with a debug or feedback mail into the app's private files: the router's
 * device log, the app's own log and the errors of the TR-064 communication. {@link #getZipFile}
 * packs them into one zip there and names it, for Context.openFileInput.
 */
public enum TR64FileWriter {
	INSTANCE;

	private static final Logger logger = Logger.getLogger(TR64FileWriter.class);

	private static final String DEVICE_LOG = "tr64_device.log";
	private static final String LOGGER_LOG = "tr64_logger.log";
	private static final String ERROR_LOG = "tr64_error.log";
	private static final String ZIP_FILE = "tr64_log.zip";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Replaces the stored router device log.
	 */
	public synchronized void writeToDeviceLog(Context context, String content) {
		write(context, DEVICE_LOG, content, Context.MODE_PRIVATE);
	}

	/**
	 * Replaces the stored copy of the app's log.
	 */
	public synchronized void writeToLoggerLog(Context context, String content) {
		write(context, LOGGER_LOG, content, Context.MODE_PRIVATE);
	}

	/**
	 * Appends one time-stamped line to the error log.
	 */
	public synchronized void writeErrorToLog(Context context, String additionalInformation) {
		String line = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.GERMAN).format(new Date())
				+ " " + additionalInformation + "\n";
		write(context, ERROR_LOG, line, Context.MODE_APPEND);
	}

	/**
	 * Packs the logs written so far into the zip and returns its file name.
	 */
	public synchronized String getZipFile(Context context) {
		ZipOutputStream zip = null;
		try {
			zip = new ZipOutputStream(context.openFileOutput(ZIP_FILE, Context.MODE_PRIVATE));
			for (String name : new String[]{DEVICE_LOG, LOGGER_LOG, ERROR_LOG}) {
				File file = new File(context.getFilesDir(), name);
				if (!file.exists()) {
					continue;
				}
				zip.putNextEntry(new ZipEntry(name));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[2048];
					int read;
					while ((read = in.read(buffer)) > 0) {
						zip.write(buffer, 0, read);
					}
				} finally {
					in.close();
				}
				zip.closeEntry();
			}
		} catch (IOException e) {
			logger.error("could not write " + ZIP_FILE, e);
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException ignored) {
				}
			}
		}
		return ZIP_FILE;
	}

	private void write(Context context, String name, String content, int mode) {
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(name, mode);
			out.write((content != null ? content : "").getBytes(UTF8));
		} catch (IOException e) {
			logger.error("could not write " + name, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}

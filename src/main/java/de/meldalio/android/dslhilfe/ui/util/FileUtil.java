package de.meldalio.android.dslhilfe.ui.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

public class FileUtil {

	/**
	 * Kopiert die Datei von Quelle nach Ziel.
	 * 
	 * @param source
	 *            die Quelle, die kopiert werden soll
	 * @param dest
	 *            Das Ziel, in welches die Datei kopiert werden soll
	 * @throws IOException
	 *             IOException
	 */
	public static void copyFile(File source, File dest) throws IOException {
		FileChannel in = null, out = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(source);
			in = fis.getChannel();

			// Opening the stream truncates an existing dest, so its old content is replaced.
			fos = new FileOutputStream(dest);
			out = fos.getChannel();

			in.transferTo(0, in.size(), out);
		} finally {
			if (in != null)
				in.close();
			if (fis != null)
				fis.close();
			if (out != null)
				out.close();
			if (fos != null)
				fos.close();
		}
	}

	public static String readableFileSize(long size) {
		if (size <= 0) return "0";
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		// Number of 1024 steps, e.g. 1536 gives 1 and "1.5 KB". Units reach only TB, so size must
		// stay below 1024^5.
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024)); 
		return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups]; 
	}

}

package de.meldalio.android.dslhilfe.domain;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

/**
 * A manual as stored in the manuals table: its two titles, the URL its PDF is downloaded from and
 * the file size. The PDF is stored in the app's cache folder under the URL's file name, beside a
 * temporary file that a running download writes to.
 */
public class Manual implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String TEMP_SUFFIX = ".tmp";

	private long id;
	private ManualGroup group;
	private String title1;
	private String title2;
	private String url;
	private long size;
	private transient boolean downloading;
	private transient int progress;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public ManualGroup getGroup() {
		return group;
	}

	public void setGroup(ManualGroup group) {
		this.group = group;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	/**
	 * The manual's name as shown in the list: the second title, the name element of the manuals list.
	 */
	public String getName() {
		return title2;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * The last path segment of the URL, lower case; empty when there is no URL.
	 */
	public String getFilename() {
		if (url == null) {
			return "";
		}
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		return path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.GERMAN);
	}

	public String getStorageUrl() {
		return new File(DSLHilfeApplication.getInstance().getAppContext().getCacheDir(), getFilename()).getPath();
	}

	public String getTempStorageUrl() {
		return getStorageUrl() + TEMP_SUFFIX;
	}

	/**
	 * Downloaded once the PDF lies at the storage path; a running download only writes the temp file.
	 */
	public boolean isDownloaded() {
		return new File(getStorageUrl()).exists();
	}

	public void deleteTmpFile() {
		new File(getTempStorageUrl()).delete();
	}

	public void deleteManualFile() {
		new File(getStorageUrl()).delete();
	}

	/**
	 * The size in bytes for reading, e.g. 2516582 gives "2,4 MB".
	 */
	public String getReadbleSize() {
		if (size < 1024) {
			return size + " B";
		}
		if (size < 1024 * 1024) {
			return String.format(Locale.GERMAN, "%.1f KB", size / 1024.0);
		}
		return String.format(Locale.GERMAN, "%.1f MB", size / (1024.0 * 1024.0));
	}
}

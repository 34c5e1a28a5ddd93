/*
 * Builds a support report and offers it through a share chooser. forwardEvents puts app, platform
 * and device details, the last known router data and an optional error message into the mail body.
 * It has TR64FileWriter write the router's device log and the Log4J log, copies the resulting zip
 * from private files into the cache directory and shares it through a FileProvider URI. If any
 * step fails before the URI exists, the error is logged and no chooser opens.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.service.ConfigureLog4J;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

public class DebugUtils {

	private static final Logger logger = Logger.getLogger(DebugUtils.class);
	/**
	 * Name of the copy in the cache directory, which is what the FileProvider exposes.
	 */
	private static final String TR64_LOG_FILENAME = "tr64_log.zip";

	@SuppressWarnings("deprecation")
	public static void forwardEvents(Context context, String errorMessage) {
		logger.debug(">  > >> entered Weiterleiten << <  <");
		RouterProvider provider = RouterProvider.INSTANCE;
		// Stays null unless the zip copy succeeds, and a null value keeps the share intent below
		// from being sent.
		Uri outputUri = null;
		StringBuilder append = new StringBuilder();
		try {
			append.append(context.getText(R.string.communication_error_email_text)
					+ "\n-------------------\n");
			append.append("App-Version: " + DSLHilfeApplication.getInstance().getApplicationVersion() + "\n");
			append.append("Android-Version: " + Build.VERSION.SDK_INT + "\n");
			append.append("Android-Platform: " + getDeviceName() + "\n");
			// An empty or null stored value is shown as the placeholder text instead of an empty
			// field.
			append.append("Router-UPnP: "
					+ (TextUtils.isEmpty(DSLHilfeApplication.getLastKnownUPnPInfos()) ? "unbekannt"
					: DSLHilfeApplication.getLastKnownUPnPInfos()) + "\n");
			append.append("Router-Infos: "
					+ (TextUtils.isEmpty(DSLHilfeApplication.getLastKnownRouterInfos()) ? "unbekannt"
					: DSLHilfeApplication.getLastKnownRouterInfos()) + "\n");
			if (!TextUtils.isEmpty(errorMessage)) {
				append.append(errorMessage);
				append.append("\n");
			}
			// The device log is written only when a router is known, it has a status, and that
			// status holds non-empty log content.
			if (provider.getRouter() != null) {
				if (provider.getRouter().status != null) {
					if (!TextUtils.isEmpty(provider.getRouter().status.getLogFileContent())) {
						TR64FileWriter.INSTANCE.writeToDeviceLog(context, provider.getRouter().status.getLogFileContent());
					}
				}
			}

			// This write happens before the copy below, which reads the zip file that
			// TR64FileWriter names.
			TR64FileWriter.INSTANCE.writeToLoggerLog(context,
					ConfigureLog4J.readLogs(DSLHilfeApplication.getLogFileSize()));

			File f = new File(context.getCacheDir(), TR64_LOG_FILENAME);

			// The zip is read from app-private storage through openFileInput and copied in
			// 2048-byte chunks into the cache file, which is where FileProvider serves it from.
			try (FileInputStream fis = context.openFileInput(TR64FileWriter.INSTANCE.getZipFile(context));
				FileOutputStream fos = new FileOutputStream(f)) {
				byte[] buf = new byte[2048];
				int i;
				while ((i = fis.read(buf)) > 0) {
					fos.write(buf, 0, i);
				}
				fis.close();
				fos.close();

				// The authority string must match a provider declared for the app, or
				// getUriForFile throws and the exception is caught below.
				outputUri = FileProvider.getUriForFile(context, "de.meldalio.android.dslhilfe.fileprovider", f);

			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		if (outputUri != null) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			send.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			send.setType("plain/text");
			send.putExtra(Intent.EXTRA_STREAM, outputUri);
			send.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
			send.putExtra(Intent.EXTRA_SUBJECT, context.getText(R.string.communication_error_email_subject));
			send.putExtra(Intent.EXTRA_TEXT, append.toString());

			// The ClipData carries the URI so that the read grant reaches the receiving app.
			send.setClipData(ClipData.newRawUri(null, outputUri));

			context.startActivity(Intent.createChooser(send, null));
		}
	}

	public static void forwardEvents(Context context) {
		forwardEvents(context, null);
	}

	/**
	 * Returns the model alone when it already starts with the manufacturer name, otherwise the
	 * manufacturer followed by the model; for example, manufacturer "abc" and model "Z1" give "Abc
	 * Z1".
	 */
	private static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Upper-cases only the first character and returns "" for null or empty input; a string that
	 * already starts upper case comes back unchanged.
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}
}

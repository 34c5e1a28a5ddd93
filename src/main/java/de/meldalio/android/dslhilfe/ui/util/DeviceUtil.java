/*
 * Two device checks. isRooted returns true at the first root sign it finds, checking in order for
 * test-keys in the build tags, a Superuser package file under /system/app, and a which su command
 * that exits with 0. isMobile counts small and normal screen layouts as mobile and large,
 * extra-large or undefined ones as not.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.io.File;

public class DeviceUtil {

	public static boolean isRooted() {

		// builds signed with test keys
		String buildTags = android.os.Build.TAGS;
		// The cheap build property check runs before any process is started.
		if (buildTags != null && buildTags.contains("test-keys")) {
			return true;
		}

		// check if /system/app/Superuser.apk is present
		try {
			File file = new File("/system/app/Superuser.apk");
			if (file.exists()) {
				return true;
			}
		} catch (Exception e) {
			// ignore
		}

		// try executing commands
		return canExecuteCommand("/system/xbin/which su")
				|| canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su");
	}

	// executes a command on the system
	private static boolean canExecuteCommand(String command) {
		// Success means the process started and exited with code 0; the output is not looked at.
		boolean executedSuccesfully;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(command);
			// waitFor blocks until the command ends; any exception, such as a missing binary,
			// counts as a failure.
			executedSuccesfully = process.waitFor() == 0;
		} catch (Exception e) {
			executedSuccesfully = false;
		} finally {
			if (process != null) {
				// destroy runs on every path so the process is released.
				process.destroy();
			}
		}

		return executedSuccesfully;
	}

	public static boolean isMobile(Context context) {
		String displaySize = "Unknown";
		// The mask keeps only the size-class bits of screenLayout.
		final int screenSize = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				displaySize = "Large screen";
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				displaySize = "Normal screen";
				break;
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				displaySize = "Small screen";
				break;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				displaySize = "Extra Large screen";
				break;
			default:
				displaySize = "Undefined screen";
				break;
		}

		// Only the two labels set for small and normal screens count as mobile; the labels are not
		// used for anything else.
		if (displaySize.equals("Normal screen") || displaySize.equals("Small screen")) {
			return true;
		}
		return false;
	}
}

/*
 * Records the app version on each call of migrateModel: it reads the running version from the
 * package manager and compares it with the one stored in shared preferences. It sends a
 * first-start tracking view when none is stored yet, and then stores the current version.
 */
package de.meldalio.android.dslhilfe.service.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.domain.FirmwareVersion;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class AppUpdateController {
	@Pref
	ISharedPrefs_ prefs;

	private static final int TIMEOUT_SECS = 10;

	public void migrateModel() {

		FirmwareVersion currentVersion = getCurrentVersion();
		// This must be read before the put below, or a first start would never be seen.
		FirmwareVersion installedVersion = getInstalledVersion();


		// check whether app is installed the first time
		if (installedVersion == null)
			TealiumHelper.trackView(TrackingCodeViews.TAG_APP_START,
					"page_type", "erststart");

		// save current version
		prefs.usedVersion().put(currentVersion.toString());
	}

	private FirmwareVersion getCurrentVersion() {
		Context context = DSLHilfeApplication.getInstance().getAppContext();
		String version = null;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pInfo.versionName;
			// A version name such as "2.3-SNAPSHOT" becomes "2.3".
			version = version.replace("-SNAPSHOT", "");

		} catch (PackageManager.NameNotFoundException e) {
			// we should never reach this code
			version = "1.1";
		}

		return new FirmwareVersion(version);
	}

	private FirmwareVersion getInstalledVersion() {
		String result = prefs.usedVersion().getOr("");
		// An empty stored value is the default when nothing was saved, and means no earlier
		// version is known.
		return "".equals(result) ? null: new FirmwareVersion(result);
	}

}

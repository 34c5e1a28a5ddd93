/*
 * Called by the push SDK with the URL of a tapped push link. It tracks the link event and saves
 * the URL in the private preferences file "ISharedPrefs" under the key "openUrl", overwriting the
 * previous value, and then always returns false.
 */
package de.meldalio.android.dslhilfe.service.pushes;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenleren.sdk.D360UrlDelegate;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

public class OpenUrlFromPushDelegate implements D360UrlDelegate {
    public static final String TAG = "OpenUrlFromPushDelegate";

    private SharedPreferences sharedPrefs;

    @Override
    public boolean sdkShouldOpenUrl(String url) {
        Log.d(TAG, "sdkShouldOpenUrl: " + url);

        // The event is tracked before the URL is stored, for every URL including null.
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_PUSH_LINK);

        // The preferences are looked up once through the application context and kept in the field
        // for later calls.
        if (sharedPrefs == null) {
            sharedPrefs = DSLHilfeApplication.getInstance().getAppContext().getSharedPreferences("ISharedPrefs", Context.MODE_PRIVATE);
        }
        if (sharedPrefs != null) {
            sharedPrefs
                    .edit()
                    .putString("openUrl", url)
                    .apply();
        }

        // The answer is always false, whatever the URL is and whether or not it was stored.
        return false;
    }
}

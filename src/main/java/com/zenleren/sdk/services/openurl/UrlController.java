/*
 * Opens a URL through an Android view intent unless an optional delegate declines it. A declined
 * URL is only logged as a warning, and a URL that no installed app can handle is logged as an
 * error instead of throwing.
 */
package com.zenleren.sdk.services.openurl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenleren.sdk.D360UrlDelegate;
import com.zenleren.sdk.utils.D360Logger;

public class UrlController {

    private static final String LOG_PREFIX = "UrlController";

    private final Context mContext;
    private D360UrlDelegate mUrlDelegate;

    public UrlController(Context context) {
        mContext = context;
    }

    public void setUrlDelegate(D360UrlDelegate delegate) {
        mUrlDelegate = delegate;
    }

    public void openUrl(String url) {
        // With no delegate every URL is opened; with a delegate, only a false answer blocks it.
        if (mUrlDelegate != null && mUrlDelegate.sdkShouldOpenUrl(url) == false) {
            D360Logger.w(("[" + LOG_PREFIX + "#openUrl()] The SDK doesn't open the URL: " + url));
        } else {
            D360Logger.i(("[" + LOG_PREFIX + "#openUrl()] The SDK opens the URL: " + url));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Required because the context may not be an Activity, and starting an activity from
            // any other context needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                D360Logger.e("[" + LOG_PREFIX + "#openUrl()] Couldn't open URL: " + e.getMessage());
            }
        }
    }

}

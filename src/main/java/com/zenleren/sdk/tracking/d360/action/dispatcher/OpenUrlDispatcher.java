/*
 * Handles "openURL" actions by opening the URL under "u" in the JSON payload through the
 * UrlController. extractActionValues copies the URL and the action's origin into fields; validate
 * and execute call it only while those fields are unset. validate accepts the action only when the
 * URL is non-empty and not the text "null" and the origin is exactly "origin notification" or
 * "origin overlay"; otherwise it reports the action invalid. execute opens the URL and reports it
 * executed, or reports it ignored with a reason when no URL was found.
 */
package com.zenleren.sdk.tracking.d360.action.dispatcher;

import android.net.Uri;

import com.zenleren.sdk.services.openurl.UrlController;
import com.zenleren.sdk.tracking.d360.action.AbstractActionDispatcher;
import com.zenleren.sdk.tracking.d360.action.ActionReporter;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.action.models.ApplicationContext;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenUrlDispatcher extends AbstractActionDispatcher {
    public static final String NAME = "openURL";

    private static final String LOG_PREFIX = "OpenUrlDispatcher";

    private final UrlController mUrlController;

    private String mActionOrigin;

    private String mUrl;

    public OpenUrlDispatcher(UrlController pUrlController) {
        mUrlController = pUrlController;
    }

    @Override
    public void execute() {
        if (mUrl == null) {
            extractActionValues();
        }

        if (mUrl != null) {
            mUrlController.openUrl(mUrl);
            getActionReporter().onActionExecuted(getAction());

        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(ActionReporter.EV_PARAM_MESSAGE, "OpenURL Action does not have a URL set");
            getActionReporter().onActionIgnored(getAction(), params);
        }
    }

    @Override
    public void preload(long pId) {

    }

    @Override
    public boolean validate(ApplicationContext pApplicationContext, ActionChannel pActionChannel) {
        // A missing origin alone also triggers extraction, which reads the payload again and may
        // replace mUrl.
        if (mUrl == null || mActionOrigin == null) {
            extractActionValues();
        }

        HashMap<String, String> params = new HashMap<>();
        boolean urlIsValid = false;
        boolean receivedInBackground = false;
        boolean isActionValid = false;

        if (mUrl == null || mUrl.isEmpty() || mUrl.contentEquals("null")) {
            params.put(ActionReporter.EV_PARAM_MESSAGE, "OpenURL Action does not have a URL set");
        } else if (Uri.parse(mUrl) != null) {
            urlIsValid = true;
        } else {
            params.put(ActionReporter.EV_PARAM_MESSAGE, "OpenURL Action does not have a valid URL set");
        }

        // Any other origin, including null, fails the action; when the URL itself passed, the
        // origin message becomes the reason, otherwise the URL message is kept.
        if (mActionOrigin == null ||
                !(mActionOrigin.contentEquals("origin notification") ||
                        mActionOrigin.contentEquals("origin overlay"))) {
            receivedInBackground = true;
            if (urlIsValid) {
                params.put(ActionReporter.EV_PARAM_MESSAGE, "Action URL received in the foreground.");
            }
        }

        // A non-empty URL with origin "origin overlay" is valid; the same URL with a null origin
        // is reported invalid.
        isActionValid = urlIsValid && !receivedInBackground;
        if (!isActionValid && getActionReporter() != null) {
            getActionReporter().onActionInvalid(getAction(), params);
        }

        return isActionValid;
    }

    private void extractActionValues() {
        if (getAction() != null && getAction().getPayload() != null) {
            mActionOrigin = getAction().getOrigin();
            if (mActionOrigin == null) {
                D360Logger.w(
                        "[" + LOG_PREFIX + "#extractActionValues()] The Action's origin is null, it won't be validated.");
            }

            try {
                JSONObject payloadObject = new JSONObject(getAction().getPayload());

                // An empty object or one without "u" leaves mUrl null, so execute later reports
                // the missing-URL reason.
                if (payloadObject.length() > 0 && payloadObject.has("u")) {
                    mUrl = payloadObject.optString("u");
                }
            } catch (JSONException ex) {
                D360Logger.e(
                        "[" + LOG_PREFIX + "#extractActionValues()] Invalid JSON payload received. Message: " + ex.getMessage());
            }
        }
    }
}

/*
 * Receives Firebase messages and new registration tokens and hands them to the push SDK. Each
 * message with data is turned into a JSON payload and sorted as a visible push, an overlay or a
 * plain data message by the keys inside its "d360" object. Data and overlay messages always go to
 * the SDK, while visible pushes are counted in tracking and go to the SDK only when the app's own
 * process is not in the foreground.
 */
package de.meldalio.android.dslhilfe.service.pushes;

import android.app.ActivityManager;
import android.app.Service;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenleren.sdk.D360;
import com.zenleren.sdk.D360PushService;
import com.zenleren.sdk.utils.MapUtil;

import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;

import java.util.List;

import org.json.JSONObject;

public class D360FirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = "D360FirebaseMessaging";

    /**
     * Every new token is registered with the push SDK so that messages keep arriving after
     * Firebase rotates the token.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        D360.push().registerPushToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message with no data entries is dropped without any logging or tracking.
        if (remoteMessage.getData().size() > 0) {
            JSONObject payload = MapUtil.d360PushToJsonObject(remoteMessage.getData());
            Log.d(TAG, "Payload: " + payload);
            // DATA is the default, so a payload without a "d360" object, or without a recognised
            // "n" value, is still passed to the SDK.
            MessageOrigin origin = MessageOrigin.DATA;
            if (payload.has("d360")) {
                JSONObject d360Object = payload.optJSONObject("d360");
                if (d360Object != null && d360Object.has("a")) {
                    JSONObject aObject = d360Object.optJSONObject("a");
                    if (aObject != null && aObject.optString("n") != null) {
                        if (aObject.optString("n").equalsIgnoreCase("overlay")) {
                            origin = MessageOrigin.OVERLAY;
                        } else if (aObject.optString("n").equalsIgnoreCase("data")) {
                            origin = MessageOrigin.DATA;
                        }
                    }
                }
                // This check runs after the "n" check, so a notification with a title or body
                // wins: a payload with "n" set to "overlay" and a notification title ends up as
                // PUSH.
                if (d360Object != null && d360Object.has("notification")) {
                    JSONObject notificationObj = d360Object.optJSONObject("notification");
                    if (notificationObj != null && (notificationObj.has("title") || notificationObj.has("body"))) {
                        origin = MessageOrigin.PUSH;
                    }
                }
            }

            switch (origin) {
                case PUSH:
                    Log.d(TAG, "Message is push notification");

                    // The view is tracked for every push notification, even one that is later
                    // ignored because the app is in the foreground.
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_PUSH);

                    ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Service.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                    if (null != runningAppProcesses) {
                        String myPackageName = getApplicationContext().getPackageName();
                        // Only the entry whose process name equals the package name counts; if no
                        // entry matches, the payload is not handled at all.
                        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                            if (runningAppProcessInfo.processName.equals(myPackageName)) {
                                if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                    Log.d(TAG, "App is in Foreground; Ignoring push");
                                } else
                                    D360.push().handlePushPayload(payload, "PushProvider.onMessageReceived");
                            }
                        }
                    } else {
                        // When the running process list is not available, the push is handled as
                        // if the app were in the background.
                        D360.push().handlePushPayload(payload, "PushProvider.onMessageReceived");
                    }

                    break;
                case DATA:
                    Log.d(TAG, "Message is data push");
                    D360.push().handlePushPayload(payload, "PushProvider.onMessageReceived");
                    break;
                case OVERLAY:
                    Log.d(TAG, "Message is overlay");
                    D360.push().handlePushPayload(payload, "PushProvider.onMessageReceived");
                    break;
            }
        }
    }

    private enum MessageOrigin {
        OVERLAY, PUSH, DATA
    }
}

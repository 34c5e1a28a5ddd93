/*
 * Adjusts every notification builder that the push SDK passes in before the notification is shown,
 * putting the channel, sound, vibration and LED settings on the same builder it receives and
 * returning it. The private extractURL walks a push payload's "a" object and returns the "u" value
 * from "p" only when "n" equals "openURL", ignoring case.
 */
package de.meldalio.android.dslhilfe.service.pushes;

import android.app.Notification;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenleren.sdk.D360NotificationDecorator;
import com.zenleren.sdk.D360PushNotification;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomNotificationDecorator implements D360NotificationDecorator {
    @Override
    @NonNull
    public NotificationCompat.Builder decorate(@NonNull final NotificationCompat.Builder
                                                       notificationBuilder,
                                               @NonNull
                                                       D360PushNotification
                                                       d360PushNotification) {
        // Android 8.0 and later do not post a notification that has no channel, so the channel id
        // is set only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Assign the notification channel
            notificationBuilder.setChannelId("massdefect_channel_01");
        }

        // The ARGB colour for the notification light; the leading FF byte makes it fully opaque.
        int color = 0xFFE20074;

        // The default sound and vibration are combined as bit flags, and the light is lit for 750
        // ms and then off for 2000 ms while it blinks.
        notificationBuilder
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setLights(color, 750, 2000);

        return notificationBuilder;
    }
    private String extractURL(final JSONObject d360) {
        String url = null;
        if (d360 != null) {
            try {
                if (d360.has("a")) {
                    final JSONObject a = d360.getJSONObject("a");
                    if (a.has("n") && a.has("p")) {
                        final String n = a.optString("n");
                        final JSONObject p = a.getJSONObject("p");
                        if (n != null && n.equalsIgnoreCase("openURL")) {
                            if (p.has("u")) {
                                url = p.optString("u");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("CustomNotification", e.getMessage(), e);
            }
        }
        return url;
    }
}

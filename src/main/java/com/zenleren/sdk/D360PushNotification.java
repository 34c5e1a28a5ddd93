package com.zenleren.sdk;

import android.app.PendingIntent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Wrapper class for push notification data, that are received via Push providers
 */
public interface D360PushNotification {

    /**
     * @return An id for the Card View notification which will be displayed on the users device.
     */
    int getId();

    /**
     * @return The text which will be set as the title of the displayed card view notification.
     */
    @NonNull
    String getTitle();

    /**
     * @return The text which will be set as the body of the displayed card view notification.
     */
    @NonNull
    String getBody();

    /**
     * @return The optional resource's id, used as an icon of the notification.
     */
    int getIconResourceId();

    /**
     * @return The pending intent which triggers once the user taps on the displayed notification.
     */
    @NonNull
    PendingIntent getPendingIntent();

    /**
     * @return The optional custom JSON object which can be stored inside of the push request.
     */
    @Nullable
    JSONObject getPayload();

}

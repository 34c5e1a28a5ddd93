package com.zenleren.sdk;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.tracking.d360.push.PushController;
import com.zenleren.sdk.utils.BundleUtil;
import com.zenleren.sdk.utils.D360Logger;

import org.json.JSONObject;

/**
 * The D360PushService class holds the public push related API methods of the 360dialog Android SDK.
 */
public class D360PushService {
    /**
     * Used for processing push payloads retrieved from an activity.
     */
    public final String PUSH_ORIGIN_ACTIVITY = "Activity.getIntent";
    /**
     * Used for processing push payloads retrieved from a push message listener.
     */
    public final String PUSH_ORIGIN_MESSAGE_LISTENER = "PushProvider.onMessageReceived";

    private final String LOG_PREFIX = "D360PushService";


    /**
     * This method is responsible for registration of a push token in the 360dialog servers.
     *
     * @param   pushToken   retrieved push token
     */
    public void registerPushToken(@NonNull String pushToken) {
        // Every public method in this class checks initialization first; before init or after
        // sdkShutdown() the call is only logged and has no effect.
        if (SdkCore.getInstance().isInitialized()) {
            PushController pushController = SdkCore.getInstance().get360NetworkPushController();

            if (pushController != null) {
                pushController.registerPushToken(pushToken);
            } else {
                D360Logger.e("[" + LOG_PREFIX + "#registerPushToken()] PushController is null.");
            }
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#registerPushToken()] Couldn't call registerPushToken() before SDK initialisation.");
        }
    }


    /**
     * This method is responsible for handling push notification data.
     *
     * @param   payload
     *          JSONObject of push notification payload.
     * @param   pushOrigin
     *          Push origin which can be either PUSH_ORIGIN_ACTIVITY or PUSH_ORIGIN_MESSAGE_LISTENER.
     * @return  <code>true</code> Payload was processed - <code>false</code> Payload was not processed.
     */
    public boolean handlePushPayload(@NonNull JSONObject payload, @NonNull String pushOrigin) {
        // Returns false without processing when the SDK is not initialized or no push controller
        // exists, so a caller can tell whether the payload was taken.
        if (!SdkCore.getInstance().isInitialized()) {
            D360Logger.e("[" + LOG_PREFIX + "#handlePushPayload(JSONObject)] Couldn't call handlePushPayload(JSONObject) before SDK initialisation.");
            return false;
        }

        // The push controller comes from the network registered as "360 Tracking" and is null when
        // that network is absent.
        PushController pushController = SdkCore.getInstance().get360NetworkPushController();

        if (pushController != null) {
            return pushController.handlePushPayload(payload, pushOrigin);
        }

        D360Logger.e("[" + LOG_PREFIX + "#handlePushPayload(JSONObject)] PushController is null.");
        return false;
    }


    /**
     * This method is responsible for handling push notification data.
     *
     * @param   payload
     *          Bundle of push notification payload.
     * @param   pushOrigin
     *          Push origin which can be either PUSH_ORIGIN_ACTIVITY or PUSH_ORIGIN_MESSAGE_LISTENER.
     * @return  <code>true</code> Payload was processed - <code>false</code> Payload was not processed.
     */
    public boolean handlePushPayload(@NonNull Bundle payload, @NonNull String pushOrigin) {
        if (!SdkCore.getInstance().isInitialized()) {
            D360Logger.e("[" + LOG_PREFIX + "#handlePushPayload(Bundle)] Couldn't call handlePushPayload(Bundle) before SDK initialisation.");
            return false;
        }

        // The Bundle is converted to JSON and handed to the JSONObject overload, which checks
        // initialization again and does the processing.
        return handlePushPayload(BundleUtil.getBundleAsJSONObject(payload), pushOrigin);
    }


    /**
     * Sets a notification decorator. See {@link D360NotificationDecorator}
     *
     * @param   d360NotificationDecorator
     *          Decorator passed to the push controller.
     */
    public void setNotificationDecorator(@NonNull D360NotificationDecorator d360NotificationDecorator) {
        if (!SdkCore.getInstance().isInitialized()) {
            D360Logger.e("[" + LOG_PREFIX + "#setNotificationDecorator()] Couldn't call setNotificationDecorator before SDK initialisation.");
            return;
        }

        PushController pushController = SdkCore.getInstance().get360NetworkPushController();

        // When there is no push controller the decorator is dropped without a log entry, unlike in
        // handlePushPayload.
        if (pushController != null) {
            pushController.setNotificationDecorator(d360NotificationDecorator);
        }
    }
}

/*
 * Stores the device push token and routes incoming push payloads. registerPushToken saves a
 * non-empty token under PUSH_TOKEN_KEY and logs a token-update event unless mLoggedToken already
 * equals that token; clearing mLoggedToken with setLoggedToken(null) lets the next registration
 * log it again. handlePushPayload accepts only payloads with a "d360" key, then onMessageReceived
 * sends a v3 payload with a non-empty "notification" object to handlePushNotification, other v3
 * payloads to handleV3Message, and v2 payloads to handleV2Message. The v3 push ids and v2 sender
 * ids already handled are kept in two in-memory lists, so a repeated message is not processed
 * again by the same controller.
 */
package com.zenleren.sdk.tracking.d360.push;

import android.content.Context;

import com.zenleren.sdk.D360NotificationDecorator;
import com.zenleren.sdk.D360Options;
import com.zenleren.sdk.PushProviderInterface;
import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.tracking.TrackingAdapterOptions;
import com.zenleren.sdk.tracking.d360.action.ActionController;
import com.zenleren.sdk.tracking.d360.action.context.ContextObserver;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.action.models.ApplicationContext;
import com.zenleren.sdk.tracking.d360.notification.NotificationController;
import com.zenleren.sdk.tracking.d360.notification.NotificationException;
import com.zenleren.sdk.tracking.d360.notification.model.Notification;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.utils.D360Logger;
import com.zenleren.sdk.utils.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushController {
    private final String LOG_PREFIX = "PushController";
    private final NotificationController mNotificationController;
    private final EventsController mEventsController;
    private final ActionController mActionController;
    /**
     * Stays null when the constructor gets null options; requestPushTokenFromProvider then does
     * nothing.
     */
    private D360Options mOptions = null;
    public static final String PUSH_TOKEN_KEY = "PushToken";

    // Used in 360dialog notification foreground types detection.
    private final int NOTIFICATION_TYPES_BADGE = Integer.parseInt("0001", 2);
    private final int NOTIFICATION_TYPES_SOUND = Integer.parseInt("0010", 2);
    /**
     * Bit masks for the foreground_notification_types value: badge is 1, sound is 2 and alert is
     * 4. Only the alert bit is tested, in isForegroundNotificationAllowed.
     */
    private final int NOTIFICATION_TYPES_ALERT = Integer.parseInt("0100", 2);

    private static final String FIELD_PAYLOAD_SENDER_ID = "senderId";
    private static final String FIELD_PAYLOAD_TRACKING = "tr";
    private static final String FIELD_PAYLOAD_D360 = "d360";
    /**
     * The "notification", "tr" and "a" keys are read inside the inner "d360" object, not at the
     * top level of the payload.
     */
    private static final String FIELD_PAYLOAD_NOTIFICATION = "notification";
    private static final String FIELD_PAYLOAD_ACTION = "a";
    /**
     * Push id inside the "tr" object; it marks a v3 message and is the key used to skip repeats.
     */
    private static final String FIELD_PAYLOAD_PUSH_ID = "pid";

    /**
     * The push origin parameter values. It is used to distinguish between push notification and data message.
     */
    public final static String PUSH_ORIGIN_ACTIVITY_INTENT = "Activity.getIntent";
    /**
     * The activity-intent origin is treated as a tapped notification and the message-listener
     * origin as a data message; any other origin, or null, counts as neither.
     */
    public final static String PUSH_ORIGIN_MESSAGE_LISTENER = "PushProvider.onMessageReceived";

    private Context mContext;
    private final KeyValueStorage mKeyValueStorage;

    /**
     * Last token whose update event was logged; it is set in logEventPushTokenUpdate and cleared
     * by PushAppActivityCallback when the app closes.
     */
    private String mLoggedToken;

    /** The executed push messages sent from the 360dialog platform v3 */
    private final ArrayList<String> mExecutedV3Messages = new ArrayList<>();

    /** The executed push messages sent from the 360dialog platform v2 */
    private final ArrayList<String> mExecutedV2Messages = new ArrayList<>();

    /**
     * Builds its own NotificationController; the other collaborators are passed in, and sdkOptions
     * may be null.
     */
    public PushController(
        Context context,
        EventsController eventsController,
        ActionController actionController,
        KeyValueStorage keyValueStorage,
        TrackingAdapterOptions sdkOptions) {

        mContext = context;
        mNotificationController = new NotificationController();
        mEventsController = eventsController;
        mActionController = actionController;
        mKeyValueStorage = keyValueStorage;
        if (sdkOptions != null) {
            mOptions = sdkOptions.getSdkOptions();
        }
    }

    /**
     * Hands the decorator to the internal NotificationController and returns this controller for
     * chaining.
     */
    public PushController setNotificationDecorator(D360NotificationDecorator notificationDecorator) {
        mNotificationController.setCustomNotificationDecorator(notificationDecorator);
        return this;
    }

    /**
     * Saves the push token and updates it if valid. When no push token is received the method requestPushTokenFromProvider is called.
     * @param currentPushToken The new push token which will update the old one.
     */
    public void registerPushToken(String currentPushToken) {
        // A null or empty token is not stored; the provider is asked for a token and the method
        // returns early.
        if (currentPushToken == null || currentPushToken.isEmpty()) {
            requestPushTokenFromProvider();

            D360Logger.w("[PushController#registerPushToken()] The token to be registered is null or empty!");
            return;
        }

        D360Logger.i("[PushController#registerPushToken()] The token to be registered: " + currentPushToken);

        // Log the push token event only if it was not logged yet since the app start.
        if (!hasBeenLoggedOnAppStart(currentPushToken)) {
            // The token is saved before the event is logged. logEventPushTokenUpdate then sets
            // mLoggedToken, so a second call with the same token, e.g. "abc" twice, takes the else
            // branch until the logged token is cleared.
            mKeyValueStorage.setString(PUSH_TOKEN_KEY, currentPushToken);
            logEventPushTokenUpdate(currentPushToken);

            // The provider is also asked for a token after a new one has been registered.
            requestPushTokenFromProvider();
        } else {
            D360Logger.d("[PushController#registerPushToken()] The token has already been logged.");
        }
    }

    private void requestPushTokenFromProvider() {
        PushProviderInterface pushProvider = null;
        if (mOptions != null) {
            pushProvider = mOptions.getPushProvider();
        }
        if (pushProvider != null) {
            pushProvider.requestForPushToken();
        }
    }

    public String getPushToken() {
        return mKeyValueStorage.getString(PUSH_TOKEN_KEY);
    }

    boolean hasBeenLoggedOnAppStart(String pushToken) {
        // An empty or null logged token never matches, so the first registration after a reset is
        // always logged.
        boolean hasToken = mLoggedToken != null && !mLoggedToken.isEmpty() && mLoggedToken.contentEquals(pushToken);

        if (hasToken) {
            D360Logger.d("[PushController#hasBeenLoggedOnAppStart()] The token'" + pushToken + "' has already been logged");
        } else {
            D360Logger.d("[PushController#hasBeenLoggedOnAppStart()] The token'" + pushToken + "' has NOT already been logged");
        }

        return hasToken;
    }

    void setLoggedToken(String loggedToken) {
        this.mLoggedToken = loggedToken;
    }

    /**
     * Handles push payloads; only valid v3 and v2 dialog push messages are processed.
     *
     * @return true for all kind of dialog push messages. Otherwise false.
     */
    public boolean handlePushPayload(JSONObject pushPayload, String origin) {
        // Logs the raw payload only when it exists; the null case is handled just below.
        if (pushPayload != null) {
            D360Logger.d("[PushController#handlePushPayload()] Received push: " + pushPayload.toString());
        }

        // This is the only path that returns false: a null payload or one without a "d360" key.
        if (pushPayload == null || !pushPayload.has(FIELD_PAYLOAD_D360)) {
            D360Logger.d("[PushController#handlePushPayload()] The push message was not sent by the 360dialog platform.");
            return false;
        }

        // process only valid dialog push messages - v3 or v2
        D360Logger.d("[PushController#handlePushPayload()] The push message was sent by the 360dialog platform.");

        if (isValidDialogPushMessage(pushPayload)) {
            onMessageReceived(pushPayload, origin);
        } else {
            D360Logger.e("[PushController#handlePushPayload()] The received push payload is invalid.");
        }

        // Returns true even when validation fails, because the payload still came with a "d360"
        // key.
        return true;
    }

    /**
     * The v3 push message is considered valid if it contains a non-empty `d360.tr.pid` property.
     * The v2 push message is considered valid if it contains `d360` and `senderId` properties and `d360` is true.
     *
     * @param message The push payload
     *
     * @return true if the push message is v3 or v2. Otherwise false.
     * @see #onMessageReceived(JSONObject, String).
     */
    boolean isValidDialogPushMessage(JSONObject message) {
        // The v3 form is checked first, so a payload matching both forms is treated as v3. For
        // example, {"d360":{"tr":{"pid":"p1"}},"senderId":"s"} is v3, because "d360" is an object
        // and getBoolean fails on it in isV2Message.
        boolean isValid = false;
        String version = "unknown";

        if (isV3Message(message)) {
            isValid = true;
            version = "v3";
        } else if (isV2Message(message)) {
            isValid = true;
            version = "v2";
        }

        D360Logger.d("[PushController#isValidDialogPushMessage()] The push message belongs to the platform: " + version);

        return isValid;
    }

    /**
     * Handle the received push message in a specific format depending on its type {@link #isValidDialogPushMessage(JSONObject)}.
     *
     * @param payload The push payload
     * @param origin  The origin from PUSH_ORIGIN_ACTIVITY_INTENT or PUSH_ORIGIN_MESSAGE_LISTENER
     */
    private void onMessageReceived(JSONObject payload, String origin) {
        if (payload == null) {
            return;
        }

        // Repeats the version checks in the same order as isValidDialogPushMessage, so both
        // methods classify a payload the same way.
        if (isV3Message(payload)) {
            try {
                // Only the inner "d360" object is passed on, so every later lookup of
                // "notification", "tr" and "a" is made against it.
                JSONObject data = payload.getJSONObject(FIELD_PAYLOAD_D360);
                String message = "" +
                    "\nOrigin: " + origin +
                    "\nPayload: " + data.toString();

                if (isPushNotification(data)) {
                    D360Logger.d("[PushController#onMessageReceived()] " + message);
                    handlePushNotification(data, origin);

                } else {
                    message += "\nSilent push.";
                    D360Logger.d("[PushController#onMessageReceived()] " + message);
                    handleV3Message(data, origin);
                }

            } catch (JSONException e) {
                D360Logger.e("[PushController#onMessageReceived()] JSONException message: " + e.getMessage());
            }

        } else if (isV2Message(payload)) {
            handleV2Message(payload);
        }
    }

    /**
     * Returns false when "notification" is missing, is an empty object, or is not a JSON object
     * (getJSONObject throws and the exception is caught).
     */
    boolean isPushNotification(JSONObject payload) {
        try {
            if (payload == null || !payload.has(FIELD_PAYLOAD_NOTIFICATION)) {
                return false;
            }

            JSONObject notification = payload.getJSONObject(FIELD_PAYLOAD_NOTIFICATION);
            if (notification.length() > 0) {
                return true;
            }

        } catch (JSONException e) {
            D360Logger.e("[PushController#isPushNotification()] JSONException message: " + e.getMessage());
        }

        return false;
    }

    /**
     * Handles the push notification payload and decides whether to show notification or not.
     */
    private void handlePushNotification(JSONObject payload, String origin) {
        // The application state is read from the shared ContextObserver instance.
        boolean isAppInForeground = ContextObserver.getInstance().getApplicationContext().getApplicationState() == ApplicationContext.ApplicationState.FOREGROUND;
        // In the background a notification may always be shown; in the foreground the payload must
        // set the alert bit.
        boolean mayShowNotification = !isAppInForeground || isForegroundNotificationAllowed(payload);

        D360Logger.d("[PushController#handlePushNotification()] Application is in foreground: " + isAppInForeground);
        // A notification is only displayed for message-listener deliveries. An activity-intent
        // delivery, e.g. after a tap, or an unknown origin goes to handleV3Message instead, which
        // logs the events and runs the action.
        if (mayShowNotification && origin != null && origin.contentEquals(PUSH_ORIGIN_MESSAGE_LISTENER)) {
            D360Logger.d("[PushController#handlePushNotification()] Push notification is shown.");

            showNotification(payload);
        } else {
            D360Logger.d("[PushController#handlePushNotification()] Push notification is silent.");

            handleV3Message(payload, origin); // logs the events and processes the data push
        }
    }

    boolean isForegroundNotificationAllowed(JSONObject payload) {
        boolean shouldShow = false;
        int types = 0;

        try {
            String fullPath = FIELD_PAYLOAD_NOTIFICATION + ".foreground_notification_types";
            // Reads notification.foreground_notification_types by dot path. A missing path
            // (JSONException) or a non-integer value (ClassCastException) both fall back to 0,
            // which means no alert.
            types = (Integer) JSONHelper.getWithDotNotation(payload, fullPath);
        } catch (JSONException e) {
            types = 0;
            D360Logger.i("[PushController#isForegroundNotificationAllowed()] " +
                "Can't obtain the foreground notification types. Default notification behavior will be assumed");
        } catch (ClassCastException e) {
            D360Logger.e("[PushController#isForegroundNotificationAllowed()] " +
                "Unexpected value found at requested path. Can't convert the value to INT. Message: " + e.getMessage());
            types = 0;
        }

        // Example: types 5 (binary 0101) & 4 gives 4, so the notification is shown; types 3 (0011)
        // & 4 gives 0, so it is not.
        if ((types & NOTIFICATION_TYPES_ALERT) == NOTIFICATION_TYPES_ALERT) {
            shouldShow = true;
        }
        return shouldShow;
    }

    private void showNotification(JSONObject payload) {
        Notification notification = null;
        try {
            // If creation throws, the error is logged and nothing is shown. This path does not
            // call handleV3Message, so no received event is logged and the push id is not
            // recorded.
            notification = mNotificationController.create(payload, mContext);
        } catch (NotificationException e) {
            D360Logger.e("Can't create the notification. Message: " + e.getMessage());
        }

        if (notification != null) {
            mNotificationController.showNotification(notification, mContext);
        }
    }

    private void handleV3Message(JSONObject payload, String origin) {
        boolean shouldHandleData = false;
        if (payload != null) {
            try {
                // A missing "tr" object or "pid" throws here; the error is logged and
                // shouldHandleData stays false, so no action runs.
                JSONObject tracking = payload.getJSONObject(FIELD_PAYLOAD_TRACKING);
                String executionId = tracking.getString(FIELD_PAYLOAD_PUSH_ID);
                // Skips a push id already handled by this controller. A second delivery with the
                // same pid logs no events and triggers no action, whatever its origin.
                if (executionId != null && !mExecutedV3Messages.contains(executionId)) {
                    logEventPushReceived(tracking);
                    shouldHandleData = true;
                    mExecutedV3Messages.add(executionId);

                    // The tapped event is logged only for activity-intent deliveries, after the
                    // received event.
                    if (isPushOriginNotification(origin)) {
                        logEventNotificationTapped(tracking);
                    }
                }
            } catch (JSONException e) {
                D360Logger.e("[PushController#handleV3Message()] Error in data payload: " + e.getMessage());
            }
        }

        if (payload != null && shouldHandleData) {
            // trigger the action
            try {
                // A missing "a" object throws here; the catch logs a warning and no action is
                // dispatched.
                JSONObject action = payload.getJSONObject(FIELD_PAYLOAD_ACTION);
                if (action != null) {
                    if (isPushOriginNotification(origin)) {
                        // The origin tag is written into the action object before it is
                        // serialized, so ActionController receives it as part of the action JSON.
                        // An unknown origin leaves the action without the tag.
                        action.put("origin", "origin notification");
                    } else if (isPushOriginData(origin)) {
                        action.put("origin", "origin data");
                    }
                }

                if (action != null) {
                    mActionController.onActionReceived(action.toString(), ActionChannel.PUSH);
                }

            } catch (JSONException e) {
                D360Logger.w("[PushController#handleV3Message()] Warning in data payload: There is not \"action\" field");
            }

        } else {
            D360Logger.d("[PushController#handleV3Message()] The received payload is empty or was already executed");
        }
    }

    private boolean isPushOriginNotification(String origin) {
        // isValidOrigin handles null first, so contentEquals is never called on a null origin.
        return isValidOrigin(origin) && origin.contentEquals(PUSH_ORIGIN_ACTIVITY_INTENT);
    }

    private boolean isPushOriginData(String origin) {
        return isValidOrigin(origin) && origin.contentEquals(PUSH_ORIGIN_MESSAGE_LISTENER);
    }

    private boolean isValidOrigin(String origin) {
        return origin != null && (origin.contentEquals(PUSH_ORIGIN_MESSAGE_LISTENER) || origin.contentEquals(PUSH_ORIGIN_ACTIVITY_INTENT));
    }

    private void handleV2Message(JSONObject payload) {
        boolean shouldHandleData = false;
        try {
            // A missing "senderId" throws here and nothing is logged as an event. Sender ids
            // already in mExecutedV2Messages are skipped.
            String senderId = payload.getString(FIELD_PAYLOAD_SENDER_ID);
            if (senderId != null && !mExecutedV2Messages.contains(senderId)) {
                shouldHandleData = true;
                mExecutedV2Messages.add(senderId);
            }
        } catch (JSONException e) {
            D360Logger.e("[PushController#handleV2Message()] JSONException caught. Message: " + e.getMessage());
        }

        if (shouldHandleData) {
            HashMap<String, Object> eventData = new HashMap<>();
            // The whole v2 payload is attached under "original_payload"; v2 messages are only
            // reported with this event and their content is not executed.
            eventData.put("original_payload", payload);

            Event event = mEventsController.buildInternalEvent("d360_payload_not_compatible", eventData);
            mEventsController.logInternalEvent(event);
        } else {
            D360Logger.d("[PushController#handleV2Message()] The received payload is empty or was already executed");
        }
    }

    private boolean isV2Message(JSONObject message) {
        if (message.has(FIELD_PAYLOAD_D360) && message.has(FIELD_PAYLOAD_SENDER_ID)) {
            try {
                // The payload is v2 only when "d360" holds a boolean true. An object value throws
                // JSONException, which is caught and gives false.
                return message.getBoolean(FIELD_PAYLOAD_D360);
            } catch (JSONException e) {
                D360Logger.d("[PushController#isV2Message()] JSONException message: " + e.getMessage());
            }
        }

        return false;
    }

    private boolean isV3Message(JSONObject message) {
        if (message.has(FIELD_PAYLOAD_D360)) {
            try {
                JSONObject d360Object = message.getJSONObject(FIELD_PAYLOAD_D360);
                JSONObject trackingObject = d360Object.getJSONObject(FIELD_PAYLOAD_TRACKING);
                if (trackingObject.has(FIELD_PAYLOAD_PUSH_ID)) {
                    String pushId = trackingObject.getString(FIELD_PAYLOAD_PUSH_ID);
                    // The push id must be non-empty and not the literal text "null" to count as a
                    // v3 message.
                    if (pushId != null && !pushId.isEmpty() && !"null".contentEquals(pushId)) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                D360Logger.d("[PushController#isV3Message()] JSONException message: " + e.getMessage());
            }
        }

        return false;
    }

    void logEventPushTokenUpdate(String newPushToken) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("device_token", newPushToken);

        Event event = mEventsController.buildInternalEvent("d360_push_token_update", data);
        // The internal event is built and logged first; the banner print and the mLoggedToken
        // update follow.
        mEventsController.logInternalEvent(event);

        logSdkPushToken(newPushToken);
        // Setting mLoggedToken here is what makes hasBeenLoggedOnAppStart return true for this
        // token on later calls.
        setLoggedToken(newPushToken);
    }

    private void logSdkPushToken(String pushToken) {
        if (pushToken != null) {
            String message = " " +
                "\n \n##################################### SDK push token #################################################\n   " +
                pushToken +
                "\n######################################################################################################\n \n";

            // Prints the token at info level between banner lines so it is easy to find in the
            // log.
            D360Logger.i(message);
        }
    }

    private void logEventPushReceived(JSONObject trackingData) {
        HashMap<String, Object> data = new HashMap<>();
        // The whole tracking object is sent under the "tr" key of the event data, the same shape
        // as in logEventNotificationTapped.
        data.put("tr", trackingData);
        Event event = mEventsController.buildInternalEvent("d360_push_received", data);
        mEventsController.logInternalEvent(event);
    }

    private void logEventNotificationTapped(JSONObject trackingData) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("tr", trackingData);
        // Built from the same tracking object as the received event, under the event name
        // "d360_notification_tapped".
        Event event = mEventsController.buildInternalEvent("d360_notification_tapped", data);
        mEventsController.logInternalEvent(event);
    }
}

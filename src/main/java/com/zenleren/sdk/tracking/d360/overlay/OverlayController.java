package com.zenleren.sdk.tracking.d360.overlay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.zenleren.sdk.D360BackgroundService;
import com.zenleren.sdk.core.EventName;
import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.tracking.d360.action.ActionController;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.inapp.InAppDelegate;
import com.zenleren.sdk.tracking.d360.inapp.OverlayInAppMessage;
import com.zenleren.sdk.tracking.d360.overlay.html.HtmlOverlayClient;
import com.zenleren.sdk.tracking.d360.overlay.models.Overlay;
import com.zenleren.sdk.tracking.d360.overlay.models.OverlayPreloadDataResult;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

/**
 * Shows overlays in {@link D360OverlayActivity}, preloads their content in the background service,
 * hands the actions tapped in an overlay to the {@link ActionController} and reports what happens
 * to each overlay as internal events.
 */
public class OverlayController implements D360BackgroundService.BackgroundActionHandler {

    private static final String LOG_PREFIX = "OverlayController";

    private static final String ACTION_PRELOAD = "OverlayController:preload";
    /**
     * The extra that tells {@link D360OverlayActivity} which queued overlay to show.
     */
    public static final String EXTRA_OVERLAY_ID = "Extra overlay id";
    private static final String EXTRA_OVERLAY = "overlay";
    private static final String EXTRA_ACTION_ENTITY_ID = "actionEntityId";

    private final Context mContext;
    private final EventsController mEventsController;
    private final ActionController mActionController;

    /**
     * Overlays waiting for their activity, by id.
     */
    private final Map<String, Overlay> mOverlayQueue = new ConcurrentHashMap<>();

    private InAppDelegate mInAppDelegate;

    public OverlayController(Context context, EventsController eventsController, ActionController actionController) {
        mContext = context;
        mEventsController = eventsController;
        mActionController = actionController;

        D360BackgroundService.addBackgroundActionHandler(ACTION_PRELOAD, this);
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public void setInAppDelegate(InAppDelegate inAppDelegate) {
        mInAppDelegate = inAppDelegate;
    }

    /**
     * Queues the overlay and starts the overlay activity for it, from the activity the in-app
     * delegate names or else from the application as a new task.
     */
    public void openOverlay(Overlay overlay) {
        mOverlayQueue.put(overlay.getId(), overlay);

        Activity activity = null;
        if (mInAppDelegate != null) {
            activity = mInAppDelegate.getActivityToDisplayInAppMessage(OverlayInAppMessage.fromOverlay(overlay));
        }
        Context starter = activity != null ? activity : mContext;

        Intent intent = new Intent(starter, D360OverlayActivity.class);
        intent.putExtra(EXTRA_OVERLAY_ID, overlay.getId());
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            D360Logger.d("[" + LOG_PREFIX + "#openOverlay()] Opening the overlay " + overlay.getId());
            starter.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mOverlayQueue.remove(overlay.getId());
            reportOverlayError(overlay, "The overlay activity can't be started: " + e.getMessage());
        }
    }

    /**
     * @return the queued overlay with the id, taken off the queue; null when there is none
     */
    public Overlay popOverlayFromQueue(String id) {
        return id != null ? mOverlayQueue.remove(id) : null;
    }

    /**
     * @return the intent that has the background service preload the overlay of the stored action
     */
    public Intent createIntent(Overlay overlay, long actionEntityId) {
        Intent intent = new Intent(mContext, D360BackgroundService.class);
        intent.setAction(ACTION_PRELOAD);
        intent.putExtra(EXTRA_OVERLAY, overlay.toString());
        intent.putExtra(EXTRA_ACTION_ENTITY_ID, actionEntityId);
        return intent;
    }

    public void startService(Intent intent) {
        mContext.startService(intent);
    }

    /**
     * Runs in the background service: loads the overlay's content and stores the overlay with it
     * as the stored action's payload.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        long actionEntityId = intent.getLongExtra(EXTRA_ACTION_ENTITY_ID, 0L);

        Overlay overlay = null;
        try {
            overlay = Overlay.fromJsonString(intent.getStringExtra(EXTRA_OVERLAY));
        } catch (JSONException e) {
            D360Logger.e("[" + LOG_PREFIX + "#onHandleIntent()] Invalid overlay JSON. Message: " + e.getMessage());
        }

        if (overlay == null || overlay.getDefinition() == null) {
            mActionController.onDefinitionPreloadedFailed(actionEntityId);
            return;
        }

        if (!overlay.getDefinition().isPreload()) {
            D360Logger.d("[" + LOG_PREFIX + "#onHandleIntent()] The overlay " + overlay.getId() + " is not to be preloaded");
            return;
        }

        OverlayDefinitionLoader loader = getDefinitionLoader(overlay.getType());
        OverlayPreloadDataResult result = loader != null ? loader.preloadOverlay(overlay) : null;

        if (result != null && result.isSuccess()) {
            overlay.getDefinition().setPreloadedOverlay(result.getData());
            mActionController.onDefinitionPreloadedSucceeded(actionEntityId, overlay.toString());
            report(EventName.REPORT_OVERLAY_PRELOADED, overlay, null);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#onHandleIntent()] Preloading the overlay " + overlay.getId() + " failed: "
                    + (result != null ? result.getErrorMessage() : "no loader for type " + overlay.getType()));
            mActionController.onDefinitionPreloadedFailed(actionEntityId);
        }
    }

    private OverlayDefinitionLoader getDefinitionLoader(Overlay.Type type) {
        return type == Overlay.Type.HTML ? new HtmlOverlayClient(mContext) : null;
    }

    /**
     * An action tapped in an overlay: it is handled as an action coming from the overlay.
     */
    public void onActionReceived(String actionPayload) {
        Action action = Action.fromString(actionPayload);
        if (action == null) {
            D360Logger.e("[" + LOG_PREFIX + "#onActionReceived()] The overlay's action can't be read: " + actionPayload);
            return;
        }
        action.setOrigin(Action.ACTION_ORIGIN_OVERLAY);
        mActionController.onActionReceived(action.toString(), ActionChannel.OVERLAY);
    }

    public void onActionFailed(Action action, HashMap<String, String> extraFields) {
        mActionController.onActionFailed(action, extraFields);
    }

    public void reportOverlayOpened(Overlay overlay) {
        report(EventName.REPORT_OVERLAY_OPENED, overlay, null);
    }

    public void reportOverlayClosed(Overlay overlay) {
        report(EventName.REPORT_OVERLAY_CLOSED, overlay, null);
    }

    public void reportOverlayCLicked(Overlay overlay) {
        report(EventName.REPORT_OVERLAY_CLICKED, overlay, null);
    }

    public void reportOverlayError(Overlay overlay, String errorMessage) {
        D360Logger.e("[" + LOG_PREFIX + "#reportOverlayError()] " + errorMessage);
        report(EventName.REPORT_OVERLAY_ERROR, overlay, errorMessage);
    }

    /**
     * Logs the internal event with the overlay's tracking payload under "tr" and the message, if
     * any, under "message".
     */
    private void report(String eventName, Overlay overlay, String message) {
        HashMap<String, Object> params = new HashMap<>();
        if (overlay != null && overlay.getTrackingPayload() != null) {
            params.put("tr", overlay.getTrackingPayload());
        }
        if (message != null) {
            params.put("message", message);
        }
        Event event = mEventsController.buildInternalEvent(eventName, params);
        mEventsController.logInternalEvent(event);
    }
}

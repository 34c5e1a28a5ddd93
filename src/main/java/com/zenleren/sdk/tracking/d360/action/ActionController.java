package com.zenleren.sdk.tracking.d360.action;

import android.support.annotation.NonNull;

import com.zenleren.sdk.services.appactivity.AppStateCallback;
import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.tracking.d360.action.context.ContextObserver;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.action.models.ActionTrigger;
import com.zenleren.sdk.tracking.d360.action.models.ActionTriggerEventPayload;
import com.zenleren.sdk.tracking.d360.action.models.ActionTriggerPayload;
import com.zenleren.sdk.tracking.d360.action.timer.ActionTimerService;
import com.zenleren.sdk.tracking.d360.storage.ActionEntity;
import com.zenleren.sdk.tracking.d360.storage.ActionGateway;
import com.zenleren.sdk.utils.D360Logger;
import com.zenleren.sdk.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for action handling
 */
public class ActionController implements AppStateCallback {

    private static final String LOG_PREFIX = "ActionController";
    /**
     * Upper bound in bytes for a UTF-8 preload result stored in the DB: 2 × 1024 × 1024 = 2097152.
     */
    private static final int PERSISTABLE_ACTION_MAX_SIZE = 2097152; // 2MB

    /**
     * Timer service for scheduling actions for later execution
     */
    private final ActionTimerService mActionTimerService = new ActionTimerService();

    /**
     * The reporter used to report the actions' states
     */
    private final ActionReporter mActionReporter;

    /**
     * gateway to store and retrieve persisted actions
     */
    private final ActionGateway mActionGateway;

    /**
     * Only stored and returned here; this class never calls it.
     */
    private ActionDelegate mActionDelegate;

    /**
     * Creates the action controller
     *
     * @param actionReporter used to report the actions' states
     */
    public ActionController(ActionReporter actionReporter, SQLiteDatabaseController databaseController) {
        mActionReporter = actionReporter;
        mActionGateway = (ActionGateway) databaseController.getGatewayForClass(ActionGateway.class);
    }

    public void setActionDelegate(ActionDelegate mActionDelegate) {
        this.mActionDelegate = mActionDelegate;
    }

    public ActionDelegate getActionDelegate() {
        return mActionDelegate;
    }

    /**
     * Handles a received action. If it is executable now it gets dispatched immediately,
     * otherwise it gets persisted and preloaded if possible.
     *
     * @param jsonStringPayload payload taken from the message which might include [action, asset]
     * @param channel           channel of the action, used to validate the action as an allowed action or not
     */
    public void onActionReceived(String jsonStringPayload, ActionChannel channel) {
        // Null when the payload can't be parsed; such payloads are dropped without any report.
        Action action = Action.fromString(jsonStringPayload);

        if (action != null) {

            // Manually displayed actions are not reported as received
            if (!channel.equals(ActionChannel.DISPLAY_CHOICE_MANUAL)) {
                mActionReporter.onActionReceived(action);
            }

            // There are three outcomes: dispatch now, persist an event-triggered action, or report
            // it as ignored.
            if (isExecutableNow(action)) {
                dispatchAction(action, channel);
            } else if (prePersistValidation(action)) {
                D360Logger.d("[ActionController#onActionReceived()] Received action is persistable for later execution. Action: " + action.toString());
                // The row is written before the dispatcher lookup, so an action with an unknown
                // name is still stored even though it is reported as ignored.
                ActionEntity actionEntity = persistAction(action);

                AbstractActionDispatcher dispatcher = ActionDispatcherFactory.createForAction(action);
                if (dispatcher == null) {
                    D360Logger.e("[ActionController#onActionReceived] No dispatcher found for action with name '" + action.getName() + "'");
                    HashMap<String, String> reason = new HashMap<>();
                    reason.put("message", "No dispatcher found for action '" + action.getName() + "'");

                    mActionReporter.onActionIgnored(action, reason);

                    return;
                }
                dispatcher.setActionReporter(mActionReporter)
                        .setAction(action);
                // The row id lets onDefinitionPreloadedSucceeded find this entity again when
                // preloading finishes.
                dispatcher.preload(actionEntity.getId());
            } else {
                HashMap<String, String> reason = new HashMap<>();
                reason.put("message", "The action is neither executable now nor persistable");
                mActionReporter.onActionIgnored(action, reason);
            }
        } // else: the payload couldn't be parsed
    }

    boolean isExecutableNow(@NonNull Action action) {
        ActionTrigger actionTrigger = action.getActionTrigger();
        // An action without a trigger counts as NOW.
        if (actionTrigger == null || actionTrigger.getWhen() == ActionTrigger.When.NOW) {
            D360Logger.d("[ActionController#isExecutableNow()] Action is executable immediately (NOW): " + action.toString());
            return true;
        } else {
            return false;
        }
    }

    /**
     * method to handle the action of channel by using the given dispatcher.
     * Actions with a delay are scheduled with the timer service unless they come from the delayed action channel.
     *
     * @param action  to execute which holds the actions payload
     * @param channel validation channel that should check and decide if the action can be displayed in it or not
     */
    public void dispatchAction(@NonNull Action action, @NonNull ActionChannel channel) {

        // Expiry is checked first, so expired actions are neither scheduled nor looked up.
        if (isExpired(action)) {
            D360Logger.i("[ActionController#dispatchAction] The action is expired");

            HashMap<String, String> reason = new HashMap<>();
            reason.put("message", "action expired at " + action.getExpiresAt());
            mActionReporter.onActionIgnored(action, reason);
            return;
        }

        AbstractActionDispatcher actionDispatcher = ActionDispatcherFactory.createForAction(action);
        if (actionDispatcher == null) {
            D360Logger.e("[ActionController#dispatchAction] No dispatcher found for action with name '" + action.getName() + "'");
            HashMap<String, String> reason = new HashMap<>();
            reason.put("message", "No dispatcher found for action '" + action.getName() + "'");

            mActionReporter.onActionIgnored(action, reason);

            return;
        }
        actionDispatcher.setAction(action)
                .setActionReporter(mActionReporter);

        // Actions arriving on the DELAYED_ACTION channel have already waited, so they execute
        // instead of being scheduled again. A delay of zero or less executes right away.
        if (action.getDelayFor() > 0 && channel != ActionChannel.DELAYED_ACTION) {
            D360Logger.i("[ActionController#dispatchAction] The action is scheduled to dispatch in " + action.getDelayFor() + " seconds");
            mActionTimerService.scheduleAction(this, mActionGateway, actionDispatcher, action);
            return;
        }

        // Check if the action channel is the correct one
        if (actionDispatcher.validate(ContextObserver.getInstance().getApplicationContext(), channel)) {
            actionDispatcher.execute();
        } else {
            // Reported as ignored without a reason map, unlike the other ignore paths.
            mActionReporter.onActionIgnored(action);
        }
    }

    private boolean isExpired(Action action) {
        // A null or empty expiresAt means the action never expires.
        if (action.getExpiresAt() == null || action.getExpiresAt().equals("")) {
            return false;
        }
        long dbTimestamp = DateUtil.currentTime();
        long expiredAt = 0;
        try {
            // If parsing fails, expiredAt stays 0 and the action is treated as not expired.
            expiredAt = Long.valueOf(action.getExpiresAt());
        } catch (NumberFormatException e) {
            D360Logger.e("[ActionController#isExpired()] Can't convert given timestamp. Message: " + e.getMessage());
        }

        if (expiredAt <= 0) {
            return false;
        }

        // expiresAt is compared in the unit of DateUtil.currentTime(); an action expiring exactly
        // now is not yet expired.
        return expiredAt < dbTimestamp;
    }


    public void onActionFailed(Action action, HashMap<String, String> reason) {
        mActionReporter.onActionInvalid(action, reason);
    }

    /**
     * Checks whether an action can be persisted: it needs an event trigger with a non-empty event name.
     *
     * @param action the action to check
     * @return true if action could and should be persisted
     */
    boolean prePersistValidation(Action action) {
        ActionTrigger actionTrigger = action.getActionTrigger();
        // Only EVENT triggers are persisted. NOW actions were dispatched before reaching this
        // check, and any other trigger is ignored.
        if (actionTrigger == null || actionTrigger.getWhen() != ActionTrigger.When.EVENT) {
            return false;
        }
        ActionTriggerPayload actionTriggerPayload = actionTrigger.getTriggerPayload();
        if (actionTriggerPayload instanceof ActionTriggerEventPayload) {
            ActionTriggerEventPayload actionTriggerEventPayload = (ActionTriggerEventPayload) actionTriggerPayload;
            if (actionTriggerEventPayload.getEventName() != null && !actionTriggerEventPayload.getEventName().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Persist an Action into Db
     *
     * @param action the entity to persist.
     * @return the persisted entity
     */
    public ActionEntity persistAction(Action action) {
        JSONObject jsonObject = null;
        String payloadText = null;

        try {
            jsonObject = action.toJson();
            payloadText = jsonObject != null ? jsonObject.toString() : null;
        } catch (JSONException e) {
            D360Logger.e("[ActionController#persistAction()] JSON parsing exception. Message: " + e.getMessage());
            e.printStackTrace();
        }

        D360Logger.d("[ActionController#persistAction] backendId: " + action.getBackendId());
        // The lookup by backend id first and then by DB id means a re-received or reconstructed
        // action updates its row instead of adding a duplicate.
        ActionEntity actionEntity = mActionGateway.findOneByBackendId(action.getBackendId());
        if (actionEntity == null && action.getDbId() > 0L) {
            actionEntity = mActionGateway.findOneById(action.getDbId());
        }

        // createdAt is set only on new rows; updatedAt and the payload are refreshed every time.
        int currentTimestamp = DateUtil.dbTimestamp();
        if (actionEntity == null) {
            D360Logger.d("[ActionController#persistAction] Create new ActionEntity from action.");
            actionEntity = new ActionEntity();
            actionEntity.setCreatedAt(currentTimestamp);
        } else {
            D360Logger.d("[ActionController#persistAction] ActionEntity already exists: #" + actionEntity.getId());
        }

        actionEntity
                .setBackendId(action.getBackendId())
                .setUpdatedAt(currentTimestamp)
                .setPayload(payloadText);

        // A value that can't be parsed leaves any expiresAt already on the row unchanged.
        if (action.getExpiresAt() != null) {
            try {
                long expiresAt = Long.parseLong(action.getExpiresAt());
                actionEntity.setExpiresAt(DateUtil.dbTimestamp(expiresAt));
            } catch (NumberFormatException e) {
                D360Logger.w("[ActionController#persistAction()] Couldn't set ExpiresAt value. Message: " + e.getMessage());
            }
        }

        ActionTrigger actionTrigger = action.getActionTrigger();

        // The trigger event name is only recorded on rows without an executeAt, so timed rows stay
        // timed.
        if (actionEntity.getExecuteAt() == 0 && actionTrigger.getWhen() == ActionTrigger.When.EVENT) {
            ActionTriggerEventPayload payload = (ActionTriggerEventPayload) actionTrigger.getTriggerPayload();
            actionEntity.setTriggerEventName(payload.getEventName());
        }

        // delayFor is in seconds, so for example a 30 s delay gives executeAt =
        // dbTimestamp(currentTime() + 30000). It is set only once; onAppOpened reschedules rows
        // via findAllWithDelayUntil.
        if (actionEntity.getExecuteAt() < 1 && actionTrigger.getWhen() == ActionTrigger.When.NOW && action.getDelayFor() > 0) {
            actionEntity.setExecuteAt(DateUtil.dbTimestamp(DateUtil.currentTime() + (action.getDelayFor() * 1000)));
        }

        return mActionGateway.upsert(actionEntity);
    }

    /**
     * Find and remove an persisted action
     *
     * @param action the action to find and remove from db
     * @return true if the action could and will be removed, otherwise false.
     */
    public boolean removeActionFromDb(@NonNull Action action) {
        // Only actions carrying a positive DB id can be removed; unpersisted actions return false.
        if (action.getDbId() > 0L) {
            ActionEntity actionEntity = mActionGateway.findOneById(action.getDbId());
            if (actionEntity != null) {
                return removeActionFromDb(actionEntity);
            }
        }

        return false;
    }

    /**
     * Remove the given action entity from db.
     *
     * @param actionEntity the entity to delete
     * @return true if at least one row was removed
     */
    private boolean removeActionFromDb(@NonNull ActionEntity actionEntity) {
        return mActionGateway.removeAction(actionEntity) > 0;
    }

    /**
     * For internal usage. Used by the ActionDispatcher after the action preloading succeeded
     *
     * @param actionEntityRowId preloaded action's row id in the db
     * @param preloadResult     the result of the preloading process
     */
    public void onDefinitionPreloadedSucceeded(long actionEntityRowId, String preloadResult) {
        ActionEntity actionEntity = mActionGateway.findOneById(actionEntityRowId);

        if (actionEntity != null) {
            D360Logger.d("[ActionController#onDefinitionPreloadedSucceeded] Update ActionEntity with rowId '" + actionEntityRowId + "'");
            // The stored payload is reparsed and the preload result is attached to it. It is
            // written back only when small enough.
            Action action = Action.fromString(actionEntity.getPayload());
            if (action == null) {
                D360Logger.w("[ActionController#onDefinitionPreloadedSucceeded] Stored payload for id '" + actionEntityRowId + "' can't be parsed. Ignoring request.");
                return;
            }
            action.setPayload(preloadResult);
            boolean persistPreloadResult = false;
            if (preloadResult != null) {
                try {
                    // The size must be strictly below the limit. A null result or an encoding
                    // failure leaves this false, so nothing is written.
                    persistPreloadResult = preloadResult.getBytes("UTF-8").length < PERSISTABLE_ACTION_MAX_SIZE;
                } catch (UnsupportedEncodingException e) {
                    D360Logger.e("[ActionController#onDefinitionPreloadedSucceeded()] Can't count the payload data length using encoding UTF-8. Message: " + e.getMessage());
                }
            }

            if (persistPreloadResult) {
                actionEntity.setPayload(action.toString());
                mActionGateway.updateAction(actionEntity);
            } else {
                // The row keeps its earlier payload, without the preload result.
                D360Logger.d("[ActionController#onDefinitionPreloadedSucceeded()] The action's asset is too large to store it in DB");
            }

        } else {
            D360Logger.w("[ActionController#onDefinitionPreloadedSucceeded] ActionEntity for id '" + actionEntityRowId + "' doesn't exist. Ignoring request.");
        }
    }

    /**
     * For internal usage. Used by the ActionDispatcher after the action preloading failed.
     *
     * @param actionEntityRowId row id of preloaded action in the db
     */
    public void onDefinitionPreloadedFailed(long actionEntityRowId) {
        D360Logger.w("[ActionController#onDefinitionPreloadedFailed] Preloading action failed for id '" + actionEntityRowId + "'");
    }

    /**
     * Implementation of AppStateCallback. Will be called whenever the app state has change.
     *
     * @param activityName Name of the current visible activity. Does not apply to the on close event
     */
    @Override
    public void onActivityChange(String activityName) {

    }

    /**
     * On every open, each timed row is rescheduled with the delay it has left.
     */
    @Override
    public void onAppOpened() {
        // Find all entities scheduled for later execution

        for (ActionEntity actionEntity : mActionGateway.findAllWithDelayUntil()) {
            long currentTimestamp = DateUtil.dbTimestamp();
            // The remaining delay is in DB timestamp units. For example, executeAt 1000 at time
            // 990 leaves 10; an overdue row would go negative and is clamped to 0.
            long actionDelay = actionEntity.getExecuteAt() - currentTimestamp;

            if (actionDelay < 0) {
                D360Logger.i("[ActionController#onAppOpened()] Applying 0-delay for action to execute it right on app open.");
                actionDelay = 0;
            }

            Action reconstructedAction = Action.fromString(actionEntity.getPayload());
            if (reconstructedAction != null) {
                // The DB id is set so that removeActionFromDb can find the row after execution.
                // The delay is replaced by the remaining time.
                reconstructedAction.setDbId(actionEntity.getId());
                reconstructedAction.setDelayFor(actionDelay);

                AbstractActionDispatcher abstractActionDispatcher = ActionDispatcherFactory.createForAction(reconstructedAction);
                if (abstractActionDispatcher == null) {
                    D360Logger.e("[ActionController#onAppOpened] No dispatcher found for action with name '" + reconstructedAction.getName() + "'");
                    HashMap<String, String> reason = new HashMap<>();
                    reason.put("message", "No dispatcher found for action '" + reconstructedAction.getName() + "'");

                    mActionReporter.onActionIgnored(reconstructedAction, reason);

                    continue;
                }
                abstractActionDispatcher
                        .setAction(reconstructedAction)
                        .setActionReporter(mActionReporter);
                mActionTimerService.scheduleAction(this, mActionGateway, abstractActionDispatcher, reconstructedAction);
            }
        }
    }

    @Override
    public void onAppClosed() {
        // cancel all timer
        mActionTimerService.cancelAll();
    }
}

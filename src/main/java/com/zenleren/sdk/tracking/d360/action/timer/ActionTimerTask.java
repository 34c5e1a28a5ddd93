/*
 * Runs one delayed action by its storage ID. It loads the stored entity, rebuilds the action with
 * Action.fromString and restores the ID. It then dispatches the action on the DELAYED_ACTION
 * channel and removes it from storage. Missing collaborators, an ID of 0 or less, a missing entity
 * or an unparseable payload each lead only to a log line.
 */
package com.zenleren.sdk.tracking.d360.action.timer;

import com.zenleren.sdk.tracking.d360.action.ActionController;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.storage.ActionEntity;
import com.zenleren.sdk.tracking.d360.storage.ActionGateway;
import com.zenleren.sdk.utils.D360Logger;

import java.util.TimerTask;

public class ActionTimerTask extends TimerTask {

    private static final String LOG_PREFIX = "ActionTimerTask";

    private final ActionController mActionController;
    private final ActionGateway mActionGateway;
    private final long mActionId;

    public ActionTimerTask(ActionController actionController, ActionGateway actionGateway, long actionId) {
        mActionController = actionController;
        mActionGateway = actionGateway;
        mActionId = actionId;
    }

    @Override
    public void run() {
        // An ID of 0 or less is treated as invalid.
        if (mActionController != null && mActionGateway != null && mActionId > 0) {
            ActionEntity actionEntity = mActionGateway.findOneById(mActionId);

            if (actionEntity != null) {

                Action action = Action.fromString(actionEntity.getPayload());
                if (action != null) {

                    // set the action's ID
                    action.setDbId(mActionId);

                    D360Logger.i("[" + LOG_PREFIX + "#run()] Executing delayed action: " + action);

                    mActionController.dispatchAction(action, ActionChannel.DELAYED_ACTION);

                    D360Logger.i("[" + LOG_PREFIX + "#run()] Removing executed action from DB: " + action);

                    // Removal happens only after dispatch returns; if dispatchAction throws, the
                    // stored action remains.
                    mActionController.removeActionFromDb(action);
                }
                else {
                    // In this case the stored entity is left in place.
                    D360Logger.d("[" + LOG_PREFIX + "#run()] Can't create action from the action entity: " + actionEntity);
                }
            }
            else {
                D360Logger.d("[" + LOG_PREFIX + "#run()] No action entity found for ID: " + mActionId);
            }
        }
        else {
            D360Logger.e("[" + LOG_PREFIX + "#run()] " + "One of the required arguments is NULL. Can't process the task");
        }
    }
}

/*
 * Stores actions, then runs each after its delay on its own java.util.Timer while the app is in
 * the foreground. scheduleAction persists the action, copies the new storage ID onto it and asks
 * the dispatcher to preload it. Only then, if no timer is recorded for that ID and the app is in
 * the foreground, it starts a Timer that runs an ActionTimerTask once and then cancels itself.
 * mTimers maps storage IDs to timers. Entries are not removed when a timer fires, so an ID stays
 * blocked from rescheduling until cancelAll clears the map.
 */
package com.zenleren.sdk.tracking.d360.action.timer;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.zenleren.sdk.tracking.d360.action.AbstractActionDispatcher;
import com.zenleren.sdk.tracking.d360.action.ActionController;
import com.zenleren.sdk.tracking.d360.action.context.ContextObserver;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.action.models.ApplicationContext;
import com.zenleren.sdk.tracking.d360.storage.ActionEntity;
import com.zenleren.sdk.tracking.d360.storage.ActionGateway;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ActionTimerService {

    private static final String LOG_PREFIX = "ActionTimerService";

    @SuppressLint("UseSparseArrays")
    private HashMap<Long, Timer> mTimers = new HashMap<>();

    public void scheduleAction(@NonNull ActionController actionController, ActionGateway actionGateway, @NonNull AbstractActionDispatcher actionDispatcher, @NonNull Action action) {
        // For example, a delay of 30 seconds becomes 30000 ms.
        final long delayFor = action.getDelayFor() * 1000; // multiply by 1000 because time is in seconds

        // persist the action
        ActionEntity actionEntity = actionController.persistAction(action);

        // set the action's ID
        action.setDbId(actionEntity.getId());

        // preload action base on their dispatcher
        actionDispatcher.preload(actionEntity.getId());

        // create timer for the action
        // schedule the action only if not scheduled already and the application is in foreground
        if (!mTimers.containsKey(action.getDbId()) && isAppInForeground()) {
            D360Logger.i("[" + LOG_PREFIX + "#scheduleAction()] Scheduling the Action: " + action.getDbId());

            final ActionTimerTask actionTimerTask = new ActionTimerTask(actionController, actionGateway, action.getDbId());

            final Timer actionTimer = new Timer();
            actionTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Calls run directly on this thread rather than scheduling the TimerTask
                        // subclass itself. Cancelling in finally ends this Timer's thread after
                        // the single run, even if the task throws.
                        actionTimerTask.run();
                    } finally {
                        actionTimer.cancel();
                    }
                }
            }, delayFor);

            mTimers.put(action.getDbId(), actionTimer);
        }
        else {
            D360Logger.d("[" + LOG_PREFIX + "#scheduleAction()] The action can't be scheduled");
        }
    }

    /**
     * Timers that have not fired yet will not run. Their actions are not removed from storage
     * here.
     */
    public void cancelAll() {

        if (mTimers.size() > 0) {
            D360Logger.i("[" + LOG_PREFIX + "#cancelAll()] " + "Canceling all scheduled timers");
            for (Timer timer : mTimers.values()) {
                timer.cancel();
            }
            // clear the timers hash map
            mTimers.clear();
        }
        else {
            D360Logger.d("[" + LOG_PREFIX + "#cancelAll()] " + "No timers to cancel");
        }
    }

    /**
     * A missing application context counts as background, so nothing gets scheduled.
     */
    private boolean isAppInForeground() {
        ApplicationContext applicationContext = ContextObserver.getInstance().getApplicationContext();
        return applicationContext != null && applicationContext.getApplicationState() == ApplicationContext.ApplicationState.FOREGROUND;
    }
}

/*
 * Tracks which activities are resumed to work out whether the app as a whole is open or closed,
 * and tells registered AppStateCallback listeners when that state flips. onResume records an id
 * and re-evaluates at once. onStop removes the id and re-evaluates one second later, so if another
 * activity resumes within that second the list is not empty and no close is reported.
 * AppStateHandler compares the list size with the last reported state under a shared lock, and
 * fires onAppOpened or onAppClosed only when the state changes.
 */
package com.zenleren.sdk.services.appactivity;

import android.app.Activity;
import android.os.Handler;

import com.zenleren.sdk.utils.D360Logger;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class AppActivityWatcher {

    private static final String LOG_TAG = "AppActivityWatcher";

    /**
     * Last state reported to listeners; starts as CLOSE so the first resume fires onAppOpened.
     */
    private AppState mAppState;

    private ReentrantLock mLock;
    private Handler mHandler;

    /**
     * Ids of activities resumed and not yet stopped; a non-empty list means the app counts as
     * open. The same id can be added twice if onResume runs twice before onStop, and
     * removeActivity drops every copy.
     */
    private ArrayList<String> mOpenedActivities;
    private ArrayList<AppStateCallback> mAppStateCallbacks;

    public AppActivityWatcher() {
        this.mAppState = AppState.CLOSE;
        this.mLock = new ReentrantLock();
        this.mHandler = new Handler();

        this.mOpenedActivities = new ArrayList<>();
        this.mAppStateCallbacks = new ArrayList<>();
    }

    public void addAppStateCallback(AppStateCallback callback) {
        mAppStateCallbacks.add(callback);
    }

    public void onResume(Activity activity) {
        String activityId = formId(activity);
        mOpenedActivities.add(activityId);

        String activityName = activity.getClass().getName();
        for (AppStateCallback callback : mAppStateCallbacks) {
            callback.onActivityChange(activityName);
        }

        notifyCallbacks(false);
    }

    public void onStop(Activity activity) {
        String activityId = formId(activity);
        removeActivity(activityId);

        notifyCallbacks(true);
    }

    private void removeActivity(String activityId) {
        // Steps the index back after each removal so the element shifted into the current slot is
        // still checked, which removes all matching ids.
        for (int index = 0; index < mOpenedActivities.size(); ++index) {
            if (mOpenedActivities.get(index).contentEquals(activityId)) {
                mOpenedActivities.remove(index);
                index--;
            }
        }
    }

    private void notifyCallbacks(boolean withDelay) {
        mLock.lock();
        try {
            Runnable handler = new AppStateHandler();
            if (withDelay) {
                // Clears pending messages with what 0 before posting the delayed re-check.
                mHandler.removeMessages(0);
                mHandler.postDelayed(handler, 1000L);
            } else {
                // Runs on this thread while mLock is already held; the handler locks it again,
                // which a ReentrantLock allows.
                handler.run();
            }
        } finally {
            mLock.unlock();
        }
    }

    private String formId(Activity activity) {
        // Class name followed by hashCode, e.g. an instance whose hashCode is 12345 gives its
        // class name with 12345 appended.
        return activity.getClass().getName() + String.valueOf(activity.hashCode());
    }

    private enum AppState {
        OPEN, CLOSE
    }

    private class AppStateHandler implements Runnable {

        @Override
        public void run() {
            mLock.lock();

            try {
                // Any recorded activity means OPEN; an empty list means CLOSE.
                AppState appState = (mOpenedActivities.size() > 0) ? AppState.OPEN : AppState.CLOSE;
                if (mAppState != appState) {
                    D360Logger.d("[" + LOG_TAG + ".AppStateHandler#run()] Switching the app state: "
                            + mAppState + " -> " + appState);

                    mAppState = appState;
                    notifyAppState(mAppState);
                }
            } finally {
                mLock.unlock();
            }
        }

        private void notifyAppState(AppState appState) {
            for (AppStateCallback callback : mAppStateCallbacks) {
                switch (appState) {
                    case OPEN:
                        callback.onAppOpened();
                        break;
                    case CLOSE:
                        callback.onAppClosed();
                        break;
                }
            }
        }

    }
}

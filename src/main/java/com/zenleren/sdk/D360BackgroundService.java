/*
 * Runs an IntentService that passes each incoming intent to the handler registered for the
 * intent's action, looked up in a static map that every instance shares. Handlers are added and
 * removed through static methods, and each access to the map locks on the map itself. Intents
 * without an action, or without a matching handler, are dropped with no further effect.
 */
package com.zenleren.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;

public class D360BackgroundService extends IntentService {

    private static final String LOG_PREFIX = "D360BackgroundService";

    /**
     * Holds at most one handler per action string; registration can happen on any thread while
     * lookups happen on the service's worker thread, hence the locking.
     */
    private static final HashMap<String, BackgroundActionHandler> sBackgroundActionHandlers
            = new HashMap<>();

    /**
     * Registers a handler that is called when this service receives
     * an intent with the given action. A handler already registered
     * for the same action is replaced.
     *
     * @param action Intent action the handler is responsible for
     * @param backgroundActionHandler Handler called with the matching intent
     */
    public static void addBackgroundActionHandler(
            @NonNull String action,
            @NonNull BackgroundActionHandler backgroundActionHandler
    ) {
        synchronized (sBackgroundActionHandlers) {
            sBackgroundActionHandlers.put(action, backgroundActionHandler);
        }
    }

    /**
     * Removing an action that has no handler changes nothing.
     */
    public static void removeBackgroundActionHandler(@NonNull String action) {
        synchronized (sBackgroundActionHandlers) {
            sBackgroundActionHandlers.remove(action);
        }
    }

    public D360BackgroundService() {
        // IntentService uses this name for its worker thread.
        super("com.zenleren.sdk.BackgroundActionHandler");
    }

    public D360BackgroundService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        if(intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            try {
                D360Logger.i("[D360BackgroundService#onHandleIntent] Action to perform in the background: " + action);
                BackgroundActionHandler handler;
                // The lock covers only the lookup, so a slow handler never blocks registration or
                // removal.
                synchronized (sBackgroundActionHandlers) {
                    handler = sBackgroundActionHandlers.get(action);
                }
                if (handler != null) {
                    D360Logger.i("[D360BackgroundService#onHandleIntent] Handler available for action: " + action);
                    handler.onHandleIntent(intent);
                }
            } catch (Exception e) {
                D360Logger.e("[D360BackgroundService#onHandleIntent] Exception caught in the background service. Message: " + e.getMessage());
            }
        }
    }

    public interface BackgroundActionHandler {
        void onHandleIntent(Intent intent);
    }
}

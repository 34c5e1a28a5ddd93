/*
 * Watches connectivity by registering itself as a broadcast receiver for connectivity changes
 * between start and stop. On each change it checks whether a Wi-Fi or mobile network is active
 * and, if so, calls onNetworkAvailable on every non-null listener. Listeners are held in a map by
 * key, so adding under an existing key replaces the earlier listener and remove drops it by that
 * key.
 */
package de.meldalio.heatmap.data.manager.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import de.meldalio.heatmap.data.manager.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Network state manager
 */

public class NetworkManagerImpl extends BroadcastReceiver implements NetworkManager {

    private Map<String, Listener> listeners = new HashMap<>();

    private IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private Context context;

    public NetworkManagerImpl(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skipping the initial sticky broadcast means registering in start does not notify
        // listeners of a state that already held before registration.
        if (isNetworkAvailable() && !isInitialStickyBroadcast()) {
            listeners.values().stream()
                    .filter(ListenerNotNullPredicate.getInstance())
                    .forEach(ListenerAvailableConsumer.getInstance());
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Only Wi-Fi and mobile count as available; a null active network or any other network
        // type yields false.
        return (info != null) && ((info.getType() == ConnectivityManager.TYPE_WIFI) ||
                (info.getType() == ConnectivityManager.TYPE_MOBILE));
    }

    @Override
    public void start() {
        context.registerReceiver(this, connectivityFilter);
    }

    @Override
    public void stop() {
        // Android throws IllegalArgumentException if this receiver is not currently registered, so
        // stop must follow a start.
        context.unregisterReceiver(this);
    }

    @Override
    public void add(String key, Listener listener) {
        listeners.put(key, listener);
    }

    @Override
    public void remove(String key) {
        listeners.remove(key);
    }
}

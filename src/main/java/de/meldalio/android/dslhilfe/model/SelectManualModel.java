/*
 * Turns Wi-Fi off and reports back when the disconnect broadcast arrives or 15 seconds pass,
 * whichever comes first. startDisablingWifi saves the caller's listener, schedules the timeout,
 * registers a disconnect receiver and then disables Wi-Fi. Either outcome tears down the receiver
 * and timer before telling the listener. As an app-wide singleton it handles one run at a time,
 * since each start replaces listener, receiver and timeoutFuture.
 */
package de.meldalio.android.dslhilfe.model;

import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.model.interfaces.ISelectManualModel;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastDisconnectReceiver;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Model implementation to handle routermanual switch informations
 */
@EBean(scope = EBean.Scope.Singleton)
public class SelectManualModel implements ISelectManualModel, WifiBroadcastDisconnectReceiver.WifiDisconnectListener {

    @Bean(DSLHilfeWifiManager.class)
    protected IWifiManager wifiManager;

    /**
     * Single thread, used only to run the timeout task.
     */
    protected ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);

    protected ScheduledFuture<?> timeoutFuture;

    WifiBroadcastDisconnectReceiver receiver;
    WifiBroadcastDisconnectReceiver.WifiDisconnectListener listener;

    private DSLHilfeApplication getApplication() {
        return DSLHilfeApplication.getInstance();
    }

    @Override
    public void startDisablingWifi(WifiBroadcastDisconnectReceiver.WifiDisconnectListener listenerResult) {

        listener = listenerResult;

        // give up waiting for the disconnect after 15 seconds
        timeoutFuture = scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                onWifiTimeout();
            }
        }, 15000L, TimeUnit.MILLISECONDS);

        receiver = new WifiBroadcastDisconnectReceiver(this);
        // The receiver is registered before Wi-Fi is switched off so the resulting state-change
        // broadcast is not missed.
        getApplication().registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        wifiManager.setWifiEnabled(false);

    }

    /**
     * Synchronized because the timeout runs on the executor thread while the disconnect comes
     * through the broadcast receiver; nulling receiver makes a second call skip unregistering,
     * which would otherwise throw.
     */
    private synchronized void unregisterReceiver() {
        // Keeps a still-pending timeout from firing after a disconnect has been handled.
        timeoutFuture.cancel(true);

        if (receiver != null) {
            getApplication().unregisterReceiver(receiver);
            receiver = null;
        }
    }


    @Override
    public void onWifiDisconnected() {
        unregisterReceiver();
        // The listener is told only after the receiver and timer have been torn down.
        listener.onWifiDisconnected();
    }

    @Override
    public void onWifiTimeout() {
        unregisterReceiver();
        listener.onWifiTimeout();
    }
}

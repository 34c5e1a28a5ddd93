/*
 * Reboots the router, then waits until the phone is back on the same Wi-Fi network it used before
 * the reboot, retrying and giving up after five minutes. startRouterReboot() stores the current
 * network id and registers a one-shot receiver before it asks for the reboot. A reported
 * disconnect starts checkForRouterInWlan(). Failed connection attempts reschedule the check
 * through a Handler every MILLIS_CALL_HANLDER ms. start() must run first, because the check posts
 * to the handler created there. Success, timeout and shutdown each clear the pending handler
 * messages, the receiver and the timeout, and the volatile timeoutWasReached flag stops late
 * callbacks.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity
public abstract class BaseRouterRebootActivity extends HybridActivity1Button {
    /**
     * Static, so the most recent start() of any instance decides where retries are posted;
     * ownHandler keeps this instance's handler for clean-up.
     */
    protected static Handler checkForRouterInWlanHandler;
    /**
     * Delay between reconnect attempts: 10000 ms, that is 10 seconds.
     */
    protected static int MILLIS_CALL_HANLDER = 10000;
    /**
     * Single thread that serves only the five-minute timeout; it is shut down in onDestroy().
     */
    protected ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    protected ScheduledFuture<?> timeoutFuture;
    protected boolean wasRebooted = false;
    /**
     * Volatile because the scheduler thread writes it while background and Wi-Fi callback threads
     * read it.
     */
    protected volatile boolean timeoutWasReached = false;
    protected int rebootSearchDelay = 120000;
    /**
     * Set before the reboot request; checks succeed only when the phone is back on this exact
     * network id.
     */
    private int networkId;
    private BroadcastReceiver receiver;
    private Handler ownHandler;

    @Override
    protected void start() {
        super.start();
        // Any message sent to this handler runs checkForRouterInWlan().
        checkForRouterInWlanHandler = new CheckForRouterInWlanHandler(this::checkForRouterInWlan);
        ownHandler = checkForRouterInWlanHandler;
    }

    @Background
    protected void startRouterReboot() {
        networkId = telekomWifiManager.getWifiInfo().getNetworkId();

        // Registered before the reboot so that the disconnect the reboot causes is not missed.
        registerWlanChangeReceiver();

        routerProvider.getRouter().presentationController.rebootRouter(args -> {
            // Only a BooleanResponse holding true counts as success; null or any other response is
            // treated as failure.
            if (args != null && args instanceof BooleanResponse && ((BooleanResponse) args).getBooleanValue()) {
                getLogger().debug("SUCCESS");
                handleRebootRouterSuccess();
                // The five-minute limit starts only once the router has accepted the reboot.
                activateTimeout();
            } else {
                getLogger().debug("ERROR");
                // On failure no disconnect is expected, so the receiver is removed at once.
                unregisterWifiReceiver();
                handleRebootRouterFailure();
            }
        });
    }

    protected abstract void handleRebootRouterSuccess();

    protected abstract void handleRebootRouterFailure();

    @Background
    protected void checkForRouterInWlan() {
        // After the timeout, checks started later by the receiver or by a delayed call stop here.
        if (timeoutWasReached) return;
        getLogger().debug("Trying to connect to Wlan with network id " + networkId);

        // Already back on the stored network: stops the retries, the receiver and the timeout
        // before reporting success.
        if (telekomWifiManager.isWifiConnected() && telekomWifiManager.getWifiInfo().getNetworkId() == networkId) {
            removeHandler();
            unregisterWifiReceiver();
            cancelTimeout();
            onRouterWifiFound();
        } else
            telekomWifiManager.connectToNetwork(networkId, new IWifiManager.ConnectToWifiHandler() {
                @Override
                public void connected() {
                    if (timeoutWasReached) return;
                    if (telekomWifiManager.isWifiConnected() && telekomWifiManager.getWifiInfo().getNetworkId() == networkId) {
                        removeHandler();
                        unregisterWifiReceiver();
                        cancelTimeout();
                        onRouterWifiFound();
                    } else {
                        getLogger().debug("Not connected to any Wlan");

                        // The hasMessages check keeps at most one retry (what = -1) pending. If
                        // connected() reports a different network, the next check runs about 10 s
                        // later.
                        if (!checkForRouterInWlanHandler.hasMessages(-1)) {
                            checkForRouterInWlanHandler.sendEmptyMessageDelayed(-1, MILLIS_CALL_HANLDER);
                        }
                    }
                }

                @Override
                public void error() {
                    if (timeoutWasReached) return;
                    getLogger().debug("Error trying to connect to Wlan");

                    if (!checkForRouterInWlanHandler.hasMessages(-1)) {
                        checkForRouterInWlanHandler.sendEmptyMessageDelayed(-1, MILLIS_CALL_HANLDER);
                    }
                }
            });
    }

    public abstract void onRouterWifiFound();

    public abstract Logger getLogger();

    /**
     * cancel(false) does not interrupt a timeout task that is already running.
     */
    protected synchronized void cancelTimeout() {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(false);
        }
    }

    protected synchronized void activateTimeout() {
        // A shut-down executor rejects new tasks, so arming is skipped after onDestroy().
        if (scheduledExecutorService.isShutdown()) return;
        // Runs on the scheduler thread, not the UI thread, so onTimeoutReached() is called there
        // too.
        timeoutFuture = scheduledExecutorService.schedule(() -> {
            getLogger().warn("Routerreboot - TimeoutHandler: Timeout occured!");
            timeoutWasReached = true;
            removeHandler();
            onTimeoutReached();
        }, 5, TimeUnit.MINUTES);
    }

    public abstract void onTimeoutReached();

    protected void unregisterWifiReceiver() {
        if (receiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // it is logged, and the field is cleared so later calls do nothing.
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                getLogger().error(e);
            }
            receiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears retries, the receiver and the timeout before shutdownNow() stops the timer
        // thread.
        removeHandler();
        unregisterWifiReceiver();
        cancelTimeout();
        scheduledExecutorService.shutdownNow();
    }

    protected void removeHandler() {
        // A null token removes every pending message and callback of this instance's handler.
        if (ownHandler != null)
            ownHandler.removeCallbacksAndMessages(null);
    }

    // region wifi receiver

    protected void registerWlanChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        // One-shot: on the first DISCONNECTED state it unregisters itself and schedules the first
        // reconnect check via Delayed.perform with 5000.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (action != null && action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) && networkInfo != null) {
                    if (networkInfo.getDetailedState().equals(NetworkInfo.DetailedState.DISCONNECTED)) {
                        unregisterWifiReceiver();
                        Delayed.perform(() -> checkForRouterInWlan(), 5000);
                    }
                }
            }
        };

        registerReceiver(receiver, intentFilter);
    }
    // endregion

    private interface CheckForRouterInWlanHandlerListener {
        void checkForRouterInWlan();
    }

    /**
     * Ignores the message contents and calls the listener for every message it receives.
     */
    static class CheckForRouterInWlanHandler extends Handler {
        CheckForRouterInWlanHandlerListener checkForRouterInWlanHandlerListener;

        private CheckForRouterInWlanHandler(CheckForRouterInWlanHandlerListener checkForRouterInWlanHandlerListener) {
            this.checkForRouterInWlanHandlerListener = checkForRouterInWlanHandlerListener;
        }

        @Override
        public void handleMessage(Message msg) {
            checkForRouterInWlanHandlerListener.checkForRouterInWlan();
        }
    }
}

package de.meldalio.android.dslhilfe.ui.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MySpeedportFWUpdateErrorActivity_;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity
public abstract class BaseFWUpdateActivity extends HybridActivity1Button {

    /**
     * Single worker thread for the restart timeout. Its task runs on this thread, not the UI
     * thread, so onTimeoutReached() is called off the main thread.
     */
    protected ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    /**
     * Milli seconds to wait before the handlers check again
     */
    protected static int MILLIS_CALL_HANLDER = 10000;

    /**
     * 30 sec timeout time for the firmware update process.
     * Its a fake timeout time because we need to wait for the disconnect of the wifi connection
     * and after that we can track what happens
     */
    protected static int MILLIS_WAIT_FORT_FIRMWARE_UPDATE = 30000;

    /**
     * The timeout for waiting for the wlan to come back
     */
    protected ScheduledFuture<?> timeoutFuture;

    /**
     * The handler that checks if router is back from reboot after finished update.
     */
    protected static Handler checkForUpdatedRouterHandler;

    /**
     * The handler which checks if update process was finished
     */
    protected static Handler checkForFinishedUpdateProcessHandler;
    /**
     * Polls until the router has both finished updating and come back on WLAN. Like the other two
     * handlers it is static, so it is shared by all instances and replaced on every start().
     */
    protected static Handler checkForUpdatedAndRestartedRouterHandler;
    private Handler ownUpdatedRouterHandler, ownFinishedUpdateProcessHandler, ownUpdatedAndRestartedRouterHandler;

    /**
     * Set by whichever path first decides the update is over: the 30 s disconnect check, the
     * progress poll reporting no upgrade, or a failed or null progress response.
     */
    protected boolean routerWasUpdated = false;
    /**
     * Must be seen as true before a CONNECTED broadcast counts as a reconnect.
     */
    private boolean wlanWasDisconnected = false;
    private boolean wlanWasReconnected = false;

    private BroadcastReceiver receiver;

    /**
     * Network id captured when the update starts; the router only counts as back when WLAN is on
     * this same network again.
     */
    private int networkId;


    @Override
    protected void start() {
        super.start();

        // The static handler classes reach this activity only through this listener.
        final FWUpdateCallbackListener callbackListener = new FWUpdateCallbackListener() {
            @Override
            public void checkForUpdatedRouter() {
                BaseFWUpdateActivity.this.checkForUpdatedRouter();
            }

            @Override
            public void checkForFinishedUpdatedProcessRouter() {
                BaseFWUpdateActivity.this.checkForFinishedUpdatedProcessRouter();
            }

            @Override
            public void checkForUpdatedAndRestartedRouter() {
                BaseFWUpdateActivity.this.checkForUpdatedAndRestartedRouter();
            }
        };

        // A no-argument Handler binds to the looper of the thread running start(), so messages are
        // handled there.
        checkForUpdatedRouterHandler = new CheckForUpdatedRouterHandler(callbackListener);
        checkForFinishedUpdateProcessHandler = new CheckForFinishedUpdateProcessHandler(callbackListener);
        checkForUpdatedAndRestartedRouterHandler = new CheckForUpdatedAndRestartedRouterHandler(callbackListener);
        ownUpdatedRouterHandler = checkForUpdatedRouterHandler;
        ownFinishedUpdateProcessHandler = checkForFinishedUpdateProcessHandler;
        ownUpdatedAndRestartedRouterHandler = checkForUpdatedAndRestartedRouterHandler;
    }

    protected void updateRouterFirmware() {
        networkId = telekomWifiManager.getWifiInfo().getNetworkId();

        // register receiver to watch changes of wlan status
        registerWlanChangeReceiver();


        // start FW update
        routerProvider.getRouter().presentationController.startFirmwareUpdate(response -> {

            // Only a BooleanResponse with value true counts as started. A null response, another
            // type or false goes to the failure branch.
            if(response != null && response instanceof BooleanResponse && ((BooleanResponse) response).getBooleanValue()) {
                // call success ui
                handleStartFWSuccess();
                // start handler in 30 sec to check for disconnect of wlan connection
                Delayed.perform(() -> {
                    // Runs after 30 s. Still connected means the router has not dropped WLAN yet,
                    // so progress polling starts. Already disconnected is taken as the update
                    // having run, and the restart timeout is activated on this path.
                    if (telekomWifiManager.isWifiConnected()) {
                        // still connected: check whether the update process has finished
                        checkForFinishedUpdatedProcessRouter();
                    } else {
                        checkForFinishedUpdateProcessHandler.removeCallbacksAndMessages(null);
                        routerWasUpdated = true;
                        // start timeoutFuture for restart of router
                        activateTimeout();
                    }
                }, MILLIS_WAIT_FORT_FIRMWARE_UPDATE);
            } else {
                // The error is only logged when present. Handlers are cleared either way, so no
                // polling outlives a failed start.
                if (response != null && response.getSpeedportError() != null) {
                    getLogger().error("startFWUpgrade error: " + response.getSpeedportError());
                }
                removeHandler();
                handleStartFWFailure();
            }

        }, routerProvider.getRouter().status.remoteFirmware.getImageURL() );

    }

    public abstract Logger getLogger();

    @UiThread
    protected void startFWUpdateErrorActivity(boolean timeoutReached) {
        // Stops the pending 8 minute timeout so it cannot fire while the error screen is shown.
        cancelTimeout();
        IntentBuilder.buildAndStartForResult(this, MySpeedportFWUpdateErrorActivity_.class, "timeoutReached",
                timeoutReached);

    }

    /**
     * This method checks if the router was updated and the wlan was reconnected.
     * If yes check for the configured router by calling checkForUpdatedRouter().
     * If not yet call handler to wait MILLIS_CALL_HANLDER and try again.
     */
    @Background
    protected void checkForUpdatedAndRestartedRouter() {

        // routerWasUpdated comes from the update checks, and wlanWasReconnected only from the WLAN
        // receiver. Both are needed before reconnecting.
        if (routerWasUpdated && wlanWasReconnected ) {

            checkForUpdatedAndRestartedRouterHandler.removeCallbacksAndMessages(null);

            checkForUpdatedRouter();

        } else {
            // Re-arms itself every 10 s with no upper bound here. Only removeHandler() or both
            // flags becoming true stop it.
            checkForUpdatedAndRestartedRouterHandler.sendEmptyMessageDelayed(-1, MILLIS_CALL_HANLDER);
        }
    }

    /**
     * This method checks if wlan is connected to the configured router's network.
     * If yes start the activity by calling onRouterFound();
     * If not try to connect to that network, and if this fails call handler to wait MILLIS_CALL_HANLDER and try again.
     */
    @Background
    protected void checkForUpdatedRouter() {

        getLogger().debug("Trying to connect to Wlan with network id " + networkId);

        // Connected alone is not enough; it must be the network recorded before the update.
        if( telekomWifiManager.isWifiConnected() && telekomWifiManager.getWifiInfo().getNetworkId() == networkId) {
            // router is back again
            checkForUpdatedRouterHandler.removeCallbacksAndMessages(null);
            onRouterFound();
        }else{

            telekomWifiManager.connectToNetwork(networkId, new IWifiManager.ConnectToWifiHandler() {
                @Override
                public void connected() {
                    getLogger().debug("Connected to Wlan with network id " + networkId);
                    if( telekomWifiManager.isWifiConnected() && telekomWifiManager.getWifiInfo().getNetworkId() == networkId) {
                        // router is back again
                        checkForUpdatedRouterHandler.removeCallbacksAndMessages(null);
                        onRouterFound();
                    } else {
                        getLogger().debug("Not connected to any Wlan");
                        // wait MILLIS_CALL_HANLDER and try again
                        if( !checkForUpdatedRouterHandler.hasMessages(-1) ) {
                            checkForUpdatedRouterHandler.sendEmptyMessageDelayed(-1, MILLIS_CALL_HANLDER);
                        }
                    }
                }

                @Override
                public void error() {
                    getLogger().debug("Error trying to connect to Wlan");
                    // wait MILLIS_CALL_HANLDER and try again
                    if( !checkForUpdatedRouterHandler.hasMessages(-1) ) {
                        checkForUpdatedRouterHandler.sendEmptyMessageDelayed(-1, MILLIS_CALL_HANLDER);
                    }
                }
            });

        }

    }

    @Background
    protected void connectToWifi() {
        // One-shot attempt. Unlike checkForUpdatedRouter() it never schedules a retry, and an
        // error is only logged.
        if( telekomWifiManager.isWifiConnected() && telekomWifiManager.getWifiInfo().getNetworkId() == networkId) {
            // router is back again
            checkForUpdatedRouterHandler.removeCallbacksAndMessages(null);
            onRouterFound();
        }else{

            telekomWifiManager.connectToNetwork(networkId, new IWifiManager.ConnectToWifiHandler() {
                @Override
                public void connected() {
                    if( telekomWifiManager.isWifiConnected() && telekomWifiManager.getWifiInfo().getNetworkId() == networkId) {
                        // router is back again
                        onRouterFound();
                    }
                }

                @Override
                public void error() {
                    getLogger().info("Cant connect to wifi after firmware update");
                }
            });

        }

    }



    protected abstract void handleStartFWSuccess();

    protected abstract void handleStartFWFailure();

    public abstract void onRouterFound();

    public abstract void onTimeoutReached();

    protected synchronized void cancelTimeout() {
        if( timeoutFuture != null ) {
            // false lets an already running timeout task finish rather than interrupting it. This
            // does nothing if no timeout was ever activated.
            timeoutFuture.cancel(false);
        }
    }

    protected synchronized void activateTimeout() {
        if (scheduledExecutorService.isShutdown()) {
            return;
        }
        // Fires 8 minutes after activation. It stops reconnect polling before reporting the
        // timeout.
        timeoutFuture = scheduledExecutorService.schedule(() -> {
            getLogger().warn("FirmwareUpdate - TimeoutHandler: Timeout occured!");
            checkForUpdatedRouterHandler.removeCallbacksAndMessages(null);
            // waiting for router timeoutFuture occurs
            onTimeoutReached();
        }, 8, TimeUnit.MINUTES);
    }


    protected void unregisterReciever() {
        // The null check makes repeated calls harmless; unregistering a receiver twice throws
        // IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    protected void removeHandler() {
        // Only this instance's handlers, created in start(), so they may still be null here.
        if( ownFinishedUpdateProcessHandler != null ){
            ownFinishedUpdateProcessHandler.removeCallbacksAndMessages(null);
        }

        if( ownUpdatedRouterHandler != null ){
            ownUpdatedRouterHandler.removeCallbacksAndMessages(null);
        }

        if( ownUpdatedAndRestartedRouterHandler != null ){
            ownUpdatedAndRestartedRouterHandler.removeCallbacksAndMessages(null);
        }

    }


    protected void registerWlanChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        // NETWORK_STATE_CHANGED_ACTION is sticky, so the current state is delivered immediately on
        // registration.
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (action != null && action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

                    if (info != null) {
                        // Requiring an earlier DISCONNECTED keeps the sticky CONNECTED state
                        // delivered at registration from counting as a reconnect.
                        if (info.getDetailedState().equals(DetailedState.CONNECTED) && telekomWifiManager.isWifiConnected() && wlanWasDisconnected ) {

                            // Unregisters itself so later WLAN changes cannot trigger a second
                            // reconnect check.
                            if (receiver != null) {
                                unregisterReceiver(receiver);
                                receiver = null;
                            }
                            // wlan is reconnected after upgrade
                            wlanWasDisconnected = false;
                            wlanWasReconnected = true;


                            checkForUpdatedAndRestartedRouter();

                        } else if (info.getDetailedState().equals(DetailedState.DISCONNECTED)) {
                            // wlan is disconnected
                            wlanWasDisconnected = true;
                        }
                    }
                }
            }
        };
        registerReceiver(receiver, filter);
    }

    /** Check is firmware upgrade is still in progress or finished */
    @Background
    protected void checkForFinishedUpdatedProcessRouter() {
        routerProvider.getRouter().presentationController.isFirmwareUpgradeInProgress(response -> {
            // A null or error response is treated like a finished update: the router is marked
            // updated and the restart timeout starts.
            if ( response != null && response.getSpeedportError() == null) {
                if (!((BooleanResponse) response).getBooleanValue()) {
                    checkForFinishedUpdateProcessHandler.removeCallbacksAndMessages(null);
                    getLogger().debug("no upgrade in progress");
                    routerWasUpdated = true;

                    // start timeoutFuture for restart of router
                    activateTimeout();

                } else {
                    // waiting for upgrade to finish
                    getLogger().debug(">>> FW UPGRADE IS STILL IN PROGRESS...");
                    // Still upgrading, so ask again in 10 s.
                    checkForFinishedUpdateProcessHandler.sendEmptyMessageDelayed(-1, MILLIS_CALL_HANLDER);
                }
            } else {
                if(response != null && response.getSpeedportError() != null) {
                    getLogger().debug("upgrade error: " + response.getSpeedportError().code());
                }
                checkForFinishedUpdateProcessHandler.removeCallbacksAndMessages(null);
                routerWasUpdated = true;

                // start timeoutFuture for restart of router
                activateTimeout();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears polling, the WLAN receiver and the timeout, and stops the timeout thread, so
        // nothing calls back into a destroyed activity.
        removeHandler();
        unregisterReciever();
        cancelTimeout();
        synchronized (this) {
            scheduledExecutorService.shutdownNow();
        }
    }

    private static class CheckForUpdatedRouterHandler extends Handler {

        FWUpdateCallbackListener fwUpdateCallbackListener = null;

        private CheckForUpdatedRouterHandler(FWUpdateCallbackListener fwUpdateCallbackListener){
            this.fwUpdateCallbackListener = fwUpdateCallbackListener;
        }

        @Override
        public void handleMessage(Message msg) {
            fwUpdateCallbackListener.checkForUpdatedRouter();
        }
    }

    static class CheckForFinishedUpdateProcessHandler extends Handler {
        FWUpdateCallbackListener fwUpdateCallbackListener = null;

        private CheckForFinishedUpdateProcessHandler(FWUpdateCallbackListener fwUpdateCallbackListener) {
            this.fwUpdateCallbackListener = fwUpdateCallbackListener;
        }

        @Override
        public void handleMessage(Message msg) {
            fwUpdateCallbackListener.checkForFinishedUpdatedProcessRouter();
        }
    }

    static class CheckForUpdatedAndRestartedRouterHandler extends Handler {
        FWUpdateCallbackListener fwUpdateCallbackListener = null;

        private CheckForUpdatedAndRestartedRouterHandler(FWUpdateCallbackListener fwUpdateCallbackListener) {
            this.fwUpdateCallbackListener = fwUpdateCallbackListener;
        }

        @Override
        public void handleMessage(Message msg) {
            fwUpdateCallbackListener.checkForUpdatedAndRestartedRouter();
        }
    }

    private interface FWUpdateCallbackListener {
        void checkForFinishedUpdatedProcessRouter();
        void checkForUpdatedAndRestartedRouter();
        void checkForUpdatedRouter();
    }
}

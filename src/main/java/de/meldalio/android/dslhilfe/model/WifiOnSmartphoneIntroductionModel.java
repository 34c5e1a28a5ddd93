/*
 * Coordinates the Wi-Fi steps of a smartphone setup flow: switching Wi-Fi on, joining a named
 * network, joining from a scanned result, and polling until a connection stays up. It registers
 * one shared broadcast receiver for Wi-Fi and network state changes, forwards its events to caller
 * listeners, and unregisters it once an outcome is reached. The alreadyHandled flag is set by the
 * first handled outcome and mutes later callbacks; connectToNetwork resets it. A one-thread
 * scheduler calls onWifiTimeout if a connect attempt gets no outcome in time.
 */
package de.meldalio.android.dslhilfe.model;

import android.annotation.TargetApi;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.model.interfaces.IWifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastDisconnectReceiver;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastReceiver;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi.WifiConfigManager;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi.WifiParsedResult;
import de.meldalio.android.dslhilfe.ui.util.Delayed;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean(scope = EBean.Scope.Singleton)
public class WifiOnSmartphoneIntroductionModel implements IWifiOnSmartphoneIntroductionModel, WifiBroadcastReceiver.WifiChangeListener, WifiBroadcastReceiver.WifiConnectListener, WifiBroadcastDisconnectReceiver.WifiDisconnectListener {

    private static final Logger logger = Logger.getLogger(WifiOnSmartphoneIntroductionModel.class);
    @Bean (DSLHilfeWifiManager.class) IWifiManager wifiManager;
    /**
     * Runs only the connect timeout task; its future is kept in timeoutFuture so cancelTimeout can
     * stop it.
     */
    ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    protected ScheduledFuture<?> timeoutFuture;
    /**
     * Ensures at most one outcome is reported per connect attempt; cleared by connectToNetwork and
     * set by cancelEnablingWifi and every outcome handler.
     */
    private boolean alreadyHandled = false;
    WifiBroadcastReceiver.WifiChangeListener enableListener = null;
    WifiBroadcastReceiver.WifiDisableListener disableListener = null;
    WifiBroadcastReceiver.WifiConnectListener connectListener = null;
    /**
     * SSID the caller expects; while set, onWifiConnected ignores other networks, and
     * sleepAndCallConnectListener needs it non-empty to report success or an unconfigured network.
     */
    String ssidFilter = null;

    /**
     * A single receiver is reused by every flow; only its listeners and its registration change.
     */
    WifiBroadcastReceiver receiver = new WifiBroadcastReceiver(DSLHilfeApplication.getInstance());
    
    private void registerReceiver() {
        // Drops any earlier registration first, so repeated calls leave one registration with this
        // filter.
        unregisterReceiver();
        // get events from WIFI state changes (if connected, connecting, disconnected, ...)
        IntentFilter ifaceFilter = new IntentFilter();
        ifaceFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        ifaceFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        DSLHilfeApplication.getInstance().registerReceiver(receiver, ifaceFilter);
    }

    public void startEnablingWifi(final WifiBroadcastReceiver.WifiChangeListener listener) {
        // On Lollipop and newer the listener always gets onWifiEnabled after a fixed 2 s, without
        // checking the state, so onWifiTimeout is never reported on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wifiManager.setWifiEnabled(true);
            // Wait a fixed time for "wifi enabled" instead of listening for the broadcast.
            Delayed.perform(new Delayed.DelayHandler() {
                @Override
                public void execute() {
                    listener.onWifiEnabled();
                }
            }, 2000);
            return;
        }
        // set given listener
        receiver.setEnableListener(new WifiBroadcastReceiver.WifiChangeListener() {

            public void onWifiTimeout() {
                unregisterReceiver();
                listener.onWifiTimeout();
                receiver.setEnableListener(null);
            }

            public void onWifiEnabled() {
                unregisterReceiver();
                listener.onWifiEnabled();
                receiver.setEnableListener(null);
            }
        });
        // Registering before the enable request keeps the resulting state broadcast from being
        // missed.
        registerReceiver();
        wifiManager.setWifiEnabled(true);
    }

    public void connectToNetwork(final String ssidName, WifiBroadcastReceiver.WifiConnectListener connectListener) {
        registerReceiver();
        logger.info("connectToNetwork: " + ssidName);
        // set given listener
        disableListener = null;
        this.connectListener = connectListener;
        enableListener = null;
        this.ssidFilter = ssidName;
        alreadyHandled = false;
        // A pending timer from an earlier attempt is cancelled before the 20 s one is scheduled,
        // so it cannot end this attempt.
        cancelTimeout();
        // The model itself takes connect events so it can apply ssidFilter and alreadyHandled
        // before forwarding to the caller.
        receiver.setConnectListener(this);
        initTimeoutHandling(20);
        wifiManager.tryToConnectToNetwork(ssidName, new IWifiManager.ConnectToNetworkHandler() {
            @Override
            public void unconfiguredNetwork() {
                logger.info("unconfiguredNetwork");
                onUnconfiguredWifi(ssidName);
            }

            @Override
            public void existingNetwork(List<WifiConfiguration> configs) {
                // Only the first matching configuration is used; an empty list just logs and
                // leaves the 20 s timeout to report the outcome.
                if(configs.size() > 0) {
                    WifiConfiguration config = configs.get(0);
                    logger.info("existingNetwork: "+config.networkId);
                    wifiManager.connectToNetwork(config.networkId);
                }else{
                    logger.error("No configuration provided to connect with ...");
                }
            }
        });
    }

    /**
     * Neither resets alreadyHandled nor sets listeners, so only ssidFilter affects later
     * callbacks; the AsyncTask is started from the main looper, where Android expects AsyncTask
     * execution to begin.
     */
    public void zxingConnect(final WifiParsedResult wifiResult, final WifiManager systemWifiManager){
        if(wifiManager == null){
            logger.warn("No WifiManager available from device");
            return;
        }
        ssidFilter = wifiResult.getSsid();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connectWithApi11(wifiResult, systemWifiManager);
            }
        });
    }

    @TargetApi(11)
    private void connectWithApi11(WifiParsedResult wifiResult, WifiManager systemWifiManager){
        WifiConfigManager task = new WifiConfigManager(systemWifiManager);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wifiResult);
    }

    /**
     * Blocks the calling thread: one initial 1 s sleep, then up to 60 one-second polls, ending
     * early after 15 consecutive connected polls. Connected from the first poll, connectedCount
     * goes 15 to 0 on the 15th poll, so it returns after about 15 s; any poll that is not
     * connected resets the count to 15.
     */
    public void sleepAndCallConnectListener(WifiBroadcastReceiver.WifiConnectListener listener) {
        registerReceiver();
        try {
            int attempts = 60;
            int connectedCount = 15;

            NetworkInfo latestNetworkInfo = receiver.getLatestNetworkInfo();
            if (latestNetworkInfo != null) {
                logger.trace("StateLog (start) " + latestNetworkInfo.getState().name());
            }
            Thread.sleep(1000);
            // stop early once the connection has been stable for 15 consecutive seconds
            while (attempts-- > 0) {
                latestNetworkInfo = receiver.getLatestNetworkInfo();
                if (latestNetworkInfo != null && latestNetworkInfo.isConnected()) {
                    connectedCount--;
                } else {
                    connectedCount = 15;
                }
                if (connectedCount <= 0) {
                    break;
                }
                latestNetworkInfo = receiver.getLatestNetworkInfo();
                if (latestNetworkInfo != null) {
                    logger.trace("StateLog (while) " + latestNetworkInfo.getState().name());
                }
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
        } finally {
            // Runs after a normal exit and after an interruption alike, so the listener always
            // gets exactly one outcome; the receiver is unregistered before that call.
            NetworkInfo latestNetworkInfo = receiver.getLatestNetworkInfo();
            if (latestNetworkInfo != null) {
                logger.trace("StateLog (finally) " + latestNetworkInfo.getState().name());
            }
            String latestSSID = receiver.getLatestSSID();
            boolean connected = receiver.getLatestNetworkInfo() != null && receiver.getLatestNetworkInfo().isConnected();
            unregisterReceiver();
            // Success needs a connected network whose SSID matches ssidFilter; a network that is
            // available but not the expected one yields onUnconfiguredWifi, and anything else,
            // including a null ssidFilter, yields onWifiTimeout.
            if (latestNetworkInfo != null && !TextUtils.isEmpty(latestSSID) && !TextUtils.isEmpty(ssidFilter) && connected && DSLHilfeWifiManager.SSIDComparer.equals(ssidFilter, latestSSID)) {
                    listener.onWifiConnected(latestSSID);
            } else if(latestNetworkInfo != null && latestNetworkInfo.isAvailable() && !TextUtils.isEmpty(ssidFilter)) {
                listener.onUnconfiguredWifi(ssidFilter); 
            } else {
                listener.onWifiTimeout();
            }
        }
    }

    /**
     * Seconds become milliseconds, e.g. 20 gives 20000 ms; the task runs on the scheduler thread,
     * which is why onWifiTimeout synchronizes on the model.
     */
    protected void initTimeoutHandling(int timeoutInSeconds) {
        logger.info("initTimeoutHandling");
        timeoutFuture = scheduledExecutorService.schedule(new Runnable() {

            public void run() {
                onWifiTimeout();
            }
        }, timeoutInSeconds * 1000, TimeUnit.MILLISECONDS);
    }

    protected void cancelTimeout() {
        logger.info("cancelTimeout");
        if (timeoutFuture != null) {
            // cancel(true) also interrupts the timeout task if it is already running.
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
    }

    public void cancelEnablingWifi() {
        unregisterReceiver();
        cancelTimeout();
        // Marks the attempt as handled so callbacks arriving afterwards are dropped.
        alreadyHandled = true;
    }

    private void unregisterReceiver() {
        logger.info("unregisterReceiver");
        if (receiver != null) {
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // swallowing it lets this be called any number of times.
                DSLHilfeApplication.getInstance().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    public void onWifiConnected(final String ssidName) {
        // The check runs 4 s later under the model lock. A mismatched SSID leaves the attempt
        // open, so a later matching connection or the timeout can still end it.
        Delayed.perform(new Delayed.DelayHandler() {
            @Override
            public void execute() {
                logger.info("onWifiConnected: " + ssidName + ", timeouted: " + alreadyHandled + ", connectListener: " + connectListener);
                synchronized (WifiOnSmartphoneIntroductionModel.this) {
                if (!alreadyHandled && (connectListener != null)) {
                    logger.info("call listener: ssidFilter="+ssidFilter+", ssidName="+ssidName);
                    if(ssidFilter != null){
                        if (DSLHilfeWifiManager.SSIDComparer.equals(ssidFilter, ssidName)) {
                            logger.info("match filter");
                            cancelTimeout();
                            unregisterReceiver();
                            connectListener.onWifiConnected(ssidName);
                            alreadyHandled = true;
                        } else {
                            logger.info("unmatch filter");
                        }
                    }else{
                        unregisterReceiver();
                        cancelTimeout();
                        connectListener.onWifiConnected(ssidName);
                        alreadyHandled = true;
                        logger.info("no filter");
                    }
                }
                }
            }
        }, 4000);
    }

    public void onWifiDisconnected() {
        synchronized (this) {
            logger.info("onWifiDisconnected");
            unregisterReceiver();
            // Only disableListener is notified, yet alreadyHandled is set and the timeout
            // cancelled even when no listener is present.
            if (!alreadyHandled && (disableListener != null)) {
                disableListener.onWifiDisabled();
            }
            alreadyHandled = true;
            cancelTimeout();
        }
    }

    public void onWifiEnabled() {
        synchronized (this) {
            logger.info("onWifiEnabled");
            unregisterReceiver();
            if (!alreadyHandled && (enableListener != null)) {
                enableListener.onWifiEnabled();
            }
            alreadyHandled = true;
            cancelTimeout();
        }
    }

    /**
     * Every non-null listener is told of the timeout; the timer is not cancelled here because this
     * is normally the timer firing.
     */
    public void onWifiTimeout() {
        synchronized (this) {
            logger.info("onWifiTimeout");
            unregisterReceiver();
            if (!alreadyHandled) {
                if (enableListener != null) {
                    enableListener.onWifiTimeout();
                }
                if (disableListener != null) {
                    disableListener.onWifiTimeout();
                }
                if (connectListener != null) {
                    connectListener.onWifiTimeout();
                }
            }
            alreadyHandled = true;
        }
    }

    public void onUnconfiguredWifi(final String ssidName) {
        synchronized (this) {
            logger.info("onUnconfiguredWifi");
            unregisterReceiver();
            // Reached from the unconfiguredNetwork branch of connectToNetwork, i.e. when no saved
            // configuration exists for the SSID.
            if (!alreadyHandled && (connectListener != null)) {
                connectListener.onUnconfiguredWifi(ssidName);
            }
            cancelTimeout();
            alreadyHandled = true;
        }
    }
}

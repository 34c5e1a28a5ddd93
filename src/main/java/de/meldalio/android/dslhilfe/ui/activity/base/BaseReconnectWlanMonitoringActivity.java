/*
 * Reconnects the phone to an expected WLAN after router WLAN settings change, watches for that
 * connection, and then either reports to an exchange controller or searches for the router.
 * retry() shows the overlay, arms a three-minute timeout, registers a network-state receiver and
 * only then asks the wifi manager to connect to retryNetworkId. The receiver and the timeout race.
 * A matching connection unregisters the receiver and cancels the timeout, while an expired timeout
 * unregisters the receiver and reports failure or shows an error dialog. The receiver and
 * timeoutFuture fields are touched from the broadcast, scheduler and UI threads, so they are
 * cleared under the activity's monitor.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.interfaces.IExchange;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.utils.ExchangeRouterUtils;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.ChangedWlanDataSuccessActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.EditGuestNetworkNameActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.EditGuestNetworkPasswordActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanHandler;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.ReconnectErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.PressWifiButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.GenericCategoryList;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

/**
 * Subclasses must supply getLogger() for the timeout warning and reconnect(String) for the
 * positive button of askForReconnect.
 */
@EActivity
public abstract class BaseReconnectWlanMonitoringActivity extends GenericCategoryList {

    @Bean
    protected MyWlanHandler myWlanHandler;

    @Bean
    protected ActivateWlanOnSmartphoneSubflowHandler activateWlanOnSmartphoneSubflowHandler;

    @Bean
    protected WLanLEDSubflowHandler wlanLEDSubflowHandler;

    @Bean
    protected WLanSmartphoneSubflowHandler wlanSmartphoneSubflowHandler;

    /**
     * The currently registered WLAN receiver, or null when none is registered; it is checked and
     * nulled under the activity lock so it is unregistered at most once.
     */
    protected BroadcastReceiver receiver;

    /**
     * Expected SSID that retry() passes to both the timeout, for its error dialog, and the
     * receiver, for matching.
     */
    protected String ssid;

    /**
     * Network id handed to connectToNetwork in retry(); a connection to this id counts as a match
     * even when the SSID differs.
     */
    protected int retryNetworkId;

    /**
     * Pending timeout task from activateTimeout; cancelTimeout cancels it without interrupting a
     * run already in progress.
     */
    protected ScheduledFuture<?> timeoutFuture;

    /**
     * Single-thread scheduler that runs only the timeout task; it is shut down in onDestroy.
     */
    protected ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);

    /**
     * Number of timeouts that have fired on this activity instance, compared against
     * MAX_CONNECTION_RETRIES_FOR_EXCHANGE.
     */
    private int currentTry = 0;

    /**
     * With an exchange controller set, timeouts 1 to 3 show the error dialog, and on the fourth
     * currentTry becomes 4 > 3, so CONNECT_TO_WIFI_FAILED is reported instead.
     */
    public static final int MAX_CONNECTION_RETRIES_FOR_EXCHANGE = 3;

    protected abstract Logger getLogger();

    /**
     * Request code for the system WLAN settings screen opened by errorWifiConfigDialog and handled
     * in onActivityResult.
     */
    public static final int WIFI_SETTINGS_REQUEST_CODE = 35928;

    @Override
    protected void start() {
        super.start();
        // When myWlanHandler reports that router data was fetched, the success screen is opened
        // and this activity finishes, so the user cannot navigate back into the edit screen.
        myWlanHandler.setMyWlanHandlerListener(new MyWlanHandler.MyWlanHandlerListener() {

            @Override
            public void fetchedDataFromRouter() {

                // The guest flag is true only for the two guest network edit screens and false for
                // every other subclass.
                boolean isGuestNetwork = BaseReconnectWlanMonitoringActivity.this instanceof EditGuestNetworkNameActivity || BaseReconnectWlanMonitoringActivity.this instanceof EditGuestNetworkPasswordActivity;
                IntentBuilder.buildAndStartForResult(BaseReconnectWlanMonitoringActivity.this, ChangedWlanDataSuccessActivity_.class, "EXTRA_BUNDLE_IS_GUEST_WLAN", isGuestNetwork, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();

            }
        });
    }

    /**
     * When non-null, a successful or failed connection is reported here instead of starting the
     * router search or the dialog path.
     */
    protected IExchange.IExchangeProgress exchangeController;

    public void setExchangeRouterHandler(final IExchange.IExchangeProgress exchangeController) {
        this.exchangeController = exchangeController;
    }

    /**
     * Registriert einen {@link BroadcastReceiver}, der über WLAN Events
     * informiert wird
     *
     * @param ssid
     *            Optionale SSID die erwartet wird
     * @param networkID
     *            network ID, die erwartet wird
     */
    protected void registerWlanChangeReceiver(final String ssid, final int networkID) {
        // Only network state changes are listened for; other wifi broadcasts never reach
        // onReceive.
        IntentFilter i = new IntentFilter();
        i.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        /* erzeuge Broadcast-Empfaenger */
        BroadcastReceiver receiverWifi = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                // Intermediate states such as connecting or disconnected are ignored and leave the
                // receiver registered, so it keeps waiting until a CONNECTED event arrives or the
                // timeout fires.
                if (!TextUtils.isEmpty(action) && action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) && networkInfo != null
                        && networkInfo.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED) && telekomWifiManager.isWifiConnected()) {

                    // Wlan ist jetzt connected
                    WifiInfo wifi = telekomWifiManager.getWifiInfo();
                    // A match is either the same SSID or the same network id. The SSID is also
                    // accepted inside the quotes Android puts around UTF-8 SSIDs. With an empty expected
                    // SSID, only the network id can match.
                    if (wifi != null && ((wifi.getSSID() != null && !TextUtils.isEmpty(ssid)
                            && (wifi.getSSID().equals(ssid) || wifi.getSSID().equals("\"" + ssid + "\"")))
                            || wifi.getNetworkId() == networkID)) {
                        // Same locked check-and-clear as unregisterReciever, so a timeout firing
                        // at the same moment cannot unregister the receiver a second time.
                        synchronized (BaseReconnectWlanMonitoringActivity.this) {
                            if (receiver != null) {
                                BaseReconnectWlanMonitoringActivity.this.unregisterReceiver(receiver);
                                receiver = null;
                            }
                        }
                        // Cancelling here prevents the timeout from later showing the error dialog
                        // after a successful reconnect.
                        cancelTimeout();

                        if (exchangeController != null) {
                            exchangeController.onConnectFinished(ExchangeRouterUtils.ExchangeRouterError.NONE);
                        } else {
                            // The router search path shows and updates the overlay, so it is
                            // started on the UI thread.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    checkWlanConnectionAndSearchRouter(myWlanHandler);
                                }
                            });
                        }
                    }
                }
            }
        };

        /*
		 * Anschließend den Receiver an den broadcast-event-manager binden. Ab
		 * sofort werden die Methoden onReceive in diesem Receiver aufgerufen
		 */
        receiver = receiverWifi;
        // The field is set before registering because this action is a sticky broadcast: the
        // current state can arrive at once, and an already matching connection then completes
        // immediately.
        registerReceiver(receiver, i);
    }

    /**
     * Synchronized with activateTimeout; it does nothing when no timeout was ever scheduled.
     */
    protected synchronized void cancelTimeout() {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(false);
        }
    }

    /**
     * Schedules one task that runs three minutes later on the scheduler thread, not on the UI
     * thread.
     */
    protected synchronized void activateTimeout(final String ssid) {
        timeoutFuture = scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                getLogger().warn("TimeoutHandler: Timeout occured!");

                // The receiver is dropped first, so a late connect event cannot report success
                // after the timeout has already handled the failure.
                unregisterReciever();
                currentTry++;

                // Without an exchange controller, every timeout shows the error dialog; with one,
                // only the first three do.
                if (exchangeController != null && currentTry > MAX_CONNECTION_RETRIES_FOR_EXCHANGE) {
                    exchangeController.onConnectFinished(ExchangeRouterUtils.ExchangeRouterError.CONNECT_TO_WIFI_FAILED);
                } else {
                    reconnectErrorDialog(ssid);
                }

                // In both branches the overlay is hidden, and this has to be posted to the UI
                // thread because the timeout runs on the scheduler thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getOverlay().hideOverlay();
                    }
                });
            }
        }, 3, TimeUnit.MINUTES);
    }

    /**
     * Runs in the background, so the overlay is posted to the UI thread. The timeout and the
     * receiver are set up before connectToNetwork, so the resulting connect event cannot slip by
     * unobserved.
     */
    @Background
    protected void retry() {
        // zeige Overlay
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOverlay().showOverlay();
            }
        });

        // Start Timeout handler 3min
        activateTimeout(ssid);

        // Registriere Receiver
        this.registerWlanChangeReceiver(ssid, retryNetworkId);

        // Verbinde WLAN
        telekomWifiManager.connectToNetwork(retryNetworkId);
    }

    /**
     * Dialog, der anzeigt, dass der {@link Context} sich nicht mit dem WLAN
     * ssid verbinden kann.
     *
     * @param ssid
     *            ssid des WLANs
     */
    @UiThread
    public void reconnectErrorDialog(final String ssid) {
        // Marked @UiThread so the timeout task can call it from the scheduler thread. Its single
        // button opens ReconnectErrorActivity_ with request code 8365, and RESULT_OK from that
        // screen calls retry() again in onActivityResult.
        TelekomStyledAlertDialogBuilder alertbox = new TelekomStyledAlertDialogBuilder(this);

        alertbox.setCancelable(false);
        alertbox.setOneButtonDialog();

        alertbox.setMessage(getString(R.string.wlan_change_reconnect_timeout_dialog_title, ssid));

        alertbox.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertbox.setPositiveButton(R.string.wlan_change_reconnect_timeout_dialog_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(new Intent(BaseReconnectWlanMonitoringActivity.this, ReconnectErrorActivity_.class), 8365);
                        getOverlay().hideOverlay();
                    }

                });

        // Dialog anzeigen
        if (!isFinishing()) {
            alertbox.show();
        }
    }

    /**
     * Anfrage ob sich mit dem WLAN mit SSID {@code ssid} verbunden werden soll.
     *
     * @param ssid
     *            SSID mit der sich verbunden werden soll
     */
    public void askForReconnect(final String ssid) {
        TelekomStyledAlertDialogBuilder alertbox = new TelekomStyledAlertDialogBuilder(this);

        alertbox.setCancelable(false);

        // Empty and placeholder SSIDs get the generic message without a network name; any other
        // value is inserted into the message.
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid) || "0x".equalsIgnoreCase(ssid)) {
            alertbox.setMessage(getString(R.string.wlan_change_reconnect_dialog_unknown_ssid_title));
        } else {
            alertbox.setMessage(getString(R.string.wlan_change_reconnect_dialog_title, ssid));
        }

        alertbox.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertbox.setPositiveButton(R.string.wlan_change_reconnect_dialog_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button delegates to the subclass with the same SSID, and the
                // negative button simply finishes this screen.
                reconnect(ssid);
            }

        });
        alertbox.setNegativeButton(R.string.wlan_change_reconnect_dialog_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }

        });

        // Dialog anzeigen
        if (!isFinishing()) {
            alertbox.show();
        }
    }

    public abstract void reconnect(String ssid);

    /**
     * Offers either the system WLAN settings or a return to the My WLAN menu after a technical
     * reconnect failure, which is tracked first.
     */
    public void errorWifiConfigDialog() {
        // Tracking: Technischer Fehler - WifiManager-AutoJoin Algorithmus
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_WIFIMANAGER_AUTOJOIN_FAILED);

        TelekomStyledAlertDialogBuilder alertbox = new TelekomStyledAlertDialogBuilder(this);

        alertbox.setCancelable(false);

        alertbox.setMessage(R.string.wlan_change_reconnect_wificonfig_error_dialog_title);

        alertbox.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertbox.setPositiveButton(R.string.wlan_change_reconnect_wificonfig_error_dialog_positiv, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), WIFI_SETTINGS_REQUEST_CODE);
                getOverlay().hideOverlay();
            }

        });
        alertbox.setNegativeButton(R.string.wlan_change_reconnect_wificonfig_error_dialog_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // gehe zu Hauptmenuepunkt Mein WLAN
                IntentBuilder.buildAndStartForResult(BaseReconnectWlanMonitoringActivity.this, MyWlanMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

        });
        // The router-fetch listener is cleared so that a late fetch cannot open the success screen
        // while this error dialog is being handled.
        myWlanHandler.setMyWlanHandlerListener(null);

        // Dialog anzeigen
        if (!isFinishing()) {
            alertbox.show();
        }
    }

    protected synchronized void unregisterReciever() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8365 is the request code used by reconnectErrorDialog, and only RESULT_OK starts another
        // retry; any other result does nothing.
        if (requestCode == 8365) {
            if (resultCode == RESULT_OK) {
                retry();
            }
        } else if (requestCode == WIFI_SETTINGS_REQUEST_CODE) {
            // Nach der Rückkehr aus den WIFI Settings, den aktuellen Router zurücksetzten und
            // und das Menü anzeigen
            routerProvider.getRouter().routerWlanData = null;
            // The router's WLAN data was cleared just before, so the menu starts fresh; CLEAR_TOP
            // plus finish removes this screen from the stack.
            IntentBuilder.buildAndStartForResult(BaseReconnectWlanMonitoringActivity.this, MyWlanMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Takes one of three paths: already connected leads straight to the router search; WLAN
     * enabled but not connected goes through the LED and smartphone subflows first; WLAN disabled
     * goes through the activation subflow, then either searches at once or takes the LED path.
     */
    @Override
    protected void checkWlanConnectionAndSearchRouter(final BaseRouterHandler routerHandler) {

        boolean hasActiveWlanConnection = telekomWifiManager.isWifiEnabled() && telekomWifiManager.isWifiConnected();

        if (hasActiveWlanConnection) {
            // Mit WLAN verbunden => Router suchen
            getOverlay().showOverlay(R.string.searching_router, -1, false);
            // Cancelling the search overlay behaves like pressing back.
            getOverlay().setCancelCallback(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            searchRouter(getOverlay(), routerHandler);
        } else {
            if (telekomWifiManager.isWifiEnabled()) {
                // WLAN ist aktiviert, aber noch nicht connected
                wlanLEDSubflowHandler.start(BaseReconnectWlanMonitoringActivity.this, new WLanLEDSubflowHandler.IWLanLEDHandler() {

                    @Override
                    public void ledNotIllumindated() {
                        // Freischalten fehlgeschlagen, jetzt muss der Nutzer über den Knopf freischalten
                        IntentBuilder.buildAndStartForResult(BaseReconnectWlanMonitoringActivity.this, PressWifiButtonActivity_.class);
                    }

                    @Override
                    public void ledIlluminated() {
                        wlanSmartphoneSubflowHandler.start(BaseReconnectWlanMonitoringActivity.this, new WLanSmartphoneSubflowHandler.IWLanSmartphoneHandler() {

                            @Override
                            public void smartPhoneConnected() {
                                // Wlan freigeschaltet, gehe zum letzten schritt und suche Router
                                getOverlay().updateOverlaySpinning(R.string.searching_router, -1, false);
                                getOverlay().setCancelCallback(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        onBackPressed();
                                    }
                                });
                                searchRouter(getOverlay(), routerHandler);
                            }
                        });
                    }
                });
            } else {
                // WLan ist komplett deaktiviert
                activateWlanOnSmartphoneSubflowHandler.start(BaseReconnectWlanMonitoringActivity.this, new ActivateWlanOnSmartphoneSubflowHandler.IActivateWlanHandler() {

                    @Override
                    public void wlanActivated() {
                        if (telekomWifiManager.isWifiConnected()) {
                            getOverlay().updateOverlaySpinning(R.string.searching_router, -1, false);
                            getOverlay().setCancelCallback(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            });
                            searchRouter(getOverlay(), routerHandler);
                        }
                        else {
                            wlanLEDSubflowHandler.start(BaseReconnectWlanMonitoringActivity.this, new WLanLEDSubflowHandler.IWLanLEDHandler() {

                                @Override
                                public void ledNotIllumindated() {
                                    // Freischalten fehlgeschlagen, jetzt muss der Nutzer über den Knopf freischalten
                                    IntentBuilder.buildAndStartForResult(BaseReconnectWlanMonitoringActivity.this, PressWifiButtonActivity_.class);
                                }

                                @Override
                                public void ledIlluminated() {
                                    wlanSmartphoneSubflowHandler.start(BaseReconnectWlanMonitoringActivity.this, new WLanSmartphoneSubflowHandler.IWLanSmartphoneHandler() {

                                        @Override
                                        public void smartPhoneConnected() {
                                            // Wlan freigeschaltet, gehe zum letzten schritt und suche Router
                                            getOverlay().updateOverlaySpinning(R.string.searching_router, -1, false);
                                            getOverlay().setCancelCallback(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    onBackPressed();
                                                }
                                            });
                                            searchRouter(getOverlay(), routerHandler);
                                        }
                                    });
                                }
                            });
                        }
                    }

                    // When activation fails, nothing further happens and the search is not
                    // started.
                    @Override
                    public void wlanNotActivated() {
                        // Aktivierung fehlgeschlagen
                    }
                });
            }
        }
    }

    /**
     * Runs in the background; changeTransportTypeToWifi is called before device discovery of type
     * ALL_ROUTER is started with this overlay.
     */
    @Override
    @Background
    protected void searchRouter(Overlay overlay, BaseRouterHandler routerHandler) {
        InternetAccessUtils.getInstance().changeTransportTypeToWifi();

        // Suche nach Netzwerkgeräten
        routerHandler.startDeviceDiscovery(this, overlay, RouterSearchManager.SEARCHTYPE.ALL_ROUTER);
    }

    /**
     * The receiver is unregistered and the timeout cancelled before shutdown, because a scheduler
     * that is shut down still runs delayed tasks that were not cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReciever();
        cancelTimeout();
        scheduledExecutorService.shutdown();
    }
}

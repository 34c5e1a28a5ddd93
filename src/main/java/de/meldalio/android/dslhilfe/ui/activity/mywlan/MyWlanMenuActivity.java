/*
 * Shows the My WLAN menu with four entries (home network, guest network, optimize WLAN, receive
 * WLAN data) and sends each tap to its follow-up screen. Whether the guest network is usable is
 * held in routerSupportsGuestWlan and copied onto the guest list item by
 * setRouterSupportsGuestWifi. That flag is set from the launch extras in start, again on each
 * Wi-Fi reconnect, and from the router's WLAN data in onResume. When router WLAN data is missing,
 * a tap hands the work to a handler, which checks the connection and searches for the router.
 * While the overlay is shown, back press cancels that search.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseWlanConnectionMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.UnsupportedAreaToWebUIActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanChooseTransferReceiveActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogProvider;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.apache.log4j.Logger;

@EActivity
public class MyWlanMenuActivity extends DrawerActivity {

    /**
     * Key for the GuestWlanSetupHelper extra passed to EditGuestNetworkNameActivity_ on the
     * first-use guest network path.
     */
    public static final String EXTRA_GUEST_WLAN_SETUP = "EXTRA_GUEST_WLAN_SETUP";
    /**
     * Boolean extra; when true, start shows the not-available dialog and marks the guest item
     * unsupported for the life of this screen.
     */
    public static final String EXTRA_SHOW_UNSUPPORTED_GUEST_WLAN_DIALOG = "EXTRA_SHOW_UNSUPPORTED_GUEST_WLAN_DIALOG";
    private static final Logger logger = Logger.getLogger(MyWlanMenuActivity.class);

    @Bean
    protected MyGuestWlanHandler myGuestWlanHandler;

    @Bean
    protected MyWlanHandler myWlanHandler;

    @Bean
    protected UserPreferencesDAO userPreferencesDAO;

    private List<CategoryItem> items;
    /**
     * These ids are used as switch case labels in onClick, which compares them with the clicked
     * view's tag. The labels are legal because private final fields set from literals are
     * compile-time constants. The four values must stay distinct.
     */
    private final String ITEM_ID_HOMENETWORK = "homenetwork";
    private final String ITEM_ID_GUESTNETWORK = "guestnetwork";
    private final String ITEM_ID_WLANOPTIMIZE = "wlanoptimize";
    private final String ITEM_ID_WLANRECEIVE = "wlanreceive";

    /**
     * Records which entry started the last router search, so onBackPressed cancels the matching
     * handler.
     */
    private boolean isHomeNetworkClicked = false;
    private boolean routerSupportsGuestWlan = true;
    /**
     * SSID taken from the "UNSUPPORTED_GUEST_WLAN" extra. Guest WLAN counts as unsupported only
     * while the phone's current SSID matches this value.
     */
    private String volatileRouterModelName;
    @Extra(EXTRA_SHOW_UNSUPPORTED_GUEST_WLAN_DIALOG)
    protected boolean showUnsupportedGuestWlan = false;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        categoryListDefault.setVisibility(View.VISIBLE);

        // The order of the adds is the display order. The guest item's supported state is
        // reapplied later through setGuestWlanItem.
        items = new ArrayList<>();
        items.add(new CategoryItem(ITEM_ID_HOMENETWORK, R.drawable.ic_vector_wlan_home, getStringResource(R.string.wlan_menu_home_network), getStringResource(R.string.wlan_menu_home_network_desc)));
        items.add(new CategoryItem(ITEM_ID_GUESTNETWORK, R.drawable.ic_vector_wlan_guest, getStringResource(R.string.wlan_menu_guest_network), getStringResource(R.string.wlan_menu_guest_network_desc)).setSupported(routerSupportsGuestWlan));
        items.add(new CategoryItem(ITEM_ID_WLANOPTIMIZE, R.drawable.ic_vector_wlan_optimize, getStringResource(R.string.wlan_menu_optimize_wlan), getStringResource(R.string.wlan_menu_optimize_wlan_desc)));
        items.add(new CategoryItem(ITEM_ID_WLANRECEIVE, R.drawable.ic_vector_wlan_receive, getStringResource(R.string.wlan_menu_share_wlan_data), getStringResource(R.string.wlan_menu_share_wlan_data_desc)));

        // set adapter data
        fillView(items, new CategoryAdapter(getApplicationContext(), this));
        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.main_menu_item_desc_wlan);

        // The dialog extra takes precedence. Otherwise the SSID extra disables guest WLAN only if
        // the phone is on that network right now: with extra "X" and current SSID "X" the item is
        // disabled, and with any other SSID it stays enabled.
        if (showUnsupportedGuestWlan) {
            myGuestWlanHandler.showGuestwlanNotAvailableDialog(this);
            setRouterSupportsGuestWifi(false);
        } else if (getIntent() != null && getIntent().hasExtra("UNSUPPORTED_GUEST_WLAN")) {
            volatileRouterModelName = getIntent().getStringExtra("UNSUPPORTED_GUEST_WLAN");
            if (DSLHilfeWifiManager.SSIDComparer.equals(telekomWifiManager.fetchSSID(), volatileRouterModelName))
                setRouterSupportsGuestWifi(false);
        }

        // Re-evaluated on every reconnect. With a stored SSID, guest WLAN is supported exactly
        // when the new SSID differs from it. Without one, the item is re-enabled unless the dialog
        // extra was set, so that extra's disable is never undone here.
        setWifiConnectionListener(new BaseWlanConnectionMonitoringActivity.WifiConnectListener() {

            @Override
            public void onWifiConnected() {
                if (!TextUtils.isEmpty(volatileRouterModelName)) {
                    // guest wlan is only unsupported while still connected to that router
                    if (!DSLHilfeWifiManager.SSIDComparer.equals(telekomWifiManager.fetchSSID(), volatileRouterModelName))
                        setRouterSupportsGuestWifi(true);
                    else
                        setRouterSupportsGuestWifi(false);
                } else {
                    if (!showUnsupportedGuestWlan)
                        setRouterSupportsGuestWifi(true);
                }

            }

            // A disconnect leaves the guest flag as it was.
            @Override
            public void onWifiDisconnected() {

            }
        });

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_UEBERSICHT);
    }

    /**
     * In the condition below, && binds tighter than ||. Guest WLAN is disabled when WLAN data
     * exists but has no guest access point, or when the flag is already false. Null WLAN data with
     * the flag still true changes nothing.
     */
    @Override
    public void onResume() {
        super.onResume();

        // guest wlan may changed on router side, disable if needed
        if (routerProvider.getRouter().routerWlanData != null && routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST) == null || !routerSupportsGuestWlan)
            setRouterSupportsGuestWifi(false);
    }

    @Override
    public void onClick(View v) {
        // A non-String tag throws ClassCastException here, and a null tag makes the String switch
        // throw NullPointerException.
        String id = (String) v.getTag();

        Intent intent;
        switch (id) {
            // Home network
            case ITEM_ID_HOMENETWORK:

                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_UEBERSICHT_HEIMNETZWERK);

                // Set on both paths, so a back press during the following search cancels
                // myWlanHandler.
                isHomeNetworkClicked = true;
                // without router wlan data, discover the router first
                if (routerProvider.getRouter().isRouterWlanDataAvailable())
                    IntentBuilder.buildAndStartForResult(this, HomeNetworkMenuActivity_.class);
                else {
                    intent = new Intent(this, HomeNetworkMenuActivity_.class);
                    // fetch router data and start to Manage WLAN after successful request
                    myWlanHandler.setActivityToStartAfterDatafetch(intent);
                    // Starts the connection check and router search with myWlanHandler, which now
                    // holds the intent to launch once data is fetched.
                    checkWlanConnectionAndSearchRouter(myWlanHandler);
                }
                break;
            // Guest network
            case ITEM_ID_GUESTNETWORK:

                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_UEBERSICHT_GASTNETZWERK);

                // Cleared so that onBackPressed cancels myGuestWlanHandler instead of the home
                // handler.
                isHomeNetworkClicked = false;
                if (routerSupportsGuestWlan) {
                    // Same scenario as for home network
                    if (routerProvider.getRouter().isRouterWlanDataAvailable() && routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST) != null) {
                        // The first-use screen needs all three: the router's unique ID is not
                        // stored in preferences, the guest access point is disabled, and its SSID
                        // equals one of the two default names ignoring case. For example, a
                        // disabled guest network named "speedport gastzugang" on a router whose ID
                        // is not stored takes that path.
                        RouterWlan guestModel = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST);

                        // show special/adjusted UI for 1st time use
                        if (!userPreferencesDAO.checkForContainingString(routerProvider.getRouter().getUniqueID()) && !guestModel.isEnable() && (guestModel.ssid.equalsIgnoreCase("Speedport Gastzugang") || guestModel.ssid.equalsIgnoreCase("FRITZ!Box Gastzugang"))) {

                            // not supported by router model's featurePack
                            if (!routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE)) {
                                // The router cannot write general WLAN settings, so the user is
                                // sent to the web UI screen instead of the editor.
                                IntentBuilder.buildAndStartForResult(this, UnsupportedAreaToWebUIActivity_.class);
                            } else {
                                // tag click event -> first use!
                                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_FIRST_USE, TealiumHelper.getRouterParams());

                                // Guest network is disabled, but manageable -> first use experience
                                IntentBuilder.buildAndStartForResult(this, EditGuestNetworkNameActivity_.class, EXTRA_GUEST_WLAN_SETUP, new GuestWlanSetupHelper());
                            }
                        } else {
                            // no first use UI
                            IntentBuilder.buildAndStartForResult(this, GuestNetworkMenuActivity_.class);
                        }
                    } else {
                        // show loading dialog to check connection and read router data if needed
                        checkWlanConnectionAndSearchRouter(myGuestWlanHandler);
                    }
                } else {
                    // Router does not support Guest wlan
                    TelekomStyledAlertDialogProvider.askNotSupportedFunction(this, R.string.wlan_menu_guest_network_not_supported_message);
                }
                break;
            // Optimize Wlan
            case ITEM_ID_WLANOPTIMIZE:

                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_UEBERSICHT_VERBESSERN);

                // Needs no router data, so it opens directly without a search.
                IntentBuilder.buildAndStartForResult(this, WlanOptimizeMenuActivity_.class);
                break;
            // Receive WLAN data
            case ITEM_ID_WLANRECEIVE:
                logger.info("WLAN Daten empfangen");

                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_UEBERSICHT_DATEN_EMPFANGEN);

                // Opens the transfer/receive chooser directly, with no router check.
                IntentBuilder.buildAndStartForResult(this, ShareWlanChooseTransferReceiveActivity_.class);
                break;
        }
    }

    /**
     * Does nothing until start has built items. It updates every item whose id matches the guest
     * id, then refreshes the adapter so the list redraws.
     */
    protected void setGuestWlanItem(boolean enable) {
        if (items != null) {
            for (CategoryItem i : items)
                if (i.getId().equals(ITEM_ID_GUESTNETWORK))
                    i.setSupported(enable);

            categoryListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Use this instead of setting the field or the item alone, so the click logic and the
     * displayed item never disagree.
     */
    private void setRouterSupportsGuestWifi(boolean supports) {
        routerSupportsGuestWlan = supports;
        setGuestWlanItem(supports);
    }

    /**
     * Back press is consumed while the overlay is up. The home handler is cancelled if home was
     * clicked last, otherwise the guest handler if guest WLAN is supported. In every overlay case
     * the router WLAN data is cleared, so the next tap starts a fresh search.
     */
    @Override
    public void onBackPressed() {
        if (isOverlayDisplayed()) {
            if (isHomeNetworkClicked) {
                myWlanHandler.cancelDeviceDiscovery(getOverlay());
                myWlanHandler.setCanceled(true);
            } else if (routerSupportsGuestWlan) {
                myGuestWlanHandler.cancelDeviceDiscovery(getOverlay());
                myGuestWlanHandler.setCanceled(true);
            }

            routerProvider.getRouter().routerWlanData = null;
        } else
            super.onBackPressed();
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }

    @Override
    protected String getIdentifier() {
        return "6.0";
    }

    @Override
    public int getLayout() {
        return R.layout.category_page;
    }
}

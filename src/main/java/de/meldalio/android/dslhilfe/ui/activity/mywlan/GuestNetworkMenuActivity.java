/*
 * Shows the guest WLAN menu for the current router: a list of category items read from the
 * router's guest access point, a switch that turns the guest network on or off, entries that open
 * edit screens, and a bottom sheet whose pages share the network. After the views are injected,
 * start() builds the items and the CategoryAdapter. onResume() re-reads the guest entry and
 * refreshes the name and availability texts. onClick() dispatches on the clicked view's tag. The
 * switch reaches setGuestWlan on a background thread, which sends the request and updates the
 * model and adapter on the UI thread. The fields waitForRefreshFinishing and hostListDataError
 * link the data refresh started in onStart to a click on connected devices made while that refresh
 * is still running.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmart;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivityWithBottomSheet;
import de.meldalio.android.dslhilfe.ui.activity.base.UnsupportedAreaToWebUIActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogProvider;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity()
public class GuestNetworkMenuActivity extends DrawerActivityWithBottomSheet {

    private final static Logger logger = Logger.getLogger(GuestNetworkMenuActivity.class);

    /**
     * onClick switches on these ids as case labels, which compiles only because they are final and
     * initialised with literals; they are also the ids that updateCategoryNameItem and
     * updateConnectedDevicesItem match against.
     */
    private final String ITEM_ID_WLANSHARE = "wlanshare";
    private final String ITEM_ID_CONNECTEDDEVICES = "connecteddevices";
    private final String ITEM_ID_WLANNAME = "wlanname";
    private final String ITEM_ID_WLANPASSWORDANDTYPE = "wlanpasswordandtype";
    private final String ITEM_ID_WPSCONNECTION = "wpsconnection";
    private final String ITEM_ID_NETWORKAVAILABILITY = "networkavailability";
    /**
     * Kept so that askToSetWlanKeyForGuestWlan opens no second key dialog while one is still
     * showing.
     */
    private Dialog noGuestWifiKeyDialog;
    /**
     * Kept so that inflate24View can remove the listener it added last time before adding a new
     * one; otherwise each page change would be tracked once per inflation.
     */
    private ViewPager.OnPageChangeListener shareTrackingListener;

    /**
     * Backing list for categoryAdapter; start() fills it, and the update methods change entries in
     * place before notifying the adapter.
     */
    private List<CategoryItem> items = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    @ViewById(R.id.overlay_container)
    protected LinearLayout overlayLayout;
    @ViewById(R.id.navigation_bar_back_button_image_bottom_sheet)
    protected ImageView navigationBarBackButtonBottomSheet;
    @ViewById(R.id.navigation_bar_close_button_image_bottom_sheet)
    protected ImageView navigationBarCloseButtonBottomSheet;

    /**
     * Set by refreshDone to the inverse of the refresh result and passed to the connected-devices
     * screen as EXTRA_DATA_ERROR_STATE.
     */
    private boolean hostListDataError = false;
    /**
     * Set when connected devices is tapped while a refresh is running, so that refreshDone opens
     * that screen once the refresh ends.
     */
    private boolean waitForRefreshFinishing = false;

    /**
     * Filled in start() and onResume(); start() uses it without a null check, so it expects router
     * WLAN data with a guest entry to be present by then.
     */
    private RouterWlan guestWlan = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Starts a background refresh only when TopologyManager has no virtual device network or an
     * empty one; its result arrives in refreshDone.
     */
    @Override
    protected void onStart() {
        super.onStart();
        activateLostConnectonDialogListener();
        if (TopologyManager.INSTANCE.virtualDeviceNetwork == null ||
                TopologyManager.INSTANCE.virtualDeviceNetwork.isEmpty()) {
            refreshBackgroundData(this::refreshDone, true);
        }
    }

    /**
     * Only request code 0 together with result code 2 opens the bottom sheet again; every other
     * result is ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 0 && resultCode == 2) {
            this.expandBottomSheet(true);
        }
    }

    /**
     * Re-reads the guest entry on each resume so that changes made in the edit screens appear on
     * return; the adapter check skips the text updates if start() has not built the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (routerProvider.getRouter().routerWlanData != null) {
            this.guestWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST);
        }
        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.wlan_menu_guest_network);
        setupShareWlanFragmentAdapter();
        if (this.categoryAdapter != null && this.guestWlan != null) {
            updateCategoryNameItem(ITEM_ID_WLANNAME, this.guestWlan.getSsid());
            // A maximum active time of 0 shows the label of ActivationTime.getTime(0); otherwise
            // the remaining minutes are formatted. On routers other than SpeedportSmart there is
            // no availability item, so this call only notifies the adapter.
            updateCategoryNameItem(ITEM_ID_NETWORKAVAILABILITY, this.guestWlan.getMaxActiveTime() == 0 ? ActivationTimeGuestNetworkActivity.ActivationTime.getTime(0).toString() : convertMinutesToString(this.guestWlan.remainingActiveTime));
        }
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // The SHOW_SHARE_WLAN extra opens the sharing sheet at once, but only if the router
        // supports the SPECIAL_SHAREWLAN feature.
        boolean showShareWlanDialog = getIntent().getBooleanExtra("SHOW_SHARE_WLAN", false);
        if (showShareWlanDialog && routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_SHAREWLAN)) {
            this.expandBottomSheet(true);
        }

        this.guestWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST);

        categoryListDefault.setVisibility(View.VISIBLE);
        categoryListDefault.setPadding(0, 0, 0, getBU(4));
        setHeadlineAreaHead(R.string.wlan_menu_guest_network);
        setHeadlineAreaBody(-1);

        // Cleared first so that a repeated start() rebuilds the list instead of appending
        // duplicates.
        this.items.clear();

        this.items.add(new CategoryItem());

        this.items.add(new CategoryItem(ITEM_ID_WLANSHARE, R.drawable.ic_vector_wlan_share, getStringResource(R.string.wlan_share), getStringResource(R.string.wlan_share_desc)));
        // Connected devices is only marked supported while the guest network is enabled;
        // updateConnectedDevicesItem changes this after a toggle.
        this.items.add(new CategoryItem(ITEM_ID_CONNECTEDDEVICES, R.drawable.ic_vector_devices, getStringResource(R.string.router_menu_connected_devices), getString(R.string.router_menu_connected_devices_desc)).setSupported(this.guestWlan.isEnable()));
        this.items.add(new CategoryItem(ITEM_ID_WLANNAME, -1, getStringResource(R.string.wlan_name), this.guestWlan.getSsid()));
        // The description is derived from the guest network's passphrase and its beacon type
        // through setPasswordTypeDescription.
        this.items.add(new CategoryItem(ITEM_ID_WLANPASSWORDANDTYPE, -1, getStringResource(R.string.wlan_password_and_type), setPasswordTypeDescription(this.guestWlan.security.getSecurityKeys().getNewKeyPassphrase(), this.guestWlan.security.getBeaconType().toString())));

        // The WPS and availability items exist only for SpeedportSmart routers; the WPS text
        // depends on whether WPS is enabled on the guest network.
        if (routerProvider.getRouter() instanceof SpeedportSmart) {
            if (this.guestWlan.wpsEnabled) {
                this.items.add(new CategoryItem(ITEM_ID_WPSCONNECTION, -1, getStringResource(R.string.wps_connection), getString(R.string.my_wlan_wps_state_active, getString(R.string.wlan_menu_guest_network))));
            } else {
                this.items.add(new CategoryItem(ITEM_ID_WPSCONNECTION, -1, getStringResource(R.string.wps_connection), getString(R.string.my_wlan_wps_state_inactive, getString(R.string.wlan_menu_guest_network))));
            }

            this.items.add(new CategoryItem(ITEM_ID_NETWORKAVAILABILITY, -1, getStringResource(R.string.guest_wlan_network_availability), this.guestWlan.getMaxActiveTime() == 0 ? ActivationTimeGuestNetworkActivity.ActivationTime.getTime(0).toString() : convertMinutesToString(this.guestWlan.remainingActiveTime)));
        }

        // The adapter receives the guest network's current enabled state for its switch, and a
        // listener that passes every switch change to setGuestWlan.
        this.categoryAdapter = new CategoryAdapter(getApplicationContext(), this, (button, isChecked) -> setGuestWlan(isChecked), this.guestWlan.isEnable());

        fillView(this.items, this.categoryAdapter);

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK, TealiumHelper.getRouterParams());
    }

    /**
     * Changes the description of the first item whose id matches and notifies the adapter even
     * when none matched; it runs on the UI thread because it is called from onResume.
     */
    private void updateCategoryNameItem(final String itemName, final String newDescription) {
        for (CategoryItem item : this.items) {
            if (item.getId().equals(itemName)) {
                item.setDescription(newDescription);
                break;
            }
        }
        this.categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Runs only when a bottom sheet view is given: the back arrow becomes a close icon, the
     * separate close icon is hidden, and the tap area of the back icon is widened by getBU(2).
     */
    @Override
    protected void inflate24View(final View ignored) {
        if (ignored != null) {
            // Adjust navigation bar back button (x instead of <-)
            navigationBarBackButtonBottomSheet.setImageResource(R.drawable.ic_vector_close);
            navigationBarCloseButtonBottomSheet.setVisibility(View.INVISIBLE);
            UIUtils.expandTouchArea((View) navigationBarBackButtonBottomSheet.getParent(), navigationBarBackButtonBottomSheet, getBU(2));
            navigationBarBackButtonBottomSheet.setOnClickListener((view) -> onBackPressed());

            if (bottomSheetViewPager != null) {
                // Track page changes
                bottomSheetViewPager.removeOnPageChangeListener(shareTrackingListener);
                bottomSheetViewPager.addOnPageChangeListener(shareTrackingListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Pages 0 to 3 are tracked as QR, NFC, text and WPS sharing; any other
                        // position is not tracked.
                        switch (position) {
                            case 0:
                                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN_QR);
                                break;
                            case 1:
                                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN_NFC);
                                break;
                            case 2:
                                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN_TEXT);
                                break;
                            case 3:
                                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN_WPS);
                                break;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                // Posted so that the tab layout is connected to the pager on a later pass of the
                // UI thread; the null check covers the view being gone by then.
                bottomSheetTabLayout.post(() -> {
                    if (bottomSheetTabLayout != null) {
                        bottomSheetTabLayout.setupWithViewPager(bottomSheetViewPager);
                        setCustomTabView();
                    }
                });
            }
        }
    }

    /**
     * Every clicked view needs a non-null String tag: a tag of another type fails the cast, and
     * switching on a null String throws NullPointerException. Tags matching no id do nothing.
     */
    @Override
    public void onClick(View v) {

        switch ((String) v.getTag()) {
            case ITEM_ID_WLANSHARE:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN, TealiumHelper.getRouterParams());
                this.expandBottomSheet(true);
                break;
            case ITEM_ID_CONNECTEDDEVICES:
                // Ignored while the guest network is off. During a running refresh an overlay is
                // shown and refreshDone opens the screen later; otherwise it opens at once.
                if (this.guestWlan.isEnable()) {
                    if (refreshRunning) {
                        this.waitForRefreshFinishing = true;
                        getOverlay().showOverlay(getString(R.string.network_refresh_title_overlay), null, false);
                    } else {
                        enterConnectedDevices();
                    }
                }
                break;
            case ITEM_ID_WLANNAME:
                // Without write support for the general WLAN area, the web UI notice screen opens
                // and the method returns before any tracking.
                if (!routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE)) {
                    IntentBuilder.buildAndStartForResult(this, UnsupportedAreaToWebUIActivity_.class);
                    return;
                }
                // Tracking code for category item
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID);
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID_BEARBEITEN);

                TelekomStyledAlertDialogProvider.askToChangeWifiName(this, (dialogInterface, i) -> {
                    // Tracking code for button action
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID_BEARBEITEN_ACTION, TealiumHelper.getRouterParams());
                    // After the dialog's button is pressed, the edit screen starts after a 100 ms
                    // delay through Delayed.perform, not from inside the callback.
                    Delayed.perform(() -> {
                        IntentBuilder.buildAndStartForResult(this, EditGuestNetworkNameActivity_.class);
                    }, 100);
                }, true);
                break;
            case ITEM_ID_WLANPASSWORDANDTYPE:
                if (!routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE)) {
                    IntentBuilder.buildAndStartForResult(this, UnsupportedAreaToWebUIActivity_.class);
                    return;
                }
                // Tracking code for category item
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT);
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN);

                TelekomStyledAlertDialogProvider.askToChangeWifiPassword(this, (dialogInterface, i) -> {
                    // Tracking code for button action
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN_ACTION, TealiumHelper.getRouterParams());
                    Delayed.perform(() -> {
                        IntentBuilder.buildAndStartForResult(this, EditGuestNetworkPasswordActivity_.class);
                    }, 100);
                }, true);
                break;
            case ITEM_ID_WPSCONNECTION:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_AUTO_DATENUEBERTRAGUNG);
                // The WPS screen is told through EXTRA_AP_TYPE that it acts on the guest access
                // point.
                IntentBuilder.buildAndStartForResult(this, EnableWpsActivity_.class, "EXTRA_AP_TYPE", RouterWlan.ApType.GUEST);
                break;
            case ITEM_ID_NETWORKAVAILABILITY:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_VERFUEGBARKEIT, TealiumHelper.getRouterParams());
                IntentBuilder.buildAndStartForResult(this, ActivationTimeGuestNetworkActivity_.class);
                break;
        }
    }

    /**
     * Callback of the refresh started in onStart. It records whether the refresh failed and, if a
     * tap on connected devices was waiting, clears the wait flag and opens that screen.
     */
    private void refreshDone(boolean isOK) {
        this.hostListDataError = !isOK;
        if (this.waitForRefreshFinishing) {
            this.waitForRefreshFinishing = false;
            enterConnectedDevices();
        }
    }

    /**
     * Hides the refresh overlay, then checks the adapter's switch state rather than guestWlan
     * before opening connected devices with the access point type and the error flag.
     */
    @UiThread
    protected void enterConnectedDevices() {
        if (this.overlayLayout != null) {
            this.overlayLayout.setVisibility(View.GONE);
        }
        if (this.categoryAdapter.isGuestnetworkEnabled()) {
            Bundle extras = new Bundle();
            extras.putSerializable("EXTRA_AP_TYPE", RouterWlan.ApType.GUEST);
            extras.putSerializable("EXTRA_DATA_ERROR_STATE", this.hostListDataError);

            IntentBuilder.buildAndStartForResult(GuestNetworkMenuActivity.this, ConnectedDevicesMenuActivity_.class, extras);
        }
    }

    /**
     * Runs on the UI thread because setGuestWlan calls it from the router response callback.
     */
    @UiThread
    protected void updateConnectedDevicesItem(final boolean enabled) {
        for (CategoryItem item : this.items) {
            if (item.getId().equals(ITEM_ID_CONNECTEDDEVICES)) {
                item.setSupported(enabled);
                break;
            }
        }
        this.categoryAdapter.notifyDataSetChanged();
    }

    @Background
    protected void setGuestWlan(boolean isChecked) {
        if (isChecked) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_AKTIVIEREN, TealiumHelper.getRouterParams());
        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_DEAKTIVIEREN, TealiumHelper.getRouterParams());
        }

        // When switching on with neither a passphrase nor a pre-shared key set, the toggle is
        // forced off, no request is sent and the user is asked to set a key.
        if (isChecked && TextUtils.isEmpty(this.guestWlan.getSecurity().getSecurityKeys().getNewKeyPassphrase()) &&
                TextUtils.isEmpty(this.guestWlan.getSecurity().getSecurityKeys().getNewPreSharedKey())) {
            runOnUiThread(() -> {
                this.categoryAdapter.setGuestnetworkEnabled(false);
            });
            askToSetWlanKeyForGuestWlan();
        } else {
            // The request carries the requested state, and the response arrives in the callback
            // below.
            routerProvider.getRouter().presentationController.setGuestWlan(response -> {

                // The local model, toggle and connected-devices item change only on a non-null
                // response without a Speedport error; a failure is only logged. The model is the
                // guest entry of the WLAN data read last, which the refresh may have read anew.
                if (response != null && response.getSpeedportError() == null) {
                    if (routerProvider.getRouter().routerWlanData != null) {
                        this.guestWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST);
                    }
                    // The new state is written to the guest entry just read again, so the model
                    // agrees with the switch.
                    this.guestWlan.setEnable(isChecked);
                    runOnUiThread(() -> {
                        this.categoryAdapter.setGuestnetworkEnabled(isChecked);
                    });
                    updateConnectedDevicesItem(isChecked);
                    logger.trace("Set Guest Wlan to: " + isChecked);
                } else {
                    logger.error("Set Wlan ssid failed: " + (response != null ? response.getSpeedportError() : "Unknown"));
                }
            }, isChecked);
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. The positive button opens the password
     * editor and clears the field. The negative button only closes the dialog; the field then
     * still holds it, but because it is no longer showing, the next call builds a new one.
     */
    @UiThread
    protected void askToSetWlanKeyForGuestWlan() {
        if (noGuestWifiKeyDialog == null || !noGuestWifiKeyDialog.isShowing()) {
            TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
            builder.setCancelable(false);
            builder.setTitle(R.string.my_wlan_dialog_key_for_guest_wlan_title);
            builder.setMessage(R.string.my_wlan_dialog_key_for_guest_wlan_text);
            builder.setPreselection(DialogInterface.BUTTON_POSITIVE);
            builder.setPositiveButton(R.string.my_wlan_dialog_key_for_guest_wlan_ok, (dialog, which) -> {
                IntentBuilder.buildAndStartForResult(this, EditGuestNetworkPasswordActivity_.class);
                dialog.dismiss();
                noGuestWifiKeyDialog = null;
            });
            builder.setNegativeButton(R.string.my_wlan_dialog_key_for_guest_wlan_cancel, null);
            noGuestWifiKeyDialog = builder.show();
        }

    }

    /**
     * Splits minutes into hours and rest with fixed German text. For example, 135 gives 2 and 15,
     * so "2 Stunden und 15 Minuten"; 120 gives "2 Stunden"; 60 gives "1 Stunden"; 45 gives "45
     * Minuten"; and 0 gives "0 Minuten".
     */
    private String convertMinutesToString(final int minutesIn) {
        int minutes = minutesIn;
        int hours = 0;
        // Below 60 the hours stay 0. A negative input such as -5 keeps its sign through the
        // remainder, which gives "-5 Minuten".
        if (minutes >= 60) {
            hours = minutes / 60;
        }
        minutes = minutes % 60;
        if (hours > 0) {
            if (minutes != 0) {
                // Locale.GERMAN fixes the number formatting no matter what the device locale is,
                // and %02d pads the minutes, so 61 gives "1 Stunden und 01 Minuten".
                return String.format(Locale.GERMAN, "%d Stunden und %02d Minuten", hours, minutes);
            } else {
                return String.format(Locale.GERMAN, "%d Stunden", hours);
            }
        } else {
            return String.format(Locale.GERMAN, "%d Minuten", minutes);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.category_page;
    }

    @Override
    protected void inflate5View(View view) {
    }

    @Override
    protected String getIdentifier() {
        return "6.0";
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }


}

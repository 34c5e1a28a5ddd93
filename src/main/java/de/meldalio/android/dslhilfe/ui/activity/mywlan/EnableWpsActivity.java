/*
 * Lets the user pick the main or the guest WLAN and switch WPS on for it. start() builds a
 * checkable list with up to two rows from the router's current WLAN data, marks the network that
 * already has WPS, and leaves the continue button disabled until a row is tapped. On continue, a
 * switched-off guest network first triggers a confirmation dialog; otherwise enableWPS shows an
 * overlay and runs activateWPS in the background. After a successful router response the local
 * WLAN objects are updated so that only the chosen network has WPS on, and a final status screen
 * leads back to the home- or guest-network menu depending on apType.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.WlanData;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.adapter.EnableWPSCheckableListAdapter;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.GenericCategoryList;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_wlan_enable_wps)
public class EnableWpsActivity
       extends GenericCategoryList
{
    private static final Logger logger = Logger.getLogger(EnableWpsActivity.class);
    /**
     * Extra naming the network whose menu opened this screen. It selects the tracking tags and the
     * back route, not the network that gets WPS.
     */
    public static final String EXTRA_AP_TYPE = "EXTRA_AP_TYPE";
    @Extra(EXTRA_AP_TYPE)
    protected RouterWlan.ApType apType;

    @ViewById(R.id.custom_list)
    protected RecyclerView customList;

    @ViewById(R.id.wlan_change_channel_desc)
    protected TextView channelChangeDesc;

    private RouterWlan mainWlan;
    private RouterWlan guestWlan;
    /**
     * Stays null until one network is preselected below or a row is tapped; continueClicked relies
     * on it being set.
     */
    private RouterWlan selectedWlan;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setHeadlineAreaHead(R.string.wlan_wps_title);
        channelChangeDesc.setText(R.string.wlan_wps_desc);

        if (continueButton != null) {
            continueButton.setText(R.string.wlan_adjust_button_text);
            continueButton.setOnClickListener(view -> continueClicked());
            // Disabled even when a network is preselected. The row listener enables it only when a
            // tap picks a network other than the current selection, or picks one when nothing was
            // selected.
            continueButton.setEnabled(false);
        }

        WlanData wlanData = RouterProvider.INSTANCE.getRouter().routerWlanData;

        mainWlan = wlanData.getRouterWlanByType(RouterWlan.ApType.MAIN);
        guestWlan = wlanData.getRouterWlanByType(RouterWlan.ApType.GUEST);

        List<EnableWPSCheckableListAdapter.WifiItem> wifis = new ArrayList<>();
        if (mainWlan != null) {
            // the main network is only shown as selected if the guest network does not have WPS enabled
            wifis.add(new EnableWPSCheckableListAdapter.WifiItem(RouterWlan.ApType.MAIN,
                                   mainWlan.ssid,
                                   mainWlan.wpsEnabled && (guestWlan == null || !guestWlan.wpsEnabled)));


            // Guest is checked after main, so when both have WPS on selectedWlan ends as
            // guestWlan. That matches the list, where the main row is then left unchecked.
            if (mainWlan.wpsEnabled) {
                selectedWlan = mainWlan;
            }
        }
        if (guestWlan != null) {
            wifis.add(new EnableWPSCheckableListAdapter.WifiItem(RouterWlan.ApType.GUEST,
                                   guestWlan.ssid,
                                   guestWlan.wpsEnabled));
            if (guestWlan.wpsEnabled) {
                selectedWlan = guestWlan;
            }
        }

        EnableWPSCheckableListAdapter adapter =
                new EnableWPSCheckableListAdapter(this, wifis);
        adapter.setOnClickListener(view -> {
            // A tap counts only when nothing is selected or the tapped row is the other network.
            // For example, with main preselected, tapping main changes nothing and the button
            // stays disabled, while tapping guest selects it and enables the button.
            if (selectedWlan == null
                || (selectedWlan.apType == RouterWlan.ApType.MAIN && view.getTag() == RouterWlan.ApType.GUEST)
                || (selectedWlan.apType == RouterWlan.ApType.GUEST && view.getTag() == RouterWlan.ApType.MAIN))
            {
                // Any tag other than GUEST maps to mainWlan.
                selectedWlan = view.getTag() == RouterWlan.ApType.GUEST ? guestWlan : mainWlan;
                continueButton.setEnabled(true);

                for (EnableWPSCheckableListAdapter.WifiItem item : wifis) {
                    // Rewrites every row's flag so that at most one row stays checked, namely the
                    // one matching the tapped tag.
                    item.selected = item.type == view.getTag();
                }
            }
            // Refreshes the list on every tap, including taps that change nothing.
            adapter.notifyDataSetChanged();
        });

        customList.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        customList.setLayoutManager(llm);
        customList.setAdapter(adapter);

        activateLostConnectonDialogListener();

        // apType, not the selection, decides whether the home- or the guest-network view tag is
        // sent.
        if (apType.equals(RouterWlan.ApType.MAIN)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN,
                                    TealiumHelper.getRouterParams());
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN,
                                    TealiumHelper.getRouterParams());
        }
    }

    private void continueClicked() {
        // Only a guest network that is switched off needs the dialog. In every other case WPS is
        // requested without asking to switch the guest WLAN on.
        if (RouterWlan.ApType.GUEST.equals(selectedWlan.getApType()) &&
                guestWlan != null &&
                !guestWlan.isEnable())
        {
            showDisabledGuestWifiAlertDialog();
        } else {
            enableWPS(false);
        }
    }

    private void enableWPS(boolean enableGuestWlan) {
        // The overlay goes up before the background request. The success path hides it after the
        // delay, while the failure path shows the final status without hiding it here.
        getOverlay().showOverlay(R.string.wlan_change_overlay_title, R.string.please_wait, false);
        activateWPS(selectedWlan.getApType(), selectedWlan.frequency, enableGuestWlan);
    }

    @Background
    protected void activateWPS(RouterWlan.ApType type, RouterWlan.Frequency frequency, boolean enableGuestWlan) {
        // The outcome arrives through a callback. A null response, or one carrying a router error,
        // takes the failure branch.
        routerProvider.getRouter().presentationController.enableWPSForWlan(response -> {
            if (response != null && response.getSpeedportError() == null) {
                logger.trace("Set Wlan WPS Config succeeded");

                // type is the network that received WPS, while the nested apType checks only
                // choose which of four tracking events is sent.
                if (type.equals(RouterWlan.ApType.MAIN)) {
                    if (apType.equals(RouterWlan.ApType.MAIN)) {
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN_HEIMNETZ_ANPASSEN,
                                                 TealiumHelper.getRouterParams());
                    } else {
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN_HEIMNETZ_ANPASSEN,
                                                 TealiumHelper.getRouterParams());
                    }
                    // The local WLAN objects are updated to match the router, so WPS is on for
                    // only one of the two networks.
                    mainWlan.wpsEnabled = true;
                    if (guestWlan != null) {
                        guestWlan.wpsEnabled = false;
                    }
                } else {
                    if (apType.equals(RouterWlan.ApType.MAIN)) {
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN_GASTNETZ_ANPASSEN,
                                                 TealiumHelper.getRouterParams());
                    } else {
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN_GASTNETZ_ANPASSEN,
                                                 TealiumHelper.getRouterParams());
                    }
                    if (mainWlan != null) {
                        mainWlan.wpsEnabled = false;
                    }
                    // guestWlan is non-null here because a GUEST selection can only come from it.
                    // The guest network is marked enabled because it was either already on or this
                    // request asked to switch it on.
                    guestWlan.wpsEnabled = true;
                    guestWlan.enable = true;
                }
                // The result is shown 2000 ms after the response, and the overlay is hidden only
                // if it is still visible by then.
                Delayed.perform(() -> {
                    String backroute = (apType.equals(RouterWlan.ApType.MAIN)
                            ? HomeNetworkMenuActivity_.class : GuestNetworkMenuActivity_.class).getName();
                    // This success path passes 1 where the failure path below passes 0, with the
                    // matching title. Both back routes point to the menu chosen by apType.
                    showFinalStatus(1,
                                    getString(R.string.wlan_change_success_title),
                                    null,
                                    null,
                                    backroute,
                                    backroute);

                    if (getOverlay().isVisible()) {
                        hideOverlay();
                    }
                }, 2000);
            } else {
                logger.error("Set Wlan WPS Config failed: " + (response != null ? response.getSpeedportError() : null));
                String backroute = (apType.equals(RouterWlan.ApType.MAIN)
                        ? HomeNetworkMenuActivity_.class : GuestNetworkMenuActivity_.class).getName();
                showFinalStatus(0,
                                getString(R.string.wlan_channel_change_fail_title),
                                null,
                                null,
                                backroute,
                                backroute);

            }
        }, frequency, type, enableGuestWlan);
    }

    @UiThread
    protected void showDisabledGuestWifiAlertDialog() {
        TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setTitle(R.string.wlan_wps_disabled_guest_dialog_title);
        builder.setMessage(R.string.wlan_wps_disabled_guest_dialog_text);
        builder.setPositiveButton(R.string.wlan_wps_disabled_guest_dialog_pos_btn, (dialog, which) -> {
            // The positive button repeats the request with enableGuestWlan true, so the guest WLAN
            // is switched on along with WPS.
            enableWPS(true);
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.wlan_wps_disabled_guest_dialog_neg_btn, (dialog, which) -> {
            // The negative button only closes the dialog; no request is sent and the current
            // selection stays.
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Intentionally empty. Clicks here are handled by the lambdas set in start(), so this
     * inherited handler does nothing.
     */
    @Override
    public void onClick(View v) {}

    /**
     * Intentionally empty, so this screen does not react to the base class's main-menu navigation.
     */
    @Override
    public void navigateToMainMenu() {}

    /**
     * Fixed identifier string that this screen returns to its base class.
     */
    @Override
    protected String getIdentifier() {
        return "1.6.2";
    }
}

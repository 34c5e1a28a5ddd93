/*
 * Shows a checklist of the WLAN frequency bands that the extras mark as available and lets the
 * user pick 2.4 GHz, 5 GHz or both. Continue first runs the WIFI_LIST permission sequence. Once
 * permission is granted, the activity starts WlanChannelSelectActivity_ with the chosen band and a
 * flag telling it whether a 5 GHz follow-up comes after. Result code 3 from that screen, for
 * request code 0, is passed back upward and this screen closes.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.adapter.WlanChooseBandAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.WlanChooseBandItem;
import de.meldalio.android.dslhilfe.ui.util.GenericCategoryList;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_wlan_choose_band)
public class WlanChooseBandActivity extends GenericCategoryList {
    // ----------------------------------- CONSTANTS -----------------------------------------------
    // Bundle keys
    public static final String IS_2_4_AVAILABLE = "IS_2_4_AVAILABLE";
    /**
     * Extras keys; an absent key leaves the matching boolean false.
     */
    public static final String IS_5_AVAILABLE   = "IS_5_AVAILABLE";

    // ----------------------------------- INSTANCE VARIABLES --------------------------------------
    private final static Logger logger = Logger.getLogger(WlanChooseBandActivity.class);

    @ViewById(R.id.wlan_choose_bar_desc)
    protected TextView chooseBandDesc;

    @ViewById(R.id.wlan_choose_band_info_text)
    protected TextView chooseBandInfoText;

    @Extra(IS_2_4_AVAILABLE)
    protected boolean is2_4Available;

    @Extra(IS_5_AVAILABLE)
    protected boolean is5Available;

    /**
     * Holds only the available bands; id 0 means 2.4 GHz and id 1 means 5 GHz. With only 5 GHz
     * available, the list holds a single item with id 1 at index 0.
     */
    ArrayList<WlanChooseBandItem> items;

    private WlanChooseBandAdapter adapter;

    // ---------------------------------------------------------------------------------------------

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaHead(R.string.wlan_channel_select_band_headline);
        chooseBandInfoText.setText(R.string.wlan_channel_select_band_info_text);
        chooseBandDesc.setText(R.string.wlan_channel_select_band_info_desc);

        // Rebuilt on each start(), which runs every time the views are bound.
        items = new ArrayList<>();

        if (is2_4Available) {
            items.add(new WlanChooseBandItem(0, getString(R.string.wlan_channel_24)));
        }
        if (is5Available) {
            items.add(new WlanChooseBandItem(1, getString(R.string.wlan_channel_5)));
        }

        if (continueButton != null) {
            continueButton.setText(R.string.wlan_channel_change_text);
            continueButton.setOnClickListener(v -> continueClicked());
            // Enabled whenever at least one band is listed, before any item is toggled;
            // enableContinueButton takes over after the first toggle.
            continueButton.setEnabled(is2_4Available || is5Available);
        }

        adapter = new WlanChooseBandAdapter(this, this, items);

        // The null checks cover layouts where these views are absent, so start() does not throw.
        if (categoryListDefault != null) {
            categoryListDefault.setNestedScrollingEnabled(false);
            categoryListDefault.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            categoryListDefault.setAdapter(adapter);
        }

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_FREQUENZBAND, TealiumHelper.getRouterParams());
    }

    private void continueClicked() {
        // The band choice is evaluated only in permissionGranted, after the sequence finishes.
        executePermissionSequence(PermissionManager.PermissionSequence.WIFI_LIST);
    }

    @Override
    protected void permissionGranted(boolean show) {
        // When show is false, nothing is started and the screen stays open.
        if (show) {
            Bundle extras = new Bundle();
            // Two items means both bands were available, so index 0 is 2.4 GHz and index 1 is 5
            // GHz.
            if (items.size() == 2) {
                // Both bands selected: start with 2.4 GHz and follow up with 5 GHz
                if (items.get(0).isChecked() && items.get(1).isChecked()) {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_FREQUENZBAND_24GHZ, TealiumHelper.getRouterParams());
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_FREQUENZBAND_5GHZ, TealiumHelper.getRouterParams());
                    extras.putSerializable(WlanChannelSelectActivity_.FREQUENCY_BAND_EXTRA, RouterWlan.Frequency.FREQ_2_4);
                    extras.putBoolean(WlanChannelSelectActivity_.IS_FOLLOW_UP_EXTRA, true);
                } else if (items.get(0).isChecked()) {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_FREQUENZBAND_24GHZ, TealiumHelper.getRouterParams());
                    extras.putSerializable(WlanChannelSelectActivity_.FREQUENCY_BAND_EXTRA, RouterWlan.Frequency.FREQ_2_4);
                    extras.putBoolean(WlanChannelSelectActivity_.IS_FOLLOW_UP_EXTRA, false);
                } else {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_FREQUENZBAND_5GHZ, TealiumHelper.getRouterParams());
                    extras.putSerializable(WlanChannelSelectActivity_.FREQUENCY_BAND_EXTRA, RouterWlan.Frequency.FREQ_5);
                    extras.putBoolean(WlanChannelSelectActivity_.IS_FOLLOW_UP_EXTRA, false);
                }
            } else {
                // With a single item, its checked state is not consulted; the band follows only
                // from the item's id.
                extras.putBoolean(WlanChannelSelectActivity_.IS_FOLLOW_UP_EXTRA, false);
                if (items.get(0).getId() == 0) {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_FREQUENZBAND_24GHZ, TealiumHelper.getRouterParams());
                    extras.putSerializable(WlanChannelSelectActivity_.FREQUENCY_BAND_EXTRA, RouterWlan.Frequency.FREQ_2_4);
                } else {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_FREQUENZBAND_5GHZ, TealiumHelper.getRouterParams());
                    extras.putSerializable(WlanChannelSelectActivity_.FREQUENCY_BAND_EXTRA, RouterWlan.Frequency.FREQ_5);
                }
            }
            // Started for a result so onActivityResult can pass result code 3 upward.
            IntentBuilder.buildAndStartForResult(this, WlanChannelSelectActivity_.class, extras);
        }
    }

    @Override
    protected String getIdentifier() {
        return "1.6.2";
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            // The view's Integer tag is used directly as the index into items, so it must match
            // the item's list position and not its id.
            WlanChooseBandItem item = items.get((Integer) v.getTag());
            item.setChecked(!item.isChecked());
            adapter.notifyDataSetChanged();

            enableContinueButton();
        }
    }

    /**
     * The loop sets enabled to false for each unchecked item until it finds a checked one, then
     * sets true and stops. For example, [unchecked, checked] gives false and then true. An empty
     * list leaves the button unchanged.
     */
    private void enableContinueButton() {
        for (WlanChooseBandItem item : items) {
            if (item.isChecked()) {
                continueButton.setEnabled(true);
                break;
            } else {
                continueButton.setEnabled(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with result code 3 is passed on as this activity's result, and the screen
        // closes, so the caller sees the same code.
        if (requestCode == 0 && resultCode == 3) {
            setResult(3);
            finish();
        }
    }

    @Override
    public void navigateToMainMenu() {
        // Do nothing.
    }
}

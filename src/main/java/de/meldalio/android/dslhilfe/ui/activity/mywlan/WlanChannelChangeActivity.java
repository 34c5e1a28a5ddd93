/*
 * Shows a screen for changing the router's Wi-Fi channel, either automatically or by choosing a
 * band manually. start() checks that the router supports writing the Wi-Fi area and reads the main
 * 2.4 and 5 GHz networks into fields. It builds a list of the enabled bands plus one advice group,
 * whose pages the bottom sheet pages through. The continue button calls setWlanChannel, which
 * sends the request in the background. After the device reconnects to Wi-Fi, getNewChannelsInfo
 * reads back the channels now in use and shows a final success or failure status.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksPage;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.speedhome.SpeedHomeWifi;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.WlanReconnectMonitor;
import de.meldalio.android.dslhilfe.ui.activity.base.UnsupportedAreaToWebUIActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.adapter.WlanBandAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.WlanBandItem;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksInitScreenPagerFragment;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksPagerFragment;
import de.meldalio.android.dslhilfe.ui.util.CustomDividerItemDecoration;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.StringUtil;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksBottomSheet;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksHelper;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_wlan_channel_change)
public class WlanChannelChangeActivity extends TipsAndTricksBottomSheet{

    /**
     * The static logger is shared by all instances and used for trace, warn and error output from
     * the request callbacks and the pager header.
     */
    private static final Logger logger = Logger.getLogger(WlanChannelChangeActivity.class);
    @ViewById(R.id.wlan_change_channel_desc)
    protected TextView channelChangeDesc;
    @ViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white)
    protected ImageView navigationBarBackButtonBottomSheetWhite;
    @ViewById(R.id.navigation_bar_back_button_image_bottom_sheet)
    protected ImageView navigationBarBackButtonBottomSheetBlack;
    @ViewById(R.id.navigation_bar_close_button_image_bottom_sheet)
    protected ImageView navigationBarCloseButtonBottomSheetBlack;
    @ViewById(R.id.navigation_bar_back_button_image)
    protected ImageView baseBackButtonBlack;
    @ViewById(R.id.tat_pager_header)
    protected TextView pagerHeader;
    /**
     * Reports back after the router is found again following a reconnect; its listener is set in
     * setWlanChannel and cleared in onPause.
     */
    @Bean
    protected MyWlanHandler myWlanHandler;
    @Bean
    protected WlanReconnectMonitor wlanReconnectMonitor;
    @Bean(TipsAndTricksGroupDAO.class)
    TipsAndTricksGroupDAO tipsAndTricksGroupDAO;

    /**
     * The advice group loaded in start(); inflateView reads it to build the pager, so it stays
     * null if the load failed or the area was unsupported.
     */
    TipsAndTricksGroup group;

    /**
     * Set to this activity in start() and handed to every non-initial pager fragment, so their
     * clicks reach onClick.
     */
    private View.OnClickListener onClickListener;
    ArrayList<WlanBandItem> items;
    private TipsAndTricksHelper tipsAndTricksHelper;
    /**
     * Main-network entries for each band, read from the router in start(); the continue button may
     * set one to null so that a later automatic change leaves that band out.
     */
    private RouterWlan mainWlan2_4 = null;
    private RouterWlan mainWlan5 = null;
    private NetworkBaseDevice meshBase;

    /**
     * True only when the matching main network exists and its status is ENABLED;
     * manualChannelChange passes these flags on to the band chooser.
     */
    private boolean is2_4Available = false;
    private boolean is5Available = false;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        // Without write support for the general Wi-Fi area, the web UI screen is opened instead
        // and this activity finishes, skipping all setup below.
        boolean supported = routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE);

        if (!supported)
        {
            IntentBuilder.buildAndStartForResult(this, UnsupportedAreaToWebUIActivity_.class);
            finish();
        }
        else
        {
            onClickListener = this;

            setHeadlineAreaHead(R.string.wlan_channel_change_headline);
            channelChangeDesc.setText(R.string.wlan_channel_change_info_desc);

            if (continueButton != null) {
                continueButton.setText(R.string.wlan_channel_change_split_button_2);
                continueButton.setOnClickListener(view -> {
                    // A SpeedHomeWifi mesh base needs care, because changing the channel of the
                    // network the device uses for the mesh can cut it off. meshBase is read at
                    // click time, so it holds the value start() assigned at its end.
                    if(meshBase != null && meshBase instanceof SpeedHomeWifi)
                    {
                        // ssid identical for both bands
                        if (mainWlan2_4 != null && mainWlan5 != null && mainWlan2_4.ssid.equals(mainWlan5.ssid)) {
                            // When both bands share one SSID, a true result shows the leaving
                            // warning instead of changing anything; a false result goes straight
                            // to the automatic change.
                            boolean conWith2_4 = showMeshBaseExitDialog(meshBase, mainWlan2_4.ssid);
                            if(conWith2_4)
                                showWarningLeaving(HelpAndServicesActivity.DialogType.SPEEDHOME_WIFI, meshBase.mIPAddress, true,null,null,
                                        R.string.my_wlan_mesh_base_warning_dialog_title, R.string.my_wlan_mesh_base_warning_dialog_message);
                            else
                                automaticChannelChange();
                        }
                        else
                        {
                            // Skip the band whose SSID matches the first mesh node's
                            if (mainWlan2_4 != null && meshBase.mTopology != null && meshBase.mTopology.nodes != null && meshBase.mTopology.nodes.size() > 0 && meshBase.mTopology.nodes.get(0).wifiInfo2G.ssid.equals(mainWlan2_4.ssid)) {
                                // With different SSIDs, the band whose SSID matches the first mesh
                                // node's network is dropped from the change. Only the 2.4 GHz
                                // match is tested first; the 5 GHz match is tested only when that
                                // one fails. The nulled field stays null for later taps.
                                mainWlan2_4 = null;
                            }

                            else if(mainWlan5 != null && meshBase.mTopology != null && meshBase.mTopology.nodes != null && meshBase.mTopology.nodes.size() > 0 &&  meshBase.mTopology.nodes.get(0).wifiInfo5G.ssid.equals(mainWlan5.ssid))
                            {
                                mainWlan5 = null;
                            }
                            automaticChannelChange();
                        }
                    }
                    else
                    {
                        automaticChannelChange();
                    }
                });
            }

            if (cancelButton != null) {
                cancelButton.setText(R.string.wlan_channel_change_split_button_1);
                cancelButton.setOnClickListener(view -> {

                    if(meshBase != null && meshBase instanceof SpeedHomeWifi)
                    {
                        // The manual path needs the exit check only when both bands exist and
                        // share an SSID; in every other case it opens the band chooser directly.
                        if(mainWlan2_4 != null && mainWlan5 != null)
                        {
                            if (mainWlan2_4.ssid.equals(mainWlan5.ssid)) {
                                // ssid identical for both bands
                                boolean conWith2_4 = showMeshBaseExitDialog(meshBase, mainWlan2_4.ssid);
                                if(conWith2_4)
                                    showWarningLeaving(HelpAndServicesActivity.DialogType.SPEEDHOME_WIFI, meshBase.mIPAddress, true,null,null,
                                            R.string.my_wlan_mesh_base_warning_dialog_title, R.string.my_wlan_mesh_base_warning_dialog_message);
                                else
                                    manualChannelChange();
                            }
                            else
                            {
                                manualChannelChange();
                            }
                        }
                        else
                        {
                            manualChannelChange();
                        }
                    }
                    else
                    {
                        manualChannelChange();
                    }
                });
            }

            //<editor-fold desc="Read Main Wlan Data">
            if (routerProvider.getRouter().routerWlanData != null)
            {
                // The router may report no main network for a band, so either field can stay null;
                // every later use checks for null first.
                mainWlan2_4 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4);
                mainWlan5 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_5);
            }
            items = new ArrayList<>();
            // The first list entry is a header; band rows follow only for enabled networks, and
            // the advice row comes last.
            items.add(new WlanBandItem(getString(R.string.wlan_channel_change_list_header)));
            if (mainWlan2_4 != null && mainWlan2_4.status.equals(RouterWlan.Status.ENABLED))
            {
                is2_4Available = true;
                // Each band row joins the band label with the formatted current channel of that
                // network.
                items.add(new WlanBandItem(getString(R.string.wlan_channel_24) + getString(R.string.wlan_channel_current_channel, mainWlan2_4.getChannel())));
            }
            if (mainWlan5 != null && mainWlan5.status.equals(RouterWlan.Status.ENABLED))
            {
                is5Available = true;
                items.add(new WlanBandItem(getString(R.string.wlan_channel_5) + getString(R.string.wlan_channel_current_channel, mainWlan5.getChannel())));
            }
            //</editor-fold>

            //<editor-fold desc="Read Advice Items">
            group = tipsAndTricksGroupDAO.getTipsAndTricksGroupById(112);
            if (group != null) {
                // The count shown is the number of pages minus one, because page 0 is the intro
                // screen. For example, a group with 4 pages shows 3.
                items.add(new WlanBandItem(group.getId(), StringUtil.tryToLoadIlluRessourceId(group.getImage()), group.getTitle(),
                        getString(R.string.wlan_advice_item_desc, group.getPages().size()-1)));
            }
            //</editor-fold>

            //<editor-fold desc="Populate recycler view">
            if (categoryListDefault != null) {
                // Nested scrolling is turned off so the list scrolls together with its parent
                // instead of on its own.
                categoryListDefault.setNestedScrollingEnabled(false);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                categoryListDefault.setLayoutManager(layoutManager);

                Drawable divider = this.getResources().getDrawable(R.drawable.generic_itemview_divider_item);

                // Implement custom divider
                CustomDividerItemDecoration decorator = new CustomDividerItemDecoration(divider);
                categoryListDefault.addItemDecoration(decorator);
                categoryListDefault.setAdapter(new WlanBandAdapter(this, this, items));
            }

            //</editor-fold>

            tipsAndTricksHelper = new TipsAndTricksHelper(this);

            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_UEBERSICHT);

            // The mesh base is read last in start(), before any button can be tapped, and the
            // click handlers above use it.
            meshBase = NetworkManager.INSTANCE.getMeshBase();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener stops a pending reconnect from calling getNewChannelsInfo while
        // the screen is paused.
        myWlanHandler.setMyWlanHandlerListener(null);
        wlanReconnectMonitor.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wlanReconnectMonitor.onResume();
    }

    @Override
    protected void inflateView(View view)
    {
        if (view != null) {
            // Both back buttons get the close icon, and the separate close button is hidden but
            // still takes its space in the layout, so the back button works as the close control.
            navigationBarBackButtonBottomSheetBlack.setImageResource(R.drawable.ic_vector_close);
            navigationBarBackButtonBottomSheetWhite.setImageResource(R.drawable.ic_vector_close);

            navigationBarCloseButtonBottomSheetBlack.setVisibility(View.INVISIBLE);
            // Enlarges the tap area of the back button within its parent view.
            UIUtils.expandTouchArea((View) navigationBarBackButtonBottomSheetBlack.getParent(), navigationBarBackButtonBottomSheetBlack, getBU(2));
            navigationBarBackButtonBottomSheetBlack.setOnClickListener(v -> onBackPressed());

            if (bottomSheetViewPager != null) {

                if (group != null) {
                    setPagerHeaderText(group.getTitle());

                    // Builds one fragment per advice page: page 0 uses the intro-screen fragment
                    // and later pages use the regular page fragment. Both forward scroll position
                    // and content height so the sheet allows dragging only when the content is not
                    // scrolling.
                    FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

                        @Override
                        public Fragment getItem(int pPosition) {
                            TipsAndTricksPage page = group.getPages().get(pPosition);
                            if (pPosition == 0) {

                                // The first page uses the init screen
                                return TipsAndTricksInitScreenPagerFragment.newInstance(group.getTitle(), page.getDescription(),
                                        (v, scrollX, scrollY, oldScrollX, oldScrollY) -> allowDraggingDependingOfScrollPosition(scrollY),
                                        noScrolling -> allowDraggingDependingOfContentHeight(!noScrolling));
                            }
                            return TipsAndTricksPagerFragment.newInstance(page, onClickListener,
                                    (v, scrollX, scrollY, oldScrollX, oldScrollY) -> allowDraggingDependingOfScrollPosition(scrollY),
                                    noScrolling -> allowDraggingDependingOfContentHeight(!noScrolling));
                        }

                        @Override
                        public int getCount() {
                            return group.getPages().size();
                        }

                        // POSITION_NONE makes the ViewPager treat every fragment as changed, so
                        // all pages are rebuilt on each data-set change.
                        @Override public int getItemPosition(@NonNull Object object)
                        {
                            return POSITION_NONE;
                        }
                    };
                    bottomSheetViewPager.setAdapter(adapter);
                    mViewPagerIndicator.setViewPager(bottomSheetViewPager);

                    // These start colours match page 0; onPageSelected switches between them and
                    // the other-page colours.
                    mViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                    mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
                }
            }

            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // While swiping away from page 0, positionOffset goes from 0 to 1. The dark
                    // back button and the header fade in and the white button fades out; at 0.25
                    // the dark button is at 0.25 and the white one at 0.75.
                    if (position == 0) {
                        navigationBarBackButtonBottomSheetBlack.setAlpha(Math.abs(positionOffset));
                        navigationBarBackButtonBottomSheetWhite.setAlpha(1 - Math.abs(positionOffset));
                        pagerHeader.setAlpha(Math.abs(positionOffset));
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        mViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
                    } else {
                        mViewPagerIndicator.setPageColor(getResources().getColor(R.color.page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(getResources().getColor(R.color.dt_primary_corporate_magenta));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            bottomSheetViewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    @Override
    protected void stateCollapsed() {
        // Removes the listener that inflateView added when the sheet collapses; it checks for null
        // because inflateView may not have run.
        if (onPageChangeListener != null && bottomSheetViewPager != null)
            bottomSheetViewPager.removeOnPageChangeListener(onPageChangeListener);
    }

    private void setPagerHeaderText(String pText) {
        if (pagerHeader != null) {
            pagerHeader.setText(pText);
        } else {
            // A missing header view is only logged, and the pager still works without a title.
            logger.warn("Cannot set info area headline because R.id.tat_pager_header cannot be found in layout");
        }
    }



    @Override
    protected String getIdentifier() {
        return "1.6.2";
    }

    public void automaticChannelChange() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_AUTOMATISCH, TealiumHelper.getRouterParams());

        // If neither band remains, for example after the mesh check dropped the only band, the
        // call ends after tracking and shows no overlay.
        if (mainWlan2_4 == null && mainWlan5 == null)
            return;

        // The blocking overlay is posted to the UI thread because this method may be called from a
        // click handler or from other code.
        runOnUiThread(() -> getOverlay().showOverlay(R.string.wlan_channel_change_switch_wait, R.string.please_wait, false));

        // Sends "0" as the channel for each band that is still present, and null both network and
        // channel for a band that is absent.
        if (mainWlan2_4 != null && mainWlan5 != null)
            setWlanChannel(mainWlan2_4, mainWlan5, "0", "0");
        else if (mainWlan2_4 != null)
            setWlanChannel(mainWlan2_4, null, "0", null);
        else if (mainWlan5 != null)
            setWlanChannel(null, mainWlan5, null, "0");
    }

    private void manualChannelChange() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_MANUELL, TealiumHelper.getRouterParams());

        Bundle lBundle = new Bundle();
        // The band chooser reads these keys to decide which bands it offers.
        lBundle.putBoolean("IS_2_4_AVAILABLE", is2_4Available);
        lBundle.putBoolean("IS_5_AVAILABLE", is5Available);
        IntentBuilder.buildAndStartForResult(this, WlanChooseBandActivity_.class, lBundle);
    }


    @Background
    protected void setWlanChannel(RouterWlan main2_4, RouterWlan main5, String channel_2_4, String channel_5) {
        wlanReconnectMonitor.setWifiConnectionListener(new WlanReconnectMonitor.WifiConnectListener() {
            @Override
            public void onWifiConnected() {

                // Waits 15 seconds after the reconnect before searching for the router again. When
                // the handler then reports back, the new channels are fetched.
                Delayed.perform(() -> {
                    myWlanHandler.setMyWlanHandlerListener(() -> {
                        getNewChannelsInfo();
                    });
                    checkWlanConnectionAndSearchRouter(myWlanHandler);
                }, 15 * 1000);

            }

            @Override
            public void onWifiDisconnected() {

            }
        });
        routerProvider.getRouter().presentationController.setWifiChannel(new ICommunicationFinished() {
            @Override
            public void communicationFinished(BaseResponse baseResponse) {
                // A response counts as success only when it is non-null and has no router error.
                // The device then reconnects to its current Wi-Fi after 2 seconds, and that
                // reconnect starts the listener chain above.
                if (baseResponse != null && baseResponse.getSpeedportError() == null) {
                    logger.trace("Set Wlan Channel succeeded");
                    Delayed.perform(() -> telekomWifiManager.reconnectToCurrentWifi(), 2000);
                } else {
                    logger.error("Set Wlan Channel failed: " + (baseResponse != null ? baseResponse.getSpeedportError() : null));

                    // On failure the overlay is hidden if it is showing, and a failure status is
                    // shown that leads back to the optimize menu.
                    if (getOverlay().isVisible())
                        hideOverlay();

                    showFinalStatus(0, getString(R.string.wlan_channel_change_fail_title), null, null, WlanOptimizeMenuActivity_.class.getName(), null);
                }
            }
        }, main2_4, main5, channel_2_4, channel_5);
    }

    /**
     * Runs in the background after the router is found again. It re-reads the main networks from
     * the router data instead of using the fields from start(), so the channels shown are the ones
     * now in use.
     */
    @Background
    protected void getNewChannelsInfo()
    {
        routerProvider.getRouter().presentationController.getChannelsInUse(new ICommunicationFinished() {
            @Override
            public void communicationFinished(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.getSpeedportError() == null)
                {
                    logger.trace("Get ChannelsInUse succeeded");

                    StringBuilder resultMessage = new StringBuilder();
                    String headline = "";
                    String channel_2_4 , channel_5;
                    RouterWlan main2_4 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4);
                    RouterWlan main5 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_5);

                    // A band without a main network gets a null channel, which TextUtils.isEmpty
                    // below treats as absent.
                    if(main2_4 != null)
                        channel_2_4 = String.valueOf(main2_4.getChannel());
                    else
                        channel_2_4 = null;

                    if(main5 != null)
                        channel_5 = String.valueOf(main5.getChannel());
                    else
                        channel_5 = null;

                    if (!TextUtils.isEmpty(channel_2_4)) {
                        // The band label is the frequency's string form with its first underscore
                        // removed, followed by the channel.
                        resultMessage.append(getString(R.string.wlan_channel_change_success_subtitle, RouterWlan.Frequency.FREQ_2_4.toString().replaceFirst("_", ""), channel_2_4));
                        headline = getQuantityStringResource(R.plurals.wlan_channel_change_success_title, 1);
                    }
                    if (!TextUtils.isEmpty(channel_5)) {
                        // The headline uses plural quantity 1 when only one band is listed and 2
                        // when both are. A line separator goes between the two band lines.
                        if (resultMessage.length() == 0) {
                            resultMessage.append(getString(R.string.wlan_channel_change_success_subtitle, RouterWlan.Frequency.FREQ_5.toString().replaceFirst("_", ""), channel_5));
                            headline = getQuantityStringResource(R.plurals.wlan_channel_change_success_title, 1);
                        } else {
                            resultMessage.append(System.getProperty("line.separator"));
                            resultMessage.append(getString(R.string.wlan_channel_change_success_subtitle, RouterWlan.Frequency.FREQ_5.toString().replaceFirst("_", ""), channel_5));
                            headline = getQuantityStringResource(R.plurals.wlan_channel_change_success_title, 2);
                        }
                    }

                    else if (routerProvider.getRouter() instanceof FritzBoxRouter && main5 == null && mainWlan5 != null) {
                        resultMessage.append(System.getProperty("line.separator"));
                        resultMessage.append(System.getProperty("line.separator"));
                        resultMessage.append(getString(R.string.my_wifi_optimizing_fritzbox_delay_desc));
                    }

                    if (getOverlay().isVisible())
                        hideOverlay();

                    // Status 1 is passed for success and status 0 on both failure paths. Either
                    // way the screen leads back to the optimize menu.
                    showFinalStatus(1, headline, resultMessage.toString(), getString(R.string.wlan_channel_change_success_button), WlanOptimizeMenuActivity_.class.getName(), null);

                } else {
                    logger.error("Get ChannelsInUse failed: " + (baseResponse != null ? baseResponse.getSpeedportError() : null));

                    if (getOverlay().isVisible())
                        hideOverlay();

                    showFinalStatus(0, getString(R.string.wlan_channel_change_fail_title), null, null, WlanOptimizeMenuActivity_.class.getName(), null);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The tag type decides the action: an Integer tag equal to the advice group id expands the
        // sheet, and a String tag goes to the helper as a functional button action.
        if (v.getTag() instanceof Integer) {
            if ((Integer) v.getTag() == 112)
                expandBottomSheet();
        } else if (v.getTag() instanceof String) {
            tipsAndTricksHelper.functionalButtonClicked((String) v.getTag(), 0, 0);
        }
    }

    @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Only request code 0 with result code 3 closes this screen; every other result is ignored
        // here.
        if (requestCode == 0 && resultCode == 3) {
            finish();
        }
    }

    /**
     * An empty body means calling navigateToMainMenu on this screen does nothing.
     */
    @Override public void navigateToMainMenu()
    {
    }
}

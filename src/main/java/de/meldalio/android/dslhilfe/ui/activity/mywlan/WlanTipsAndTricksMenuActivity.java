/*
 * Shows a menu of Wi-Fi advice groups loaded by fixed ids from a DAO. Tapping an entry stores that
 * group, expands a bottom sheet and pages through its tips in a ViewPager whose first page is an
 * intro screen. Tip-page buttons carry String tags, which go to a helper together with the chosen
 * group's id and the page last selected. changeChannelToAutomatic checks router support, sets
 * channel "0" on whichever main 2.4 and 5 GHz networks exist, waits for Wi-Fi to reconnect, then
 * reads the channels back and shows a final status screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksPage;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.WlanReconnectMonitor;
import de.meldalio.android.dslhilfe.ui.activity.DrawerTipsAndTricksBottomSheet;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksItem;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksInitScreenPagerFragment;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksPagerFragment;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogProvider;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksHelper;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksTrackingHelper;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity
public class WlanTipsAndTricksMenuActivity extends DrawerTipsAndTricksBottomSheet {
    @ViewById(R.id.tat_pager_header)
    protected TextView pagerHeader;
    @ViewById(R.id.navigation_bar_back_button_image)
    protected ImageView baseBackButtonBlack;
    @ViewById(R.id.navigation_bar_back_button_image_bottom_sheet)
    protected ImageView navigationBarBackButtonBottomSheetBlack;
    @ViewById(R.id.navigation_bar_close_button_image_bottom_sheet)
    protected ImageView navigationBarCloseButtonBottomSheetBlack;
    @ViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white)
    protected ImageView navigationBarCloseButtonBottomSheetWhite;
    /**
     * Brought to the front while a channel change runs, and set to GONE when the router lacks
     * write support or has no main network.
     */
    @ViewById(R.id.overlay_container)
    View overlayContainer;
    @Bean
    protected MyWlanHandler myWlanHandler;
    @Bean
    protected WlanReconnectMonitor wlanReconnectMonitor;

    private static final Logger logger = Logger.getLogger(WlanTipsAndTricksMenuActivity.class);

    /**
     * Kept in a field so stateCollapsed can remove it; inflateView adds a new instance every time
     * it runs with a non-null root.
     */
    ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Set to this activity in start and handed to each tip-page fragment, so their buttons end up
     * in onClick.
     */
    private View.OnClickListener onClickListener;

    private TipsAndTricksHelper tipsAndTricksHelper;
    /**
     * Only updated in onPageSelected; onClick passes it on so a String-tagged button is reported
     * with the page it was on.
     */
    private int currentPage = 0;

    @Bean(TipsAndTricksGroupDAO.class)
    TipsAndTricksGroupDAO tipsAndTricksGroupDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The reconnect monitor follows the activity's pause and resume, so the listener set in
        // setWlanChannel belongs to this lifecycle.
        wlanReconnectMonitor.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wlanReconnectMonitor.onResume();
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        categoryListDefault.setVisibility(View.VISIBLE);
        setHeadlineAreaBody(getString(R.string.wlan_advice_menu_desc));
        setHeadlineAreaHead(R.string.wlan_advice_menu);

        // Group ids in the order the menu lists them; each is looked up in the DAO and its fields
        // read directly.
        final int[] menu_wlan_img = {
                106, 108, 109, 110, 111, 112, 113, 114, 115
        };
        List<TipsAndTricksItem> itemList = new ArrayList<>();

        for (int i = 0; i < menu_wlan_img.length; i++) {
            TipsAndTricksGroup tipsAndTricksGroup = tipsAndTricksGroupDAO.getTipsAndTricksGroupById(menu_wlan_img[i]);
            // The description count is the page count minus one, because page 0 is the intro
            // screen. A group with 5 pages is shown as 4 tips.
            itemList.add(new TipsAndTricksItem(
                    tipsAndTricksGroup.getId(),
                    tryToLoadIlluRessourceId(tipsAndTricksGroup.getImage()),
                    tipsAndTricksGroup.getTitle(),
                    getString(R.string.wlan_advice_item_desc , tipsAndTricksGroup.getPages().size()-1))
            );
        }
        // Clicks that reach onClick with an Integer tag are treated as group ids, which is how a
        // menu entry selects a group.
        fillView(itemList, new TipsAndTricksAdapter(getApplicationContext(), this));

        final Activity activity = this;
        onClickListener = this;
        tipsAndTricksHelper = new TipsAndTricksHelper(activity);

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_UEBERSICHT);
    }

    /**
     * Runs when the base class inflates the bottom sheet. The pager is only built when a group has
     * already been chosen in onClick, so both it and the pager must be non-null.
     */
    @Override
    protected void inflateView(View root) {
        if (root != null) {
            // In the bottom sheet the back icon is replaced by a close icon and the separate close
            // button is hidden, so one control dismisses through onBackPressed.
            navigationBarBackButtonBottomSheetBlack.setImageResource(R.drawable.ic_vector_close);
            navigationBarCloseButtonBottomSheetBlack.setVisibility(View.INVISIBLE);
            UIUtils.expandTouchArea((View) navigationBarBackButtonBottomSheetBlack.getParent(), navigationBarBackButtonBottomSheetBlack, getBU(2));
            navigationBarBackButtonBottomSheetBlack.setOnClickListener((View v) -> onBackPressed());

            if (bottomSheetViewPager != null && choosedGroup != null) {
                // The group's first view is tracked as page 0 here, because onPageSelected does
                // not fire for the page shown initially.
                TipsAndTricksTrackingHelper.trackingViewHelper(choosedGroup.getId(), 0);
                setPagerHeaderText(choosedGroup.getTitle());
                // getItemPosition returns POSITION_NONE, so ViewPager drops and recreates every
                // fragment on a data change. Without it, switching to another group could keep
                // showing the previous group's pages.
                bottomSheetViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        TipsAndTricksPage page = choosedGroup.getPages().get(position);
                        if (position == 0) {
                            // Both page types report their scroll position and whether their
                            // content is too tall, so the sheet can allow dragging only when that
                            // is sensible. The height flag is inverted before it is passed on.
                            return TipsAndTricksInitScreenPagerFragment.newInstance(choosedGroup.getTitle(), page.getDescription(), (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> WlanTipsAndTricksMenuActivity.this.allowDraggingDependingOfScrollPosition(scrollY),
                                    contentTooTall -> WlanTipsAndTricksMenuActivity.this.allowDraggingDependingOfContentHeight(!contentTooTall));
                        } else {
                            return TipsAndTricksPagerFragment.newInstance(page, onClickListener, (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> WlanTipsAndTricksMenuActivity.this.allowDraggingDependingOfScrollPosition(scrollY),
                                    contentTooTall -> WlanTipsAndTricksMenuActivity.this.allowDraggingDependingOfContentHeight(!contentTooTall));
                        }
                    }

                    @Override
                    public int getCount() {
                        // Includes the intro page, so getItem positions run from 0 to size-1 and
                        // index into getPages directly.
                        return choosedGroup.getPages().size();
                    }

                    @Override
                    public int getItemPosition(@NonNull Object object) {
                        return PagerAdapter.POSITION_NONE;
                    }
                });
                mViewPagerIndicator.setViewPager(bottomSheetViewPager);
                mViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
            }

            // Only while moving between page 0 and page 1 (position is 0), the offset fades the
            // controls. At offset 0 the back icon and header are invisible and the white close
            // icon is opaque; at 0.5 all are half transparent; near 1 the dark controls take over.
            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (position == 0) {
                        navigationBarBackButtonBottomSheetBlack.setAlpha(Math.abs(positionOffset));
                        navigationBarCloseButtonBottomSheetWhite.setAlpha(1f - Math.abs(positionOffset));
                        pagerHeader.setAlpha(Math.abs(positionOffset));
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // The intro page uses white indicator fill and the tip pages use magenta,
                    // matching the colors set when the pager is built.
                    if (position == 0) {
                        mViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
                    } else {
                        mViewPagerIndicator.setPageColor(getResources().getColor(R.color.page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(getResources().getColor(R.color.dt_primary_corporate_magenta));
                    }
                    // Reads choosedGroup, which is already set because this listener is only
                    // registered after inflateView.
                    TipsAndTricksTrackingHelper.trackingViewHelper(choosedGroup.getId(), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            bottomSheetViewPager.addOnPageChangeListener(onPageChangeListener);
        }

    }

    /**
     * A missing header view is logged instead of throwing, so a layout without it still works.
     */
    private void setPagerHeaderText(String text) {
        if (pagerHeader != null) {
            pagerHeader.setText(text);
        } else {
            logger.warn("Cannot set info area headline because R.id.tat_pager_header cannot be found in layout");
        }
    }

    /**
     * Looks up a public static field of R.drawable by name through reflection and reads its int
     * value. Any exception, such as an unknown or null name, is logged and gives -1.
     */
    private int tryToLoadIlluRessourceId(String imageName) {
        try {
            Class res = R.drawable.class;
            Field field = res.getField(imageName);
            int drawableId = field.getInt(null);
            return drawableId;

        } catch (Exception e) {
            logger.info("could NOT load imageName: " + imageName);
        }

        return -1;
    }


    @Override
    public int getLayout() {
        return R.layout.category_page_tips_and_tricks;
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }

    @Override
    protected String getIdentifier() {
        return "6.0";
    }

    /**
     * Set on each group click and read by the pager adapter, the page listener and String-tag
     * clicks, so those paths see the latest chosen group.
     */
    TipsAndTricksGroup choosedGroup;

    @Override
    public void onClick(View v) {
        // An Integer tag is a group id from the menu list; a String tag is a named action from a
        // tip page's button.
        if (v.getTag() instanceof Integer) {
            choosedGroup = tipsAndTricksGroupDAO.getTipsAndTricksGroupById((Integer) v.getTag());
            TipsAndTricksTrackingHelper.trackingEventHelper(choosedGroup.getId());
            expandBottomSheet();

        } else if (v.getTag() instanceof String) {
            tipsAndTricksHelper.functionalButtonClicked((String) v.getTag(), choosedGroup.getId(), currentPage);
        }
    }


    /**
     * Removes the listener that inflateView added and moves the indicator back to the first page.
     * The IllegalArgumentException the indicator may throw there is logged and ignored.
     */
    @Override
    protected void stateCollapsed() {
        if (onPageChangeListener != null) {
            bottomSheetViewPager.removeOnPageChangeListener(onPageChangeListener);
        }
        try {
            mViewPagerIndicator.setCurrentItem(0);
        } catch (IllegalArgumentException e) {
            logger.error(e);
        }

    }

    /**
     * If router Wi-Fi data is already present, write support is checked right away. Otherwise the
     * same check is set as the handler's listener and runs after
     * checkWlanConnectionAndSearchRouter finds the router.
     */
    public void changeChannelToAutomatic() {
        overlayContainer.bringToFront();
        if (routerProvider.getRouter().isRouterWlanDataAvailable()) {
            if (routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE)) {
                automaticChannelChange();
            } else {
                // The dialog is posted to the UI thread because this path can also run from the
                // handler's listener.
                this.runOnUiThread(() -> TelekomStyledAlertDialogProvider.askNotSupportedFunction(this, R.string.tips_and_tricks_channel_Change_not_supported));
                overlayContainer.setVisibility(View.GONE);
            }
        } else {
            myWlanHandler.setMyWlanHandlerListener(() -> {
                if (routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE)) {
                    automaticChannelChange();
                } else {
                    this.runOnUiThread(() -> TelekomStyledAlertDialogProvider.askNotSupportedFunction(this, R.string.tips_and_tricks_channel_Change_not_supported));
                    overlayContainer.setVisibility(View.GONE);
                }
            });
            myWlanHandler.setCancelOverlayHide(true);
            checkWlanConnectionAndSearchRouter(myWlanHandler);
        }

    }

    /**
     * Passes channel "0" for each main network that exists and null for an absent one, e.g. only
     * 2.4 GHz gives (wlan24, null, "0", null). With neither network the overlay is removed again
     * and nothing is sent.
     */
    public void automaticChannelChange(){
        RouterWlan wlan24 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN , RouterWlan.Frequency.FREQ_2_4);
        RouterWlan wlan5 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN , RouterWlan.Frequency.FREQ_5);
        this.runOnUiThread(() -> getOverlay().showOverlay(R.string.wlan_channel_change_switch_wait, R.string.please_wait, false));
        if(null != wlan24 && null != wlan5){
            setWlanChannel(wlan24 , wlan5, "0", "0");
        } else if (null != wlan24) {
            setWlanChannel(wlan24, null, "0", null);
        } else if(null != wlan5){
            setWlanChannel(null, wlan5, null, "0");
        } else {
            this.runOnUiThread(() -> {
                hideOverlay();
                overlayContainer.setVisibility(View.GONE);
            });
        }
    }


    /**
     * Runs on a background thread. The reconnect listener is registered before the request, so the
     * reconnect started after a successful change is seen and, 3000 ms after Wi-Fi returns, leads
     * to a router search and getNewChannelsInfo.
     */
    @Background
    protected void setWlanChannel(RouterWlan wlan24, RouterWlan wlan5, String channel24, String channel5) {
        wlanReconnectMonitor.setWifiConnectionListener(new WlanReconnectMonitor.WifiConnectListener() {
            @Override
            public void onWifiConnected() {
                Delayed.perform(() -> {
                    myWlanHandler.setMyWlanHandlerListener(() -> getNewChannelsInfo());
                    checkWlanConnectionAndSearchRouter(myWlanHandler);
                }, 3000);
            }

            @Override
            public void onWifiDisconnected() {
                //not used in this context
            }
        });

        routerProvider.getRouter().presentationController.setWifiChannel(response -> {
            if (response != null && response.getSpeedportError() == null) {
                logger.trace("Set Wlan Channel succeeded");
                showOverlay();
                // A successful change is followed 2000 ms later by a reconnect to the current
                // Wi-Fi, which in turn fires the listener registered above.
                Delayed.perform(() -> telekomWifiManager.reconnectToCurrentWifi(), 2000);

            } else {
                logger.error("Set Wlan Channel failed: " + (response != null ? response.getSpeedportError() : null));
                if (getOverlay().isVisible()) {
                    hideOverlay();
                }
                // The failure status passes 0 and only a title; the success path in
                // getNewChannelsInfo passes 1.
                showFinalStatus(0, getString(R.string.wlan_channel_change_fail_title), null, null, null, null);
            }
        }, wlan24, wlan5, channel24, channel5);

    }

    /**
     * Reopens the sheet on top of other views and selects the pager's third page (index 2).
     */
    @UiThread
    public void restoreBottomSheet(){
        expandBottomSheet();
        bottomSheet.bringToFront();
        bottomSheetViewPager.setCurrentItem(2);
    }

    /**
     * Runs on the UI thread, since the setWifiChannel callback that calls it may run on another
     * thread.
     */
    @UiThread
    public void showOverlay(){
        overlayContainer.bringToFront();
    }

    /**
     * Queries the channels in use, then builds the message from the main networks held in
     * routerWlanData. One line is written per network that has a channel.
     */
    @Background
    protected void getNewChannelsInfo(){
        routerProvider.getRouter().presentationController.getChannelsInUse(response -> {

            if (response != null && response.getSpeedportError() == null) {
                logger.trace("Get ChannelsInUse succeeded");

                String title = "";
                StringBuilder stringBuilder = new StringBuilder();

                String channel24 = null;
                String channel5 = null;

                RouterWlan wlan24 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4);
                RouterWlan wlan5 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_5);

                if(null != wlan24)
                    channel24 = String.valueOf(wlan24.getChannel());
                if(null!=wlan5)
                    channel5 = String.valueOf(wlan5.getChannel());

                if(!TextUtils.isEmpty(channel24)) {
                    // The frequency's string form loses its first underscore before it is put into
                    // the subtitle.
                    stringBuilder.append(getString(R.string.wlan_channel_change_success_subtitle, RouterWlan.Frequency.FREQ_2_4.toString().replaceFirst("_", ""), channel24));
                    title = getQuantityStringResource(R.plurals.wlan_channel_change_success_title, 1);
                }
                if(!TextUtils.isEmpty(channel5)) {
                    // With both bands present the 5 GHz line goes after a line separator and the
                    // plural count is 2; with one band the count is 1.
                    if(stringBuilder.length() == 0){
                        stringBuilder.append(getString(R.string.wlan_channel_change_success_subtitle, RouterWlan.Frequency.FREQ_5.toString().replaceFirst("_", ""), channel5));
                        title = getQuantityStringResource(R.plurals.wlan_channel_change_success_title, 1);
                    }
                    else{
                        stringBuilder.append(System.getProperty("line.separator"));
                        stringBuilder.append(getString(R.string.wlan_channel_change_success_subtitle, RouterWlan.Frequency.FREQ_5.toString().replaceFirst("_", ""), channel5));
                        title = getQuantityStringResource(R.plurals.wlan_channel_change_success_title, 2);
                    }
                }

                if (getOverlay().isVisible()) {
                    hideOverlay();
                }

                // Success passes 1, the title, the built lines, a button label and the class name
                // of the optimize menu activity.
                showFinalStatus(1, title, stringBuilder.toString(),  getString(R.string.wlan_channel_change_success_button), WlanOptimizeMenuActivity_.class.getName(), null);

            } else {
                logger.error("Get ChannelsInUse failed: " + (response != null ? response.getSpeedportError() : null));

                if (getOverlay().isVisible()) {
                    hideOverlay();
                }

                showFinalStatus(0, getString(R.string.wlan_channel_change_fail_title), null, null,  WlanOptimizeMenuActivity_.class.getName(), null);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 together with result code 3 reopens the bottom sheet; any other
        // result is ignored here.
        if (requestCode == 0 && resultCode == 3) {
            restoreBottomSheet();
        }
    }

}

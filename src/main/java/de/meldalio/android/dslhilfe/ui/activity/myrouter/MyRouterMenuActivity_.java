/*
 * Completes the router menu screen by filling its dependencies, its navigate-back intent extra and
 * its view fields, and by moving selected base-class calls onto the main thread or a background
 * thread. onCreate installs this activity's own view-change notifier while init_ runs, so the
 * listener registered there lands in it, and init_ sets every dependency and reads the extra
 * before the base onCreate. Each setContentView override fires that notifier, which calls
 * onViewChanged to look up the views and then start(). IntentBuilder_ builds and launches the
 * intent that opens this screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.network.misc.HttpClientOk_;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;
import de.meldalio.android.dslhilfe.ui.util.TintImageViewButton;

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Instances of the base class alone get none of the wiring below, and IntentBuilder_ always
 * targets this subclass; it acts as its own view holder and its own view-change listener.
 */
public final class MyRouterMenuActivity_
    extends MyRouterMenuActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key for the navigate-back flag; IntentBuilder_.shouldNavigateBack writes the
     * same literal, so both must change together.
     */
    public final static String SHOULD_NAVIGATE_BACK_EXTRA = "navigateback";
    /**
     * Per-instance notifier that holds the listener registered in init_ and is fired after each
     * setContentView, so views are bound against the layout just set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this notifier and hands back the one it displaced, so the
        // registration inside init_ goes to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields and the extra are set before the base onCreate, so base code that runs there,
        // including a setContentView that triggers onViewChanged, already sees them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the displaced notifier so registrations made elsewhere afterwards do not land
        // in this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookup used by onViewChanged; T comes from the assignment target, so a view of another class
     * fails with ClassCastException where it is assigned, and an id absent from the layout yields
     * null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registering first means onViewChanged runs on every later setContentView of this
        // activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolves the dimension once, at creation, to whole pixels for the current display
        // density.
        deviceStopValue = resources_.getDimensionPixelSize(de.meldalio.android.dslhilfe.R.dimen.BU22);
        clipboardManager = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
        // Each dependency comes from its factory's getInstance_ with this activity as context;
        // whether an instance is shared or new is decided by that factory.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        okHttpClient = HttpClientOk_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        dataCollectionController = DataCollectionController_.getInstance_(this);
        // The extra is read after the dependencies and before the final hook, so the hook can rely
        // on both the dependencies and the navigate-back flag.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be attached before notifying, otherwise the lookups in onViewChanged
        // would find nothing.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same order as the resource-id overload: attach first, then notify, so fields point at
        // views inside this hierarchy.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Every call of any overload rebinds all view fields and calls start() again.
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching from any Context; chain extras on the returned builder, then start
     * it.
     */
    public static MyRouterMenuActivity_.IntentBuilder_ intent(Context context) {
        return new MyRouterMenuActivity_.IntentBuilder_(context);
    }

    /**
     * Uses the fragment's host activity as context and keeps the fragment so a result goes back to
     * it; the fragment must be attached for getActivity to return the host.
     */
    public static MyRouterMenuActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyRouterMenuActivity_.IntentBuilder_(fragment);
    }

    /**
     * Same as the framework-fragment variant, for support-library fragments.
     */
    public static MyRouterMenuActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyRouterMenuActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds every view field from the current layout by id, and a field ends up null when its id
     * is not in that layout. All fields are assigned before start() is called, and because this
     * runs after each setContentView, a second layout replaces every reference and runs start()
     * again.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_category_body));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        // Assigned without a cast; the generic return adapts to the field's declared type.
        bottomSheet = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.bottom_sheet_container);
        bottomSheetViewPager = ((ViewPager) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.tips_and_tricks_view_pager));
        mViewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.view_pager_indicator));
        navigationBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar);
        replaceOldRouterNavigationBarBackButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.replace_old_router_navigation_bar_back_button_image_bottom_sheet));
        replaceOldRouterNavigationBarCloseButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet));
        replaceOldRouterNavigationBarCloseButtonBottomSheetWhite = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet_white));
        replaceOldRouterViewPager = ((ViewPager) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.replace_old_router_tips_and_tricks_view_pager));
        pagerHeader = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.replace_old_router_tat_pager_header));
        replaceOldRouterbottomSheet = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.replace_old_router_bottom_sheet_container);
        replaceOldRouterViewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.replace_old_router_view_pager_indicator));
        navBarBottomSheet = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_bottom_sheet);
        back_button_dummy_parent_bottom_sheet = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.back_button_dummy_parent_bottom_sheet);
        close_button_dummy_parent_bottom_sheet = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.close_button_dummy_parent_bottom_sheet);
        swipeContainerBottomBar = ((SwipeRefreshLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.swipe_container_bottom_bar));
        dataUsageBottomSheet = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_container);
        dataDownloadRecyclerView = ((RecyclerView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_download_recyclerview));
        dataUploadRecyclerView = ((RecyclerView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_upload_recyclerview));
        downloadDescTv0 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_download_0_tv));
        downloadDescTv1 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_download_1_tv));
        downloadDescTv2 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_download_2_tv));
        downloadDescTv3 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_download_3_tv));
        downloadDescTv4 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_download_4_tv));
        downloadDescTv5 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_download_5_tv));
        uploadDescTv0 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_upload_0_tv));
        uploadDescTv1 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_upload_1_tv));
        uploadDescTv2 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_upload_2_tv));
        uploadDescTv3 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_upload_3_tv));
        uploadDescTv4 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_upload_4_tv));
        uploadDescTv5 = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_upload_5_tv));
        dataUsageLabelDown = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_unit_label_down));
        dataUsageLabelUp = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_unit_label_up));
        navigationBarCloseButtonDataUsageBottomSheet = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.data_usage_navigation_bar_close_button_image));
        navigationBarBackButtonBottomSheet = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image_bottom_sheet));
        navigationBarCloseButtonBottomSheet = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_close_button_image_bottom_sheet));
        routerSystemnotificationsTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.router_systemnotifications_title));
        routerSystemnotificationsRecyclerView = ((RecyclerView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.system_notifications_recyclerview));
        copySystemLogIB = ((TintImageViewButton) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.copy_button));
        routerWarningInfoArea = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.routerWarningInfoArea);
        activateSmartHomeBtn = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.activateSmartHomeBtn));
        oldWlanModuleView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.oldWlanModuleView);
        overlayLayout = ((LinearLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.overlay_container));
        routerImage = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.routerImage));
        routerNameTv = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.router_name_tv));
        routerStatusTv = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.router_status_tv));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        scrollViewContent = ((LinearLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_content));
        // Both fields refer to the same Button, so changing the state or listener through one
        // changes it for the other.
        continueButtonBottomSheet = continueButton;
        // Runs last so it can use every bound view.
        start();
    }

    /**
     * Copies the navigate-back flag from the launching intent. With no extras, or with extras that
     * lack the key, the field keeps its current value instead of being reset to false; when the
     * key is present but holds a non-boolean value, getBoolean gives false.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SHOULD_NAVIGATE_BACK_EXTRA)) {
                shouldNavigateBack = extras_.getBoolean(SHOULD_NAVIGATE_BACK_EXTRA);
            }
        }
    }

    /**
     * Re-reads the flag whenever the intent is replaced; a new intent without the key leaves the
     * earlier value in place.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the base method to the main thread with no delay, so callers on worker threads may
     * invoke it, and this call returns before the base method runs. Parameters are final so the
     * Runnable can capture them.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean hasPinActivated) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super reaches the base implementation; calling the method
                // unqualified would hit this override and post again endlessly.
                MyRouterMenuActivity_.super.hybridSimPinHaCheck(hasPinActivated);
            }

        }, 0L);
    }

    /**
     * Same main-thread hand-off, carrying the isTemp flag.
     */
    @Override
    protected void hybridValuesRead(final boolean isTemp) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterMenuActivity_.super.hybridValuesRead(isTemp);
            }

        }, 0L);
    }

    /**
     * All seven arguments are captured and passed unchanged, and a null trackingParams is
     * forwarded as is.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String soton, final boolean leaving, final TrackingCodeEvents trackingCode, final @Nullable Map<String,?> trackingParams, final int title, final int description) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterMenuActivity_.super.showWarningLeaving(dialogType, soton, leaving, trackingCode, trackingParams, title, description);
            }

        }, 0L);
    }

    /**
     * The dialog is shown from the main thread, as Android requires for UI work.
     */
    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterMenuActivity_.super.showConnectionLostAlertDialog();
            }

        }, 0L);
    }

    /**
     * Each call queues its own run of the base setUI; repeated calls are neither merged nor
     * dropped.
     */
    @Override
    protected void setUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterMenuActivity_.super.setUI();
            }

        }, 0L);
    }

    /**
     * Posted to the main thread like the other UI wrappers, so the notification views are only
     * touched there.
     */
    @Override
    protected void prepareSystemNotifications() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterMenuActivity_.super.prepareSystemNotifications();
            }

        }, 0L);
    }

    /**
     * Main-thread hand-off for opening the connected-devices view.
     */
    @Override
    protected void enterConnectedDevices() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterMenuActivity_.super.enterConnectedDevices();
            }

        }, 0L);
    }

    /**
     * refreshing is captured and applied on the main thread, so background refresh code can toggle
     * the indicator.
     */
    @Override
    protected void changeRefreshingStateBottombar(final boolean refreshing) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterMenuActivity_.super.changeRefreshingStateBottombar(refreshing);
            }

        }, 0L);
    }

    /**
     * Runs on the main thread, unlike refreshLog, which runs in the background.
     */
    @Override
    protected void parseRouterLog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterMenuActivity_.super.parseRouterLog();
            }

        }, 0L);
    }

    /**
     * Hands the base method to BackgroundExecutor and returns at once; the work runs off the main
     * thread, so anything it does to views must go through the main-thread wrappers above.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterMenuActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, errors included, goes to the default uncaught-exception
                    // handler instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * overlay and routerHandler are captured for the background search; the caller gets no return
     * value and learns the outcome only through what the base method does.
     */
    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler routerHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterMenuActivity_.super.searchRouter(overlay, routerHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * notifyActivity and fromSwipe are passed through unchanged; this wrapper itself never calls
     * notifyActivity, and any completion reporting is left to the base method.
     */
    @Override
    protected void refreshBackgroundData(final IRefreshFinished notifyActivity, final boolean fromSwipe) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterMenuActivity_.super.refreshBackgroundData(notifyActivity, fromSwipe);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Background run of the device search, with the same error routing as the other background
     * tasks.
     */
    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished notifyActivity) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterMenuActivity_.super.startUpnpDeviceSearch(notifyActivity);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Background hand-off for the data refresh; overlapping calls each get their own task.
     */
    @Override
    protected void refreshData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterMenuActivity_.super.refreshData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Log refresh runs in the background, while parsing the log is posted to the main thread.
     */
    @Override
    protected void refreshLog() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterMenuActivity_.super.refreshLog();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the intent aimed at this subclass and starts it; at most one of the two fragment
     * fields is set, depending on which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyRouterMenuActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        /**
         * The launch source is a plain context, and no fragment is kept.
         */
        public IntentBuilder_(Context context) {
            super(context, MyRouterMenuActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterMenuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterMenuActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter in order: support fragment, framework fragment, activity, plain
         * context. Example: when the builder is made from a service context, neither fragment is
         * set and the context is not an Activity, so the screen starts through startActivity and
         * requestCode has no effect.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Puts the flag under the key that injectExtras_ reads and returns this builder for
         * chaining.
         */
        public MyRouterMenuActivity_.IntentBuilder_ shouldNavigateBack(boolean shouldNavigateBack) {
            return super.extra("navigateback", shouldNavigateBack);
        }

    }

}

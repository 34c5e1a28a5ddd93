/*
 * Extends DeviceDetailsActivity to inject its helpers, the device id extra and its views, and to
 * move several inherited methods onto the main thread or a background executor. During onCreate it
 * swaps in its own view-change notifier, so init_ registers this activity as listener, then fills
 * the singleton helpers and deviceId before the parent's onCreate runs. Each setContentView
 * variant then fires onViewChanged, which binds every view field and finally calls start(). The
 * overridden worker methods hand the parent's implementation to another thread and return at once.
 * IntentBuilder_ builds the launch intent with the device id and starts it from a context, a
 * framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.topology;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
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

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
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

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceDetailsActivity_ extends DeviceDetailsActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra key written by IntentBuilder_.deviceId and read by injectExtras_, so both sides stay
     * in step only while they share this constant.
     */
    public static final String DEVICE_ID_EXTRA = "deviceId";
    /**
     * Notifier owned by this activity; it holds this activity as listener once init_ has run, and
     * every setContentView variant fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this activity's notifier and returns the one that was active,
        // which must be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while the swap is in effect, because registerOnViewChangedListener adds
        // this activity to whichever notifier is current.
        init_(savedInstanceState);
        // Runs after init_, so the injected helpers and deviceId are already set when the parent's
        // onCreate runs.
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that listeners registered later elsewhere are not
        // attached to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore; the override below notifies onViewChangedNotifier_, which
        // calls onViewChanged, binds the views and runs start() as the last step of onCreate.
        setContentView(R.layout.topology_device_details_view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Fixed order: the listener is registered first, then resources, helpers and extras are
     * filled, and the after-injection hook runs last so it sees every field set.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density, rounding, with any nonzero size giving at least one pixel.
        deviceStopValue = resources_.getDimensionPixelSize(R.dimen.BU22);
        // Each getInstance_ call receives this activity as its context; the helpers are assigned
        // before injectExtras_ and the hook run.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        // Reads the launch intent here, so deviceId is known before the hook and the parent's
        // onCreate.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies after the layout is set, so the view fields are
        // rebound whichever variant is used; a second call binds them again and runs start()
        // again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this activity; chain deviceId(...) on the returned builder before
     * starting it.
     */
    public static DeviceDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new DeviceDetailsActivity_.IntentBuilder_(context);
    }

    public static DeviceDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DeviceDetailsActivity_.IntentBuilder_(fragment);
    }

    public static DeviceDetailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DeviceDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is filled by id from the current layout; an id missing from the layout leaves
        // its field null, and a view of another type throws ClassCastException here.
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        mainViewContainer = (FrameLayout) hasViews.internalFindViewById(R.id.dim_container);
        headlineAreaHead = (TextView) hasViews.internalFindViewById(R.id.headline_area_category_head);
        headlineAreaBody = (TextView) hasViews.internalFindViewById(R.id.headline_area_category_body);
        categoryListDefault = (RecyclerView) hasViews.internalFindViewById(R.id.category_list_default);
        toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
        toolbarSubtitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper);
        collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        // bottomSheet, navigationBar, rootView and deviceStatusView are kept as plain View, so no
        // cast is needed and any view type is accepted.
        bottomSheet = hasViews.internalFindViewById(R.id.bottom_sheet_container);
        bottomSheetViewPager = (ViewPager) hasViews.internalFindViewById(R.id.tips_and_tricks_view_pager);
        mViewPagerIndicator = (CirclePageIndicator) hasViews.internalFindViewById(R.id.view_pager_indicator);
        navigationBar = hasViews.internalFindViewById(R.id.navigation_bar);
        headlineAreaTitle = (TextView) hasViews.internalFindViewById(R.id.headline_area_title);
        rootView = hasViews.internalFindViewById(R.id.container);
        helpArea = (LinearLayout) hasViews.internalFindViewById(R.id.help_area);
        helpButton = (TextView) hasViews.internalFindViewById(R.id.help_button);
        helpButtonLinearLayout = (LinearLayout) hasViews.internalFindViewById(R.id.help_button_linear_layout);
        navigationBarBackButtonBottomSheetBlack = (ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image_bottom_sheet);
        navigationBarCloseButtonBottomSheetBlack = (ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet);
        navigationBarCloseButtonBottomSheetWhite = (ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white);
        pagerHeader = (TextView) hasViews.internalFindViewById(R.id.tat_pager_header);
        deviceDetailHeadTv = (TelekomTextView) hasViews.internalFindViewById(R.id.device_detail_head_tv);
        deviceStatusView = hasViews.internalFindViewById(R.id.device_detail_head_status_ll);
        deviceStatusTv = (TelekomTextView) hasViews.internalFindViewById(R.id.connected_device_status);
        deviceStatusImage = (ImageView) hasViews.internalFindViewById(R.id.connected_device_status_image);
        deviceDetailHeadIv = (ImageView) hasViews.internalFindViewById(R.id.device_detail_head_iv);
        nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        scrollViewContent = (LinearLayout) hasViews.internalFindViewById(R.id.scrollview_content);
        connectedDeviceList = (RecyclerView) hasViews.internalFindViewById(R.id.connected_device_list);
        detailList = (RecyclerView) hasViews.internalFindViewById(R.id.detail_device_list);
        detailListTitle = (TelekomTextView) hasViews.internalFindViewById(R.id.number_of_connected_device);
        // start() is called only after all view fields are assigned, so it can rely on them,
        // subject to the null rule above.
        start();
    }

    /**
     * Without extras, or without the key, deviceId keeps its current value, which is null on first
     * creation.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(DEVICE_ID_EXTRA)) {
                // Bundle.getString yields null if the stored value is not a String, so a mistyped
                // extra gives a null deviceId rather than an exception.
                deviceId = (String) extras_.getString(DEVICE_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean checked) {
        // The parent's method is wrapped in a Runnable for UiThreadExecutor, so its view work is
        // done on the main thread even when called from a background task; the parameter is final
        // so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DeviceDetailsActivity_.super.hybridSimPinHaCheck(checked);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean loginSuccessful) {
        // Same main-thread wrapping as above, passing loginSuccessful on to the parent unchanged.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DeviceDetailsActivity_.super.hybridValuesRead(loginSuccessful);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogTyp, final String url, final boolean urlFromWeb, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingParameter, final int customTitle, final int customMessage) {
        // All seven arguments are captured as finals and passed unchanged to the parent's dialog
        // logic on the main thread; trackingParameter may be null.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DeviceDetailsActivity_.super.showWarningLeaving(dialogTyp, url, urlFromWeb, trackingEvent, trackingParameter, customTitle, customMessage);
            }
        }
        , 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // The alert dialog is shown through the main thread, so background code may call this
        // directly.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DeviceDetailsActivity_.super.showConnectionLostAlertDialog();
            }
        }
        , 0);
    }

    @Override
    protected void setUI() {
        // The parent's setUI is posted to the main thread; the caller returns before the UI is
        // updated.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DeviceDetailsActivity_.super.setUI();
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent's work runs on BackgroundExecutor and this call returns at once, so callers
        // must not expect results to be ready on return.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    DeviceDetailsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the parent is handed to the default uncaught-exception
                    // handler with the worker thread, so a failure is reported to the process-wide
                    // handler rather than lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchRouter(final Overlay over, final BaseRouterHandler spHandler) {
        // The router search runs in the background with the overlay and handler captured as
        // passed; errors go to the default handler as above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    DeviceDetailsActivity_.super.searchRouter(over, spHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished refFinish, final boolean withUpDate) {
        // Background refresh; completion is reported through refFinish by the parent, not by a
        // return value here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    DeviceDetailsActivity_.super.refreshBackgroundData(refFinish, withUpDate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished refFinish) {
        // The device search runs off the main thread with the same error forwarding; refFinish is
        // passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    DeviceDetailsActivity_.super.startUpnpDeviceSearch(refFinish);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void addTimeRule() {
        // The parent's addTimeRule runs asynchronously; this call returns before it has finished.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    DeviceDetailsActivity_.super.addTimeRule();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the launch intent; the constructor chosen decides which starter startForResult
     * uses.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<DeviceDetailsActivity_.IntentBuilder_> {

        /**
         * At most one of the two fragment fields is set, by the matching constructor; both stay
         * null when built from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DeviceDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since getActivity() supplies the context for the
            // intent.
            super(fragment.getActivity(), DeviceDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DeviceDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the activity is only
                        // started here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned PostActivityStarter is tied to the builder's context, which for
            // fragment builders is the fragment's activity.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the id under DEVICE_ID_EXTRA and returns this builder for chaining; for example
         * intent(context).deviceId(id) followed by a start call lets injectExtras_ set deviceId to
         * that id.
         */
        public DeviceDetailsActivity_.IntentBuilder_ deviceId(String deviceId) {
            return super.extra(DeviceDetailsActivity_.DEVICE_ID_EXTRA, deviceId);
        }

    }

}

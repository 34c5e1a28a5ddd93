/*
 * Sets up WlanSpeedtestActivity at runtime through AndroidAnnotations: it fills the injected
 * fields, reads the caller extra, binds views and moves selected base methods onto the main thread
 * or a background thread. In onCreate, init_ runs inside a temporarily installed
 * OnViewChangedNotifier, so this activity registers as its own view listener before the base
 * onCreate runs. The later setContentView call fires that notifier, and onViewChanged then binds
 * every view field and calls start() last. The overridden UI and background methods only change
 * which thread runs the base implementation. IntentBuilder_ builds the launching Intent, can carry
 * the caller class name as an extra, and chooses how to start the activity by how the builder was
 * created.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.speedtest.controller.MeasurementCollector_;
import de.meldalio.android.dslhilfe.network.speedtest.controller.SpeedTestBuilder_;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
import de.meldalio.android.dslhilfe.ui.util.DonutProgress;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WlanSpeedtestActivity_
    extends WlanSpeedtestActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Key for the caller extra: IntentBuilder_.callerClassName writes it and injectExtras_ reads
     * it, so both sides must use this constant.
     */
    public final static String CALLER_CLASS_NAME_EXTRA = "caller";
    /**
     * Owned by this instance; it holds the listeners registered during init_ and fires them each
     * time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one, so the
        // registerOnViewChangedListener call in init_ lands here and not on another activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected resources, singletons and callerClassName
        // are already set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whatever notifier was current before, so later registrations elsewhere don't
        // end up on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which calls onViewChanged. The views are bound and
        // start() runs only at the end of onCreate, after the layout is inflated.
        setContentView(R.layout.speedtest_activity);
    }

    /**
     * The unchecked cast means a wrong view type shows up as a ClassCastException at the
     * assignment in onViewChanged, not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fills the fields that don't need the layout; no view field is touched here because
     * setContentView has not run yet.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate made current, so this object's onViewChanged
        // is the callback.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_fast);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out_fast);
        magentaDark60 = ContextCompat.getColor(this, R.color.confetti_magenta_dark_60);
        magentaDark80 = ContextCompat.getColor(this, R.color.confetti_magenta_dark_80);
        magentaLight100 = ContextCompat.getColor(this, R.color.confetti_magenta_light_100);
        magentaLight80 = ContextCompat.getColor(this, R.color.confetti_magenta_light_80);
        magentaLight60 = ContextCompat.getColor(this, R.color.confetti_magenta_light_60);
        magentaLight40 = ContextCompat.getColor(this, R.color.confetti_magenta_light_40);
        magentaLight20 = ContextCompat.getColor(this, R.color.confetti_magenta_light_20);
        // Each getInstance_ call receives this activity as context, and the result is stored in a
        // field declared by the base class.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        speedTestBuilder = SpeedTestBuilder_.getInstance_(this);
        measurementCollector = MeasurementCollector_.getInstance_(this);
        // Extras are read before the post-injection hook, so callerClassName is already available
        // when the hook runs.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the base call has attached the view. Each of the three
        // setContentView overloads does this, so any of them binds the views.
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
     * The three factories differ only in what the builder keeps. That choice decides which branch
     * startForResult takes.
     */
    public static WlanSpeedtestActivity_.IntentBuilder_ intent(Context context) {
        return new WlanSpeedtestActivity_.IntentBuilder_(context);
    }

    public static WlanSpeedtestActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WlanSpeedtestActivity_.IntentBuilder_(fragment);
    }

    public static WlanSpeedtestActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WlanSpeedtestActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the inflated layout, so such a field
        // stays null and no error is raised here.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        // No cast here: the generic return type of internalFindViewById takes on the declared type
        // of the field.
        speedtestResultsBottomSheet = hasViews.internalFindViewById(R.id.speedtest_result_bottom_sheet_container);
        speedtestSelectTatBottomSheet = hasViews.internalFindViewById(R.id.speedtest_select_tat_bottom_sheet_container);
        speedtestTatBottomSheet = hasViews.internalFindViewById(R.id.bottom_sheet_container);
        bottomSheetViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.tips_and_tricks_view_pager));
        mViewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.view_pager_indicator));
        qualityProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.speedtest_result_quality_pb));
        qualityHint = ((TextView) hasViews.internalFindViewById(R.id.speedtest_result_quality_hint));
        speedtestResultsRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.speedtest_result_recyclerview));
        selectTatRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.speedtest_select_tat_recyclerview));
        speedtestDonutResultRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.speedtest_donut_result_recyclerview));
        selectTatCloseButton = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_bottom_sheet_select_tat));
        mainCloseButton = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        tatCloseButton = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white));
        pagerHeader = ((TextView) hasViews.internalFindViewById(R.id.tat_pager_header));
        navigationBarBackButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image_bottom_sheet));
        navigationBarCloseButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet));
        wlanSpeedTipsAndTricks = hasViews.internalFindViewById(R.id.wlan_speed_tips_and_tricks);
        replaceOldRouterbottomSheet = hasViews.internalFindViewById(R.id.replace_old_router_bottom_sheet_container);
        back_button_dummy_parent_bottom_sheet = hasViews.internalFindViewById(R.id.back_button_dummy_parent_bottom_sheet);
        close_button_dummy_parent_bottom_sheet = hasViews.internalFindViewById(R.id.close_button_dummy_parent_bottom_sheet);
        oldWlanModuleView = hasViews.internalFindViewById(R.id.oldWlanModuleView);
        replaceOldRouterViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.replace_old_router_tips_and_tricks_view_pager));
        replaceOldRouterViewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.replace_old_router_view_pager_indicator));
        replaceOldRouterNavigationBarBackButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.replace_old_router_navigation_bar_back_button_image_bottom_sheet));
        replaceOldRouterNavigationBarCloseButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet));
        replaceOldRouterNavigationBarCloseButtonBottomSheetWhite = ((ImageView) hasViews.internalFindViewById(R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet_white));
        speedtestResultHintTitle = ((TextView) hasViews.internalFindViewById(R.id.speedtest_result_hint_title));
        donutContainer = hasViews.internalFindViewById(R.id.donut_container);
        donutProgressDownload = ((DonutProgress) hasViews.internalFindViewById(R.id.donut_progress_download));
        donutProgressUpload = ((DonutProgress) hasViews.internalFindViewById(R.id.donut_progress_upload));
        donutProgressPing = ((DonutProgress) hasViews.internalFindViewById(R.id.donut_progress_ping));
        container = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.container));
        loadingOverlay = ((LinearLayout) hasViews.internalFindViewById(R.id.overlay_container));
        // Aliases, not lookups: navigationBarCloseButtonBottomSheetWhite is the same ImageView as
        // tatCloseButton, and leftIcon is the same as mainCloseButton.
        navigationBarCloseButtonBottomSheetWhite = tatCloseButton;
        leftIcon = mainCloseButton;
        // Called last so that every field assigned above is bound when start() runs.
        start();
    }

    /**
     * Sets callerClassName only when the extra is present. Otherwise, and when there are no extras
     * at all, the field keeps its current value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CALLER_CLASS_NAME_EXTRA)) {
                callerClassName = extras_.getString(CALLER_CLASS_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so callerClassName follows the new intent. If that intent lacks the
        // key, the old value stays.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isInternetAvailable) {
        // Queues the base implementation on the main thread with zero delay, so the caller returns
        // without waiting for it. The arguments are captured as final values when the task is
        // queued.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanSpeedtestActivity_.super.hybridSimPinHaCheck(isInternetAvailable);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isSuccessful) {
        // Same pattern as above: the base hybridValuesRead runs on the main thread with the
        // success flag captured at call time.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanSpeedtestActivity_.super.hybridValuesRead(isSuccessful);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String uri, final boolean openInWebView, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> params, final int dialogTitle, final int dialogContent) {
        // All seven dialog arguments are captured as finals and passed unchanged to the base
        // method on the main thread; params may be null as annotated.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanSpeedtestActivity_.super.showWarningLeaving(dialogType, uri, openInWebView, trackingCodeEvent, params, dialogTitle, dialogContent);
            }
        }, 0L);
    }

    @Override
    protected void showLoadingOverlay() {
        // The base showLoadingOverlay runs on the main thread, so this method may be called from a
        // worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanSpeedtestActivity_.super.showLoadingOverlay();
            }
        }, 0L);
    }

    @Override
    protected void startMeasurement() {
        // The base startMeasurement runs on the main thread. Several quick calls queue in order
        // and each one runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanSpeedtestActivity_.super.startMeasurement();
            }
        }, 0L);
    }

    @Override
    protected void hideMeasuredResultsAndRestartMeasurement() {
        // Queued on the main thread like the wrappers above; the caller returns before the restart
        // has happened.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanSpeedtestActivity_.super.hideMeasuredResultsAndRestartMeasurement();
            }
        }, 0L);
    }

    @Override
    protected void startRate() {
        // Queued on the main thread like the wrappers above, with no arguments to capture.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanSpeedtestActivity_.super.startRate();
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base readHybridValues on a BackgroundExecutor thread with an empty id, no delay
        // and an empty serial, so nothing ties it to other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WlanSpeedtestActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the base method is handed to the process's default
                    // uncaught exception handler rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void loadDSLSyncSpeed() {
        // Same background pattern: the base loadDSLSyncSpeed runs off the main thread, and the
        // caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WlanSpeedtestActivity_.super.loadDSLSyncSpeed();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder over the activity Intent; extras set on it, such as the caller name, travel
     * to the started activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WlanSpeedtestActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, and only when the builder was created from a
         * fragment.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WlanSpeedtestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), WlanSpeedtestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WlanSpeedtestActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Branch order: support fragment, then platform fragment, then an Activity context, then a
         * plain start. For example, a builder made from an application context with requestCode 5
         * takes the last branch, and the request code is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Unlike the other branches, this call does not pass lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is just started with the options.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the name under CALLER_CLASS_NAME_EXTRA, where injectExtras_ in the started
         * activity reads it back into callerClassName.
         */
        public WlanSpeedtestActivity_.IntentBuilder_ callerClassName(String callerClassName) {
            return super.extra(CALLER_CLASS_NAME_EXTRA, callerClassName);
        }

    }

}

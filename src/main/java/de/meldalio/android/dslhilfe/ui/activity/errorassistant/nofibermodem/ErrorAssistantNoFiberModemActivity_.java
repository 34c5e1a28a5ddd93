/*
 * Sets up the no-fiber-modem error assistant screen at runtime. It fetches system services and
 * shared helper instances, reads the launch extras, inflates the layout, then binds the view
 * fields and calls start(). Control runs from onCreate to init_ to super.onCreate to
 * setContentView, whose notifier callback fills the view fields in onViewChanged. Three base
 * methods are moved onto the main thread through UiThreadExecutor and two onto a background thread
 * through BackgroundExecutor. The nested IntentBuilder_ stores the three extras under the same
 * keys that injectExtras_ later reads, and launches the screen from a context or from either
 * fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nofibermodem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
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
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistParam;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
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

public final class ErrorAssistantNoFiberModemActivity_ extends ErrorAssistantNoFiberModemActivity implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by IntentBuilder_ and injectExtras_. Renaming one on only one side
     * would drop that extra without any error.
     */
    public static final String CUSTOM_NAVBAR_TITLE_EXTRA = "navbartitle";
    public static final String FINISH_CHECKLIST_ON_BACK_EXTRA = "finishonback";
    public static final String PARAMS_EXTRA = "checklist_params";

    /**
     * Each instance has its own notifier. It is only the current notifier while init_ runs, so the
     * listener registration in init_ attaches this activity to it and not to another screen's.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier as the current one and returns the one
        // it replaced. The previous notifier is put back after super.onCreate, so notifiers of
        // other instances are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so services, helpers and extras are already set when
        // the base class's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, which notifies the listener. So onViewChanged
        // binds every view and calls start() at the very end of onCreate, after the base onCreate
        // has finished.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The notifier looks up views through HasViews, and this routes that lookup to the
        // activity's own view hierarchy.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // The Wi-Fi service is fetched from the application context rather than from the activity
        // itself.
        wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        errorAssistantHelper = ErrorAssistHelper_.getInstance_(this);
        // Extras are read before the following hook, so that hook already sees params,
        // finishChecklistOnBack and customNavbarTitle.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listener. Replacing the content view again
        // therefore rebinds all view fields and calls start() once more.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching this screen. The fragment overloads let startForResult route the
     * result back to that fragment rather than to its activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the current layout, and casting null
        // succeeds, so such a field simply stays null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        helpWebView = ((WebView) hasViews.internalFindViewById(R.id.help_webview));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = hasViews.internalFindViewById(R.id.container);
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        bottomSheet = hasViews.internalFindViewById(R.id.bottom_sheet_container);
        bottomSheetViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.tips_and_tricks_view_pager));
        mViewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.view_pager_indicator));
        infoI = hasViews.internalFindViewById(R.id.info_i);
        overlay = ((ViewGroup) hasViews.internalFindViewById(R.id.overlay));
        helparea = hasViews.internalFindViewById(R.id.help_button_linear_layout);
        tatRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.tips_and_tricks_list));
        navigationBarBackButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image_bottom_sheet));
        navigationBarCloseButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet));
        navigationBarBackButtonBottomSheetWhite = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white));
        baseBackButtonBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        pagerHeader = ((TextView) hasViews.internalFindViewById(R.id.tat_pager_header));
        // navigationBar and navigationBarLayout end up referring to the same RelativeLayout.
        navigationBar = navigationBarLayout;
        // start() is called only after every view field above has been assigned, so it can use any
        // of them.
        start();
    }

    private void injectExtras_() {
        // getExtras is null when the intent carries no extras. In that case the three fields keep
        // whatever values they already hold.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked first, so an absent key leaves the field's default alone instead
            // of overwriting it with null or false.
            if (extras_.containsKey(PARAMS_EXTRA)) {
                params = ((ChecklistParam) extras_.getParcelable(PARAMS_EXTRA));
            }
            if (extras_.containsKey(FINISH_CHECKLIST_ON_BACK_EXTRA)) {
                finishChecklistOnBack = extras_.getBoolean(FINISH_CHECKLIST_ON_BACK_EXTRA);
            }
            if (extras_.containsKey(CUSTOM_NAVBAR_TITLE_EXTRA)) {
                customNavbarTitle = extras_.getString(CUSTOM_NAVBAR_TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again from the new intent. A key that is absent from the new intent
        // leaves the value taken from the earlier intent in place.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean fdnError) {
        // The base call is handed to the main thread with no delay, so this method can be called
        // from a background thread and the UI work still happens on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the base implementation and not this override,
                // so the runnable does not post itself again in a loop.
                ErrorAssistantNoFiberModemActivity_.super.hybridSimPinHaCheck(fdnError);
            }


        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean vdslLocks) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoFiberModemActivity_.super.hybridValuesRead(vdslLocks);
            }


        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String message, final boolean allowParams, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingValues, final int dialogTitle, final int dialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoFiberModemActivity_.super.showWarningLeaving(dialogType, message, allowParams, trackingCode, trackingValues, dialogTitle, dialogMessage);
            }


        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The base work runs on a background thread, and this method returns to its caller right
        // away without waiting for the read to finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantNoFiberModemActivity_.super.readHybridValues();
                }catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler for the
                    // current worker thread rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    @Override
    protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // This has the same background hand-off and error forwarding as
                    // readHybridValues: the caller does not wait for the check to finish.
                    ErrorAssistantNoFiberModemActivity_.super.onStartConnectionCheckServiceIfNoConnectionAvailableNow();
                }catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    /**
     * Builds the launch intent for this activity. The chained setters below return the same
     * builder, for example intent(ctx).params(p).finishChecklistOnBack(true).
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantNoFiberModemActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used.
         * startForResult checks them to decide who receives the result.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantNoFiberModemActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must already
            // be attached when the builder is created.
            super(fragment.getActivity(), ErrorAssistantNoFiberModemActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantNoFiberModemActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is the support fragment, then the platform fragment, then an Activity
            // context, then a plain start. With a builder made from a context, only the last two
            // branches can be taken.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // lastOptions is the options bundle held by the builder and is passed through
                    // with the request code.
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped here and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context, whichever branch actually launched
            // the activity.
            return new PostActivityStarter(context);
        }

        public ErrorAssistantNoFiberModemActivity_.IntentBuilder_ params(ChecklistParam params) {
            // ChecklistParam is stored as a Parcelable under the key that injectExtras_ reads back
            // with getParcelable.
            return super.extra(PARAMS_EXTRA, params);
        }

        public ErrorAssistantNoFiberModemActivity_.IntentBuilder_ finishChecklistOnBack(boolean finishChecklistOnBack) {
            // The value is stored as a boolean extra. If this setter is never called, the key is
            // absent and the activity keeps its field default.
            return super.extra(FINISH_CHECKLIST_ON_BACK_EXTRA, finishChecklistOnBack);
        }

        public ErrorAssistantNoFiberModemActivity_.IntentBuilder_ customNavbarTitle(String customNavbarTitle) {
            // A null title still writes the key, so injectExtras_ will then set customNavbarTitle
            // to null.
            return super.extra(CUSTOM_NAVBAR_TITLE_EXTRA, customNavbarTitle);
        }

    }

}

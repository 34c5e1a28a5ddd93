/*
 * The screen runs as this subclass. It injects helpers and models, reads launch extras into
 * fields, binds layout views, and moves selected superclass calls onto the main thread or a
 * background thread. The order in onCreate matters: init_ fills helpers and extras and registers
 * this activity as view listener, the superclass onCreate runs, and then setContentView inflates
 * the layout, which fires onViewChanged to bind every view field and call start(). IntentBuilder_
 * builds the launch intent with the three extras that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

import android.app.Activity;
import android.app.Fragment;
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

public final class ErrorAssistDSLNotAvailableActivity_ extends ErrorAssistDSLNotAvailableActivity implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra keys shared by the builder methods and injectExtras_; if a key changes on only
     * one side, containsKey fails and the field silently keeps its default.
     */
    public final static String PARAMS_EXTRA = "checklist_params";
    public final static String FINISH_CHECKLIST_ON_BACK_EXTRA = "finishonback";
    public final static String CUSTOM_NAVBAR_TITLE_EXTRA = "navbartitle";
    /**
     * Collects the view listeners registered during init_ and notifies them each time content is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so listeners registered during init_
        // (this activity included) attach to it; the previous notifier is put back after the
        // superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers onViewChanged, so view fields are still null during init_
        // and the superclass onCreate and are set only from here on.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    /**
     * Lookup used by onViewChanged; it returns null when the layout has no view with that ID.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills helpers, models, animations and system services before the superclass onCreate, then
     * reads the extras, and calls the superclass post-injection hook last so it sees both.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        // The literal service names are the values of Context.WINDOW_SERVICE and
        // Context.WIFI_SERVICE; the wifi manager comes from the application context so it is not
        // bound to this activity.
        windowManager = ((WindowManager) getSystemService("window"));
        wifiManager = ((WifiManager) getApplicationContext().getSystemService("wifi"));
        // errorAssistantHelper, filled further down, comes from the same ErrorAssistHelper_
        // factory; initContent on this screen reads that one.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        errorAssistantHelper = ErrorAssistHelper_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView overload notifies the listeners after inflating, so calling any of them
     * again rebinds every view field and runs start() again.
     */
    @Override
    public void setContentView(int resID) {
        super.setContentView(resID);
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
     * Launch entry points for a context, a platform fragment or a support fragment; the fragment
     * forms start through that fragment, so its onActivityResult gets the result.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        helpWebView = hasViews.internalFindViewById(R.id.help_webview);
        // This is the only lookup with an explicit cast, so the help_area view must be a
        // LinearLayout or a ClassCastException is thrown.
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = hasViews.internalFindViewById(R.id.help_button);
        rootView = hasViews.internalFindViewById(R.id.container);
        mainViewContainer = hasViews.internalFindViewById(R.id.dim_container);
        bottomSheet = hasViews.internalFindViewById(R.id.bottom_sheet_container);
        bottomSheetViewPager = hasViews.internalFindViewById(R.id.tips_and_tricks_view_pager);
        mViewPagerIndicator = hasViews.internalFindViewById(R.id.view_pager_indicator);
        infoI = hasViews.internalFindViewById(R.id.info_i);
        overlay = hasViews.internalFindViewById(R.id.overlay);
        // Bound from help_button_linear_layout, separate from helpArea above; initContent hides
        // this view when no help content is set.
        helparea = hasViews.internalFindViewById(R.id.help_button_linear_layout);
        tatRecyclerView = hasViews.internalFindViewById(R.id.tips_and_tricks_list);
        navigationBarBackButtonBottomSheetBlack = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image_bottom_sheet);
        navigationBarCloseButtonBottomSheetBlack = hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet);
        navigationBarBackButtonBottomSheetWhite = hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white);
        baseBackButtonBlack = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        pagerHeader = hasViews.internalFindViewById(R.id.tat_pager_header);
        // Both fields point at the same navigation bar view.
        navigationBar = navigationBarLayout;
        // start() runs here after every view field above is bound.
        start();
    }

    /**
     * Copies each extra into its field only when the key is present, so a missing key or a null
     * extras bundle leaves the field unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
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

    /**
     * Replacing the intent rereads the extras, so getIntent() and the injected fields stay in
     * step.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * This and the next two overrides queue the superclass method on the main thread with no delay
     * and return at once, so callers may be on any thread and must not expect the work to be done
     * on return.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean readValuesAfterCheck) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistDSLNotAvailableActivity_.super.hybridSimPinHaCheck(readValuesAfterCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean connectionSuccess) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistDSLNotAvailableActivity_.super.hybridValuesRead(connectionSuccess);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean hasCancelOption, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> customTrackingPayload, final int titleResId, final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistDSLNotAvailableActivity_.super.showWarningLeaving(dialogType, url, hasCancelOption, trackingCodeEvent, customTrackingPayload, titleResId, messageResId);
            }
        }, 0L);
    }

    /**
     * Runs the superclass read on a background thread; the call returns before the read is done.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistDSLNotAvailableActivity_.super.readHybridValues();
                } catch (Throwable throwable) {
                    // Any Throwable from the superclass goes to the default uncaught-exception
                    // handler, so a failure reaches the app's crash handling instead of ending
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Same background pattern as readHybridValues: it returns at once and forwards failures to the
     * default handler.
     */
    @Override
    protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistDSLNotAvailableActivity_.super.onStartConnectionCheckServiceIfNoConnectionAvailableNow();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Fluent builder whose intent targets this subclass, so the screen starts with its injection
     * and view binding in place.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Each constructor sets at most one of these two fields; when both are null, the launch
         * goes through the context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistDSLNotAvailableActivity_.class);
        }

        /**
         * The fragment must be attached, because its activity becomes the builder's context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistDSLNotAvailableActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistDSLNotAvailableActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Picks the launcher in order: support fragment, then platform fragment, then activity,
         * else a plain context start.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                // The support-fragment branch passes no launch options.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so the request code is
                        // unused and the screen starts normally.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The caller can chain a transition animation on the returned starter.
            return new PostActivityStarter(context);
        }

        /**
         * Stored under PARAMS_EXTRA and read back with getParcelable in injectExtras_.
         */
        public IntentBuilder_ params(ChecklistParam params) {
            return (ErrorAssistDSLNotAvailableActivity_.IntentBuilder_) super.extra(PARAMS_EXTRA, params);
        }

        /**
         * Follows the same pattern as params; an extra that is never set leaves its field at the
         * default.
         */
        public IntentBuilder_ finishChecklistOnBack(boolean finishChecklistOnBack) {
            return (ErrorAssistDSLNotAvailableActivity_.IntentBuilder_) super.extra(FINISH_CHECKLIST_ON_BACK_EXTRA, finishChecklistOnBack);
        }

        public IntentBuilder_ customNavbarTitle(String customNavbarTitle) {
            return (ErrorAssistDSLNotAvailableActivity_.IntentBuilder_) super.extra(CUSTOM_NAVBAR_TITLE_EXTRA, customNavbarTitle);
        }
    }

}

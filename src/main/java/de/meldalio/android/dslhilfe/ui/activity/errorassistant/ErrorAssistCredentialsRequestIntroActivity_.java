/*
 * Subclass of ErrorAssistCredentialsRequestIntroActivity that does its AndroidAnnotations wiring.
 * During onCreate it obtains the bean instances and reads the intent extras. It then sets the
 * layout, which triggers onViewChanged to bind every view field and call start(). Several
 * inherited methods are overridden only to move the superclass call onto the main thread or the
 * background executor. The nested IntentBuilder_ builds the launch intent with the three extras
 * this activity reads and starts it from a Context, a platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant;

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
import de.meldalio.android.dslhilfe.persistence.ChecklistDAO_;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistParam;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class ErrorAssistCredentialsRequestIntroActivity_
        extends ErrorAssistCredentialsRequestIntroActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These extra keys are read by injectExtras_. The IntentBuilder_ setters write the same
     * literal strings, so a key change has to be made in both places.
     */
    public final static String CUSTOM_NAVBAR_TITLE_EXTRA = "navbartitle";
    public final static String FINISH_CHECKLIST_ON_BACK_EXTRA = "finishonback";

    /**
     * Per-activity notifier. Listeners registered while it is the current notifier are told each
     * time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String PARAMS_EXTRA = "checklist_params";

    /**
     * Order matters here. The listener registration has to happen while onViewChangedNotifier_ is
     * current, and the beans and extras are assigned before afterTelekomStyledInjected and the
     * superclass onCreate run.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        errorAssistantHelper = ErrorAssistHelper_.getInstance_(this);
        checklistDAO = ChecklistDAO_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        // Extras are read after the beans are set and before afterTelekomStyledInjected. That way
        // params, finishChecklistOnBack and customNavbarTitle are already filled when that hook
        // runs.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this activity's own notifier during init_ and the
        // superclass onCreate, then restored. Listeners registered in that window attach here, not
        // to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the superclass onCreate and after the previous notifier is restored. The
        // setContentView override then notifies onViewChangedNotifier_, which calls onViewChanged
        // to bind the views and run start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Like findViewById, this returns null when the id is not in the current content view.
        return (T) findViewById(id);
    }

    /**
     * Each setContentView variant notifies the listeners after the superclass has installed the
     * layout, so view binding runs against the newly installed content.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching this screen. The Fragment variants let startForResult deliver the
     * result to that fragment.
     */
    public static ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_(fragment);
    }

    /**
     * Runs after a content view is set. It looks up every view field from hasViews, so a field
     * whose id is absent from the layout ends up null. It then points navigationBar at the
     * navigation bar layout and calls start() only once all fields are bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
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
        navigationBar = navigationBarLayout;
        start();
    }

    /**
     * Only keys present in the extras overwrite a field. A null bundle or a missing key leaves the
     * field at its previous value; for example, an intent without finishonback keeps the current
     * finishChecklistOnBack.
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
     * Re-reads the extras so a replacing intent updates params and the other fields. Keys missing
     * from the new intent keep their old values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The superclass call is posted to the main-thread handler with no delay instead of running
     * inline. It runs on the UI thread even when called from a background thread, and only after
     * the caller has returned.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean isSetup) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistCredentialsRequestIntroActivity_.super.hybridSimPinHaCheck(isSetup);
            }
        }
               , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isSetup) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistCredentialsRequestIntroActivity_.super.hybridValuesRead(isSetup);
            }
        }
               , 0L);
    }

    /**
     * Same main-thread posting. All arguments are final so the runnable captures them unchanged.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType _type, final String _link, final boolean disableBackButton, final TrackingCodeEvents achievedCode, @Nullable final Map<String, ?> contextData, final int titel, final int messageId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistCredentialsRequestIntroActivity_.super.showWarningLeaving(_type, _link, disableBackButton, achievedCode, contextData, titel, messageId);
            }
        }
               , 0L);
    }

    /**
     * Runs the superclass read on the AndroidAnnotations background executor and returns at once.
     * Any Throwable is handed to the default uncaught exception handler, so a failure is reported
     * as an uncaught exception instead of being dropped inside the executor task.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ErrorAssistCredentialsRequestIntroActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    /**
     * Same background pattern as readHybridValues, so a caller on the main thread is not blocked
     * by the superclass work.
     */
    @Override
    protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ErrorAssistCredentialsRequestIntroActivity_.super.onStartConnectionCheckServiceIfNoConnectionAvailableNow();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
                                  );
    }

    /**
     * Fluent builder for the launch intent. At most one of the two fragment fields is set,
     * depending on which constructor is used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistCredentialsRequestIntroActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context. The fragment itself is kept so
            // startForResult can send the result back to it.
            super(fragment.getActivity(), ErrorAssistCredentialsRequestIntroActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistCredentialsRequestIntroActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in this order: support fragment, platform fragment, an Activity
         * context, and last any other Context. For example, when built from an application context
         * the intent goes through plain startActivity and requestCode is not used, since only an
         * Activity can receive a result.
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
         * Stored as a Parcelable under the key that injectExtras_ reads back with getParcelable.
         */
        public ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_ params(ChecklistParam params) {
            return super.extra("checklist_params", params);
        }

        /**
         * Each setter returns this builder, so several extras can be chained before the activity
         * is started.
         */
        public ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_ finishChecklistOnBack(boolean finishChecklistOnBack) {
            return super.extra("finishonback", finishChecklistOnBack);
        }

        public ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_ customNavbarTitle(String customNavbarTitle) {
            return super.extra("navbartitle", customNavbarTitle);
        }
    }
}

/*
 * Wires ErrorAssistantRestartHybridRouterActivity for AndroidAnnotations at runtime. onCreate
 * fills services, singleton helpers and intent extras in init_ before the base onCreate runs, then
 * sets the layout. Every setContentView variant notifies onViewChangedNotifier_, which calls
 * onViewChanged to bind all view fields and call start(). Methods marked for the UI thread are
 * rerouted through UiThreadExecutor, and methods marked @Background through BackgroundExecutor,
 * which hands any Throwable to the default uncaught exception handler. IntentBuilder_ builds
 * launch intents and writes the same three extras that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosimcard;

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

public final class ErrorAssistantRestartHybridRouterActivity_
        extends ErrorAssistantRestartHybridRouterActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the literals in injectExtras_ and in IntentBuilder_; both use the raw
     * strings, so a key change must be made in all three places.
     */
    public final static String PARAMS_EXTRA = "checklist_params";
    public final static String CUSTOM_NAVBAR_TITLE_EXTRA = "navbartitle";
    public final static String FINISH_CHECKLIST_ON_BACK_EXTRA = "finishonback";
    /**
     * Per-activity notifier that holds this activity as its listener and fires onViewChanged
     * whenever the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is installed only while init_ and the base onCreate run, so listener
        // registrations during that window attach to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the base onCreate, and through the override below it triggers onViewChanged,
        // so view fields are still null during the base onCreate.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException where the result is
        // assigned, and an absent id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whatever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        wifiManager = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE));
        // Helpers are obtained through getInstance_ with this activity as context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        // Extras are injected before afterTelekomStyledInjected is called, and all of init_ runs
        // before super.onCreate, so the base onCreate already sees params, flags, services and
        // helpers.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so every content change rebinds all view fields
        // and calls start() again.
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
     * Entry point for callers: returns a builder targeting this activity, with variants for a
     * context, a framework fragment and a support fragment.
     */
    public static ErrorAssistantRestartHybridRouterActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantRestartHybridRouterActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantRestartHybridRouterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistantRestartHybridRouterActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistantRestartHybridRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new ErrorAssistantRestartHybridRouterActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the current layout come back as null and leave their fields null,
        // which is why initContent tests helparea before hiding it.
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
        // navigationBar is an alias of navigationBarLayout; start() is called only after every
        // view field has been assigned.
        navigationBar = navigationBarLayout;
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // An intent without extras leaves all three fields unchanged; each key is also applied
        // only when present, so absent keys keep earlier values.
        if (extras_!= null) {
            if (extras_.containsKey("checklist_params")) {
                params = ((ChecklistParam) extras_.getParcelable("checklist_params"));
            }
            if (extras_.containsKey("finishonback")) {
                finishChecklistOnBack = extras_.getBoolean("finishonback");
            }
            if (extras_.containsKey("navbartitle")) {
                customNavbarTitle = extras_.getString("navbartitle");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacing intent is re-read at once, but fields whose keys are missing from the new
        // intent keep the values from the old one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean fromOverview) {
        // Runs the base method on the main thread through UiThreadExecutor with no delay; the
        // final parameters are captured by the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantRestartHybridRouterActivity_.super.hybridSimPinHaCheck(fromOverview);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean leaveImmediately) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantRestartHybridRouterActivity_.super.hybridValuesRead(leaveImmediately);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantRestartHybridRouterActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base method on a BackgroundExecutor task; a Throwable there is passed to the
        // default uncaught exception handler rather than being thrown to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantRestartHybridRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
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
                    ErrorAssistantRestartHybridRouterActivity_.super.onStartConnectionCheckServiceIfNoConnectionAvailableNow();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void checkSimCardOnRouter() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantRestartHybridRouterActivity_.super.checkSimCardOnRouter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchRouter() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantRestartHybridRouterActivity_.super.searchRouter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder for the launch intent; the fragment fields decide in startForResult which
     * component starts the activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ErrorAssistantRestartHybridRouterActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantRestartHybridRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as context; the fragment is kept so the result is
            // delivered to the fragment itself.
            super(fragment.getActivity(), ErrorAssistantRestartHybridRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantRestartHybridRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Starter priority: support fragment first, then framework fragment, then an Activity
            // context through ActivityCompat; the support-fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so it starts
                        // the activity normally and requestCode is unused on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned in every branch, always built from the context, even when a fragment
            // started the activity.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the ChecklistParam under the key that injectExtras_ later reads with
         * getParcelable.
         */
        public ErrorAssistantRestartHybridRouterActivity_.IntentBuilder_ params(ChecklistParam params) {
            return super.extra("checklist_params", params);
        }

        public ErrorAssistantRestartHybridRouterActivity_.IntentBuilder_ finishChecklistOnBack(boolean finishChecklistOnBack) {
            return super.extra("finishonback", finishChecklistOnBack);
        }

        public ErrorAssistantRestartHybridRouterActivity_.IntentBuilder_ customNavbarTitle(String customNavbarTitle) {
            return super.extra("navbartitle", customNavbarTitle);
        }

    }

}

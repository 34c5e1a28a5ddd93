/*
 * Extends ChecklistOverviewActivityWithHelp to fill its services, helper objects, intent extras
 * and view fields through the AndroidAnnotations runtime, and to move five superclass methods onto
 * the UI thread or a background executor. onCreate installs this instance's notifier and runs
 * init_ (services, helper objects, extras, then afterTelekomStyledInjected) before super.onCreate.
 * It then restores the previous notifier and sets the layout. Each setContentView override fires
 * the notifier, so onViewChanged binds every view field and then calls start. IntentBuilder_
 * writes the three extras under the same keys that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.problem;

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

public final class ChecklistOverviewActivityWithHelp_ extends ChecklistOverviewActivityWithHelp
    implements HasViews, OnViewChangedListener
{

    /**
     * The extras code below reads and writes the literal strings, not these constants, so changing
     * a key here alone changes nothing; injectExtras_ and the IntentBuilder_ setters must change
     * with it.
     */
    public final static String PARAMS_EXTRA = "checklist_params";
    public final static String FINISH_CHECKLIST_ON_BACK_EXTRA = "finishonback";
    public final static String CUSTOM_NAVBAR_TITLE_EXTRA = "navbartitle";
    /**
     * Owned by this activity; init_ registers this activity on it, and each setContentView
     * override fires it so the view fields are rebound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one and returns the
        // one it replaced, so the registration inside init_ lands here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the services, helper objects and extras are already
        // in their fields when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps listeners registered by later code from being
        // attached to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns; the notifyViewChanged call inside
        // setContentView is what binds the views and calls start.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    /**
     * Used by onViewChanged; the cast is unchecked, so a mismatched view type surfaces as a
     * ClassCastException where the result is assigned, and an id absent from the layout yields
     * null.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate installed just before calling init_, not on the
        // one that was current before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // The WifiManager is taken from the application context, while the WindowManager above
        // comes from the activity itself.
        wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        // Each helper object is fetched through its getInstance_ factory with this activity as
        // context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected so the hook sees params,
        // finishChecklistOnBack and customNavbarTitle; onCreate has not set the layout yet, so the
        // view fields are not bound when the hook runs.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    /**
     * Every setContentView overload forwards to the platform and then notifies, so onViewChanged,
     * and with it start, runs again on each call.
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

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry points for starting this activity; the Fragment variants let startForResult
     * route the result back to that fragment.
     */
    public static ChecklistOverviewActivityWithHelp_.IntentBuilder_ intent(Context context) {
        return new ChecklistOverviewActivityWithHelp_.IntentBuilder_(context);
    }

    public static ChecklistOverviewActivityWithHelp_.IntentBuilder_ intent(Fragment fragment) {
        return new ChecklistOverviewActivityWithHelp_.IntentBuilder_(fragment);
    }

    public static ChecklistOverviewActivityWithHelp_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ChecklistOverviewActivityWithHelp_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up every view field by id in the current layout; an id the layout lacks leaves its
     * field null, and start is called only once all lookups are done.
     */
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
        rootView = ((View) hasViews.internalFindViewById(R.id.container));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        bottomSheet = ((View) hasViews.internalFindViewById(R.id.bottom_sheet_container));
        bottomSheetViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.tips_and_tricks_view_pager));
        mViewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.view_pager_indicator));
        infoI = ((View) hasViews.internalFindViewById(R.id.info_i));
        overlay = ((ViewGroup) hasViews.internalFindViewById(R.id.overlay));
        helparea = ((View) hasViews.internalFindViewById(R.id.help_button_linear_layout));
        tatRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.tips_and_tricks_list));
        navigationBarBackButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image_bottom_sheet));
        navigationBarCloseButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet));
        navigationBarBackButtonBottomSheetWhite = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white));
        baseBackButtonBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        pagerHeader = ((TextView) hasViews.internalFindViewById(R.id.tat_pager_header));
        // navigationBar is an alias of navigationBarLayout, so both fields refer to the same view.
        navigationBar = navigationBarLayout;
        start();
    }

    /**
     * Copies only the keys that are present: a missing key, or a null extras bundle, leaves the
     * field as it was, whether that is its initial value or a value from an earlier intent.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("checklist_params")) {
                // The cast relies on the builder's params setter having stored a ChecklistParam
                // under this key.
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

    /**
     * Re-reads the extras whenever the intent is replaced, so the three fields follow the new
     * intent; keys the new intent lacks keep their old values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the superclass call to the main thread with no delay via UiThreadExecutor, so it runs
     * on the UI thread even when called from a background task, and this method returns before
     * that call happens.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean connectSpeedportIfPinHAShown) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ChecklistOverviewActivityWithHelp_.super.hybridSimPinHaCheck(connectSpeedportIfPinHAShown);
            }

        }
        , 0);
    }

    /**
     * Same main-thread posting as hybridSimPinHaCheck; the boolean is captured as a final
     * parameter by the Runnable.
     */
    @Override
    protected void hybridValuesRead(final boolean connectToSpeedport) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ChecklistOverviewActivityWithHelp_.super.hybridValuesRead(connectToSpeedport);
            }

        }
        , 0);
    }

    /**
     * All seven arguments are final so the Runnable can capture them; the superclass shows the
     * dialog on the UI thread after this method has returned.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String uri, final boolean enableBack, final TrackingCodeEvents analiyticsEvent, @Nullable final Map<String, ?> customParams, final int dialogText, final int dialogTitle) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ChecklistOverviewActivityWithHelp_.super.showWarningLeaving(type, uri, enableBack, analiyticsEvent, customParams, dialogText, dialogTitle);
            }

        }
        , 0);
    }

    /**
     * Runs the superclass's readHybridValues on a BackgroundExecutor worker thread, so this call
     * returns at once and that superclass code must not touch views directly.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ChecklistOverviewActivityWithHelp_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the background work is passed, together with the worker
                    // thread, to the default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Also moved to the background executor, with the same Throwable forwarding as
     * readHybridValues.
     */
    @Override
    protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ChecklistOverviewActivityWithHelp_.super.onStartConnectionCheckServiceIfNoConnectionAvailableNow();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch intent and its extras; the constructor used decides whether startForResult
     * goes through a support fragment, a platform fragment or the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChecklistOverviewActivityWithHelp_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; both stay null when the
         * builder is made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChecklistOverviewActivityWithHelp_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must be
            // attached when intent(fragment) is called.
            super(fragment.getActivity(), ChecklistOverviewActivityWithHelp_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChecklistOverviewActivityWithHelp_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Checks the support fragment first, then the platform fragment, then whether the context
         * is an Activity; a builder made from an Application context, for example, reaches the
         * last branch, where requestCode is ignored and no result comes back.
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
         * Each setter stores its value under the key that injectExtras_ reads and returns this
         * builder for chaining, as in intent(ctx).params(p).finishChecklistOnBack(true).start().
         */
        public ChecklistOverviewActivityWithHelp_.IntentBuilder_ params(ChecklistParam params) {
            return ((ChecklistOverviewActivityWithHelp_.IntentBuilder_) super.extra("checklist_params", params));
        }

        public ChecklistOverviewActivityWithHelp_.IntentBuilder_ finishChecklistOnBack(boolean finishChecklistOnBack) {
            return ((ChecklistOverviewActivityWithHelp_.IntentBuilder_) super.extra("finishonback", finishChecklistOnBack));
        }

        public ChecklistOverviewActivityWithHelp_.IntentBuilder_ customNavbarTitle(String customNavbarTitle) {
            return ((ChecklistOverviewActivityWithHelp_.IntentBuilder_) super.extra("navbartitle", customNavbarTitle));
        }

    }

}

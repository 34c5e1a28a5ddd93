/*
 * Extends ErrorAssistantNoDslSignalActivity to wire the screen before and after its layout exists,
 * and sends some superclass methods to the main thread or a background pool. onCreate installs its
 * own view-change notifier and runs init_, which loads animations, gets system services and helper
 * instances from their getInstance_ factories, and copies intent extras. It then calls the
 * superclass onCreate and puts the previous notifier back. Setting the content view fires the
 * notifier, which calls onViewChanged to bind every view field and then start(). IntentBuilder_
 * launches this screen with the three extras that init_ reads back.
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
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootSubflowHandler_;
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

public final class ErrorAssistantNoDslSignalActivity_
    extends ErrorAssistantNoDslSignalActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by injectExtras_ and IntentBuilder_. Both of those spell the literals out,
     * so renaming a key means changing the constant, injectExtras_ and the builder setter
     * together.
     */
    public final static String CUSTOM_NAVBAR_TITLE_EXTRA = "navbartitle";
    public final static String FINISH_CHECKLIST_ON_BACK_EXTRA = "finishonback";
    public final static String PARAMS_EXTRA = "checklist_params";
    /**
     * Notifier owned by this instance. init_ registers this activity on it while it is the current
     * notifier, and every setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it.
        // The previous notifier is kept and restored after super.onCreate, so an enclosing
        // notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so helpers and extras are already set when the
        // superclass onCreate runs. Views are not bound yet at this point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, yet onViewChanged still fires. The
        // setContentView override notifies onViewChangedNotifier_ directly, and this activity is
        // registered there.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged. It delegates to the activity's findViewById, so an id
        // absent from the layout leaves its field null.
        return this.findViewById(id);
    }

    /**
     * Registers this activity on whatever notifier is current. It must run between the two
     * replaceNotifier calls in onCreate, where that notifier is onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // The Wi-Fi service comes from the application context, not the activity, so it is not
        // bound to this activity instance.
        wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        // Both errorAssistHelper and errorAssistantHelper are filled from the same
        // ErrorAssistHelper_ factory.
        errorAssistantHelper = ErrorAssistHelper_.getInstance_(this);
        errorInfo = ErrorAssistantErrorInfo_.getInstance_(this);
        softRebootSubflowHandler = SoftRebootSubflowHandler_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected, so that hook already sees params,
        // finishChecklistOnBack and customNavbarTitle from the launching intent.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content-view variant notifies only after the layout is in place, which triggers
        // onViewChanged and start(). Setting the content view again rebinds all fields and calls
        // start() again.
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
     * The Fragment overloads let startForResult deliver the result to that fragment rather than to
     * its activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each view field by id from the layout that was just set.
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
        // navigationBar is an alias for navigationBarLayout, so both fields hold the same view.
        navigationBar = navigationBarLayout;
        // start() runs only after every field above is bound, so it may use any of them.
        start();
    }

    /**
     * Sets each field only when its key is present, so a missing key keeps the field's current
     * value, and a null extras bundle changes nothing. Example: an intent carrying only
     * finishonback=true sets finishChecklistOnBack and leaves params and customNavbarTitle
     * unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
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
        // Re-reads extras from the new intent. Keys it carries override earlier values; keys it
        // lacks keep the values from before.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean syncNeeded) {
        // Runs the superclass method on the main thread through UiThreadExecutor, with an empty id
        // and zero delay, so it can be called from any thread. The call may return before the work
        // has run.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ErrorAssistantNoDslSignalActivity_.super.hybridSimPinHaCheck(syncNeeded);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean syncSuccessful) {
        // Same main-thread hand-off as hybridSimPinHaCheck, with syncSuccessful captured for the
        // deferred call.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ErrorAssistantNoDslSignalActivity_.super.hybridValuesRead(syncSuccessful);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean showBackButton, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitle, final int dialogMessage) {
        // All seven arguments are captured as finals so the dialog is built later on the main
        // thread with the values given here.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ErrorAssistantNoDslSignalActivity_.super.showWarningLeaving(dialogType, url, showBackButton, trackingCode, trackingParams, dialogTitle, dialogMessage);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass method on BackgroundExecutor with an empty id, no delay and an empty
        // serial, so the caller is not blocked. Any Throwable goes to the default
        // uncaught-exception handler for the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ErrorAssistantNoDslSignalActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
        // Same background hand-off and Throwable forwarding as readHybridValues.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ErrorAssistantNoDslSignalActivity_.super.onStartConnectionCheckServiceIfNoConnectionAvailableNow();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this activity. Its setters add the same extra keys that
     * injectExtras_ reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Depending on the constructor used, at most one of these two fields is set. Both stay
         * null when the builder is made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantNoDslSignalActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantNoDslSignalActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantNoDslSignalActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in a fixed order: support fragment, then framework fragment, then an
         * Activity context. A context that is not an Activity falls back to startActivity, which
         * takes no requestCode, so no result comes back. Example: a builder made from an
         * Application context with requestCode 5 opens the screen but delivers no result.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context for steps after the launch.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter returns the builder, so extras can be chained before start or
         * startForResult.
         */
        public IntentBuilder_ params(ChecklistParam params) {
            return super.extra("checklist_params", params);
        }

        public IntentBuilder_ finishChecklistOnBack(boolean finishChecklistOnBack) {
            return super.extra("finishonback", finishChecklistOnBack);
        }

        public IntentBuilder_ customNavbarTitle(String customNavbarTitle) {
            return super.extra("navbartitle", customNavbarTitle);
        }

    }

}

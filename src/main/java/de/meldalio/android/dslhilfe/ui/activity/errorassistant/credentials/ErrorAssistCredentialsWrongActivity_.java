/*
 * Subclass of ErrorAssistCredentialsWrongActivity that fills in its dependencies, intent extras
 * and views, and moves several superclass methods onto the UI thread or a background executor. In
 * onCreate, init_ loads animations, system services and shared component instances, copies the
 * extras into fields and calls the superclass's post-injection hook, all before super.onCreate
 * runs. Setting the content view then notifies this activity's notifier, which calls
 * onViewChanged; that binds every view field and finally calls start(). IntentBuilder_ builds and
 * launches the intent with the same three extra keys that injectExtras_ reads.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.credentials;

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

public final class ErrorAssistCredentialsWrongActivity_ extends ErrorAssistCredentialsWrongActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_; IntentBuilder_ writes the same strings as literals, so
     * both sides must change together.
     */
    public final static String FINISH_CHECKLIST_ON_BACK_EXTRA = "finishonback";
    public final static String PARAMS_EXTRA = "checklist_params";
    public final static String CUSTOM_NAVBAR_TITLE_EXTRA = "navbartitle";
    /**
     * Per-activity notifier; setContentView and onViewChanged depend on init_ having registered
     * this activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier first makes the registerOnViewChangedListener call in init_
        // land here; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Dependencies and extras are injected before super.onCreate, so superclass code run from
        // onCreate already sees them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView notifies the listener, so onViewChanged and start() run
        // inside this call, still within onCreate.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view at that id, or the
        // assignment throws ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ only
        // because onCreate swapped it in before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The Wi-Fi service is taken from the application context, not the activity.
        wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        errorAssistantHelper = ErrorAssistHelper_.getInstance_(this);
        // Extras are copied before the hook on the next line, so the hook can read params,
        // finishChecklistOnBack and customNavbarTitle.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify, so each call rebinds every view field and runs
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
     * Entry point for launching this activity from a Context; chain the extra setters, then start.
     */
    public static ErrorAssistCredentialsWrongActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistCredentialsWrongActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistCredentialsWrongActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistCredentialsWrongActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistCredentialsWrongActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistCredentialsWrongActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves the field null, while a view of another
        // type throws ClassCastException.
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
        // rootView, bottomSheet, infoI and helparea are kept as plain View, with no cast.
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
        // navigationBar and navigationBarLayout refer to the same view object.
        navigationBar = navigationBarLayout;
        // Called last, so start() can use any of the fields bound above.
        start();
    }

    private void injectExtras_() {
        // With no extras at all, every injected field keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked on its own; an absent key leaves its field unchanged, so a
            // missing flag does not reset finishChecklistOnBack to false.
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
        // Re-reads the extras so the fields follow the replacement intent; only keys present in it
        // overwrite values.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Hands the superclass body to the main-thread executor with id "" and delay 0; this
        // method returns without waiting for it to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistCredentialsWrongActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread hand-off as hybridSimPinHaCheck, here for the success flag.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistCredentialsWrongActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean enableBack, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> map, final int titleId, final int messageId) {
        // All seven arguments are final so the runnable can pass them unchanged to the superclass
        // on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistCredentialsWrongActivity_.super.showWarningLeaving(type, url, enableBack, trackingCodeEvents, map, titleId, messageId);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on a background executor task with empty id, zero delay and
        // empty serial; the caller continues at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistCredentialsWrongActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A throwable from the worker thread is passed to the process's default
                    // uncaught-exception handler rather than to the caller, which has already
                    // returned.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
        // Same background hand-off and error forwarding as readHybridValues.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistCredentialsWrongActivity_.super.onStartConnectionCheckServiceIfNoConnectionAvailableNow();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder that carries the target class, the extras and optionally the fragment to
     * launch from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistCredentialsWrongActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment field is set, depending on which constructor was used;
         * startForResult checks them to choose how to launch.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistCredentialsWrongActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the builder's context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ErrorAssistCredentialsWrongActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistCredentialsWrongActivity_.class);
            fragmentSupport_ = fragment;
        }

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
            // The returned starter wraps the builder's context, whichever branch launched the
            // activity.
            return new PostActivityStarter(context);
        }

        public ErrorAssistCredentialsWrongActivity_.IntentBuilder_ params(ChecklistParam params) {
            // The literal must equal PARAMS_EXTRA, or injectExtras_ will not find the parcelable.
            return super.extra("checklist_params", params);
        }

        public ErrorAssistCredentialsWrongActivity_.IntentBuilder_ finishChecklistOnBack(boolean finishOnBack) {
            // The stored boolean is read back under FINISH_CHECKLIST_ON_BACK_EXTRA.
            return super.extra("finishonback", finishOnBack);
        }

        public ErrorAssistCredentialsWrongActivity_.IntentBuilder_ customNavbarTitle(String customNavbarTitle) {
            // The literal matches CUSTOM_NAVBAR_TITLE_EXTRA; a null title still creates the key,
            // so injectExtras_ will set customNavbarTitle to null.
            return super.extra("navbartitle", customNavbarTitle);
        }

    }

}

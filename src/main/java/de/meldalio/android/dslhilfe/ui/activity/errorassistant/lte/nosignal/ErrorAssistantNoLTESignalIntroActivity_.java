/*
 * Sets up an annotation-driven screen on top of its base activity. onCreate installs this
 * instance's OnViewChangedNotifier, runs init_ to load animations, system services, shared helper
 * instances and intent extras, and only then calls the base onCreate, restores the prior notifier
 * and sets the layout. Setting the layout fires notifyViewChanged, which calls onViewChanged to
 * bind every view field and then start(). Some base methods are wrapped so they run on the main
 * thread or a background executor. The nested builder creates intents with the three extras and
 * launches the screen from a context, a framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal;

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

public final class ErrorAssistantNoLTESignalIntroActivity_
    extends ErrorAssistantNoLTESignalIntroActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_; the builder writes the same literal strings, so a key
     * changed here must also change in the builder.
     */
    public final static String PARAMS_EXTRA = "checklist_params";
    public final static String FINISH_CHECKLIST_ON_BACK_EXTRA = "finishonback";
    public final static String CUSTOM_NAVBAR_TITLE_EXTRA = "navbartitle";
    /**
     * Holds the listeners registered during init_ and notifies them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current static notifier, so the
        // register call in init_ adds this activity to it; the returned notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so services, helpers and extras are already set when
        // base onCreate code reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the override below triggers onViewChanged, so views
        // are bound and start() has run before onCreate returns.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    /**
     * The cast is unchecked, so the caller's chosen type is only checked at the assignment; a
     * wrong view type fails there with ClassCastException.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // The WiFi service is fetched from the application context, not from the activity.
        wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        // Same getInstance_ call as the errorAssistHelper field, so both fields get what that
        // factory returns for this context.
        errorAssistantHelper = ErrorAssistHelper_.getInstance_(this);
        // Extras are injected before the post-injection hook on the next line, so that hook can
        // see params, finishChecklistOnBack and customNavbarTitle.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView overload notifies listeners, so whichever form is used, view fields are
     * rebound and start() runs again after the call.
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
     * Entry points for building a launch intent; the overloads differ only in where the context
     * and the result callback come from.
     */
    public static ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view by id in the current content view; an id missing from the layout leaves
     * its field null.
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
        // navigationBar and navigationBarLayout point to the same RelativeLayout.
        navigationBar = navigationBarLayout;
        // Called last, so every field above is assigned before start() uses it.
        start();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras, so nothing is injected then.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each field is set only when its key is present; an absent key leaves the field's
            // current value in place.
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
        // Re-reads extras so the fields follow the new intent; keys missing from the new intent
        // keep the values from the earlier one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isPinActivated) {
        // Hands the base call to the main thread with no delay, so callers on a background thread
        // can reach UI code through this method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoLTESignalIntroActivity_.super.hybridSimPinHaCheck(isPinActivated);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean withError) {
        // Same main-thread handoff as hybridSimPinHaCheck; withError is final so the Runnable can
        // capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoLTESignalIntroActivity_.super.hybridValuesRead(withError);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String action, final boolean showCancel, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ? extends Object> trackingParams, final int dialogText, final int dialogTitle) {
        // All seven arguments are captured by the Runnable and passed unchanged to the base method
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoLTESignalIntroActivity_.super.showWarningLeaving(dialogType, action, showCancel, trackingCode, trackingParams, dialogText, dialogTitle);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base read off the main thread with no delay; this method returns before the
        // read finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantNoLTESignalIntroActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable from the base call goes to the default uncaught-exception
                    // handler instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
        // Same background handoff and error forwarding as readHybridValues.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantNoLTESignalIntroActivity_.super.onStartConnectionCheckServiceIfNoConnectionAvailableNow();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects the target class, extras and options in the inherited intent, then starts the
     * activity from whichever source it was built with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantNoLTESignalIntroActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context comes from the fragment's host activity; the fragment is kept so the
            // result can be delivered to it.
            super(fragment.getActivity(), ErrorAssistantNoLTESignalIntroActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantNoLTESignalIntroActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes only the intent and request code; lastOptions is not
                // forwarded here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is not
                        // used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context for follow-up calls after the
            // launch.
            return new PostActivityStarter(context);
        }

        public ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_ params(ChecklistParam params) {
            // Stored under the same key as PARAMS_EXTRA; extra() returns the builder, so calls can
            // be chained.
            return ((ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_) super.extra("checklist_params", params));
        }

        public ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_ finishChecklistOnBack(boolean finishChecklistOnBack) {
            // Stored as a boolean; when this is not called, the key is absent and the field keeps
            // its default.
            return ((ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_) super.extra("finishonback", finishChecklistOnBack));
        }

        public ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_ customNavbarTitle(String customNavbarTitle) {
            // A null title is still stored, because containsKey is true for it.
            return ((ErrorAssistantNoLTESignalIntroActivity_.IntentBuilder_) super.extra("navbartitle", customNavbarTitle));
        }

    }

}

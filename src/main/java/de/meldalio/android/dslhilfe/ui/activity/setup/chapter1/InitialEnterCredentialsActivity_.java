/*
 * Builds the credentials-entry screen: it injects helpers, reads a launch flag from the intent
 * extras, restores a saved toggle state and binds the credentials layout's views, which include
 * several text fields and their hint labels. In onCreate, init_ assigns the helpers, the extra and
 * the restored state before the parent's onCreate runs. Setting the layout then fires
 * onViewChanged, which binds the views and calls start(). Overridden UI methods run their parent
 * implementations as tasks queued on the main thread, and readHybridValues runs on a background
 * thread. IntentBuilder_ launches the screen and can set the router-configuration flag that
 * injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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

/**
 * The intent builders below target this subclass, so this class is the one that performs the
 * injection, extra reading, state restore and view binding defined here.
 */
public final class InitialEnterCredentialsActivity_
        extends InitialEnterCredentialsActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Extra key read by injectExtras_. The builder's shallStartWithRouterConfiguration method
     * writes the same literal string, so both must stay identical or the flag is silently ignored.
     */
    public final static String SHALL_START_WITH_ROUTER_CONFIGURATION_EXTRA = "shallStartWithRouterConfiguration";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier becomes the current one while init_ registers this activity as a listener,
        // and the earlier notifier is put back once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout notifies listeners through the override below; that runs
        // onViewChanged, which binds the views and then calls start(), after the parent's
        // onCreate.
        setContentView(R.layout.credentials_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through the HasViews interface; the return value is cast to
        // whatever the caller expects, and an id missing from the layout yields null.
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // The flow and connection helpers are assigned here alongside the shared ones, and all of
        // them are in place before afterTelekomStyledInjected runs.
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        connectionRegainDecisionMaker = ConnectionRegainDecisionMaker_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // Reads the launch flag and then the saved state before the hook and before the parent's
        // onCreate, so both values are already set when afterTelekomStyledInjected and later
        // start() run.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies listeners after replacing the content, so a later
        // call rebinds all view fields and runs start() again.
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
     * Static launch entry points; each returns a builder whose intent targets this subclass and
     * which can carry the router-configuration flag.
     */
    public static InitialEnterCredentialsActivity_.IntentBuilder_ intent(Context context) {
        return new InitialEnterCredentialsActivity_.IntentBuilder_(context);
    }

    public static InitialEnterCredentialsActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new InitialEnterCredentialsActivity_.IntentBuilder_(supportFragment);
    }

    public static InitialEnterCredentialsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new InitialEnterCredentialsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Binds every view field by id, and calls start() last so it sees a fully bound screen. Some
     * fields, such as identifierLayout, usernameLayout and toggleSeparator, are bound as plain
     * views without a cast; ids absent from the layout leave their fields null.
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
        rootView = hasViews.internalFindViewById(R.id.container);
        subLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.sublayout));
        identifierLayout = hasViews.internalFindViewById(R.id.identifierLayout);
        usernameLayout = hasViews.internalFindViewById(R.id.usernameLayout);
        toIdEditText = ((TextInputEditText) hasViews.internalFindViewById(R.id.toIdEditText));
        passwordEditText = ((TextInputEditText) hasViews.internalFindViewById(R.id.passwordEditText));
        identifierEditText = ((TextInputEditText) hasViews.internalFindViewById(R.id.identifierEditText));
        userNameSuffixTextView = ((TelekomTextView) hasViews.internalFindViewById(R.id.usernameSuffixTextView));
        usernameTextView = ((TelekomTextView) hasViews.internalFindViewById(R.id.usernameTextView));
        emailUsernameEditText = ((TextInputEditText) hasViews.internalFindViewById(R.id.emailUsernameEditText));
        emailPasswordEditText = ((TextInputEditText) hasViews.internalFindViewById(R.id.emailPasswordEditText));
        toIdEditTextHint = ((TelekomTextView) hasViews.internalFindViewById(R.id.toIdEditTextHint));
        passwordEditTextHint = ((TelekomTextView) hasViews.internalFindViewById(R.id.passwordEditTextHint));
        identifierEditTextHint = ((TelekomTextView) hasViews.internalFindViewById(R.id.identifierEditTextHint));
        emailUsernameEditTextHint = ((TelekomTextView) hasViews.internalFindViewById(R.id.emailUsernameEditTextHint));
        emailPasswordEditTextHint = ((TelekomTextView) hasViews.internalFindViewById(R.id.emailPasswordEditTextHint));
        toggleSeparator = hasViews.internalFindViewById(R.id.toggleSeparator);
        toggleSection = ((RelativeLayout) hasViews.internalFindViewById(R.id.toggleSection));
        start();
    }

    private void injectExtras_() {
        // With no extras, or without this key, the field keeps whatever value it already had. For
        // example, a launch built with shallStartWithRouterConfiguration(true) sets it to true,
        // while a bare launch leaves it unchanged.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SHALL_START_WITH_ROUTER_CONFIGURATION_EXTRA)) {
                shallStartWithRouterConfiguration = extras_.getBoolean(SHALL_START_WITH_ROUTER_CONFIGURATION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Rereads the extras whenever the intent is replaced, so the flag follows the newest
        // intent passed to setIntent and does not stay tied to the original one.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the toggle state under the key that restoreSavedInstanceState_ reads, so the two
        // strings must stay identical.
        outState.putBoolean("mContentToggled", mContentToggled);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh start with no saved state; mContentToggled then keeps its
        // initial value.
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean returns false when the key is missing. For example, if the user toggled the
        // content (true) before the activity was recreated, true is saved and restored here before
        // start() runs.
        mContentToggled = savedInstanceState.getBoolean("mContentToggled");
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybridReady) {
        // Queues the parent implementation on the main thread with no delay, so it can be called
        // from background work; a call from the main thread also runs later rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialEnterCredentialsActivity_.super.hybridSimPinHaCheck(hybridReady);            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean hybridReady) {
        // Like hybridSimPinHaCheck, this passes hybridReady to the parent's hybridValuesRead,
        // which always runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialEnterCredentialsActivity_.super.hybridValuesRead(hybridReady);            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String data, final boolean upweTypeLink, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingParams, final int details, final int message) {
        // All seven arguments are captured as final and passed unchanged to the parent's
        // showWarningLeaving on the main thread; trackingParams may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialEnterCredentialsActivity_.super.showWarningLeaving(dialogType, data, upweTypeLink, trackingEvent, trackingParams, details, message);            }
        }
        , 0);
    }

    /**
     * Suppresses the lint warning about restricted support-library APIs for this method.
     */
    @SuppressLint(value = {"RestrictedApi"})
    @Override
    protected void showErrorHint(final int stringRes, final TextView hintTv, final TextInputEditText textField, final int durationMillis) {
        // Queues the parent's showErrorHint on the main thread with the given string resource,
        // hint view, field and duration, so it can be triggered from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialEnterCredentialsActivity_.super.showErrorHint(stringRes, hintTv, textField, durationMillis);            }
        }
        , 0);
    }

    @Override
    protected void toggleContentView() {
        // Runs the parent's toggle on the main thread. Calls posted with no delay from one thread
        // are handled in the order they were made, so a toggle posted before toggleRequestFocus
        // runs first.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialEnterCredentialsActivity_.super.toggleContentView();            }
        }
        , 0);
    }

    @Override
    protected void toggleRequestFocus() {
        // Queued on the main thread like toggleContentView, so focus changes only touch views on
        // that thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialEnterCredentialsActivity_.super.toggleRequestFocus();            }
        }
        , 0);
    }

    @Override
    protected void startRouterConfiguration() {
        // Runs the parent's startRouterConfiguration on the main thread, so it can be started from
        // background work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialEnterCredentialsActivity_.super.startRouterConfiguration();            }
        }
        , 0);
    }

    @Override
    protected void onSoftKeyboardShown(final boolean isShowing) {
        // The isShowing value is captured when the call is made and passed unchanged to the
        // parent's onSoftKeyboardShown on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialEnterCredentialsActivity_.super.onSoftKeyboardShown(isShowing);            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's readHybridValues on a background thread, so the caller does not block
        // on it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    InitialEnterCredentialsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Forwards any Throwable to the default uncaught-exception handler so the
                    // failure is not lost inside the background executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds this screen's launch intent, adds the optional router-configuration extra and keeps
     * the fragment that should receive a result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<InitialEnterCredentialsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InitialEnterCredentialsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment must be attached here, because its hosting activity is taken at once as
            // the builder's context.
            super(fragment.getActivity(), InitialEnterCredentialsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InitialEnterCredentialsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing order: a support fragment wins, then a platform fragment, and only
            // when neither was given does the context start the activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the request
                        // code is dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            // Returned so the caller can chain actions that use the same context after the start.
            return new PostActivityStarter(context);
        }

        public InitialEnterCredentialsActivity_.IntentBuilder_ shallStartWithRouterConfiguration(boolean shallStartWithRouterConfiguration) {
            // Writes the flag under the same literal key that
            // SHALL_START_WITH_ROUTER_CONFIGURATION_EXTRA holds, and returns the builder for
            // chaining.
            return super.extra("shallStartWithRouterConfiguration", shallStartWithRouterConfiguration);
        }

    }

}

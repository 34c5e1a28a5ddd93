/*
 * Extends the password screen of the error assistant by filling its dependencies, reading two
 * intent extras, binding its views and moving several overridden methods onto the UI thread or a
 * background executor. The order in onCreate matters: dependencies and extras are set before
 * super.onCreate runs, and views are bound only once setContentView fires the notifier. The
 * notifier then calls onViewChanged, which looks up every view and then calls start(). Background
 * methods such as testPassword or readHybridValues run the parent code off the main thread, while
 * onPasswordValid, onPasswordError and the other UI callbacks are posted back to the UI thread.
 * The nested IntentBuilder_ writes the same extra keys that injectExtras_ reads.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync.DslSyncSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync.FiberSyncSubflowHandler_;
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

public final class ErrorAssistantPasswordActivity_
    extends ErrorAssistantPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_ and injectExtras_, so a value written by the builder
     * is found only if both sides use the same string.
     */
    public static final String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";
    public static final String USERNAME_EXTRA = "routerusername";
    /**
     * Belongs to this instance and collects the listener registered during init_; each
     * setContentView call fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and returns the old one,
        // so registerOnViewChangedListener in init_ attaches here. The old notifier is put back
        // right after super.onCreate, so later registrations do not land on this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the parent's onCreate already sees injected fields and
        // extras.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which fires the notifier. That binds the views and
        // calls start(), so start() runs after the parent's onCreate has finished.
        setContentView(R.layout.my_router_credentials_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through the HasViews interface to resolve each view id.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; onCreate has made that this instance's
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        errorAssistantRouterHandler = ErrorAssistantRouterHandler_.getInstance_(this);
        // Extras are read before the firmware service is built and before
        // afterTelekomStyledInjected runs, so that hook can already use fritzboxFlow and username.
        injectExtras_();
        // Unlike the other dependencies, which come from getInstance_, this service is built with
        // new on every init_ call.
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls super first and notifies after it, so the lookups in onViewChanged
        // search the new view hierarchy. Calling any overload again binds the views again and
        // calls start() again.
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
     * Each factory returns a builder, and the builder's constructor decides whether a result goes
     * back to the context or to a fragment.
     */
    public static ErrorAssistantPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantPasswordActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantPasswordActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistantPasswordActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistantPasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantPasswordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is missing from the current layout, so such a
        // field stays null; all fields are assigned before start() is called.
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
        passwordTl = ((TextInputLayout) hasViews.internalFindViewById(R.id.my_router_credentials_tl));
        passwordEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et));
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout));
        storePasswordTv = ((TextView) hasViews.internalFindViewById(R.id.my_router_credentials_store_textview));
        storeCheckbox = ((ImageView) hasViews.internalFindViewById(R.id.my_router_credentials_store_checkbox));
        // Runs last so that start() can use every view bound above.
        start();
    }

    private void injectExtras_() {
        // If there is no extras bundle or a key is missing, the field keeps its current value. For
        // example, an intent with only routerusername leaves fritzboxFlow as it was.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FRITZBOX_FLOW_EXTRA)) {
                fritzboxFlow = ((boolean) extras_.getBoolean(FRITZBOX_FLOW_EXTRA));
            }
            if (extras_.containsKey(USERNAME_EXTRA)) {
                username = ((String) extras_.getString(USERNAME_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again, so a new intent updates fritzboxFlow and username; keys missing
        // from the new intent leave the old values in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Hands the parent implementation to UiThreadExecutor with an empty id and zero delay, so
        // a caller on a background thread still reaches view code on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantPasswordActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Posted to the UI thread the same way, so a background read can report its success flag
        // to the views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantPasswordActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String nextClass, final boolean lastClass, final TrackingCodeEvents action, @Nullable final Map<String, ?> data, final int dialogMsgTitleRes, final int dialogMsgRes) {
        // All seven arguments are final so the Runnable can capture them; the parent dialog code
        // then runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantPasswordActivity_.super.showWarningLeaving(dialogType, nextClass, lastClass, action, data, dialogMsgTitleRes, dialogMsgRes);
            }

        }
        , 0);
    }

    @Override
    public void onPasswordError() {
        // onPasswordError and onPasswordValid are both posted this way, so a password check
        // finishing off the main thread can update the views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantPasswordActivity_.super.onPasswordError();
            }

        }
        , 0);
    }

    @Override
    public void onPasswordValid() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantPasswordActivity_.super.onPasswordValid();
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent implementation on BackgroundExecutor with empty id and serial and no
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable from the parent code goes to the default uncaught exception
                    // handler, so it is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void testPassword(final String password, final String username, final boolean rememberPassword) {
        // The password, username and remember flag are captured as final values, so the parent
        // check runs later on a background thread with the values from this call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantPasswordActivity_.super.testPassword(password, username, rememberPassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void checkDslSync() {
        // The DSL sync check runs in the background with the same error handling as above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantPasswordActivity_.super.checkDslSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void checkFiberSync() {
        // The fiber sync check is dispatched exactly like checkDslSync.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantPasswordActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void fetchMySpeedportData(final String routerName) {
        // routerName is captured for the background task, so the router data is fetched off the UI
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantPasswordActivity_.super.fetchMySpeedportData(routerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Keeps an optional fragment, so that startForResult can deliver the result to the fragment
     * instead of the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantPasswordActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the builder context, and the fragment itself is
            // kept for starting the activity for a result.
            super(fragment.getActivity(), ErrorAssistantPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tried in this order: support fragment, platform fragment, an Activity context, then
            // any other context. The support fragment path does not pass lastOptions, and the last
            // path calls startActivity, so requestCode is ignored and no result comes back.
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
            // Returns a starter bound to the same context as the builder.
            return new PostActivityStarter(context);
        }

        public ErrorAssistantPasswordActivity_.IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            // Stored under FRITZBOX_FLOW_EXTRA, which injectExtras_ reads back into the
            // fritzboxFlow field.
            return super.extra(FRITZBOX_FLOW_EXTRA, fritzboxFlow);
        }

        public ErrorAssistantPasswordActivity_.IntentBuilder_ username(String username) {
            // Stored under USERNAME_EXTRA, which injectExtras_ reads back into the username field.
            return super.extra(USERNAME_EXTRA, username);
        }

    }

}

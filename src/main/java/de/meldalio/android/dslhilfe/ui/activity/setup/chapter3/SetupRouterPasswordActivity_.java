/*
 * Subclass of SetupRouterPasswordActivity that supplies what the superclass leaves to injection.
 * In onCreate, init_ fills the singleton helpers and the intent extras; then inflating the layout
 * notifies onViewChanged, which binds every view field and calls start(). The extras FRITZBOX_FLOW
 * and routerusername are copied into fritzboxFlow and username on creation and again on each
 * setIntent. The overridden superclass methods are routed by thread: result and dialog callbacks
 * are posted to the main thread, while password tests, sync checks and data reads run on the
 * background executor. The nested IntentBuilder_ builds intents for this activity with the same
 * two extras and chooses how to launch it for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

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

public final class SetupRouterPasswordActivity_
        extends SetupRouterPasswordActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra keys. The literals in injectExtras_ and IntentBuilder_ must match these values
     * exactly, or a value set through the builder is never read back into the fields.
     */
    public static final String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";
    public static final String USERNAME_EXTRA = "routerusername";
    /**
     * Notifier owned by this activity. Listeners registered while it is the current notifier are
     * called with this activity each time a setContentView overload runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current notifier, so that this activity, and any bean
        // built in init_ that registers a view listener, attach to this instance and not to
        // another screen. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that the beans, the extras and the after-injection hook
        // are already in place for the superclass onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after the notifier is restored, fires onViewChanged through the override
        // below, which binds the views and calls start().
        setContentView(R.layout.my_router_credentials_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A view whose real type differs from the target field fails with
        // ClassCastException at the assignment in onViewChanged, not here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the current notifier, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        // Shared helpers come from getInstance_, while firmwareUpdateService below is a new object
        // for each activity instance.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        // Extras are copied before afterTelekomStyledInjected runs, so that hook already sees
        // fritzboxFlow and username from the launching intent.
        injectExtras_();
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify listeners, so any later call rebinds every
        // view field and runs start() again.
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
     * Static entry points. For example,
     * intent(context).username("admin").fritzboxFlow(true).startForResult(1) sets both extras and
     * launches this class.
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
        // Binds views of the inflated layout by id. An id that is not in the layout leaves its
        // field null.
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
        // The password field uses the my_router_credentials_et id, the same id the username screen
        // binds as usernameEt, since both inflate my_router_credentials_activity.
        passwordEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et));
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout));
        storePasswordTv = ((TextView) hasViews.internalFindViewById(R.id.my_router_credentials_store_textview));
        storeCheckbox = ((ImageView) hasViews.internalFindViewById(R.id.my_router_credentials_store_checkbox));
        // Called only after every field above is assigned, so start() can use any of them.
        start();
    }

    private void injectExtras_() {
        // A launch intent with no extras leaves both fields at their current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is read only when present. For example, an intent carrying just
            // routerusername="admin" sets username to "admin" and leaves fritzboxFlow unchanged.
            if (extras_.containsKey("FRITZBOX_FLOW")) {
                fritzboxFlow = extras_.getBoolean("FRITZBOX_FLOW");
            }
            if (extras_.containsKey("routerusername")) {
                username = extras_.getString("routerusername");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras after the intent is replaced keeps getIntent() and the fields in
        // agreement. Keys missing from the new intent keep the values from the old one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isClickListener) {
        // Posts the superclass call to the main thread with no delay. Whatever thread calls it,
        // this returns at once and the UI work happens on a later turn of the loop.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SetupRouterPasswordActivity_.super.hybridSimPinHaCheck(isClickListener);
            }

        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean linkActive) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SetupRouterPasswordActivity_.super.hybridValuesRead(linkActive);
            }

        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String dialogLink, final boolean withHardwareback, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> additionalTrackingParams, final int message, final int negativeButtonText) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SetupRouterPasswordActivity_.super.showWarningLeaving(dialogType, dialogLink, withHardwareback, trackingEvent, additionalTrackingParams, message, negativeButtonText);
            }

        }
        , 0L);
    }

    /**
     * Like the other UI-thread wrappers, this can be called from the background tasks below, such
     * as testPassword, because the superclass body runs on the main thread.
     */
    @Override
    public void onPasswordError() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SetupRouterPasswordActivity_.super.onPasswordError();
            }

        }
        , 0L);
    }

    @Override
    public void onPasswordValid() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Posts a second time from inside the first post. The superclass body therefore
                // runs only after two passes through the main-thread queue, behind anything queued
                // in between.
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        SetupRouterPasswordActivity_.super.onPasswordValid();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass call as a background executor task with no delay. The method returns
        // before the read finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the superclass call is passed, with the worker thread, to
                    // the default uncaught-exception handler, so failures surface there instead of
                    // staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void testPassword(final String currentPassword, final String currentUser, final boolean isNavigationButton) {
        // The password check runs off the main thread. onPasswordValid and onPasswordError post
        // themselves back to it, so they can be invoked from here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterPasswordActivity_.super.testPassword(currentPassword, currentUser, isNavigationButton);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void checkDslSync() {
        // DSL and fiber sync checks also run as background tasks. These void methods return before
        // the check finishes, and callers get no result from them.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterPasswordActivity_.super.checkDslSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void checkFiberSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterPasswordActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void fetchMySpeedportData(final String currentUser) {
        // currentUser is captured as a final parameter, so the background task sees the value
        // passed at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterPasswordActivity_.super.fetchMySpeedportData(currentUser);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds intents that target this activity. The fragment constructors take the fragment's
     * activity as context and keep the fragment, so the result is delivered to that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SetupRouterPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SetupRouterPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupRouterPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch path, first match wins: support fragment, then framework fragment, then an
            // Activity context. Any other context, such as an application context, starts the
            // activity without a result and drops requestCode.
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
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

        /**
         * Writes under the same keys injectExtras_ reads, so these values arrive in fritzboxFlow
         * and username.
         */
        public IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            return super.extra("FRITZBOX_FLOW", fritzboxFlow);
        }

        public IntentBuilder_ username(String username) {
            return super.extra("routerusername", username);
        }

    }

}

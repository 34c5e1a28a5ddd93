/*
 * Builds and wires the router password screen. onCreate makes this activity's view-change notifier
 * current and injects the helper singletons, the intent extras and a new FirmwareUpdateService_.
 * It then runs super.onCreate, restores the previous notifier and sets the credentials layout;
 * that last step binds the view fields and calls start(). The overridden work methods are
 * rerouted: password testing, hybrid value reading, DSL and fiber sync checks and the Speedport
 * data fetch run on background threads, while the result callbacks and the leaving dialog are
 * posted to the main thread. The nested IntentBuilder_ builds the launching intent with the two
 * extras and starts it for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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

/**
 * Implements HasViews so the notifier can look up views through internalFindViewById, and
 * OnViewChangedListener so it receives the call that binds the fields once content is set.
 */
public final class ConnectDeviceToSpeedportPasswordActivity_ extends ConnectDeviceToSpeedportPasswordActivity implements HasViews, OnViewChangedListener {

    /**
     * Intent extra key for the boolean copied into fritzboxFlow; injectExtras_ reads it and
     * IntentBuilder_.fritzboxFlow writes it.
     */
    public final static String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";

    /**
     * Intent extra key for the router username; ConnectDeviceToSpeedportUsernameActivity also
     * writes under this key, so the two screens must agree on it.
     */
    public final static String USERNAME_EXTRA = "routerusername";

    /**
     * Per-instance notifier whose only listener is this activity; each setContentView overload
     * fires it so the view fields are rebound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier must be current before init_ registers the listener, or the
        // registration would land in whatever notifier was current before; the old one is kept so
        // it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the base class already sees the handlers, the
        // extras and the firmware service.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back once setup is done, leaving the shared current notifier
        // as it was found.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the views and calls start();
        // start therefore runs only after super.onCreate has returned.
        setContentView(R.layout.my_router_credentials_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so an id missing from the layout yields null, and a view of the
        // wrong type fails only where the caller casts it.
        return ((T) findViewById(id));
    }

    /**
     * Fills the fields in a fixed order: listener registration first, then the window manager and
     * the getInstance_ helpers, then the extras, then the firmware service;
     * afterTelekomStyledInjected comes last so it can use all of them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService("window"));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        connectDeviceToRouterHandler = ConnectDeviceToRouterHandler_.getInstance_(this);
        injectExtras_();
        // Unlike the getInstance_ lookups above, the firmware service is constructed new for each
        // activity instance.
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is in place lets onViewChanged find the views; every call to
        // any overload rebinds all fields and calls start() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Rebinds in the same way as the layout-id overload, here for a view supplied with layout
        // params.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Rebinds in the same way, for a bare view.
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder for launching from a Context; if that context is an Activity, startForResult
     * delivers the result to it.
     */
    public static ConnectDeviceToSpeedportPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectDeviceToSpeedportPasswordActivity_.IntentBuilder_(context);
    }

    /**
     * Builder for launching from a platform fragment, which then receives the result; the fragment
     * must be attached, because its activity becomes the builder's context.
     */
    public static ConnectDeviceToSpeedportPasswordActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ConnectDeviceToSpeedportPasswordActivity_.IntentBuilder_(fragment);
    }

    /**
     * Builder for a support-library fragment; the result goes to that fragment.
     */
    public static ConnectDeviceToSpeedportPasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConnectDeviceToSpeedportPasswordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each field by id from the current content; each cast throws if an id maps to a
        // view of another type.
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
        // start() runs only after every field above has been assigned, so it can use any of them.
        start();
    }

    private void injectExtras_() {
        // If the intent has no extras bundle, both fields keep their current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked separately, so a missing key keeps the field's current value
            // instead of resetting it; for example, an intent carrying only routerusername leaves
            // fritzboxFlow unchanged.
            if (extras_.containsKey(FRITZBOX_FLOW_EXTRA)) {
                fritzboxFlow = extras_.getBoolean(FRITZBOX_FLOW_EXTRA);
            }
            if (extras_.containsKey(USERNAME_EXTRA)) {
                username = extras_.getString(USERNAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent runs the extra injection again, so the fields follow the new intent
        // under the same keep-if-absent rule.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isFirstHaCheck) {
        // Queues the super call on the main thread with no delay, so it can be invoked from the
        // background tasks below and still touch views.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceToSpeedportPasswordActivity_.super.hybridSimPinHaCheck(isFirstHaCheck);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean valuesReadSuccessfully) {
        // Sent to the main thread like hybridSimPinHaCheck, so the background readHybridValues
        // path can report its outcome through it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceToSpeedportPasswordActivity_.super.hybridValuesRead(valuesReadSuccessfully);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String targetUrl, final boolean isExternalUrl, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> dataMap, final int titleResId, final int messageResId) {
        // The dialog is shown from the main thread; all seven arguments are captured as finals and
        // passed on unchanged, including a null dataMap.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceToSpeedportPasswordActivity_.super.showWarningLeaving(dialogType, targetUrl, isExternalUrl, trackingEvent, dataMap, titleResId, messageResId);
            }

        }, 0);
    }

    @Override
    public void onPasswordValid() {
        // This result callback runs on the main thread, so the thread that checked the password
        // can call it directly.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceToSpeedportPasswordActivity_.super.onPasswordValid();
            }

        }, 0);
    }

    @Override
    public void onPasswordError() {
        // Runs on the main thread for the same reason as onPasswordValid.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceToSpeedportPasswordActivity_.super.onPasswordError();
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the super method on a BackgroundExecutor thread and returns at once; callers get
        // nothing back and must wait for the main-thread callbacks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConnectDeviceToSpeedportPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler along with the
                    // worker thread, so a failure surfaces as it would on an ordinary thread
                    // instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void testPassword(final String routerPassword, final String routerUsername, final boolean rememberPassword) {
        // The password, username and remember flag are captured as they were at call time, so
        // later edits to the fields do not affect a check already queued.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConnectDeviceToSpeedportPasswordActivity_.super.testPassword(routerPassword, routerUsername, rememberPassword);
                } catch (Throwable e) {
                    // Uses the same error route as readHybridValues.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void checkDslSync() {
        // The DSL sync check runs off the main thread, and failures take the same route as above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConnectDeviceToSpeedportPasswordActivity_.super.checkDslSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void checkFiberSync() {
        // The fiber sync check runs off the main thread in the same way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConnectDeviceToSpeedportPasswordActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void fetchMySpeedportData(final String routerName) {
        // Fetches the data for the given router name on a background thread; the name is captured
        // at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConnectDeviceToSpeedportPasswordActivity_.super.fetchMySpeedportData(routerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds an Intent aimed at this activity class, remembers which kind of caller created it,
     * and lets startForResult pick the matching launch call.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConnectDeviceToSpeedportPasswordActivity_.IntentBuilder_> {

        /**
         * At most one of these two is set, by whichever fragment constructor was used; both stay
         * null when the builder is made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConnectDeviceToSpeedportPasswordActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached at
            // this point.
            super(fragment.getActivity(), ConnectDeviceToSpeedportPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectDeviceToSpeedportPasswordActivity_.class);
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context for follow-up calls made after the launch.
            return new PostActivityStarter(context);
        }

        public ConnectDeviceToSpeedportPasswordActivity_.IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            // Written under FRITZBOX_FLOW_EXTRA, which the launched activity's injectExtras_ reads
            // back into fritzboxFlow.
            return super.extra(FRITZBOX_FLOW_EXTRA, fritzboxFlow);
        }

        public ConnectDeviceToSpeedportPasswordActivity_.IntentBuilder_ username(String username) {
            // A null argument still creates the key, so the target's username becomes null instead
            // of keeping its prior value.
            return super.extra(USERNAME_EXTRA, username);
        }
    }

}

/*
 * Extends the password activity to supply its wiring. Before the base onCreate runs, it fills the
 * injected dependencies and intent extras; after each setContentView, it binds the layout's views
 * and then calls start(). Methods that the base class expects on a specific thread are overridden
 * to hand the base body elsewhere. The hybrid checks, the leaving warning and the password results
 * go to the main thread. The hybrid read, the password test, the sync checks and the data fetch go
 * to a background executor. IntentBuilder_ builds the launching intent with the username and
 * FRITZBOX_FLOW extras, and all shared state lives in base-class fields written here.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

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

public final class ExchangeRouterPasswordActivity_
        extends ExchangeRouterPasswordActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * init_ registers this activity with this notifier. Each setContentView calls
     * notifyViewChanged on it, which runs onViewChanged to bind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Extra keys for the username and the flow flag. injectExtras_ and IntentBuilder_ use the same
     * literal strings, so a key changed here must also be changed there.
     */
    public final static String USERNAME_EXTRA = "routerusername";
    public final static String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";

    /**
     * The order matters. The global notifier is swapped first, so init_ registers this activity on
     * its own notifier. Dependencies and extras are then filled before the base onCreate can use
     * them. The previous notifier is restored, and only then is the layout set, which binds the
     * views and calls start().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.my_router_credentials_activity);
    }

    /**
     * This is an unchecked cast to the caller's type. A view of another class only fails, with
     * ClassCastException, at the explicit cast in onViewChanged.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fills the base-class fields with per-activity instances from the getInstance_ factories,
     * including the exchange handler that getHandler returns. It then reads the extras, so
     * afterTelekomStyledInjected runs last, with every field and extra already set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        this.fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        this.userPrefs = UserPreferencesDAO_.getInstance_(this);
        this.exchangeRouterHandler = ExchangeRouterHandler_.getInstance_(this);
        injectExtras_();
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Every setContentView overload notifies after the layout is in place. As a result,
     * onViewChanged rebinds all views and calls start() again on each call.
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
     * Entry points for IntentBuilder_. The fragment variants make startForResult deliver the
     * result to that fragment.
     */
    public static ExchangeRouterPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeRouterPasswordActivity_.IntentBuilder_(context);
    }

    public static ExchangeRouterPasswordActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ExchangeRouterPasswordActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeRouterPasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeRouterPasswordActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view by id in the current layout; an id absent from the layout leaves its
     * field null. start() runs only after every field below has been assigned.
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
        passwordTl = ((TextInputLayout) hasViews.internalFindViewById(R.id.my_router_credentials_tl));
        passwordEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et));
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout));
        storePasswordTv = ((TextView) hasViews.internalFindViewById(R.id.my_router_credentials_store_textview));
        storeCheckbox = ((ImageView) hasViews.internalFindViewById(R.id.my_router_credentials_store_checkbox));
        start();
    }

    /**
     * Copies an extra only when its key is present, so a missing key keeps the field's earlier
     * value. With no extras bundle at all, neither field changes. For example, an intent carrying
     * only routerusername="admin" sets username and leaves fritzboxFlow as it was.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("FRITZBOX_FLOW")) {
                fritzboxFlow = extras_.getBoolean("FRITZBOX_FLOW");
            }
            if (extras_.containsKey("routerusername")) {
                username = extras_.getString("routerusername");
            }
        }
    }

    /**
     * Re-reads the extras whenever the activity's intent is replaced, so username and fritzboxFlow
     * follow the new intent. Views are not rebound and start() is not re-run here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Hands the base method to the main thread through UiThreadExecutor, with an empty id and zero
     * delay, so it can be called from a worker thread. The argument is captured as a final for the
     * Runnable.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean getHybridValuesFirstRun) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterPasswordActivity_.super.hybridSimPinHaCheck(getHybridValuesFirstRun);
            }

        }
        , 0);
    }

    /**
     * Same main-thread hand-off, here for reporting whether hybrid is active.
     */
    @Override
    protected void hybridValuesRead(final boolean hybridActive) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterPasswordActivity_.super.hybridValuesRead(hybridActive);
            }

        }
        , 0);
    }

    /**
     * All seven arguments, including the nullable tracking map, are passed unchanged to the base
     * method on the main thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean fbBack, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> typedTrackingMapData, final int title, final int description) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterPasswordActivity_.super.showWarningLeaving(dialogType, link, fbBack, trackingCodeEvents, typedTrackingMapData, title, description);
            }

        }
        , 0);
    }

    /**
     * Password outcomes are moved to the main thread, because the test itself runs in the
     * background through testPassword.
     */
    @Override
    public void onPasswordError() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterPasswordActivity_.super.onPasswordError();
            }

        }
        , 0);
    }

    /**
     * Same main-thread hand-off as onPasswordError, for the success outcome.
     */
    @Override
    public void onPasswordValid() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterPasswordActivity_.super.onPasswordValid();
            }

        }
        , 0);
    }

    /**
     * Submits the base method to BackgroundExecutor with an empty id, zero delay and empty serial,
     * so the call returns without waiting for it. Any Throwable is passed to the default
     * uncaught-exception handler instead of ending silently on the worker thread.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ExchangeRouterPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Called from onContinueButtonClick on the main thread. The password, username and store flag
     * are captured at click time, so edits made while the test runs do not affect it.
     */
    @Override
    public void testPassword(final String routerPassword, final String routerUsername, final boolean storePassword) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ExchangeRouterPasswordActivity_.super.testPassword(routerPassword, routerUsername, storePassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The DSL sync check runs off the main thread, with failures routed the same way as in
     * readHybridValues.
     */
    @Override
    public void checkDslSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ExchangeRouterPasswordActivity_.super.checkDslSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The fibre sync check uses the same background dispatch.
     */
    @Override
    public void checkFiberSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ExchangeRouterPasswordActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Runs the base fetch for routerIdentifier in the background; the identifier is captured as a
     * final for the task.
     */
    @Override
    protected void fetchMySpeedportData(final String routerIdentifier) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ExchangeRouterPasswordActivity_.super.fetchMySpeedportData(routerIdentifier);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the intent that starts this activity. The constructor used sets at most one of the
     * two fragment fields, and that field decides who receives the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ExchangeRouterPasswordActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeRouterPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in a fixed order: support fragment, then framework fragment, then an
         * Activity context, each with requestCode. A non-Activity context falls back to
         * startActivity, so requestCode is ignored and no result comes back. The support-fragment
         * path does not pass lastOptions.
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
         * Adds the FRITZBOX_FLOW boolean, which injectExtras_ reads into fritzboxFlow.
         */
        public ExchangeRouterPasswordActivity_.IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            return ((ExchangeRouterPasswordActivity_.IntentBuilder_) super.extra("FRITZBOX_FLOW", fritzboxFlow));
        }

        /**
         * Adds the routerusername string, which injectExtras_ reads into username.
         */
        public ExchangeRouterPasswordActivity_.IntentBuilder_ username(String username) {
            return ((ExchangeRouterPasswordActivity_.IntentBuilder_) super.extra("routerusername", username));
        }

    }

}

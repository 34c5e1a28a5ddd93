/*
 * Extends MyGuestWlanPasswordActivity with the field and view wiring it relies on, and moves
 * chosen methods onto other threads. onCreate installs a private OnViewChangedNotifier while init_
 * fills the helper fields and reads the extras. super.onCreate then runs, and setContentView
 * inflates the credentials layout, which fires onViewChanged to bind the views and call start().
 * IntentBuilder_ writes the boolean flow flag and the username under the keys that injectExtras_
 * reads back. Result and dialog callbacks are queued on the main thread, while testPassword, the
 * sync checks and the read and fetch methods run on BackgroundExecutor.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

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

/**
 * Implements HasViews so the notifier can resolve views through internalFindViewById, and
 * OnViewChangedListener so it is called back once content has been set.
 */
public final class MyGuestWlanPasswordActivity_
    extends MyGuestWlanPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These extra keys are shared by IntentBuilder_ and injectExtras_. MyGuestWlanUsernameActivity
     * also puts USERNAME_EXTRA straight into a Bundle, so renaming either string breaks that
     * hand-off.
     */
    public final static String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";
    public final static String USERNAME_EXTRA = "routerusername";
    /**
     * Per-instance notifier that collects the listeners registered during init_ and fires them
     * from every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier is static, so swapping in this instance's notifier makes the
        // registerOnViewChangedListener call in init_ land on it. The previous one is put back
        // afterwards, so the static slot does not keep pointing at this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so injected fields and extras are already set when the
        // base class's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout only after onCreate triggers notifyViewChanged, which binds the views
        // and then calls start(), so start always sees the bound views.
        setContentView(R.layout.my_router_credentials_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged to look up each view by id; the platform returns null when the id
        // is not in the current content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Because of the swap in onCreate, this registers with onViewChangedNotifier_ rather than
        // with any notifier that was active before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each helper comes from its getInstance_ factory with this activity as context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        myGuestWlanHandler = MyGuestWlanHandler_.getInstance_(this);
        // Extras are read before the after-injection hook below, so fritzboxFlow and username are
        // already set when it runs.
        injectExtras_();
        // Unlike the helpers above, the firmware service is constructed with new for this activity
        // instead of coming from a getInstance_ factory.
        firmwareUpdateService = new FirmwareUpdateService_(this);
        // Runs last, once every field above has been assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change re-runs onViewChanged, which rebinds every view field and calls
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
     * Entry points for building a launch Intent. The fragment variants record the fragment so that
     * startForResult delivers the result to it.
     */
    public static MyGuestWlanPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new MyGuestWlanPasswordActivity_.IntentBuilder_(context);
    }

    public static MyGuestWlanPasswordActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyGuestWlanPasswordActivity_.IntentBuilder_(fragment);
    }

    public static MyGuestWlanPasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyGuestWlanPasswordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to its field's type. An id missing from the layout leaves the field
        // null, and a view of a different class makes the cast throw ClassCastException.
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
        // Password input and its store-password toggle, all looked up by the my_router_credentials
        // ids.
        passwordTl = ((TextInputLayout) hasViews.internalFindViewById(R.id.my_router_credentials_tl));
        passwordEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et));
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout));
        storePasswordTv = ((TextView) hasViews.internalFindViewById(R.id.my_router_credentials_store_textview));
        storeCheckbox = ((ImageView) hasViews.internalFindViewById(R.id.my_router_credentials_store_checkbox));
        // start() is called only after all fields above are bound.
        start();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent has no extras, hence the guard. A key that is
        // absent leaves its field at its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FRITZBOX_FLOW_EXTRA)) {
                fritzboxFlow = ((boolean) extras_.getBoolean(FRITZBOX_FLOW_EXTRA));
            }
            if (extras_.containsKey(USERNAME_EXTRA)) {
                username = extras_.getString(USERNAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so that a replacement intent updates fritzboxFlow and username. Keys
        // missing from the new intent keep the old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * At most one of fragment_ and fragmentSupport_ is set, depending on the constructor used;
     * startForResult checks them to decide who receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyGuestWlanPasswordActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyGuestWlanPasswordActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // fragment.getActivity() becomes the builder's context, so the fragment must be
            // attached to an activity when the builder is created.
            super(fragment.getActivity(), MyGuestWlanPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyGuestWlanPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an Activity
            // context. A plain Context cannot receive a result, so it falls back to startActivity
            // and requestCode is dropped.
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

        public MyGuestWlanPasswordActivity_.IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            // Stored as a boolean under FRITZBOX_FLOW_EXTRA, which injectExtras_ reads back with
            // getBoolean.
            return super.extra(FRITZBOX_FLOW_EXTRA, fritzboxFlow);
        }

        public MyGuestWlanPasswordActivity_.IntentBuilder_ username(String username) {
            // Stored under USERNAME_EXTRA and read back by injectExtras_ with getString.
            return super.extra(USERNAME_EXTRA, username);
        }

    }

    /**
     * Queues the base implementation on the main thread with zero delay instead of running it
     * inline, so the caller may be on any thread and returns before the call happens.
     */
    protected void hybridSimPinHaCheck(final boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanPasswordActivity_.super.hybridSimPinHaCheck(result);
            }
        }
        , 0);
    }

    /**
     * Same main-thread hand-off for the base hybridValuesRead.
     */
    protected void hybridValuesRead(final boolean dsl) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanPasswordActivity_.super.hybridValuesRead(dsl);
            }
        }
        , 0);
    }

    /**
     * Forwards every argument unchanged to the base dialog method on the main thread, since
     * showing a dialog must happen there.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String uri, final boolean finishOnCancel, final TrackingCodeEvents trackingSubflowEvent, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResource, final int dialogTextResource) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanPasswordActivity_.super.showWarningLeaving(dialogType, uri, finishOnCancel, trackingSubflowEvent, trackingParams, dialogTitleResource, dialogTextResource);
            }
        }
        , 0);
    }

    /**
     * onPasswordError and onPasswordValid are both posted to the main thread, so the base versions
     * can update views even when invoked from the background work below.
     */
    @Override
    public void onPasswordError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanPasswordActivity_.super.onPasswordError();
            }
        }
        , 0);
    }

    @Override
    public void onPasswordValid() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanPasswordActivity_.super.onPasswordValid();
            }
        }
        , 0);
    }

    /**
     * Runs the base method on BackgroundExecutor. Any Throwable is passed to the default
     * uncaught-exception handler, because the caller returned long ago and cannot receive it.
     */
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyGuestWlanPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * testPassword returns at once and does its work in the background. Arguments are captured as
     * finals for the task.
     */
    @Override
    public void testPassword(final String routerPassword, final String routerUsername, final boolean rememberPassword) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyGuestWlanPasswordActivity_.super.testPassword(routerPassword, routerUsername, rememberPassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * checkDslSync and checkFiberSync both use the same background pattern and the same error
     * routing.
     */
    @Override
    public void checkDslSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyGuestWlanPasswordActivity_.super.checkDslSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void checkFiberSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyGuestWlanPasswordActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fetches by routerName in the background; failures go to the default uncaught-exception
     * handler.
     */
    protected void fetchMySpeedportData(final String routerName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyGuestWlanPasswordActivity_.super.fetchMySpeedportData(routerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}

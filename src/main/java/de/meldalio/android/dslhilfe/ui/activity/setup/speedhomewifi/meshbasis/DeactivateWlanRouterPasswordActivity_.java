/*
 * Wires up the password step activity: during onCreate it installs its own view-change notifier so
 * that collaborators, intent extras and, once the layout is set, every view field are filled in
 * before start() is called. Password checks, hybrid reads and sync checks are moved onto a
 * background executor. Dialog and result callbacks are posted to the main thread, so the
 * superclass methods can be called from either side. IntentBuilder_ lets callers build the
 * launching intent with the flow flag and router username extras that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.app.Activity;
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

public final class DeactivateWlanRouterPasswordActivity_ extends de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.DeactivateWlanRouterPasswordActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra keys are shared by the IntentBuilder_ setters and injectExtras_. The username step
     * puts its input under USERNAME_EXTRA, so renaming either value breaks that hand-off.
     */
    public static final String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";
    public static final String USERNAME_EXTRA = "routerusername";
    /**
     * Per-instance notifier that picks up this activity as a listener during init_ and fires
     * onViewChanged after each setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each intent overload returns a fresh builder; the fragment forms make startForResult deliver
     * the result to that fragment instead of to an activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Runs before super.onCreate, while onViewChangedNotifier_ is the installed notifier, so the
     * registration below lands on this instance's notifier. Extras are read before the firmware
     * service is built and before the after-injection hook, so the hook already sees the username
     * and the flow flag.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        deactivateWlanRouterHandler= DeactivateWlanRouterHandler_.getInstance_(this);
        injectExtras_();
        // Unlike the other collaborators, which come from getInstance_, the firmware service is
        // built anew for each activity instance.
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after super.onCreate, so listeners
        // registered by other components keep going to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the views and calls start(),
        // so start() runs only after the superclass onCreate has finished.
        setContentView(R.layout.my_router_credentials_activity);
    }

    /**
     * All three setContentView overloads notify listeners, so any later layout swap rebinds every
     * view field and calls start() again.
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
     * The cast is unchecked, so a wrong target type shows up as a ClassCastException at the
     * caller's assignment, not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Looks up each view by id in the layout just set; an id absent from the layout leaves its
     * field null. start() is called last so it can rely on the fields being bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = (FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = (TextView) hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        // The password step reuses the credentials layout of the username step, so the same
        // edit-text id is bound here as the password field.
        passwordTl = (TextInputLayout) hasViews.internalFindViewById(R.id.my_router_credentials_tl);
        passwordEt = (TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et);
        storePasswordLayout = (CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout);
        storePasswordTv = (TextView) hasViews.internalFindViewById(R.id.my_router_credentials_store_textview);
        storeCheckbox = (ImageView) hasViews.internalFindViewById(R.id.my_router_credentials_store_checkbox);
        start();
    }

    /**
     * Each field is written only when its key is present, so a missing key keeps the field's
     * current value rather than resetting it. With no extras at all, nothing changes.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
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
        // Re-reading extras keeps the fields in step with a replaced intent; keys not in the new
        // intent keep the values from the earlier one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Methods of this group post the superclass body to the main thread with no delay and return
     * at once, so callers on a background thread can update the UI. The caller gets no signal when
     * the body has run.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeactivateWlanRouterPasswordActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean replugMobile) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeactivateWlanRouterPasswordActivity_.super.hybridValuesRead(replugMobile);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean handleParam, final TrackingCodeEvents eventName, @Nullable final Map<String, ?> contextData, final int dialogTitleStringId, final int dialogMessageStringId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeactivateWlanRouterPasswordActivity_.super.showWarningLeaving(dialogType, url, handleParam, eventName, contextData, dialogTitleStringId, dialogMessageStringId);
            }
        }, 0L);
    }

    /**
     * Result callbacks can be fired from any thread; the superclass reaction runs on the main
     * thread once the posted task is reached.
     */
    @Override
    public void onPasswordError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeactivateWlanRouterPasswordActivity_.super.onPasswordError();
            }
        }, 0L);
    }

    @Override
    public void onPasswordValid() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeactivateWlanRouterPasswordActivity_.super.onPasswordValid();
            }
        }, 0L);
    }

    /**
     * Methods of this group run the superclass body on a background executor and return
     * immediately. Any Throwable is handed to the default uncaught exception handler instead of
     * being lost inside the executor.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DeactivateWlanRouterPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The username parameter shadows the injected username field; the value passed in, not the
     * extra, is what reaches the superclass check.
     */
    @Override
    public void testPassword(final String password, final String username, final boolean rememberPassword) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DeactivateWlanRouterPasswordActivity_.super.testPassword(password, username, rememberPassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void checkDslSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DeactivateWlanRouterPasswordActivity_.super.checkDslSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void checkFiberSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DeactivateWlanRouterPasswordActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void fetchMySpeedportData(final String manufacturer) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DeactivateWlanRouterPasswordActivity_.super.fetchMySpeedportData(manufacturer);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder for the launching intent. Each fragment constructor sets exactly one of
     * fragment_ and fragmentSupport_, and the context constructor sets neither.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<DeactivateWlanRouterPasswordActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DeactivateWlanRouterPasswordActivity_.class);
        }

        /**
         * The fragment's activity serves as context, so the fragment must be attached when the
         * builder is created.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), DeactivateWlanRouterPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DeactivateWlanRouterPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in this order: support fragment (without launch options), platform
         * fragment, activity, then plain context. In the last case the request code is dropped and
         * no result comes back; for example, a builder made from a non-activity context with code
         * 7 simply starts the activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            // The returned starter lets the caller chain follow-up calls, such as transition
            // animations, on the starting context.
            return new PostActivityStarter(context);
        }

        /**
         * Both setters store their values under the same keys that injectExtras_ reads, so values
         * set here appear in the matching fields of the started activity.
         */
        public DeactivateWlanRouterPasswordActivity_.IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            return ((DeactivateWlanRouterPasswordActivity_.IntentBuilder_) super.extra(FRITZBOX_FLOW_EXTRA, fritzboxFlow));
        }

        public DeactivateWlanRouterPasswordActivity_.IntentBuilder_ username(String username) {
            return ((DeactivateWlanRouterPasswordActivity_.IntentBuilder_) super.extra(USERNAME_EXTRA, username));
        }

    }
}

/*
 * Prepares the router password screen. init_ injects helpers, user preferences, the router
 * handler, a new firmware update service and the launch extras. onCreate then sets the credentials
 * layout, which binds the views and calls start(). Because setContentView runs only after
 * super.onCreate, the view fields are still null during the parent's onCreate. Outcome callbacks
 * such as onPasswordValid are moved to the main thread. Password testing, sync checks and data
 * fetches run on a background executor, with failures passed to the default uncaught-exception
 * handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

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

/**
 * Injection, binding and thread switching exist only in this subclass, which is why every intent
 * builder below targets it.
 */
public final class MyRouterPasswordActivity_
    extends MyRouterPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the boolean flow flag, shared by the builder's fritzboxFlow method and
     * injectExtras_.
     */
    public final static String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";
    /**
     * Key for the username, shared by the builder's username method and injectExtras_.
     */
    public final static String USERNAME_EXTRA = "routerusername";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that the registration inside init_ attaches to
        // it, and keeps the previous one for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The helpers, myRouterHandler and the extras are already set when the parent's onCreate
        // runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set here, after the parent's onCreate. The override below notifies this
        // activity's own notifier field, so the views are still bound and start() runs, even
        // though the global notifier has already been restored.
        setContentView(R.layout.my_router_credentials_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Registration comes first and the after-injection hook comes last. firmwareUpdateService is
     * the only dependency built with new rather than fetched through getInstance_, and it is
     * created after the extras are read.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        // myRouterHandler is the field that the parent's getHandler returns, so it is set before
        // onCreate continues.
        myRouterHandler = MyRouterHandler_.getInstance_(this);
        injectExtras_();
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each variant attaches the layout first and then notifies, so calling it again rebinds every
     * field and repeats start().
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
     * Each static entry point returns a fresh builder. The fragment variants keep the fragment so
     * that startForResult can launch through it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Binds the common screen widgets plus the password input, its layout wrapper and the
     * store-password toggle with its label and image. A missing id leaves its field null, and a
     * mismatched view class throws ClassCastException. start() runs after all fields are set.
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
     * Each key is read only when it is present, so a missing flag leaves fritzboxFlow at its
     * previous value instead of forcing false. The same holds for username.
     */
    private void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey(FRITZBOX_FLOW_EXTRA)) {
                fritzboxFlow = extras.getBoolean(FRITZBOX_FLOW_EXTRA);
            }
            if (extras.containsKey(USERNAME_EXTRA)) {
                username = extras.getString(USERNAME_EXTRA);
            }
        }
    }

    /**
     * A replacement intent re-reads both extras, so the fields follow the latest intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the parent's check to the main thread with the flag captured, and returns without
     * waiting.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean fromBNGCheck) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterPasswordActivity_.super.hybridSimPinHaCheck(fromBNGCheck);
            }

        }, 0);
    }

    /**
     * Same main-thread hand-off, with isP300 captured for the queued call.
     */
    @Override
    protected void hybridValuesRead(final boolean isP300) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterPasswordActivity_.super.hybridValuesRead(isP300);
            }

        }, 0);
    }

    /**
     * All seven arguments are captured, and the parent's dialog logic runs later on the main
     * thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean userAway, final TrackingCodeEvents showWarningLeavingScreen, @Nullable final Map<String, ?> screenParams, final int title, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterPasswordActivity_.super.showWarningLeaving(type, url, userAway, showWarningLeavingScreen, screenParams, title, message);
            }

        }, 0);
    }

    /**
     * Posted to the main thread, so the parent's handling runs there whichever thread reports the
     * failed check.
     */
    @Override
    public void onPasswordError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterPasswordActivity_.super.onPasswordError();
            }

        }, 0);
    }

    /**
     * The success path is likewise posted to the main thread. It runs after the current message,
     * not inside the caller.
     */
    @Override
    public void onPasswordValid() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterPasswordActivity_.super.onPasswordValid();
            }

        }, 0);
    }

    /**
     * The parent's readHybridValues runs on a background executor. A Throwable thrown there goes
     * to the default uncaught-exception handler rather than being kept by the task.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Runs the parent's password test on a background executor with the password, username and
     * store flag captured, so the Continue click returns immediately. A failure inside is passed
     * to the default uncaught-exception handler.
     */
    @Override
    public void testPassword(final String routerPassword, final String routerUsername, final boolean stored) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The qualified super call targets the parent's method. A plain call would
                    // re-enter this override and schedule itself again.
                    MyRouterPasswordActivity_.super.testPassword(routerPassword, routerUsername, stored);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The DSL sync check follows the same background pattern as testPassword.
     */
    @Override
    public void checkDslSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterPasswordActivity_.super.checkDslSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The fiber sync check also runs in the background, with the same failure handling.
     */
    @Override
    public void checkFiberSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterPasswordActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The router data fetch runs in the background with its string argument captured.
     */
    @Override
    protected void fetchMySpeedportData(final String speedportV300) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterPasswordActivity_.super.fetchMySpeedportData(speedportV300);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch intent for the password screen. Its extras are read back by injectExtras_.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one fragment is set, by the matching constructor. Both are null for a
         * Context-based builder.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterPasswordActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: the support fragment, then the platform fragment, then an Activity
         * context. A non-Activity context falls back to startActivity, which drops the request
         * code, so no result comes back.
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
         * Stored as a boolean extra that injectExtras_ reads with getBoolean.
         */
        public MyRouterPasswordActivity_ .IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            return super.extra(FRITZBOX_FLOW_EXTRA, fritzboxFlow);
        }

        /**
         * Stored as a String extra that injectExtras_ reads with getString into username.
         */
        public MyRouterPasswordActivity_ .IntentBuilder_ username(String username) {
            return super.extra(USERNAME_EXTRA, username);
        }

    }

}

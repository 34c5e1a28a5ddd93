/*
 * AndroidAnnotations-generated subclass that wires up RouterDebugPasswordActivity at runtime.
 * onCreate makes its own notifier current, and init_ injects system services, beans and intent
 * extras. The base onCreate then runs, and the layout is set last. Setting the layout fires
 * onViewChanged, which binds every view field and finally calls start(). Some parent methods are
 * overridden to run through UiThreadExecutor and others through BackgroundExecutor, each calling
 * the parent's version. The nested IntentBuilder_ builds launch intents that carry the flow and
 * username extras.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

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

public final class RouterDebugPasswordActivity_ extends RouterDebugPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_ and written by IntentBuilder_; both sides must use the same
     * strings, or the fields keep their defaults.
     */
    public final static String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";
    public final static String USERNAME_EXTRA = "routerusername";
    /**
     * Collects the listeners registered during init_ and is notified after each setContentView
     * call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is made current before init_, so registerOnViewChangedListener there lands
        // on this activity's notifier. The previous one is restored after the base onCreate, so
        // the swap does not outlive this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after injection and the base onCreate, so every bean and extra is
        // in place when onViewChanged calls start().
        setContentView(R.layout.my_router_credentials_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects. A mismatch surfaces as
        // ClassCastException at the assignment, and an id absent from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier swapped in by onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Beans are obtained through their generated getInstance_ factories, with this activity as
        // context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        debugRouterHandler = DebugRouterHandler_.getInstance_(this);
        // Extras are read after the beans and before afterTelekomStyledInjected, so that hook sees
        // both.
        injectExtras_();
        // Unlike the beans above, the firmware service is built with a constructor for each
        // activity instance.
        firmwareUpdateService = new FirmwareUpdateService_(this);
        // Runs the parent's after-injection hook once every field set here is filled.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the base call, so the lookups in
        // onViewChanged search the new view hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry points for building a launch intent from a Context, a platform Fragment or a
     * support Fragment. The fragment variants let startForResult route the result back to that
     * fragment.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets the view with the matching id, or null if the current layout has no such
        // id.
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
        // start() runs last, after every view field is bound.
        start();
    }

    private void injectExtras_() {
        // With no extras at all, or with a key absent, the matching field keeps its current value.
        // For example, an intent carrying only routerusername leaves fritzboxFlow unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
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
        // Re-reads the extras whenever a new intent is set, so fritzboxFlow and username follow
        // the latest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simOverrideAble) {
        // Hands the parent call to the main thread through UiThreadExecutor with no delay. The
        // other UI callbacks below use the same pattern, so their UI work runs on the main thread
        // even when they are invoked from background tasks.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugPasswordActivity_.super.hybridSimPinHaCheck(simOverrideAble);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean valid) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugPasswordActivity_.super.hybridValuesRead(valid);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String dialogText, final boolean cancelOnTouchOutside, final TrackingCodeEvents clickType, @Nullable final Map<String, ? > clickValue, final int yesBtnText, final int noBtnText) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugPasswordActivity_.super.showWarningLeaving(type, dialogText, cancelOnTouchOutside, clickType, clickValue, yesBtnText, noBtnText);
            }
        }, 0);
    }

    @Override
    public void onPasswordError() {
        // Posted to the main thread like the callbacks above, so the parent's handling runs there
        // whichever thread reports the password result.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugPasswordActivity_.super.onPasswordError();
            }
        }, 0);
    }

    @Override
    public void onPasswordValid() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugPasswordActivity_.super.onPasswordValid();
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's version as a BackgroundExecutor task with no delay. Any Throwable it
        // throws is passed to the default uncaught-exception handler, so the failure is reported
        // rather than lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RouterDebugPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void testPassword(final String routerPassword, final String routerUsername, final boolean storePassword) {
        // The password check runs off the main thread the same way. The arguments are captured as
        // final values, so the task tests exactly what was passed at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RouterDebugPasswordActivity_.super.testPassword(routerPassword, routerUsername, storePassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void checkDslSync() {
        // The DSL and fiber sync checks, and the data fetch below, are also queued as background
        // tasks with the same error forwarding.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RouterDebugPasswordActivity_.super.checkDslSync();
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
                    RouterDebugPasswordActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void fetchMySpeedportData(final String newRouterName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RouterDebugPasswordActivity_.super.fetchMySpeedportData(newRouterName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder for intents that open this screen. It holds at most one of the two fragment
     * kinds, so startForResult can route the result to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, RouterDebugPasswordActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as context; getActivity() returns null for a
            // detached fragment.
            super(fragment.getActivity(), RouterDebugPasswordActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterDebugPasswordActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch target is chosen in this order: support fragment, then platform fragment,
            // then Activity context. Only the support-fragment path drops lastOptions.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is ignored here and the screen is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * These typed setters store values under the same keys that injectExtras_ reads. The cast
         * back to IntentBuilder_ keeps the call chain typed.
         */
        public IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            return ((RouterDebugPasswordActivity_.IntentBuilder_) super.extra(FRITZBOX_FLOW_EXTRA, fritzboxFlow));
        }

        public IntentBuilder_ username(String username) {
            return ((RouterDebugPasswordActivity_.IntentBuilder_) super.extra(USERNAME_EXTRA, username));
        }

    }

}

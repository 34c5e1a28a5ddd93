/*
 * Concrete activity for SetupRouterLoginActivity built on AndroidAnnotations. In onCreate,
 * singleton beans and intent extras are injected before the base onCreate runs; setting the layout
 * then binds every view field and finally calls start(). Methods marked @UiThread are re-posted to
 * the main thread and methods marked @Background to BackgroundExecutor, each calling the
 * superclass body. IntentBuilder_ launches the screen from a context or fragment and writes the
 * extras under the same keys that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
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
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync.DslSyncSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync.FiberSyncSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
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
 * HasViews lets view lookups go through internalFindViewById; OnViewChangedListener is how this
 * activity learns that its content view has been set.
 */
public final class SetupRouterLoginActivity_ extends SetupRouterLoginActivity
    implements HasViews, OnViewChangedListener
{

    public static final String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";
    public static final String ROUTER_USERNAME_EXTRA = "routerusername";
    /**
     * Holds the listeners registered during init_ and tells them each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in while injection runs so every listener registered in
        // init_ attaches to this activity's notifier; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes before super.onCreate, so base class onCreate code already sees beans
        // and extras.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, which binds views and then calls start().
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the assigned field's type decides T, so an id whose view has another
        // type fails with ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    /**
     * Fields declared across the class hierarchy are filled from context-bound bean factories;
     * extras are read before the firmware service is created, and afterTelekomStyledInjected runs
     * last, once every field is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        wlanSmartphmoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        hybridQrCodeSubflowHandler = HybridQRCodeSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        injectExtras_();
        this.firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies listeners, so views are rebound whichever
        // overload is used.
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
     * Launch entry points for a context, a platform fragment or a support fragment.
     */
    public static SetupRouterLoginActivity_.IntentBuilder_ intent(Context context) {
        return new SetupRouterLoginActivity_.IntentBuilder_(context);
    }

    public static SetupRouterLoginActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SetupRouterLoginActivity_.IntentBuilder_(fragment);
    }

    public static SetupRouterLoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SetupRouterLoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id missing from the current layout, so such fields stay
        // null.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        helpArea = hasViews.internalFindViewById(R.id.help_area);
        helpButton = hasViews.internalFindViewById(R.id.help_button);
        this.rootView = hasViews.internalFindViewById(R.id.container);
        // start() runs only after every view field above is assigned, so overrides may use the
        // buttons and text views directly.
        start();
    }

    private void injectExtras_() {
        // A missing extras bundle leaves both fields unchanged.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Fields are set only when the key is present; an intent without FRITZBOX_FLOW keeps
            // fritzboxFlow false and takes the non-FritzBox path.
            if (extras_.containsKey(ROUTER_USERNAME_EXTRA)) {
                this.routerUsername = extras_.getString(ROUTER_USERNAME_EXTRA);
            }
            if (extras_.containsKey(FRITZBOX_FLOW_EXTRA)) {
                this.fritzboxFlow = extras_.getBoolean(FRITZBOX_FLOW_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras in the new intent replace the old values; keys it lacks keep their previous
        // values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean bool) {
        // Each @UiThread method is posted to the main thread with no delay and runs the superclass
        // body there; the caller returns before that body runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterLoginActivity_.super.hybridSimPinHaCheck(bool);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean bool) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterLoginActivity_.super.hybridValuesRead(bool);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String externalURL, final boolean didScan, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingValues, final int dialogTitleStringId, final int dialogMessageStringId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterLoginActivity_.super.showWarningLeaving(dialogType, externalURL, didScan, trackingCode, trackingValues, dialogTitleStringId, dialogMessageStringId);
            }
        }, 0);
    }

    @Override
    public void showOverlay() {
        // The superclass body calls testPassword, which dispatch routes back through the
        // background override below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterLoginActivity_.super.showOverlay();
            }
        }, 0);
    }

    @Override
    public void onPasswordError() {
        // Lets the background validation callback show the error overlay from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterLoginActivity_.super.onPasswordError();
            }
        }, 0);
    }

    @Override
    public void onPasswordInvalid() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterLoginActivity_.super.onPasswordInvalid();
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Each @Background method runs the superclass body as a task on BackgroundExecutor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterLoginActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A throwable from the task goes to the default uncaught-exception handler
                    // instead of staying inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void testPassword(final String routerPassword, final String routerUsername, final boolean rememberPassword) {
        // Arguments are captured as finals because the task runs later on another thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterLoginActivity_.super.testPassword(routerPassword, routerUsername, rememberPassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void checkDslSync() {
        // Runs the DSL sync subflow start off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterLoginActivity_.super.checkDslSync();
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
                    SetupRouterLoginActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder over ActivityIntentBuilder that targets SetupRouterLoginActivity_ and keeps the
     * fragment, if any, that should receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetupRouterLoginActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SetupRouterLoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment should be attached
            // when the builder is created.
            super(fragment.getActivity(), SetupRouterLoginActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupRouterLoginActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the support fragment first, then the platform fragment, then an
            // Activity context; a plain context can only start the activity, so no result is
            // delivered there. The support fragment path does not pass lastOptions.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

        public SetupRouterLoginActivity_.IntentBuilder_ routerUsername(String routerUsername) {
            // Written under the same key that injectExtras_ reads.
            return super.extra(ROUTER_USERNAME_EXTRA, routerUsername);
        }

        public SetupRouterLoginActivity_.IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            return super.extra(FRITZBOX_FLOW_EXTRA, fritzboxFlow);
        }

    }

}

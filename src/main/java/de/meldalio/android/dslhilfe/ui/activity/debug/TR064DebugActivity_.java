/*
 * Launches and runs a debug screen for a router reached over TR-064, as a subclass of
 * TR064DebugActivity that fills its fields, binds its views and moves its methods onto the right
 * threads. onCreate makes the activity's own notifier current, init_ registers the activity with
 * it and fills the dependency and animation fields, and the superclass onCreate runs.
 * setContentView then fires the notifier, so onViewChanged binds the views, attaches the click
 * handlers and calls start(). Overridden display methods hand the superclass body to the main
 * thread through UiThreadExecutor, and the router and hybrid reads run through BackgroundExecutor.
 * IntentBuilder_ builds and starts the Intent for this class.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TR064DebugModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.router.base.RouterModel;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Other code starts this class rather than TR064DebugActivity, because only here are the fields
 * filled, the views bound and the thread hand-offs applied.
 */
public final class TR064DebugActivity_
    extends TR064DebugActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier, which is only during
     * onCreate. Each setContentView override fires it once the layout is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that every injected field is already set when the
        // superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so view binding and start() happen only
        // after the fields are filled. Without this call no view field would be assigned and
        // start() would never run.
        setContentView(R.layout.debug_tr064);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so T is whatever the caller assigns to. A view whose class
        // differs from the declared type fails with a ClassCastException at the caller, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The three animations are loaded again on each onCreate and kept in fields for the
        // superclass to use.
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        spinningAnim = AnimationUtils.loadAnimation(this, R.anim.spinning);
        // Each helper and model is fetched through getInstance_ with this activity as its context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wifiManager = DSLHilfeWifiManager_.getInstance_(this);
        model = TR064DebugModel_.getInstance_(this);
        task = TR064DebugBackgroundTask_.getInstance_(this);
        // Called only after every field above is assigned, so this hook can use them. The views
        // are still unbound here, since setContentView has not run yet.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant lets the superclass install the layout first and then
        // notifies. A second call to any variant runs onViewChanged again, which rebinds the views
        // and calls start() once more.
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
     * Entry points for building a launch Intent from a Context, a framework fragment or a support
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
        // Any id missing from the current layout yields null. The click handlers below are guarded
        // against this, but the plain field assignments are not.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        routerNameTextView = ((TextView) hasViews.internalFindViewById(R.id.router_name));
        ssidNameTextView = ((TextView) hasViews.internalFindViewById(R.id.ssid_name));
        wifiStateButton = ((Button) hasViews.internalFindViewById(R.id.btn_wifi_state));
        wifiButton = ((Button) hasViews.internalFindViewById(R.id.btn_wifi));
        btnRouterRead = ((Button) hasViews.internalFindViewById(R.id.btn_router_read));
        btnRouterPassword = ((Button) hasViews.internalFindViewById(R.id.btn_router_password));
        btnFactoryReset = ((Button) hasViews.internalFindViewById(R.id.btn_factory_reset));
        btnTelefonieReset = ((Button) hasViews.internalFindViewById(R.id.btn_telefonie_reset));
        listView = ((ListView) hasViews.internalFindViewById(R.id.device_list));
        overlay = ((ViewGroup) hasViews.internalFindViewById(R.id.troubleshooter_introduction_overlay));
        activityIndicator = ((ImageView) hasViews.internalFindViewById(R.id.detect_router_activity_indicator_image));
        overlayStatusText = ((TextView) hasViews.internalFindViewById(R.id.detect_router_uptime_status));
        overlayTitleText = ((TextView) hasViews.internalFindViewById(R.id.detect_router_searching_title));
        // The search button is kept only as a local, because nothing besides its click handler
        // needs it.
        View view_btn_router_search = hasViews.internalFindViewById(R.id.btn_router_search);
        // A handler is attached only when the button exists, so a layout without one leaves that
        // action unreachable rather than throwing.
        if (wifiStateButton!= null) {
            wifiStateButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    wifiStateClicked();
                }

            }
            );
        }
        if (wifiButton!= null) {
            wifiButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    wifiClicked();
                }

            }
            );
        }
        if (view_btn_router_search!= null) {
            view_btn_router_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    startDeviceSearchClicked();
                }

            }
            );
        }
        if (btnRouterRead!= null) {
            btnRouterRead.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    readDeviceClicked();
                }

            }
            );
        }
        if (btnRouterPassword!= null) {
            btnRouterPassword.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    testPasswordClicked();
                }

            }
            );
        }
        // start() comes last so it sees every view field and click handler already in place.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // The superclass body is posted to the main thread with no id and no delay. Background
        // tasks can call this method, and the caller does not wait for the UI update.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Naming the outer class's super calls the TR064DebugActivity body and not this
                // override, which would otherwise post itself again without end.
                TR064DebugActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.hybridValuesRead(success);
            }

        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack,
            final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId,
            final int dialogMessageResId) {
        // Every argument is final so the Runnable can capture it. The values it receives are the
        // ones passed at call time.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams,
                        dialogTitleResId, dialogMessageResId);
            }

        }
        , 0L);
    }

    @Override
    public void showResult(final String ssid) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.showResult(ssid);
            }

        }
        , 0L);
    }

    @Override
    protected void displayNoSearchresult() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.displayNoSearchresult();
            }

        }
        , 0L);
    }

    @Override
    protected void displaySearchresult(final String routerName) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.displaySearchresult(routerName);
            }

        }
        , 0L);
    }

    @Override
    protected void displayReadresult(final RouterModel routerModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.displayReadresult(routerModel);
            }

        }
        , 0L);
    }

    @Override
    protected void showPasswordValid(final String routerName, final String connectionsStatus, final String provisioningCode,
            final String serial, final boolean easySupportEnabled, final String userName, final String onlineUptime,
            final String firmware) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.showPasswordValid(routerName, connectionsStatus, provisioningCode, serial,
                        easySupportEnabled, userName, onlineUptime, firmware);
            }

        }
        , 0L);
    }

    @Override
    protected void showPasswordInvalid(final SpeedportError reason) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.showPasswordInvalid(reason);
            }

        }
        , 0L);
    }

    @Override
    protected void showTelefonieReset() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.showTelefonieReset();
            }

        }
        , 0L);
    }

    @Override
    protected void showFactoryReset() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.showFactoryReset();
            }

        }
        , 0L);
    }

    @Override
    protected void showOverlay(final String title, final String description) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.showOverlay(title, description);
            }

        }
        , 0L);
    }

    @Override
    protected void hideOverlaySuccess(final String overlayMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.hideOverlaySuccess(overlayMessage);
            }

        }
        , 0L);
    }

    @Override
    protected void hideOverlayError(final String errorMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.hideOverlayError(errorMessage);
            }

        }
        , 0L);
    }

    @Override
    protected void fadeInOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.fadeInOverlay();
            }

        }
        , 0L);
    }

    @Override
    protected void fadeOutOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.fadeOutOverlay();
            }

        }
        , 0L);
    }

    @Override
    protected void fadeOutOverlayDelayed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The only UI hand-off with a long delay. A call at t = 0 runs the superclass
                // fadeOutOverlayDelayed at about t = 3000 ms, which leaves the overlay message
                // visible for that time.
                TR064DebugActivity_.super.fadeOutOverlayDelayed();
            }

        }
        , 3000L);
    }

    @Override
    protected void startSpinning() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Posted with a 5 ms delay, unlike the other UI hand-offs, which use 0.
                TR064DebugActivity_.super.startSpinning();
            }

        }
        , 5L);
    }

    @Override
    protected void stopSpinning() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064DebugActivity_.super.stopSpinning();
            }

        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // The superclass body runs on BackgroundExecutor's worker threads with an empty id and
        // serial and no delay, so the router reads and network calls stay off the main thread.
        // Results come back through the UI-posting overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TR064DebugActivity_.super.readHybridValues();
                } catch (final Throwable e) {
                    // A Throwable in the background task is passed on to the default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void startRouterDetection() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Router detection runs like readHybridValues: off the main thread, with
                    // failures sent to the default handler. It is reported later through
                    // displaySearchresult or displayNoSearchresult.
                    TR064DebugActivity_.super.startRouterDetection();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void readRouter() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TR064DebugActivity_.super.readRouter();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void testingPassword(final String routerPassword, final String routerUsername) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The password and username are captured as finals. Their check then runs in
                    // the background, and showPasswordValid or showPasswordInvalid reports the
                    // result on the main thread.
                    TR064DebugActivity_.super.testingPassword(routerPassword, routerUsername);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Remembers which kind of caller built it, so that startForResult sends the result back to
     * that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            // A builder made from a plain Context stores no fragment, so startForResult falls
            // through to the Activity or Context branch.
            super(context, TR064DebugActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity is used as the context. The fragment itself is stored
            // so that it, not the activity, receives onActivityResult.
            super(fragment.getActivity(), TR064DebugActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TR064DebugActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Callers are checked in a fixed order: support fragment, then framework fragment,
            // then an Activity context. The support-fragment branch passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context has no place to deliver a result, so the Intent
                        // is started without the request code. For example, a builder made from an
                        // application context ignores a requestCode of 7.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned whichever branch ran, so the caller can chain post-start steps on the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}

/*
 * Wires the reboot screen activity to its helpers, views and threads. In onCreate, the helper
 * objects and animations are injected before the base onCreate runs, and then the layout is set.
 * Setting the layout fires onViewChanged, which binds the views, attaches click handlers and calls
 * start(). The overridden UI methods hand their base call to the main thread through
 * UiThreadExecutor. readHybridValues and startRouterReboot instead run their base call on
 * BackgroundExecutor, so callers may invoke either kind from any thread. IntentBuilder_ builds the
 * Intent that opens this activity from a Context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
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
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TR064RebootActivity_ extends de.meldalio.android.dslhilfe.ui.activity.debug.TR064RebootActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its only registered listener once init_ has run, and is notified
     * after every setContentView variant so the view fields are bound again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one, so the
        // registerOnViewChangedListener call inside init_ lands on it; restoring the previous
        // notifier afterwards keeps later registrations away from this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so every injected field is already set when the base
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; the overridden setContentView then
        // triggers onViewChanged, which binds views and starts the screen.
        setContentView(R.layout.debug_tr064reboot);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched type fails only at the caller's assignment or explicit
        // cast, with a ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Without this registration the notifier from onCreate would have no listener, and
        // onViewChanged would never bind the views.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        spinningAnim = AnimationUtils.loadAnimation(this, R.anim.spinning);
        // Each collaborator comes from its own getInstance_ factory, with this activity as the
        // Context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wifiManager = DSLHilfeWifiManager_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        task = TR064DebugBackgroundTask_.getInstance_(this);
        // Called once every injected field is assigned but before setContentView, so at this point
        // the view fields are still unbound.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call guarantees the new hierarchy exists when onViewChanged
        // looks up ids.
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
     * Entry point for opening this screen; the returned builder is then started, for example with
     * startForResult.
     */
    public static TR064RebootActivity_ .IntentBuilder_ intent(Context context) {
        return new TR064RebootActivity_ .IntentBuilder_(context);
    }

    public static TR064RebootActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new TR064RebootActivity_ .IntentBuilder_(fragment);
    }

    public static TR064RebootActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new TR064RebootActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the current layout has no view with that id; the field then
        // stays null, and the listener wiring below skips null buttons.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        wifiStateButton = ((Button) hasViews.internalFindViewById(R.id.btn_wifi_state));
        listView = ((ListView) hasViews.internalFindViewById(R.id.device_list));
        overlay = ((ViewGroup) hasViews.internalFindViewById(R.id.troubleshooter_introduction_overlay));
        activityIndicator = ((ImageView) hasViews.internalFindViewById(R.id.detect_router_activity_indicator_image));
        overlayStatusText = ((TextView) hasViews.internalFindViewById(R.id.detect_router_uptime_status));
        overlayTitleText = ((TextView) hasViews.internalFindViewById(R.id.detect_router_searching_title));
        wifiButton = ((Button) hasViews.internalFindViewById(R.id.btn_wifi));
        ssidNameTextView = ((TextView) hasViews.internalFindViewById(R.id.ssid_name));
        {
            // The reboot button is not kept in a field; it is looked up only to attach its click
            // handler.
            View view = hasViews.internalFindViewById(R.id.btn_router_reboot);
            if (wifiStateButton!= null) {
                wifiStateButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TR064RebootActivity_ .this.wifiStateClicked();
                    }

                }
                );
            }
            if (wifiButton!= null) {
                wifiButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TR064RebootActivity_ .this.wifiClicked();
                    }

                }
                );
            }
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TR064RebootActivity_ .this.startRouterRebootClicked();
                    }

                }
                );
            }
        }
        // Called only after all views are bound and listeners attached; because this runs on every
        // setContentView call, start() runs again whenever the layout is replaced.
        this.start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isPinProtected) {
        // Runs the base implementation on the main thread through UiThreadExecutor with no delay,
        // so background work may call this method directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.hybridSimPinHaCheck(isPinProtected);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isPinOptionPresent) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.hybridValuesRead(isPinOptionPresent);
            }
        }, 0);
    }

    /**
     * All seven arguments are captured as finals and passed unchanged to the base method on the
     * main thread; trackingVars may be null.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String faqId, final boolean resume, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingVars, final int titleResId, final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.showWarningLeaving(dialogType, faqId, resume, trackingEvent, trackingVars, titleResId, messageResId);
            }
        }, 0);
    }

    @Override
    public void changeWifiView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.changeWifiView();
            }
        }, 0);
    }

    @Override
    protected void showRebootSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.showRebootSuccess();
            }
        }, 0);
    }

    @Override
    protected void showPasswordInvalid(final SpeedportError error) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.showPasswordInvalid(error);
            }
        }, 0);
    }

    /**
     * The ssid is forwarded unchanged to the base implementation, which runs on the main thread.
     */
    @Override
    public void showResult(final String ssid) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.showResult(ssid);
            }
        }, 0);
    }

    @Override
    protected void showFactoryReset() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.showFactoryReset();
            }
        }, 0);
    }

    /**
     * Both strings are captured and shown by the base implementation once the main thread runs the
     * task.
     */
    @Override
    protected void showOverlay(final String text, final String description) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.showOverlay(text, description);
            }
        }, 0);
    }

    @Override
    protected void hideOverlaySuccess(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.hideOverlaySuccess(text);
            }
        }, 0);
    }

    @Override
    protected void hideOverlayError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.hideOverlayError(message);
            }
        }, 0);
    }

    @Override
    protected void fadeInOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.fadeInOverlay();
            }
        }, 0);
    }

    @Override
    protected void fadeOutOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.fadeOutOverlay();
            }
        }, 0);
    }

    @Override
    protected void fadeOutOverlayDelayed() {
        // Delayed by 3000 ms, so the base fade-out starts three seconds after this call rather
        // than at once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.fadeOutOverlayDelayed();
            }
        }, 3000);
    }

    @Override
    protected void startSpinning() {
        // Uses a 5 ms delay instead of zero, so the spinner animation starts slightly after the
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.startSpinning();
            }
        }, 5);
    }

    @Override
    protected void stopSpinning() {
        // Posted with no delay; because startSpinning waits 5 ms, a stop requested right after a
        // start can run before that start on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.stopSpinning();
            }
        }, 0);
    }

    @Override
    public void connectToNetwork(final List<ScanResult> scanResultList) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TR064RebootActivity_ .super.connectToNetwork(scanResultList);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Moves the base read onto a background thread via BackgroundExecutor; the task has an
        // empty id and no delay, and this method returns before the read finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TR064RebootActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the base method is passed to the thread's default
                    // uncaught handler, so the executor does not silently swallow failures.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startRouterReboot(final String routerPassword) {
        // The router password is captured and passed unchanged to the base reboot logic, which
        // runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TR064RebootActivity_ .super.startRouterReboot(routerPassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TR064RebootActivity_ .IntentBuilder_>
    {

        /**
         * Set only by the platform-fragment constructor; startForResult uses it to route the
         * launch.
         */
        private android.app.Fragment fragment_;
        /**
         * Set only by the support-fragment constructor; it takes priority over fragment_ in
         * startForResult.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TR064RebootActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the Context for building the Intent, while
            // the fragment itself is kept for launching.
            super(fragment.getActivity(), TR064RebootActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TR064RebootActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in this order: support fragment, then platform fragment, then an
            // Activity context, otherwise a plain startActivity. For example, a builder made from
            // a Service context reaches the last branch, where requestCode is not used and no
            // result is delivered.
            if (fragmentSupport_!= null) {
                // Launching through the support fragment delivers the result to that fragment's
                // onActivityResult; lastOptions is not passed here.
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
            // Returned so callers can chain follow-up calls on the launching context after the
            // activity has been started.
            return new PostActivityStarter(context);
        }

    }

}

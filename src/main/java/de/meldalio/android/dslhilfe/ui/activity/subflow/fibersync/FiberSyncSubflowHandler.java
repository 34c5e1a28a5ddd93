/*
 * Runs a two-stage check of whether the router reports a physical fiber link, showing progress on
 * an Overlay and sending the user to a follow-up screen. start makes one router query: a link
 * notifies the IFiberSyncHandler, while no link or a router error ends on the check-date screen.
 * second polls the router on a background thread every 10 seconds, up to 18 times (about three
 * minutes), before it gives up with the configuration-impossible screen. Both stages share the
 * singleton's handler, currentCheck and canceled/stopped flags, so a success in second reaches
 * only a handler left by an earlier start.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.ConfigurationImpossibleActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.RouterConnectionProblemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.CheckDateActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync.DslSyncSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * One shared instance, so the flags, counter and handler below persist between every activity that
 * injects it.
 */
@EBean(scope = EBean.Scope.Singleton)
public class FiberSyncSubflowHandler {

    private RouterProvider routerProvider = RouterProvider.INSTANCE;

    /**
     * Seconds slept before each poll; sleep multiplies by 1000 for Thread.sleep.
     */
    private static final int FIBER_CHECK_DELAY = 10; // seconds
    /**
     * 18 polls × 10 s = 180 s, counted by currentCheck.
     */
    private static final int MAX_FIBER_CHECKS = 18; // 3 minutes
    /**
     * Reset to 0 only by second, and raised only on a negative link answer.
     */
    private int currentCheck = 0;

    // set from outside
    boolean canceled = false;
    /**
     * Set by stop() and cleared only by start, so after stop() a later second returns at once
     * without navigating until start runs again.
     */
    boolean stopped = false;

    public interface IFiberSyncHandler {
        void fiberSynced();
    }
    /**
     * Assigned only by start; invokeFiberSynced skips the call while it is still null.
     */
    IFiberSyncHandler handler;

    @Bean
    InternetSetupModel internetSetupModel;

    /**
     * Throws before touching any state if handler is null; both flags are reset so a cancel or
     * stop from an earlier run does not block this one.
     */
    public void start(final Activity activity, final Overlay overlay, IFiberSyncHandler handler) {
        if (handler == null) {
            throw new RuntimeException("handler must not be null!");
        }

        this.handler = handler;
        stopped = false;
        canceled = false;

        // Without an overlay no progress can be shown: with an activity the user goes back to the
        // main menu with CLEAR_TOP, otherwise the call does nothing.
        if (activity == null || overlay == null) {
            if (activity != null) {
                IntentBuilder.buildAndStartForResult(activity, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            return;
        }
        overlay.updateOverlaySpinning(R.string.testing_router_fiber_sync, R.string.please_wait, true);

        // The cancel button hides the overlay and sets canceled, which makes the pending query
        // callback below drop its result.
        overlay.setCancelCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(activity, overlay);
            }
        });

        // read CommonLinkProperties
        routerProvider.getRouter().presentationController.fetchCommonLinkPropertiesData(baseResponse -> {
                // cancel has already navigated, so a late response is ignored.
                if (canceled) {
                    return;
                }
                // Because && binds tighter than ||, a null response or any error other than None
                // counts as no sync, while a null error counts as success.
                if (baseResponse == null || baseResponse.getSpeedportError() != null && baseResponse.getSpeedportError() != SpeedportError.None) {
                    noSyncFirstStep(activity, overlay);
                    return;
                }
                // The link flag is read from the router's status model, not from baseResponse.
                if (routerProvider.getRouter().status.networkModel.hasPhysicalLink()) {
                    invokeFiberSynced();
                } else {
                    noSyncFirstStep(activity, overlay);
                }
        });
    }

    /**
     * Only sets the flag; a poll already sleeping or querying finishes before it checks it.
     */
    public void stop() {
        stopped = true;
    }

    /**
     * Unlike start, this keeps the handler and does not clear stopped.
     */
    public void second(final Activity activity, final Overlay overlay) {
        canceled = false;

        if (activity == null || overlay == null) {
            if (activity != null) {
                IntentBuilder.buildAndStartForResult(activity, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            return;
        }

        overlay.showOverlay(R.string.testing_router_fiber_sync, R.string.please_wait, true);
        overlay.setCancelCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(activity, overlay);
            }
        });
        // The limit restarts with each call, so pressing continue again gives another full three
        // minutes.
        currentCheck = 0;
        checkForFiberSync(activity, overlay);
    }

    /**
     * Runs off the calling thread through the subclass, and each negative answer calls it again as
     * a new background task. Example: polls 0 to 17 all report no link, currentCheck reaches 18,
     * and the next call gives up after about 180 s of sleeping.
     */
    @Background
    protected void checkForFiberSync(final Activity activity, final Overlay overlay) {
        // A stopped run ends silently, with no overlay change and no navigation.
        if (stopped) return;
        // After a cancel, noSyncSecondStep still hides the overlay, but its done callback returns
        // early because canceled is set.
        if (canceled || currentCheck >= MAX_FIBER_CHECKS) {
            noSyncSecondStep(activity, overlay);
            return;
        }
        // The sleep comes before the query, so even the first poll waits 10 s.
        sleep(FIBER_CHECK_DELAY);
        // read CommonLinkProperties
        routerProvider.getRouter().presentationController.fetchCommonLinkPropertiesData(baseResponse -> {
                    // A router error ends polling at once; only a missing link is retried.
                    if (baseResponse == null || baseResponse.getSpeedportError() != null && baseResponse.getSpeedportError() != SpeedportError.None) {
                        if (baseResponse != null) {
                            // A non-null response reaching here always carries an error other than
                            // None, so code() is not called on null.
                            Log.d(DslSyncSubflowHandler.class.getSimpleName(), baseResponse.getSpeedportError().code());
                        }
                        noSyncSecondStep(activity, overlay);
                        return;
                    }
                    if (routerProvider.getRouter().status.networkModel.hasPhysicalLink()) {
                        // A link found after cancel or stop is not reported.
                        if (canceled || stopped) return;
                        invokeFiberSynced();
                    } else {
                        currentCheck++;
                        checkForFiberSync(activity, overlay);
                    }
        });
    }

    /**
     * When the hide animation ends, opens the router-connection problem screen with
     * RouterStateProblem passed under the "RouterConnectionProblemType" extra. canceled is set
     * right after the hide starts, before the animation ends, so pending callbacks already see it.
     */
    protected void cancel(final Activity activity, final Overlay overlay) {
        overlay.hideOverlayError(R.string.no_router_found, new Overlay.OverlayAnimationListener() {
            @Override
            public void done() {
                IntentBuilder.buildAndStartForResult(
                        activity,
                        RouterConnectionProblemActivity_.class,
                        "RouterConnectionProblemType",
                        InternetSetupModel.RouterConnectionProblemType.RouterStateProblem.name());
            }
        });
        canceled = true;
    }

    /**
     * Sets the flag without touching the overlay, which suppresses pending navigation and ends
     * polling.
     */
    public void setCanceled() {
        canceled = true;
    }

    /**
     * Failure path of polling; the tracking event is sent only when the activity is a
     * TelekomStyledActivity.
     */
    protected void noSyncSecondStep(final Activity activity, final Overlay overlay) {
        overlay.hideOverlayError(R.string.testing_router_fiber_sync_missing, new Overlay.OverlayAnimationListener() {
            @Override
            public void done() {
                if (canceled) return;

                if (activity instanceof TelekomStyledActivity)
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ABBRUCH);
                IntentBuilder.buildAndStartForResult(activity, ConfigurationImpossibleActivity_.class);
            }
        });
    }

    /**
     * Failure path of the first query, leading to the check-date screen unless canceled.
     */
    protected void noSyncFirstStep(final Activity activity, final Overlay overlay) {
        internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New);
        overlay.hideOverlayError(R.string.testing_router_fiber_sync_missing, new Overlay.OverlayAnimationListener() {
            @Override
            public void done() {
                if (canceled) return;

                IntentBuilder.buildAndStartForResult(activity, CheckDateActivity_.class);
            }
        });
    }

    /**
     * Public, so callers may report success directly; does nothing before start has set a handler.
     */
    public void invokeFiberSynced() {
        if (handler != null) {
            handler.fiberSynced();
        }
    }

    private void sleep(long s/*ec*/) {
        try {
            Thread.sleep(s/*ec*/ * 1000);
        } catch (InterruptedException e) {
        }
    }
}

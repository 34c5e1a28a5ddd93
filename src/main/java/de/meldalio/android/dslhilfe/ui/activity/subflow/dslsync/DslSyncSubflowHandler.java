/*
 * Checks whether the router has a DSL physical link and routes the user on by the result, in two
 * stages. start() makes one query; if it finds a link it calls the registered IDslSyncHandler, and
 * otherwise it shows an error and opens a date-check screen. second() polls through
 * checkForDSLSync, which sleeps and re-queries until a link appears or the check budget runs out,
 * then opens a configuration-impossible screen. One singleton instance holds the handler, the
 * retry counter and the canceled/stopped flags. Each new start() or second() call clears the
 * canceled flag, which callbacks still pending from an earlier run also read.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.ConfigurationImpossibleActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.RouterConnectionProblemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.CheckDateActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Singleton scope means every screen that injects this bean shares the same handler, counter and
 * flags.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DslSyncSubflowHandler {

    /**
     * Seconds to sleep before each poll in the second stage; sleep() multiplies by 1000 to get
     * milliseconds.
     */
    private static final int DSL_CHECK_DELAY = 10;
    /**
     * Upper bound on second-stage polls: with the 10 s delay, currentCheck values 0 through 17
     * give 18 sleeps and queries, roughly 180 s, before giving up.
     */
    private static final int MAX_DSL_CHECKS = 18;
    @Bean
    InternetSetupModel internetSetupModel;
    private RouterProvider routerProvider = RouterProvider.INSTANCE;

    /**
     * Callback told about a found link; it is replaced on every start() and kept for second(),
     * which takes no handler.
     */
    IDslSyncHandler handler;
    private int currentCheck = 0;

    /**
     * Set by cancel(); every response callback and error-overlay action checks it first, so
     * nothing navigates after the user cancels.
     */
    boolean canceled = false;

    public void start(Activity activity, Overlay overlay, IDslSyncHandler handler) {

        if (handler == null) throw new RuntimeException("handler must not be null!");

        this.handler = handler;
        stopped = false;
        canceled = false;

        // With an activity but no overlay there is nothing to show progress on, so the user is
        // sent back to the main menu with CLEAR_TOP; with no activity nothing happens.
        if (activity != null && overlay != null) {

            overlay.updateOverlaySpinning(R.string.testing_router_dsl_sync, R.string.please_wait,
                    true);

            overlay.setCancelCallback(v -> cancel(activity, overlay));

            // When the application-level switch is on, no router query is made and success is
            // reported after the success overlay closes.
            if (DSLHilfeApplication.isDslSyncEnabled()) {
                // override: dsl is reported as synced
                overlay.hideOverlaySuccess(R.string.testing_router_dsl_sync_found, () -> invokeDslSynced());
            } else {
                routerProvider.getRouter().presentationController.fetchCommonLinkPropertiesData(response -> {
                    // A response that arrives after the user canceled is dropped.
                    if (canceled) return;

                    // Failure means no response, or a Speedport error other than None; a null
                    // error counts as success.
                    if (response == null || (response.getSpeedportError() != null && response.getSpeedportError() != SpeedportError.None)) {
                        if (response != null) {
                            // Only reached for a non-null response whose error is set and not
                            // None.
                            Log.d(DslSyncSubflowHandler.class.getSimpleName(), response.getSpeedportError().code());
                        }
                        noSyncFirstStep(activity, overlay);
                    } else {
                        // The link state is read from the router's status model rather than from
                        // the response object.
                        if (routerProvider.getRouter().status.networkModel.hasPhysicalLink()) {
                            // sync found
                            invokeDslSynced();
                        } else {
                            noSyncFirstStep(activity, overlay);
                        }
                    }
                });
            }
        } else if(activity != null) {
            IntentBuilder.buildAndStartForResult(activity, MainMenuActivity_.class, Intent
                    .FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * Checked only on entry to checkForDSLSync, so stop() halts polling at its next round; start()
     * clears it but second() does not.
     */
    boolean stopped = false;

    public void stop() {
        stopped = true;
    }

    public void second(Activity activity, Overlay overlay) {
        // Only canceled is reset here; the handler from the preceding start() is reused.
        canceled = false;
        if (activity != null && overlay != null) {

            overlay.showOverlay(R.string.testing_router_dsl_sync, R.string.please_wait, true);

            overlay.setCancelCallback(v -> cancel(activity, overlay));

            if (DSLHilfeApplication.isDslSyncEnabled()) {
                // override: dsl is reported as synced
                overlay.hideOverlaySuccess(R.string.testing_router_dsl_sync_found, () -> invokeDslSynced());
            } else {
                // The retry counter is reset so every second() call gets the full 18 polls.
                currentCheck = 0;
                checkForDSLSync(activity, overlay);
            }
        } else if(activity != null) {
            IntentBuilder.buildAndStartForResult(activity, MainMenuActivity_.class, Intent
                    .FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * The subclass runs this off the main thread, which is why it may sleep. Each retry calls it
     * again through that override, so every round becomes a new background task instead of a
     * deeper stack.
     */
    @Background
    protected void checkForDSLSync(Activity activity, Overlay overlay) {
        if (stopped) return;

        // Example: after 18 responses without a link, currentCheck is 18, so the next call skips
        // the sleep and reports no sync.
        if (!canceled && currentCheck < MAX_DSL_CHECKS) {
            sleep(DSL_CHECK_DELAY);
            if (routerProvider.getRouter() != null) {
                routerProvider.getRouter().presentationController.fetchCommonLinkPropertiesData
                        (response -> {
                    if (canceled) return;
                    if (response == null || (response.getSpeedportError() != null && response.getSpeedportError() != SpeedportError.None)) {
                        if (response != null) {
                            Log.d(DslSyncSubflowHandler.class.getSimpleName(), response.getSpeedportError().code());
                        }
                        // In the second stage a failed query ends polling at once instead of
                        // counting as a retry.
                        noSyncSecondStep(activity, overlay);
                    } else {
                        if (routerProvider.getRouter().status.networkModel.hasPhysicalLink()) {
                            invokeDslSynced();
                        } else {
                            // Speedport is still missing DSL connection... check again after the delay
                            currentCheck++;
                            checkForDSLSync(activity, overlay);
                        }
                    }
                });
            }
        } else {
            // canceled or all checks used up => no dsl sync
            noSyncSecondStep(activity, overlay);
        }
    }

    /**
     * Shows the no-router error and, once the overlay closes, opens the connection-problem screen
     * with the router-state problem type passed as an extra.
     */
    protected void cancel(Activity activity, Overlay overlay) {
        overlay.hideOverlayError(R.string.no_router_found, () -> {
            IntentBuilder.buildAndStartForResult(activity, RouterConnectionProblemActivity_.class,
                    "RouterConnectionProblemType",
                    InternetSetupModel.RouterConnectionProblemType.RouterStateProblem.name());
        });
        canceled = true;
    }

    /**
     * Final failure of the second stage. The cancel check in the close action stops a canceled run
     * from also opening the configuration-impossible screen.
     */
    protected void noSyncSecondStep(Activity activity, Overlay overlay) {

        overlay.hideOverlayError(R.string.testing_router_dsl_sync_missing, () -> {
            if (canceled) return;
            // The abort event is tracked only when the caller is a TelekomStyledActivity.
            if (activity instanceof TelekomStyledActivity) {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ABBRUCH);
            }
            IntentBuilder.buildAndStartForResult(activity, ConfigurationImpossibleActivity_.class);
        });

    }

    /**
     * First-stage failure. It records one tracking view for a New router setup and another for any
     * other setup value, then opens the date-check screen after the error overlay closes.
     */
    protected void noSyncFirstStep(Activity activity, Overlay overlay) {
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_DSLSYNCFEHLER);
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_DSLSYNCFEHLER);
        }
        overlay.hideOverlayError(R.string.testing_router_dsl_sync_missing, () -> {
            if (canceled) return;
            IntentBuilder.buildAndStartForResult(activity, CheckDateActivity_.class);
        });

    }

    /**
     * Does nothing if no handler was ever set.
     */
    public void invokeDslSynced() {
        if (handler != null) handler.dslSynced();
    }

    /**
     * Blocks the calling thread for the given number of seconds; an interrupt ends the wait early.
     */
    private void sleep(long seconds) {
        try {
            Thread.sleep(1000 * seconds);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Single-method callback, so callers can pass a lambda.
     */
    public interface IDslSyncHandler {
        void dslSynced();
    }
}

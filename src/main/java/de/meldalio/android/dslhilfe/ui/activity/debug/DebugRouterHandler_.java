/*
 * Provides one shared DebugRouterHandler, filling its inherited dependencies from the application
 * context and moving selected methods onto other threads. getInstance_ builds and initializes the
 * instance on the first call and returns that same object afterwards. cancelDeviceDiscovery and
 * updateOverlay run the parent version on the UI thread. proceedFromQRCode, handleRouter,
 * proceedWithSelectedRouter and fetchRouterData run it as BackgroundExecutor tasks, so callers
 * return at once. A Throwable from a background task goes to the default uncaught exception
 * handler instead of the caller.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.content.Context;

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DebugRouterHandler_
    extends DebugRouterHandler
{

    /**
     * Set once in the constructor to the application context; init_ uses it to obtain each
     * dependency.
     */
    private Context context_;
    /**
     * Static, so one handler serves every activity for the life of the process.
     */
    private static DebugRouterHandler_ instance_;

    private DebugRouterHandler_(Context context) {
        context_ = context;
    }

    /**
     * Only the first call's context matters. Later calls return the existing instance whatever
     * context they pass.
     */
    public static DebugRouterHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clearing the current notifier during construction means no listener can be
            // registered with an activity's notifier that happens to be current. The previous
            // notifier is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the caller's, so the shared singleton
            // does not keep an activity alive.
            instance_ = new DebugRouterHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // userPrefs and userPreferencesDAO are both filled from UserPreferencesDAO_.getInstance_
        // with the same context.
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
        userPrefs = UserPreferencesDAO_.getInstance_(context_);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(context_);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context_);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
    }

    @Override
    public void cancelDeviceDiscovery(final Overlay overlay) {
        // Runs the parent version on the UI thread with no delay, so the overlay can be cancelled
        // from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DebugRouterHandler_.super.cancelDeviceDiscovery(overlay);
            }

        }
        , 0L);
    }

    @Override
    protected void updateOverlay(final Overlay overlay, final String headline, final String description) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DebugRouterHandler_.super.updateOverlay(overlay, headline, description);
            }

        }
        , 0L);
    }

    @Override
    protected void proceedFromQRCode(final TelekomStyledActivity activity, final Overlay overlay) {
        // Queues the parent version on BackgroundExecutor and returns at once. An exception goes
        // to the default uncaught exception handler, not to the caller.
        org.androidannotations.api.BackgroundExecutor.Task checkSessionTask_ = new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    DebugRouterHandler_.super.proceedFromQRCode(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(checkSessionTask_);
    }

    @Override
    public void handleRouter(final TelekomStyledActivity activity, final Overlay overlay) {
        org.androidannotations.api.BackgroundExecutor.Task checkSessionTask_ = new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    DebugRouterHandler_.super.handleRouter(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(checkSessionTask_);
    }

    @Override
    protected void proceedWithSelectedRouter(final TelekomStyledActivity activity, final Overlay overlay, final GenericRouter selectedRouter) {
        org.androidannotations.api.BackgroundExecutor.Task checkSessionTask_ = new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    DebugRouterHandler_.super.proceedWithSelectedRouter(activity, overlay, selectedRouter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(checkSessionTask_);
    }

    @Override
    protected void fetchRouterData(final TelekomStyledActivity activity, final Overlay overlay) {
        // This is the thread on which the parent's fetchRouterDebugData request is made, which
        // lets fetchData return right after starting it.
        org.androidannotations.api.BackgroundExecutor.Task checkSessionTask_ = new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    DebugRouterHandler_.super.fetchRouterData(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(checkSessionTask_);
    }

}

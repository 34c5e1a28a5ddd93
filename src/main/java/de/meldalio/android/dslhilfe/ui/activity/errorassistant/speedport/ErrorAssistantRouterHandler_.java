/*
 * Gives ErrorAssistantRouterHandler one process-wide instance, bound to the application context,
 * and moves its router steps onto the right threads. getInstance_ creates the instance on first
 * use and fills the fields the superclass reads with the helper singletons. Those fields must be
 * set before any override below runs. Overlay work (cancelling discovery, updating text) is queued
 * on the main thread. Router handling, QR-code continuation and continuing with a chosen router
 * run as background tasks, so callers return at once. A Throwable from a background task goes to
 * the thread's default uncaught exception handler instead of being lost.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

import android.content.Context;

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorAssistantRouterHandler_
    extends ErrorAssistantRouterHandler
{

    /**
     * Holds the application context rather than the caller's context, so the long-lived instance
     * does not keep an activity alive.
     */
    private Context context_;
    /**
     * Created lazily by the first getInstance_ call and kept for the rest of the process.
     */
    private static ErrorAssistantRouterHandler_ instance_;

    /**
     * Only the first call builds the instance. Later calls return that same object whatever
     * context they pass.
     */
    public static ErrorAssistantRouterHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view notifier is swapped out for null while the instance is built.
            // Otherwise a caller that is mid-injection, such as an activity's init_, would
            // register this handler as one of its view listeners. The previous notifier is put
            // back right after.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ErrorAssistantRouterHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private ErrorAssistantRouterHandler_(Context context) {
        context_ = context;
    }

    private void init_() {
        // userPrefs and userPreferencesDAO are both filled from UserPreferencesDAO_.getInstance_.
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
        userPrefs = UserPreferencesDAO_.getInstance_(context_);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(context_);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context_);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(context_);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(context_);
        hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(context_);
    }

    public void cancelDeviceDiscovery(final Overlay overlay) {
        // Queued on the main thread with zero delay. The caller does not wait for the overlay to
        // be cancelled.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterHandler_.super.cancelDeviceDiscovery(overlay);
            }
        }, 0);
    }

    protected void updateOverlay(final Overlay overlay, final String header, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterHandler_.super.updateOverlay(overlay, header, message);
            }
        }, 0);
    }

    protected void proceedFromQRCode(final TelekomStyledActivity activity, final Overlay overlay) {
        // The empty id and serial tie the task to no cancellable id and no serial queue. Several
        // calls can therefore run at the same time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantRouterHandler_.super.proceedFromQRCode(activity, overlay);
                } catch (Throwable e) {
                    // Forwarding to the default handler keeps a failure in the superclass visible.
                    // Without it the exception would vanish inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void handleRouter(final TelekomStyledActivity activity, final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantRouterHandler_.super.handleRouter(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    protected void proceedWithSelectedRouter(final TelekomStyledActivity activity, final Overlay overlay, final GenericRouter selectedRouter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantRouterHandler_.super.proceedWithSelectedRouter(activity, overlay, selectedRouter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}

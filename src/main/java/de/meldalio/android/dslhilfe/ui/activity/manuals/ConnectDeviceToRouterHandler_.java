/*
 * Keeps one process-wide instance of the handler, built on the application context, and fills its
 * collaborator fields before first use. Selected handler methods are overridden only to reschedule
 * the parent implementation with the same arguments. Overlay updates and discovery cancellation
 * are posted to the main thread, while QR-code, router and router-selection steps run on a
 * background executor. Each of these calls therefore returns at once, and callers cannot rely on
 * the parent logic having run when the call returns.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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

public final class ConnectDeviceToRouterHandler_
    extends ConnectDeviceToRouterHandler
{

    private Context context_;
    /**
     * Created on the first getInstance_ call and then reused for every later call, whatever
     * context is passed.
     */
    private static ConnectDeviceToRouterHandler_ instance_;

    private ConnectDeviceToRouterHandler_(Context context) {
        context_ = context;
    }

    /**
     * Only the application context is stored, so the singleton does not keep an activity alive.
     * The view-changed notifier is set to null while init_ runs and restored afterwards, so
     * building the beans is not reported to whatever notifier was active.
     */
    public static ConnectDeviceToRouterHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ConnectDeviceToRouterHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Must run before any handler method is used, because the parent logic reads these fields.
        // userPrefs and userPreferencesDAO are each filled from UserPreferencesDAO_.getInstance_.
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
        userPrefs = UserPreferencesDAO_.getInstance_(context_);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(context_);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context_);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
    }

    public void cancelDeviceDiscovery(final Overlay overlay) {
        // Posted to the main thread with zero delay, because the parent touches the overlay view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectDeviceToRouterHandler_.super.cancelDeviceDiscovery(overlay);
            }

        }
        , 0L);
    }

    protected void updateOverlay(final Overlay overlay, final String headline, final String description) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectDeviceToRouterHandler_.super.updateOverlay(overlay, headline, description);
            }

        }
        , 0L);
    }

    protected void proceedFromQRCode(final TelekomStyledActivity activity, final Overlay overlay) {
        // The parent work runs off the main thread. Any Throwable is handed to the default
        // uncaught-exception handler so that it is not swallowed by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectDeviceToRouterHandler_.super.proceedFromQRCode(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Returns immediately; the router handling happens later on a background thread.
     */
    public void handleRouter(final TelekomStyledActivity activity, final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectDeviceToRouterHandler_.super.handleRouter(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The selected router is captured unchanged and passed to the parent on the background thread.
     */
    protected void proceedWithSelectedRouter(final TelekomStyledActivity activity, final Overlay overlay, final GenericRouter selectedRouter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectDeviceToRouterHandler_.super.proceedWithSelectedRouter(activity, overlay, selectedRouter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}

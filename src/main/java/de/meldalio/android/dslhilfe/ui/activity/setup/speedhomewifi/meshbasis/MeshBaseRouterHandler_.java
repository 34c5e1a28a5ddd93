/*
 * Singleton subclass of MeshBaseRouterHandler that fills its injected fields and moves selected
 * base-class methods onto specific threads. getInstance_ builds the single instance on the
 * application context the first time it is called and returns that same instance on every later
 * call. cancelDeviceDiscovery and updateOverlay are reposted to the UI thread, while
 * proceedFromQRCode, handleRouter and proceedWithSelectedRouter run on the background executor, so
 * each of these five overrides returns before its work is done. Throwables from background work
 * are handed to the thread's default uncaught exception handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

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

public final class MeshBaseRouterHandler_
        extends MeshBaseRouterHandler {

    /**
     * Application context taken from the first getInstance_ call, used only to look up
     * dependencies in init_.
     */
    private Context context_;

    /**
     * Created on the first getInstance_ call and never reset in this class.
     */
    private static MeshBaseRouterHandler_ instance_;

    private MeshBaseRouterHandler_(Context context) {
        context_ = context;
    }

    public static MeshBaseRouterHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view notifier is set aside while the bean is built and restored
            // afterwards, so building the singleton does not bind to whatever view notifier was
            // active.
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the caller's context, so the long-lived
            // singleton keeps no reference to an activity.
            instance_ = new MeshBaseRouterHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private void init_() {
        // Each dependency comes from its own singleton getInstance_; init_ runs before the
        // instance is returned, so callers never see these fields unset.
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
        userPrefs = UserPreferencesDAO_.getInstance_(context_);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(context_);
        // userPrefs and userPreferencesDAO are both filled from UserPreferencesDAO_.getInstance_
        // with the same context.
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context_);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
    }

    @Override
    public void cancelDeviceDiscovery(final Overlay dialog) {
        // Posted to the main thread with zero delay, so the override returns right away and the
        // cancel may run after the caller continues.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MeshBaseRouterHandler_.super.cancelDeviceDiscovery(dialog);
            }
        }, 0L);
    }

    @Override
    protected void updateOverlay(final Overlay overlay, final String shortMessage, final String infoMessage) {
        // Overlay changes are view work, so they are always posted to the UI thread, even when
        // called from the background tasks below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MeshBaseRouterHandler_.super.updateOverlay(overlay, shortMessage, infoMessage);
            }
        }, 0L);
    }

    @Override
    protected void proceedFromQRCode(final TelekomStyledActivity currentActivity, final Overlay overlay) {
        // Task with empty id, zero delay and empty serial, so it is not queued behind other tasks
        // sharing a serial; the method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MeshBaseRouterHandler_.super.proceedFromQRCode(currentActivity, overlay);
                } catch (Throwable e) {
                    // Any throwable, including errors, goes to the default handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void handleRouter(final TelekomStyledActivity currentActivity, final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Router handling, which talks to the network, runs off the UI thread; results
                    // come back later through the overridden callbacks of the base class.
                    MeshBaseRouterHandler_.super.handleRouter(currentActivity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void proceedWithSelectedRouter(final TelekomStyledActivity currentActivity, final Overlay overlay, final GenericRouter selectedRouter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The selected router is captured as final so the background task uses the
                    // choice made at call time.
                    MeshBaseRouterHandler_.super.proceedWithSelectedRouter(currentActivity, overlay, selectedRouter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}

/*
 * Keeps one process-wide handler for the WLAN-sharing flow and wires its collaborators in by hand.
 * The handler is built lazily on the first getInstance_ call and then reused. The overridden
 * methods do not run the inherited logic directly. Overlay updates and cancelling discovery are
 * posted to the UI thread. QR-code and router steps are queued on a background executor, so every
 * override returns before the inherited work has run.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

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

public final class ShareWlanHandler_ extends ShareWlanHandler {

    private Context context;
    /**
     * Shared by every caller once created; it holds only the application context, so it does not
     * keep any activity alive.
     */
    private static ShareWlanHandler_ instance;

    private ShareWlanHandler_(Context context) {
        this.context = context;
    }

    public static ShareWlanHandler_ getInstance_(Context context) {
        if (instance == null) {
            // The active view notifier is swapped out while the bean is built, so nothing created
            // here registers with whatever screen is being set up, and it is restored afterwards;
            // the null check has no locking around it.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new ShareWlanHandler_(context.getApplicationContext());
            instance.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    /**
     * Runs once, right after construction, so every dependency is set before the instance is
     * handed out; both userPrefs and userPreferencesDAO are filled from
     * UserPreferencesDAO_.getInstance_ with the same context.
     */
    private void init_() {
        internetSetupModel = InternetSetupModel_.getInstance_(context);
        userPrefs = UserPreferencesDAO_.getInstance_(context);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(context);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context);
    }

    /**
     * Posted to the UI thread with an empty id and no delay, so callers on any thread may use it.
     */
    public void cancelDeviceDiscovery(final Overlay overlay) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanHandler_.super.cancelDeviceDiscovery(overlay);
            }
        }, 0L);
    }

    protected void updateOverlay(final Overlay overlay, final String headline, final String description) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanHandler_.super.updateOverlay(overlay, headline, description);
            }
        }, 0L);
    }

    /**
     * Queued on the background executor; any Throwable from the inherited step goes to the default
     * uncaught-exception handler rather than being dropped inside the task.
     */
    protected void proceedFromQRCode(final TelekomStyledActivity activity, final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ShareWlanHandler_.super.proceedFromQRCode(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void handleRouter(final TelekomStyledActivity activity, final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ShareWlanHandler_.super.handleRouter(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    protected void proceedWithSelectedRouter(final TelekomStyledActivity activity, final Overlay overlay, final GenericRouter selectedRouter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ShareWlanHandler_.super.proceedWithSelectedRouter(activity, overlay, selectedRouter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}

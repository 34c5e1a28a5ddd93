/*
 * Supplies the single shared DeactivateWlanRouterHandler instance, injects its dependencies and
 * moves selected base-class operations onto the matching thread. getInstance_ builds the instance
 * on its first call with the application context and fills the model, preference, navigation and
 * WLAN manager fields. Overlay updates and discovery cancelling are queued on the main thread.
 * QR-code handling, router handling and proceeding with a chosen router run in the background.
 * Each override returns to its caller before the work is done.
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

public final class DeactivateWlanRouterHandler_
    extends DeactivateWlanRouterHandler
{

    /**
     * Application context captured at construction, which the dependency lookups in init_ use.
     */
    private Context context;
    private static DeactivateWlanRouterHandler_ instance;

    private DeactivateWlanRouterHandler_(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance lazily on the first call. Later calls return that instance and ignore
     * their context argument.
     */
    public static DeactivateWlanRouterHandler_ getInstance_(Context context) {
        if (instance == null) {
            // The notifier is cleared while the bean is built, so nothing in its construction
            // registers with an activity's view notifier. The previous notifier is restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context, so the shared instance does not hold the calling
            // activity.
            instance = new DeactivateWlanRouterHandler_(context.getApplicationContext());
            instance.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init_() {
        internetSetupModel = InternetSetupModel_.getInstance_(context);
        userPrefs = UserPreferencesDAO_.getInstance_(context);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(context);
        // userPrefs and userPreferencesDAO are both filled from UserPreferencesDAO_.getInstance_
        // with the same context.
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context);
    }

    @Override
    public void cancelDeviceDiscovery(final Overlay overlay) {
        // Posted to the main thread with no delay, with the overlay captured for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeactivateWlanRouterHandler_.super.cancelDeviceDiscovery(overlay);
            }

        }
        , 0);
    }

    @Override
    protected void updateOverlay(final Overlay overlay, final String title, final String question) {
        // Same main-thread hand-off for setting the overlay's title and question.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeactivateWlanRouterHandler_.super.updateOverlay(overlay, title, question);
            }

        }
        , 0);
    }

    @Override
    protected void proceedFromQRCode(final TelekomStyledActivity activity, final Overlay overlay) {
        // Runs in the background. A Throwable from the base method goes to the default
        // uncaught-exception handler instead of being swallowed by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DeactivateWlanRouterHandler_.super.proceedFromQRCode(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void handleRouter(final TelekomStyledActivity activity, final Overlay overlay) {
        // Returns immediately. The login activity calls this after a delay and does not wait for
        // it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DeactivateWlanRouterHandler_.super.handleRouter(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void proceedWithSelectedRouter(final TelekomStyledActivity activity, final Overlay overlay, final GenericRouter selectedRouter) {
        // The selected router is captured for the background task together with the activity and
        // overlay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DeactivateWlanRouterHandler_.super.proceedWithSelectedRouter(activity, overlay, selectedRouter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}

/*
 * Supplies the single shared router handler, fills its dependencies and moves selected calls onto
 * the right thread. getInstance_ creates the instance on first use with the application context
 * and runs init_, which looks up the model, preferences, navigation helper and wifi manager beans;
 * later calls return the same object whatever context they pass. cancelDeviceDiscovery and
 * updateOverlay are posted to the UI thread. proceedFromQRCode, handleRouter and
 * proceedWithSelectedRouter run the inherited logic on the background executor and return at once.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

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

public final class MyRouterHandler_
    extends MyRouterHandler
{

    private Context context_;
    /**
     * Held statically, so once created one handler lives for the whole process.
     */
    private static MyRouterHandler_ instance_;

    private MyRouterHandler_(Context context) {
        context_ = context;
    }

    public static MyRouterHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is swapped for null while the bean is built and
            // restored afterwards, so building it does not hook into the calling screen's views.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the passed one, since the singleton
            // outlives any single screen.
            instance_ = new MyRouterHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
        userPrefs = UserPreferencesDAO_.getInstance_(context_);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(context_);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context_);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
    }

    public void cancelDeviceDiscovery(final Overlay overlay) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // Calling through MyRouterHandler_.super runs the base implementation; a plain
                // call would re-enter this override and post again without end.
                MyRouterHandler_.super.cancelDeviceDiscovery(overlay);
            }

        }
        , 0L);
    }

    protected void updateOverlay(final Overlay overlay, final String caption, final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MyRouterHandler_.super.updateOverlay(overlay, caption, text);
            }

        }
        , 0L);
    }

    protected void proceedFromQRCode(final TelekomStyledActivity activity, final Overlay overlay) {
        // The caller does not wait: the task is queued and this method returns before the base
        // logic runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MyRouterHandler_.super.proceedFromQRCode(activity, overlay);
                } catch (Throwable e) {
                    // Any Throwable from the base logic is handed to the process's default
                    // uncaught-exception handler, so it is not lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void handleRouter(final TelekomStyledActivity activity, final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MyRouterHandler_.super.handleRouter(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    protected void proceedWithSelectedRouter(final TelekomStyledActivity activity, final Overlay overlay, final GenericRouter selectedRouter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MyRouterHandler_.super.proceedWithSelectedRouter(activity, overlay, selectedRouter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}

/*
 * Creates the single MyWlanHandler instance from the application context and fills its helper
 * fields. It also reroutes some methods to other threads. Overlay updates and discovery
 * cancellation go to the UI thread. Router handling, the QR-code continuation and the
 * selected-router continuation run as background tasks, and their failures go to the default
 * uncaught-exception handler. Callers of the background methods get control back before the work
 * finishes.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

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

public final class MyWlanHandler_
    extends MyWlanHandler
{

    private Context context_;
    /**
     * Lazily created on the first getInstance_ call and kept for the life of the process.
     */
    private static MyWlanHandler_ instance_;

    private MyWlanHandler_(Context context) {
        context_ = context;
    }

    public static MyWlanHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is set to null while the bean is built, so nothing registers on an
            // activity's notifier. The previous notifier is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept, not the passed one, so the singleton does not hold
            // on to the activity that first asked for it.
            instance_ = new MyWlanHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // The helper fields are filled in a fixed order before the instance is returned. Both
        // userPrefs and userPreferencesDAO are set from the same factory call.
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
        userPrefs = UserPreferencesDAO_.getInstance_(context_);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(context_);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context_);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
    }

    @Override
    public void cancelDeviceDiscovery(final Overlay overlay) {
        // The superclass call is handed to the UI thread executor with no delay, so overlay views
        // are touched from the UI thread even when called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWlanHandler_.super.cancelDeviceDiscovery(overlay);
            }
        }
        , 0);
    }

    @Override
    protected void updateOverlay(final Overlay overlay, final String defaultMessage, final String title) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWlanHandler_.super.updateOverlay(overlay, defaultMessage, title);
            }
        }
        , 0);
    }

    @Override
    protected void proceedFromQRCode(final TelekomStyledActivity baseActivity, final Overlay overlay) {
        // Runs on a background task; a Throwable goes to the default uncaught-exception handler,
        // not to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWlanHandler_.super.proceedFromQRCode(baseActivity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void handleRouter(final TelekomStyledActivity baseActivity, final Overlay overlay) {
        // Runs on a background task, so the caller returns before router handling finishes; the
        // discovery callbacks follow later.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWlanHandler_.super.handleRouter(baseActivity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void proceedWithSelectedRouter(final TelekomStyledActivity baseActivity, final Overlay overlay, final GenericRouter selectedRouter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWlanHandler_.super.proceedWithSelectedRouter(baseActivity, overlay, selectedRouter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}

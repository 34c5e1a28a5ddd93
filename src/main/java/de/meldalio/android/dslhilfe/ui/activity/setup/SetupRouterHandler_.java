/*
 * Holds the single process-wide SetupRouterHandler, bound to the application context, and wires in
 * its helper beans. getInstance_ creates it on the first call and runs init_; later calls return
 * the same object whatever context is passed. cancelDeviceDiscovery and updateOverlay are posted
 * to the main thread because they touch the overlay. proceedFromQRCode, handleRouter and
 * proceedWithSelectedRouter run on a background executor, where any throwable goes to the default
 * uncaught-exception handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import android.content.Context;

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetupRouterHandler_
    extends SetupRouterHandler
{

    private Context context_;
    /**
     * Static, so it lives as long as the process; only the application context is stored in it.
     */
    private static SetupRouterHandler_ instance_;

    private SetupRouterHandler_(Context context) {
        context_ = context;
    }

    public static SetupRouterHandler_ getInstance_(Context context) {
        // Only the first call creates and initialises the instance; the context argument of later
        // calls is ignored.
        if (instance_ == null) {
            // A null notifier is installed while the bean is built, so nothing it creates
            // registers view listeners with a notifier that a calling activity has installed, such
            // as SetupNoSpeedportActivity_ during its init_.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept instead of the caller's, so the singleton does not
            // hold an activity alive.
            instance_ = new SetupRouterHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Fills the inherited and declared bean fields; it runs once, right after construction inside
     * getInstance_.
     */
    private void init_() {
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
        userPrefs = UserPreferencesDAO_.getInstance_(context_);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(context_);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context_);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(context_);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(context_);
    }

    @Override
    public void cancelDeviceDiscovery(final Overlay over) {
        // Posted to the main thread with no delay; the caller, often a background task, returns at
        // once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterHandler_.super.cancelDeviceDiscovery(over);
            }
        }
        , 0);
    }

    @Override
    protected void updateOverlay(final Overlay over, final String textView1Text, final String textView2Text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterHandler_.super.updateOverlay(over, textView1Text, textView2Text);
            }
        }
        , 0);
    }

    @Override
    protected void proceedFromQRCode(final TelekomStyledActivity activity, final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterHandler_.super.proceedFromQRCode(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void handleRouter(final TelekomStyledActivity activity, final Overlay overlay) {
        // handleRouter runs off the main thread; the caller returns before discovery has finished.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterHandler_.super.handleRouter(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void proceedWithSelectedRouter(final TelekomStyledActivity activity, final Overlay overlay, final GenericRouter selectedRouter) {
        // The selected router is captured and handled on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterHandler_.super.proceedWithSelectedRouter(activity, overlay, selectedRouter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}

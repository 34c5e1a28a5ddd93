/*
 * Subclass of ExchangeRouterHandler that supplies its single instance, fills its inherited
 * dependency fields and moves selected base methods onto other threads. getInstance_ builds the
 * instance once from the application context and runs init_, which looks up each collaborator
 * through that collaborator's own getInstance_. Five overrides wrap the base bodies. Two hand the
 * call to the main thread through UiThreadExecutor, and three run it on BackgroundExecutor, so
 * callers of those three do not wait for the work to finish.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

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

public final class ExchangeRouterHandler_ extends de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler {


    private Context context_;

    /**
     * Private, so getInstance_ is the only way to create the handler.
     */
    private ExchangeRouterHandler_(Context context) {
        context_ = context;
    }

    public static de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_ getInstance_(Context context) {
        // Created on the first call and reused afterwards; the context passed to later calls is
        // ignored.
        if (instance_ == null) {
            // The current view notifier is cleared while the singleton is built, so nothing
            // created here registers with the calling activity's notifier; the old notifier is
            // restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the caller's, so the long-lived
            // singleton does not keep an activity alive.
            instance_ = new de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_ instance_;

    private void init_() {
        // Each collaborator comes from its own factory with the same context; userPrefs and
        // userPreferencesDAO are both filled from the same DAO factory.
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
        userPrefs = UserPreferencesDAO_.getInstance_(context_);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(context_);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context_);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
    }

    public void cancelDeviceDiscovery(final Overlay overlay) {
        // The base body is posted to the main thread with no delay, because it works on the
        // overlay's views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_.super.cancelDeviceDiscovery(overlay);
            }
        }
        , 0);
    }

    protected void updateOverlay(final Overlay overlay, final String headline, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_.super.updateOverlay(overlay, headline, message);
            }
        }
        , 0);
    }

    protected void proceedFromQRCode(final TelekomStyledActivity caller, final Overlay overlay) {
        // The base body runs on a background thread with no delay. Any Throwable is handed to the
        // default uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_.super.proceedFromQRCode(caller, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void handleRouter(final TelekomStyledActivity caller, final Overlay overlay) {
        // Same background dispatch: handleRouter returns before the base body has run, so callers
        // cannot rely on its effects when the call returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_.super.handleRouter(caller, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    protected void proceedWithSelectedRouter(final TelekomStyledActivity caller, final Overlay overlay, final GenericRouter selectedRouter) {
        // Processing of the chosen router runs off the main thread, with the same exception
        // forwarding.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_.super.proceedWithSelectedRouter(caller, overlay, selectedRouter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}

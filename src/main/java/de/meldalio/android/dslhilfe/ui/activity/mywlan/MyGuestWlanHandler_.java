/*
 * Supplies one application-wide MyGuestWlanHandler, wires its collaborators once, and moves
 * several inherited methods onto specific threads. getInstance_ builds the instance on the first
 * call, and init_ fills the model, preferences, navigation and wifi fields from their own
 * singletons. Every later call returns that same object. cancelDeviceDiscovery and updateOverlay
 * are posted to the UI thread. QR-code handling, router handling and router selection run on a
 * background executor, and any throwable from them is handed to the default uncaught exception
 * handler.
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

public final class MyGuestWlanHandler_ extends MyGuestWlanHandler {
  private Context context;

  /**
   * Holds the single shared handler. It is set on the first getInstance_ call and is never cleared
   * here.
   */
  private static MyGuestWlanHandler_ instance;

  private MyGuestWlanHandler_(Context context_) {
    context = context_;
  }

  public static MyGuestWlanHandler_ getInstance_(Context context) {
    if (instance == null) {
      // Detaches the current view notifier while the handler is built, so nothing created here
      // registers with an activity that is being set up. The previous notifier is put back once
      // init_ has finished.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // Keeps the application context rather than the passed one, so the long-lived singleton does
      // not hold on to an Activity.
      instance = new MyGuestWlanHandler_(context.getApplicationContext());
      instance.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance;
  }

  private void init_() {
    internetSetupModel = InternetSetupModel_.getInstance_(context);
    userPrefs = UserPreferencesDAO_.getInstance_(context);
    flowNavigationHelper = FlowNavigationHelper_.getInstance_(context);
    userPreferencesDAO = UserPreferencesDAO_.getInstance_(context);
    wifiManager = DSLHilfeWifiManager_.getInstance_(context);
  }

  @Override
  public void cancelDeviceDiscovery(final Overlay overlay) {
    // Posted with no delay, so the caller returns at once and the super call runs later on the
    // main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MyGuestWlanHandler_.super.cancelDeviceDiscovery(overlay);
      }
    }, 0);
  }

  @Override
  protected void updateOverlay(final Overlay overlay, final String title, final String message) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MyGuestWlanHandler_.super.updateOverlay(overlay, title, message);
      }
    }, 0);
  }

  @Override
  protected void proceedFromQRCode(final TelekomStyledActivity proceedingActivity, final Overlay overlay) {
    // Runs the super call on a worker thread. Any throwable is passed to the process default
    // handler so it is not swallowed inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          MyGuestWlanHandler_.super.proceedFromQRCode(proceedingActivity, overlay);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void handleRouter(final TelekomStyledActivity proceedingActivity, final Overlay overlay) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          MyGuestWlanHandler_.super.handleRouter(proceedingActivity, overlay);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void proceedWithSelectedRouter(final TelekomStyledActivity proceedingActivity, final Overlay overlay, final GenericRouter selectedRouter) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          MyGuestWlanHandler_.super.proceedWithSelectedRouter(proceedingActivity, overlay, selectedRouter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}

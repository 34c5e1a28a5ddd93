/*
 * Subclass that supplies the process-wide FiberSyncSubflowHandler and moves its polling off the
 * calling thread. getInstance_ builds it once from the application context, injects the
 * InternetSetupModel and returns the same object afterwards. checkForFiberSync is wrapped so each
 * call, including every retry the superclass makes after a negative answer, runs as a
 * BackgroundExecutor task.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync;

import android.app.Activity;
import android.content.Context;

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FiberSyncSubflowHandler_ extends FiberSyncSubflowHandler {

  private Context context_;

  private FiberSyncSubflowHandler_(Context context) {
    context_ = context;
  }

  public static FiberSyncSubflowHandler_ getInstance_(Context context) {
    if (instance_ == null) {
      // Clears the current view-change notifier while the bean is built, so its setup does not
      // attach to the notifier of an activity being created, then restores it.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // The application context is kept because this instance outlives any single activity.
      instance_ = new FiberSyncSubflowHandler_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private static FiberSyncSubflowHandler_ instance_;

  private void init_() {
    internetSetupModel = InternetSetupModel_.getInstance_(context_);
  }

  @Override
  protected void checkForFiberSync(final Activity activity, final Overlay overlay) {
    // Delay 0 and no id or serial, so each poll is queued to run as soon as possible.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

      @Override
      public void execute() {
        try {
          FiberSyncSubflowHandler_.super.checkForFiberSync(activity, overlay);
        } catch (Throwable e) {
          // Errors from a poll go to the default uncaught-exception handler instead of vanishing
          // inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}

/*
 * Concrete singleton of the DSL sync handler. getInstance_ builds it once from the application
 * context and fills its injected model. checkForDSLSync is rerouted onto a background executor, so
 * the polling sleeps do not block the caller's thread.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync;

import android.app.Activity;
import android.content.Context;

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DslSyncSubflowHandler_ extends DslSyncSubflowHandler {

    private Context context_;
    private static DslSyncSubflowHandler_ instance_;

    private DslSyncSubflowHandler_(Context context) {
        context_ = context;
    }

    public static DslSyncSubflowHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is cleared while the bean is built and restored
            // afterwards, so building it does not register against whichever screen is being set
            // up.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the passed activity, since the single
            // instance outlives any one screen.
            instance_ = new DslSyncSubflowHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
    }

    @Override
    protected void checkForDSLSync(final Activity activity, final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Any throwable is handed to the default uncaught-exception handler rather
                    // than vanishing inside the executor.
                    DslSyncSubflowHandler_.super.checkForDSLSync(activity, overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}

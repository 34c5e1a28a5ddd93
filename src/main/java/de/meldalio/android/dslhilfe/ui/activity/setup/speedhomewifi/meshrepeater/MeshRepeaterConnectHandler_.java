/*
 * Subclass that AndroidAnnotations uses for the singleton bean. getInstance_ builds one shared
 * instance bound to the application context, injects InternetSetupModel through init_, and returns
 * that same object on later calls. Its startUpnpDeviceSearch override sends every call onto
 * BackgroundExecutor. The retry call inside the base method also dispatches here, so every search
 * pass runs off the caller's thread.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater;

import android.content.Context;

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeshRepeaterConnectHandler_
        extends MeshRepeaterConnectHandler {

    private Context context_;

    private static MeshRepeaterConnectHandler_ instance_;

    private MeshRepeaterConnectHandler_(Context context) {
        context_ = context;
    }

    public static MeshRepeaterConnectHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view notifier is set to null while the bean is built and restored
            // afterwards, so building it registers nothing with a notifier the caller has active.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context, so the shared instance does not hold the Activity
            // that first asked for it.
            instance_ = new MeshRepeaterConnectHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
    }

    @Override
    protected void startUpnpDeviceSearch(final int currentRetry) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MeshRepeaterConnectHandler_.super.startUpnpDeviceSearch(currentRetry);
                } catch (Throwable e) {
                    // A throwable from the search is handed to the default uncaught-exception
                    // handler instead of ending silently inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        };
        BackgroundExecutor.execute(task_);
    }
}

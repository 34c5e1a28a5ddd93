/*
 * Singleton subclass of MeshBasisConnectHandler that injects InternetSetupModel and runs both
 * background methods on the background executor. Because startUpnpDeviceSearch is overridden here,
 * the retry call inside the base search callback also goes through this override and starts each
 * retry as a fresh background task. Throwables from either task go to the default uncaught
 * exception handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.content.Context;

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeshBasisConnectHandler_
        extends MeshBasisConnectHandler {

    private Context context_;

    private static MeshBasisConnectHandler_ instance_;

    private MeshBasisConnectHandler_(Context context) {
        context_ = context;
    }

    /**
     * Built on first use with the application context; later calls return the same instance
     * whatever context they pass.
     */
    public static MeshBasisConnectHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view notifier is set aside during construction and restored afterwards.
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new MeshBasisConnectHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private void init_() {
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
    }

    @Override
    protected void startUpnpDeviceSearch(final int tryNumber) {
        // Returns at once; the try count is captured as final for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MeshBasisConnectHandler_.super.startUpnpDeviceSearch(tryNumber);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void startWlanDeactivation(final TelekomStyledActivity activity) {
        // The activity is held by the task until it runs, because its WLAN manager is read inside
        // the deactivation.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MeshBasisConnectHandler_.super.startWlanDeactivation(activity);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}

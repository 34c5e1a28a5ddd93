/*
 * Subclass of ErrorAssistHelper that hands out a single process-wide instance and fills its
 * collaborator fields from their own getInstance_ factories using the application context. It also
 * moves two inherited operations onto other threads: continueToPhoneSetup onto the main thread and
 * checkOnlineState onto the background executor.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant;

import android.app.Activity;
import android.content.Context;

import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel_;
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo_;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController_;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorAssistHelper_
        extends ErrorAssistHelper {

    /**
     * Created on the first getInstance_ call and reused by every later call, whatever context
     * those later callers pass.
     */
    private static ErrorAssistHelper_ instance_;

    private Context context_;

    private ErrorAssistHelper_(Context context) {
        context_ = context;
    }

    public static ErrorAssistHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The static view notifier is cleared while the instance is built and restored
            // afterwards. Nothing registered during this construction attaches to the notifier of
            // an activity that is in its onCreate.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Built from the application context, so the shared instance holds no reference to
            // whichever activity called first.
            instance_ = new ErrorAssistHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(context_);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(context_);
        errorAssistantCheckDevicesModel = ErrorAssistantCheckDevicesModel_.getInstance_(context_);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(context_);
        errorInfo = ErrorAssistantErrorInfo_.getInstance_(context_);
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
        connectionRegainDecisionMaker = ConnectionRegainDecisionMaker_.getInstance_(context_);
        dataCollectionController = DataCollectionController_.getInstance_(context_);
    }

    /**
     * Posted to the main thread with no delay, so a caller on a background thread can invoke it.
     * The superclass work runs after the caller returns.
     */
    @Override
    protected void continueToPhoneSetup(final Activity activity, final boolean isHybrid) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistHelper_.super.continueToPhoneSetup(activity, isHybrid);
            }
        }
               , 0L);
    }

    /**
     * Runs on the background executor and returns at once. A Throwable from the superclass goes to
     * the default uncaught exception handler.
     */
    @Override
    protected void checkOnlineState(final Activity activity) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ErrorAssistHelper_.super.checkOnlineState(activity);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
                                  );
    }

}

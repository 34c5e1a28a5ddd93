/*
 * Holds a single, lazily created DevoloSubflowHandler and injects its ChecklistSubflowHandler.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.devolo;

import android.content.Context;

import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DevoloSubflowHandler_
    extends DevoloSubflowHandler
{

    private static DevoloSubflowHandler_ instance_;
    private Context context_;

    private DevoloSubflowHandler_(Context context) {
        context_ = context;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore the Context they
     * pass.
     */
    public static DevoloSubflowHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is installed while the bean is built, so it never registers with an
            // activity that is being created at that moment.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context, not the caller's, so the shared instance does not
            // hold on to an activity.
            instance_ = new DevoloSubflowHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(context_);
    }

}

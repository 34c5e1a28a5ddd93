/*
 * Keeps one lazily built PowerlineSubflowHandler for the whole process, holding the application
 * context and the shared ChecklistSubflowHandler_ instance as its checklistSubflowHandler.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.powerline;

import android.content.Context;

import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PowerlineSubflowHandler_
    extends PowerlineSubflowHandler
{

    private Context context_;
    private static PowerlineSubflowHandler_ instance_;

    private PowerlineSubflowHandler_(Context context) {
        context_ = context;
    }

    public static PowerlineSubflowHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clearing the current view notifier while the bean is built keeps it out of the
            // calling activity's view-change listeners; the previous notifier is restored right
            // after.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used so the singleton does not hold on to whichever
            // activity asked first.
            instance_ = new PowerlineSubflowHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(context_);
    }

}

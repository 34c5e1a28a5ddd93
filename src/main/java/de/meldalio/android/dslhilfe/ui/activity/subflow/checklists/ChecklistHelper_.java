/*
 * Lazily builds one process-wide ChecklistHelper and fills its handler and setup-model fields from
 * those beans' own getInstance_ factories. Every caller then shares the same instance and the same
 * injected singletons.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.checklists;

import android.content.Context;

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Scan the current ConnectionSetup and starts the appropriate Checklists using the given handler
 */
public final class ChecklistHelper_
        extends ChecklistHelper {

    private Context context_;

    private ChecklistHelper_(Context context) {
        context_ = context;
    }

    public static ChecklistHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The previous view-change notifier is taken out during construction and put back
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holding the application context keeps the singleton from keeping the calling
            // Activity alive.
            instance_ = new ChecklistHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static ChecklistHelper_ instance_;

    private void init_() {
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(context_);
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
    }

}

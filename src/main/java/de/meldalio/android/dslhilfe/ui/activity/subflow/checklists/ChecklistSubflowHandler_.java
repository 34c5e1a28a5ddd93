/*
 * Lazily creates the single ChecklistSubflowHandler and injects its DAO, setup model and checklist
 * coordinator through their getInstance_ factories. ChecklistHelper_ also calls getInstance_ here,
 * so the finish and cancel handlers stored on this object are shared by every caller.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.checklists;

import android.content.Context;

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.coordinators.CurrentChecklistsCoordinator_;
import de.meldalio.android.dslhilfe.persistence.ChecklistDAO_;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements the logic classes for starting a Checklist Subflow (more than one checklist).
 * <p>
 * Warning: the ChecklistSubflowHandler class is used as a Singleton.
 */
public final class ChecklistSubflowHandler_
        extends ChecklistSubflowHandler {

    private Context context_;

    private ChecklistSubflowHandler_(Context context) {
        context_ = context;
    }

    public static ChecklistSubflowHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ChecklistSubflowHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static ChecklistSubflowHandler_ instance_;

    /**
     * The checklistDAO field, declared as IChecklistDAO, receives the ChecklistDAO_ singleton. The
     * handler's name lookups go through it, so it must be set before any startChecklists call.
     */
    private void init_() {
        checklistDAO = ChecklistDAO_.getInstance_(context_);
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
        // The coordinator is created eagerly so that it exists once the handler is built.
        currentChecklistsCoordinator = CurrentChecklistsCoordinator_.getInstance_(context_);
    }

}

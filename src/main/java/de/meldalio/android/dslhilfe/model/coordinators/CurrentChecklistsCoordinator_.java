/*
 * Holds the single checklist coordinator: the first call builds it, fills its two model fields
 * from their own singletons and then calls afterInject, and later calls return the same object.
 */
package de.meldalio.android.dslhilfe.model.coordinators;

import android.content.Context;

import de.meldalio.android.dslhilfe.model.ChecklistIntroductionModel_;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrentChecklistsCoordinator_ extends CurrentChecklistsCoordinator {
    private static CurrentChecklistsCoordinator_ instance_;

    private Context context_;

    private CurrentChecklistsCoordinator_(Context context) {
        context_ = context;
    }

    public static CurrentChecklistsCoordinator_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is cleared while the instance and its beans are
            // built, then put back as the caller had it.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Only the application context is stored, so the long-lived singleton does not keep
            // the caller's Activity alive.
            instance_ = new CurrentChecklistsCoordinator_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Both models must be assigned before afterInject, because it adds these fields to the
        // models list.
        checklistIntroductionModel = ChecklistIntroductionModel_.getInstance_(context_);
        checklistOverviewModel = ChecklistOverviewModel_.getInstance_(context_);
        afterInject();
    }

}

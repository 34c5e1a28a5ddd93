/*
 * Supplies the single shared ChecklistOverviewModel: getInstance_ builds it lazily on the first
 * call with the application context and then returns that object.
 */
package de.meldalio.android.dslhilfe.model;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChecklistOverviewModel_
    extends ChecklistOverviewModel
{

    private static ChecklistOverviewModel_ instance_;
    private Context context_;

    private ChecklistOverviewModel_(Context context) {
        context_ = context;
    }

    public static ChecklistOverviewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view-change notifier while the bean is built and restores the
            // previous one afterwards, so building it does not touch the caller's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ChecklistOverviewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

/*
 * Supplies the single shared ChecklistIntroductionModel: getInstance_ creates it lazily on the
 * first call and returns that same object afterwards.
 */
package de.meldalio.android.dslhilfe.model;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChecklistIntroductionModel_
    extends ChecklistIntroductionModel
{

    private static ChecklistIntroductionModel_ instance_;
    private Context context_;

    private ChecklistIntroductionModel_(Context context) {
        context_ = context;
    }

    public static ChecklistIntroductionModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller's, so the long-lived singleton
            // does not hold on to an Activity.
            instance_ = new ChecklistIntroductionModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

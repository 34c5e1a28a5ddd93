/*
 * Provides the single shared AppUpdateController: getInstance_ builds it once from the application
 * context, and init_ then binds prefs to that context, so prefs is set before migrateModel can
 * run. The view-change notifier is cleared during construction and restored afterwards.
 */
package de.meldalio.android.dslhilfe.service.update;

import android.content.Context;

import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppUpdateController_
    extends AppUpdateController
{

    private static AppUpdateController_ instance_;
    private Context context_;

    private AppUpdateController_(Context context) {
        context_ = context;
    }

    public static AppUpdateController_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AppUpdateController_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        prefs = new ISharedPrefs_(context_);
    }

}

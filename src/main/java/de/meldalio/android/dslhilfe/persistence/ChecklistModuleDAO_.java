/*
 * Provides one lazily created ChecklistModuleDAO that every caller shares. It is built with the
 * application context, so it keeps no shorter-lived context, and the view-change notifier is
 * cleared during construction and restored afterwards. init_ sets dbHelper before afterInject
 * opens the database.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChecklistModuleDAO_ extends ChecklistModuleDAO {
    private Context context_;

    private static ChecklistModuleDAO_ instance_;

    private ChecklistModuleDAO_(Context context) {
        context_ = context;
    }

    public static ChecklistModuleDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ChecklistModuleDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbHelper = DatabaseHelper_.getInstance_(context_);
        afterInject();
    }

}

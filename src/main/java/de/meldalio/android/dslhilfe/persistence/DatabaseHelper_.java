/*
 * Keeps one DatabaseHelper for the whole process, created lazily with the application context.
 * init_ copies that context into the injected context field, which execSqlFile needs to read the
 * SQL assets. The view-change notifier is cleared while constructing and then restored.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DatabaseHelper_ extends DatabaseHelper {
    private Context context_;

    private static DatabaseHelper_ instance_;

    private DatabaseHelper_(Context context) {
        super(context);
        context_ = context;
    }

    public static DatabaseHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DatabaseHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}

/*
 * Holds one shared RouterDAO, created on the first getInstance_ call and stored with the
 * application context rather than the caller's. Later calls return it and ignore their argument.
 * During creation the view-change notifier is set to null and restored afterwards, and init_ sets
 * dbHelper before afterInject opens the database.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RouterDAO_
    extends RouterDAO
{

    private Context context;
    private static RouterDAO_ instance_;

    private RouterDAO_(Context context) {
        this.context = context;
    }

    public static RouterDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RouterDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dbHelper = DatabaseHelper_.getInstance_(context);
        afterInject();
    }

}

/*
 * Keeps one shared UnsupportedRouterDAO, built on the first getInstance_ call from the application
 * context and returned unchanged afterwards, whatever context is passed. Creation clears the
 * view-change notifier and restores the previous one afterwards. init_ sets dbHelper before
 * afterInject opens the database.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnsupportedRouterDAO_
    extends UnsupportedRouterDAO
{

    private Context context;
    private static UnsupportedRouterDAO_ instance_;

    private UnsupportedRouterDAO_(Context context) {
        this.context = context;
    }

    public static UnsupportedRouterDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UnsupportedRouterDAO_(context.getApplicationContext());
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

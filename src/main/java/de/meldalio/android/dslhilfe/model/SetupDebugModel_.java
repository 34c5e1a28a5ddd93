/*
 * Supplies the single SetupDebugModel instance, built once from the application context.
 */
package de.meldalio.android.dslhilfe.model;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetupDebugModel_
        extends SetupDebugModel
{

    private Context context_;
    private static SetupDebugModel_ instance_;

    private SetupDebugModel_(Context context) {
        context_ = context;
    }

    /**
     * Later calls return the first instance and ignore their context.
     */
    public static SetupDebugModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SetupDebugModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * There is nothing to fill in, so initialisation is empty.
     */
    private void init_() {
    }

}

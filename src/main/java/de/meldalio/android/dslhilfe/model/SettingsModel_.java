/*
 * Supplies the single SettingsModel instance, created lazily from the application context with its
 * preferences object filled in.
 */
package de.meldalio.android.dslhilfe.model;

import android.content.Context;

import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsModel_
        extends SettingsModel
{

    private Context context_;
    private static SettingsModel_ instance_;

    private SettingsModel_(Context context) {
        context_ = context;
    }

    /**
     * Clears the view notifier during construction and restores it after; later calls return the
     * same instance and ignore their context.
     */
    public static SettingsModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SettingsModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        prefs = UserPreferencesDAO_.getInstance_(context_);
    }

}

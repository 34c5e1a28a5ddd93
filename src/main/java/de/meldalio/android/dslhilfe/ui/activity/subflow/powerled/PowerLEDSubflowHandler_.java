/*
 * Keeps a single lazily created instance in a static field. It is built with the application
 * context instead of the passed one, so the instance holds no activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.powerled;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PowerLEDSubflowHandler_
    extends PowerLEDSubflowHandler
{

    private static PowerLEDSubflowHandler_ instance_;
    private Context context_;

    private PowerLEDSubflowHandler_(Context context) {
        context_ = context;
    }

    public static PowerLEDSubflowHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current notifier during construction, so nothing the bean sets up
            // registers with an activity's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PowerLEDSubflowHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

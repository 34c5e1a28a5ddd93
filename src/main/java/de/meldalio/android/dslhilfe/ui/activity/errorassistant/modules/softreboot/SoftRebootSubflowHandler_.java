/*
 * Supplies the one shared SoftRebootSubflowHandler, creating it on the first request and returning
 * it on every later call.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SoftRebootSubflowHandler_
    extends SoftRebootSubflowHandler
{

    private Context context_;
    private static SoftRebootSubflowHandler_ instance_;

    private SoftRebootSubflowHandler_(Context context) {
        context_ = context;
    }

    public static SoftRebootSubflowHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current notifier during construction so the new bean registers with no
            // screen's view notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller, so the long-lived singleton
            // does not hold on to an activity.
            instance_ = new SoftRebootSubflowHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

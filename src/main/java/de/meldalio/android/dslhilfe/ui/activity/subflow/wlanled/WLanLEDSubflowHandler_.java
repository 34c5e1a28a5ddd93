/*
 * Lazily creates one shared handler, keeps it in a static field and returns it on every later
 * call; it holds the application context instead of the caller's.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WLanLEDSubflowHandler_
    extends WLanLEDSubflowHandler
{

    private static WLanLEDSubflowHandler_ instance_;
    private Context context_;

    private WLanLEDSubflowHandler_(Context context) {
        context_ = context;
    }

    public static WLanLEDSubflowHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the view notifier during construction so nothing registers with an activity's
            // notifier that may be active at that moment, then restores it after init_.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new WLanLEDSubflowHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

/*
 * Holds one shared DSLHilfeWifiManager, built on the first getInstance_ call with the application
 * context; later calls return it whatever context is passed. init_ sets nothing, since the manager
 * fetches its system services lazily through the application.
 */
package de.meldalio.android.dslhilfe.service.wifi;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DSLHilfeWifiManager_
    extends DSLHilfeWifiManager
{

    private static DSLHilfeWifiManager_ instance_;
    private Context context_;

    private DSLHilfeWifiManager_(Context context) {
        context_ = context;
    }

    public static DSLHilfeWifiManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DSLHilfeWifiManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Do nothing
    }

}

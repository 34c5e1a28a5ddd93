/*
 * Supplies the single SelectManualModel instance, created lazily from the application context with
 * its Wi-Fi manager filled in.
 */
package de.meldalio.android.dslhilfe.model;

import android.content.Context;

import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectManualModel_
        extends SelectManualModel
{

    private Context context_;
    private static SelectManualModel_ instance_;

    private SelectManualModel_(Context context) {
        context_ = context;
    }

    /**
     * Clears the view notifier while the instance is built and initialised, then puts the previous
     * one back; later calls return the same instance and ignore their context.
     */
    public static SelectManualModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SelectManualModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
    }

}

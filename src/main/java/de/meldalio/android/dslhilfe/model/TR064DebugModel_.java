/*
 * Holds the one instance of TR064DebugModel, built on first request and given the singleton
 * InternetSetupModel and wifi manager. The notifier is set to null around construction and
 * restored afterwards.
 */
package de.meldalio.android.dslhilfe.model;

import android.content.Context;

import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TR064DebugModel_
    extends TR064DebugModel
{

    private static TR064DebugModel_ instance_;
    private Context context_;

    private TR064DebugModel_(Context context) {
        context_ = context;
    }

    private void init_() {
        internetSetupModel = InternetSetupModel_.getInstance_(context_);
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
    }

    public static TR064DebugModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the passed one, so the singleton does
            // not hold on to an activity.
            instance_ = new TR064DebugModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}

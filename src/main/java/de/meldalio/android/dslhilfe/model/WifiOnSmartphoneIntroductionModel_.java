/*
 * Lazily creates one process-wide model from the application context and injects the Wi-Fi manager
 * into it. The view-change notifier is cleared while the instance is built and restored
 * afterwards.
 */
package de.meldalio.android.dslhilfe.model;

import android.content.Context;

import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WifiOnSmartphoneIntroductionModel_
    extends WifiOnSmartphoneIntroductionModel
{

    private Context context_;
    private static WifiOnSmartphoneIntroductionModel_ instance_;

    private WifiOnSmartphoneIntroductionModel_(Context context) {
        context_ = context;
    }

    public static WifiOnSmartphoneIntroductionModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's, so the long-lived
            // singleton keeps no activity alive.
            instance_ = new WifiOnSmartphoneIntroductionModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        wifiManager = DSLHilfeWifiManager_.getInstance_(context_);
    }

}

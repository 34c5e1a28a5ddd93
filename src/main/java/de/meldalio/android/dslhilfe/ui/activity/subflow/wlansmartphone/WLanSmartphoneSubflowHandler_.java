/*
 * Keeps one lazily created, process-wide WLanSmartphoneSubflowHandler bound to the application
 * context rather than the caller's context. The first getInstance_ call builds it with the
 * view-change notifier detached, then puts the previous notifier back; later calls return the
 * stored instance.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WLanSmartphoneSubflowHandler_
        extends WLanSmartphoneSubflowHandler {

    private Context context_;

    private WLanSmartphoneSubflowHandler_(Context context) {
        context_ = context;
    }

    public static WLanSmartphoneSubflowHandler_ getInstance_(Context context) {
        if (instance_==null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new WLanSmartphoneSubflowHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static WLanSmartphoneSubflowHandler_ instance_;

    private void init_() {
    }

}

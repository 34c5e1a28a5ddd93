/*
 * Lazily creates one shared QRCodeSubflowHandler per process, so every caller of getInstance_
 * shares the same handler field.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QRCodeSubflowHandler_
    extends QRCodeSubflowHandler
{

    private Context context_;
    private static QRCodeSubflowHandler_ instance_;

    private QRCodeSubflowHandler_(Context context) {
        context_ = context;
    }

    public static QRCodeSubflowHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps only the application context so the singleton does not hold the first caller's
            // Activity alive; the null notifier stops it from registering with any activity's view
            // notifier.
            instance_ = new QRCodeSubflowHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {

    }

}

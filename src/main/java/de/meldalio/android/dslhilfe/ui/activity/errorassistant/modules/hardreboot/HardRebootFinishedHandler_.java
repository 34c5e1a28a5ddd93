/*
 * Holds one process-wide HardRebootFinishedHandler, built lazily on the first getInstance_ call,
 * so a callback stored by one screen is seen by later screens.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HardRebootFinishedHandler_ extends HardRebootFinishedHandler {

    private static HardRebootFinishedHandler_ instance_;

    private Context context_;

    private HardRebootFinishedHandler_(Context context) {
        context_ = context;
    }

    public static HardRebootFinishedHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is current while the bean is built, so its setup cannot attach to an
            // activity that is being created; the previous notifier is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new HardRebootFinishedHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

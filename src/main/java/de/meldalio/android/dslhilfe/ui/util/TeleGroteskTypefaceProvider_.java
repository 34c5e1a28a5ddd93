/*
 * A single provider instance shared by every caller and created on the first call to getInstance_.
 * It holds the first caller's application context, and later calls ignore the context they pass.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeleGroteskTypefaceProvider_ extends TeleGroteskTypefaceProvider {
    private Context context_;
    private static TeleGroteskTypefaceProvider_ instance_;

    private TeleGroteskTypefaceProvider_(Context context) {
        context_ = context;
    }

    /**
     * Lazy singleton bound to the application context of the first caller.
     */
    public static TeleGroteskTypefaceProvider_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view notifier is set aside while the instance is built and restored
            // afterwards, so building it does not register with it.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Using the application context keeps the shared instance from holding on to an
            // activity.
            instance_ = new TeleGroteskTypefaceProvider_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }
}

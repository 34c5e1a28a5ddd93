/*
 * Keeps one RequestFactory per process. The first getInstance_ call builds it on the application
 * context and runs afterInject, so the timeouts are set before any caller receives the instance.
 */
package de.meldalio.android.dslhilfe.network.acsservice;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RequestFactory_
    extends RequestFactory
{

    private RequestFactory_(Context context) {
        context_ = context;
    }

    public static RequestFactory_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used rather than the caller's, so this long-lived object
            // does not hold on to an Activity.
            instance_ = new RequestFactory_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        afterInject();
    }

    private static RequestFactory_ instance_;
    private Context context_;

}

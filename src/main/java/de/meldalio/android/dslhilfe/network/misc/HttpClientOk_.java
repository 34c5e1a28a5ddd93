/*
 * getInstance_ builds one HttpClientOk_ on the first call, bound to the application context, and
 * returns that same instance on every later call.
 */
package de.meldalio.android.dslhilfe.network.misc;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HttpClientOk_
    extends HttpClientOk
{

    private Context context_;
    private static HttpClientOk_ instance_;

    private HttpClientOk_(Context context) {
        context_ = context;
    }

    public static HttpClientOk_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view notifier is detached while the bean is built and put back
            // afterwards, so building the bean registers nothing with it.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new HttpClientOk_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

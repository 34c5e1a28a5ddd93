/*
 * Holds the process-wide RequestInterceptor: getInstance_ creates it from the application context
 * on the first call and returns that same object afterwards.
 */
package de.meldalio.android.dslhilfe.network.acsservice;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RequestInterceptor_
    extends RequestInterceptor
{

    private RequestInterceptor_(Context context) {
        context_ = context;
    }

    public static RequestInterceptor_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RequestInterceptor_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Empty, because RequestInterceptor has no post-injection method to run.
     */
    private void init_() {
    }

    private static RequestInterceptor_ instance_;
    private Context context_;

}

/*
 * Holds one lazily created RequestInterceptorUserCreate_ in a static field, built with the
 * application context.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RequestInterceptorUserCreate_
        extends RequestInterceptorUserCreate {

    private Context context_;
    private static RequestInterceptorUserCreate_ instance_;

    private RequestInterceptorUserCreate_(Context context) {
        context_ = context;
    }

    public static RequestInterceptorUserCreate_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside while the instance is built and then
            // restored, so construction runs with no notifier active and leaves the previous one
            // in place afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RequestInterceptorUserCreate_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {

    }

}

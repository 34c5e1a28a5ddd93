/*
 * Supplies the single TrackingParamCacheModel instance, created on first request with the
 * application context. There is nothing to inject, so init_ is empty, and the notifier is set to
 * null during creation and then restored.
 */
package de.meldalio.android.dslhilfe.model;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrackingParamCacheModel_
    extends TrackingParamCacheModel
{

    private static TrackingParamCacheModel_ instance_;
    private Context context_;

    private TrackingParamCacheModel_(Context context) {
        context_ = context;
    }

    private void init_() {
    }

    public static TrackingParamCacheModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TrackingParamCacheModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}

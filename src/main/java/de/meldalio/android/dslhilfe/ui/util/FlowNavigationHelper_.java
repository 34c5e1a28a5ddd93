/*
 * Provides the single FlowNavigationHelper instance, creating it on the first call and bound to
 * the application context.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FlowNavigationHelper_
    extends FlowNavigationHelper
{

    private Context context_;
    private static FlowNavigationHelper_ instance_;

    private FlowNavigationHelper_(Context context) {
        context_ = context;
    }

    public static FlowNavigationHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view notifier is detached during construction and then restored, so
            // creating the bean does not register with the caller's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used so the singleton holds no reference to an Activity.
            instance_ = new FlowNavigationHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

/*
 * Creates the single process-wide instance on first use and returns that same instance on every
 * later call, whichever context is passed.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorAssistantLTEFinderSubflowHandler_
    extends ErrorAssistantLTEFinderSubflowHandler
{

    private static ErrorAssistantLTEFinderSubflowHandler_ instance_;
    private Context context_;

    private ErrorAssistantLTEFinderSubflowHandler_(Context context) {
        context_ = context;
    }

    public static ErrorAssistantLTEFinderSubflowHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clearing the notifier during construction keeps the bean's initialisation from
            // registering with an activity's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Only the application context is stored, so the singleton does not hold a reference
            // to the calling activity.
            instance_ = new ErrorAssistantLTEFinderSubflowHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

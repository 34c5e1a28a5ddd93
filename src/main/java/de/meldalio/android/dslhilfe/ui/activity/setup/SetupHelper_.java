/*
 * Lazily creates the single SetupHelper instance on the application context and fills its three
 * bean fields from their own singletons. Later calls return the same object, whatever context they
 * pass.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import android.content.Context;

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetupHelper_
    extends SetupHelper
{

    private Context context_;
    private static SetupHelper_ instance_;

    private SetupHelper_(Context context) {
        context_ = context;
    }

    public static SetupHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // A null notifier during construction means no bean created here registers with an
            // activity's notifier; the previous notifier is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used, so the singleton never holds the calling activity.
            instance_ = new SetupHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        this.internetSetupModel = InternetSetupModel_.getInstance_(context_);
        this.activityNavigationHelper = FlowNavigationHelper_.getInstance_(context_);
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(context_);
    }

}

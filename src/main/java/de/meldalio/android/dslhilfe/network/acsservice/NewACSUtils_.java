/*
 * Holds the single NewACSUtils instance, built on the application context, and wires the generated
 * GET and POST REST clients into it.
 */
package de.meldalio.android.dslhilfe.network.acsservice;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.acsservice.interfaces.IACSGet_;
import de.meldalio.android.dslhilfe.network.acsservice.interfaces.IACSPost_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewACSUtils_
    extends NewACSUtils {


    private Context context_;

    private static NewACSUtils_ instance_;

    private NewACSUtils_(Context context) {
        context_ = context;
    }

    /**
     * Creates the instance on first call; the view-change notifier is cleared during construction
     * and restored afterwards.
     */
    public static NewACSUtils_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context outlives any caller's context the singleton might otherwise
            // keep.
            instance_ = new NewACSUtils_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        iacsGet = new IACSGet_(context_);
        iacsPost = new IACSPost_(context_);
    }

}

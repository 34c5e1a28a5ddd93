/*
 * Lazily creates one shared ExchangeController_ bound to the application context. On creation it
 * fills the three injected fields with the shared instances of RouterDAO_, NewACSUtils_ and
 * ConnectionRegainDecisionMaker_.
 */
package de.meldalio.android.dslhilfe.network.controller;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils_;
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeController_
        extends ExchangeController {


    private Context context_;

    private ExchangeController_(Context context) {
        context_ = context;
    }

    public static ExchangeController_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while building and restored afterwards, so init_ runs with
            // no notifier active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so the long-lived instance
            // does not hold an Activity.
            instance_ = new ExchangeController_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static ExchangeController_ instance_;


    /**
     * Until this runs, the three collaborator fields are null.
     */
    private void init_() {
        routerDAO = RouterDAO_.getInstance_(context_);
        newACSUtils = NewACSUtils_.getInstance_(context_);
        connectionRegainDecisionMaker = ConnectionRegainDecisionMaker_.getInstance_(context_);
    }

}

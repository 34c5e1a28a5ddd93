/*
 * Holds the one callback for the wifi LED subflow: start stores it and opens the question screen
 * for a result, and the two invoke methods pass the user's answer on to it.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled;

import android.app.Activity;

import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class WLanLEDSubflowHandler {

    /**
     * Package-visible so the question screen can check for a callback before invoking it; nothing
     * here clears it, so it stays set until start replaces it.
     */
    IWLanLEDHandler handler = null;

    public void start(Activity fromActivity, IWLanLEDHandler handler) {

        if(handler == null)
            throw new RuntimeException("handler must not be null!");

        this.handler = handler;
        IntentBuilder.buildAndStartForResult(fromActivity, RouterWifiLEDInitialActivity_.class);
    }

    public void invokeWLanLEDIlluminated() {

        if(handler == null)
            throw new RuntimeException("handler must not be null!");

        this.handler.ledIlluminated();
    }

    public void invokeWlanLEDNotIlluminated() {

        if(handler == null)
            throw new RuntimeException("handler must not be null!");

        this.handler.ledNotIllumindated();
    }


    public interface IWLanLEDHandler {

        void ledIlluminated();
        void ledNotIllumindated();
    }
}

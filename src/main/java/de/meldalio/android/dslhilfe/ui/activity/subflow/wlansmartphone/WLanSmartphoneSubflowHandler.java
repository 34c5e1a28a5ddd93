/*
 * Carries one listener through the Wi-Fi-on-smartphone subflow: start stores the caller's listener
 * and opens the introduction screen for a result, and invokeSmartPhoneConnected later forwards the
 * connected event to it. As a singleton, the listener is shared by every injecting screen and
 * replaced on each start.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.app.Activity;

import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean(scope = EBean.Scope.Singleton)
public class WLanSmartphoneSubflowHandler {

    private static final Logger logger = Logger.getLogger(WLanSmartphoneSubflowHandler.class);

    public IWLanSmartphoneHandler handler = null;

    public interface IWLanSmartphoneHandler {
        void smartPhoneConnected();
    }

    public void start(Activity activity, IWLanSmartphoneHandler handler) {
        if (handler == null) {
            throw new RuntimeException("handler must not be null!");
        }
        this.handler = handler;
        IntentBuilder.buildAndStartForResult(activity, WifiOnSmartphoneIntroductionActivity_.class);
    }

    public void invokeSmartPhoneConnected() {
        logger.info("invokeSmartPhoneConnected");
        // Does nothing when start has not stored a listener yet.
        if (this.handler != null) {
            this.handler.smartPhoneConnected();
        }
    }
}

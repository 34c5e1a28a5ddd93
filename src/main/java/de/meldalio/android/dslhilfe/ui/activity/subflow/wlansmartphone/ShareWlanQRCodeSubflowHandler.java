/*
 * Singleton bean that links a caller to the QR scan screen. start stores the caller's callback and
 * opens ShareWlanQRCodeScanActivity_ for a result with a slide-up transition. The scan screen
 * later reports through the two invoke methods, which forward to the stored callback. Only one
 * callback is held, so a later start replaces an earlier one.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.app.Activity;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.HashMap;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ShareWlanQRCodeSubflowHandler {
    /**
     * Null until start runs, and both invoke methods throw RuntimeException while it is null.
     * Nothing in this class clears it.
     */
    IShareWlanQRCodeHandler handler = null;

    public void start(Activity activity, IShareWlanQRCodeHandler handler) {
        if(handler == null)
        {
            throw new RuntimeException("handler must not be null");
        }

        // The callback is stored before the scan screen is launched, so it is already in place
        // when a result arrives.
        this.handler = handler;


        IntentBuilder.buildAndStartForResult(activity, ShareWlanQRCodeScanActivity_.class);
        // The slide-up and hold pair is undone by the scan screen's onBackPressed transition.
        activity.overridePendingTransition(R.anim.action_page_slide_up, R.anim.hold);
    }

    public void invokeShareWlanQRCodeDecoded(HashMap<String, String> credentials, String hash) {
        if(handler == null)
        {
            throw new RuntimeException("handler must not be null");
        }

        handler.decoded(credentials, hash);
    }

    public void invokeUnableToDecodeShareWlanQRCode() {
        if(handler == null)
        {
            throw new RuntimeException("handler must not be null");
        }

        handler.unableToDecode();
    }

    public interface IShareWlanQRCodeHandler {
        void decoded(HashMap<String,String> credentials, String hash);
        void unableToDecode();
    }
}

/*
 * Singleton bridge between a screen that wants a QR code read and the scan screen. start stores
 * the caller's callback and opens the scan activity with a slide-up transition. The scan side
 * later reports back through one of the two invoke methods, which forward to that stored callback.
 * start must run before either invoke method, or the invoke method throws.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.app.Activity;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.HashMap;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class HybridQRCodeSubflowHandler
{
    public interface IHybridQRCodeHandler
    {
        void decoded(HashMap<String, String> values, String qrCodeContent);
        void unableToDecode();
    }

    /**
     * Holds the callback from the most recent start. A later start replaces it, and it stays set
     * after a result has been delivered.
     */
    IHybridQRCodeHandler handler = null;

    public HybridQRCodeSubflowHandler()
    {
    }

    public void start(Activity parentActivity, IHybridQRCodeHandler handler)
    {
        if(null == handler)
            throw new RuntimeException("handler must not be null");

        this.handler = handler;
        IntentBuilder.buildAndStartForResult(parentActivity, de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeScanActivity_.class);
        parentActivity.overridePendingTransition(R.anim.action_page_slide_up, R.anim.hold);
    }

    public void invokeHybridQRCodeDecoded(HashMap<String, String> values, String qrCodeContent)
    {
        if(null == handler)
            throw new RuntimeException("handler must not be null");

        handler.decoded(values, qrCodeContent);
    }

    public void invokeUnableToDecodeHybridQRCode()
    {
        if(null == handler)
            throw new RuntimeException("handler must not be null");

        handler.unableToDecode();
    }
}

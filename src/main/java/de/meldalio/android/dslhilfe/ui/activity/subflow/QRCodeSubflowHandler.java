package de.meldalio.android.dslhilfe.ui.activity.subflow;

import android.app.Activity;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ScanQRCodeActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EBean;

/**
 * A singleton, so the one handler slot is shared app-wide. A second start replaces the first
 * caller's handler.
 */
@EBean(scope = EBean.Scope.Singleton)
public class QRCodeSubflowHandler {

    /**
     * callback for {@link QRCodeSubflowHandler}
     */
    public interface IQRCodeHandler {

        /**
         * called when QRCode has been decoded.
         * @param accessData decoded AccessData from QR Code
         * @param barcodeText decoded Barcode
         */
        public void decoded(Access accessData, String barcodeText);

        /**
         * called When QR Code could not be decoded.
         */
        public void unableToDecode();
    }


    /**
     * Keeps the last handler given to start. Nothing in this class clears it after a callback.
     */
    IQRCodeHandler handler = null;


    /**
     * starts the Activity that scans the QR Code
     * @param activity the QR CodeActivity will be opened from activity
     * @param handler a IQRCodeHandler implementation that responds to decoding and non decoding of the QRCode
     */
    public void start(Activity activity, IQRCodeHandler handler) {
        // Fails here, rather than later when the scanner reports back.
        if (handler == null)
        {
            throw new RuntimeException("handler must not be null");
        }

        this.handler = handler;
        // The handler is stored before the scanner starts, because the scanner answers through the
        // invoke methods.
        IntentBuilder.buildAndStartForResult(activity, ScanQRCodeActivity_.class);
        // Called right after the start so the slide-up animation applies to the transition into
        // the scanner.
        activity.overridePendingTransition(R.anim.action_page_slide_up, R.anim.hold);
    }

    /**
     * Internal method that should be called by {@link de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ScanQRCodeActivity} in case the QR Code could be decoded.
     *
     * Invokes the {@link de.meldalio.android.dslhilfe.ui.activity.subflow.QRCodeSubflowHandler.IQRCodeHandler#decoded}
     * @param access decoded AccessData from QR Code
     * @param barcode Text that will be returned from the scanner
     * @see de.meldalio.android.dslhilfe.ui.activity.subflow.QRCodeSubflowHandler.IQRCodeHandler#decoded
     */
    public void invokeQRCodeDecoded(Access access, String barcode) {
        // Throws if no start has happened before this call.
        if (handler == null)
        {
            throw new RuntimeException("handler must not be null");
        }
        handler.decoded(access, barcode);
    }

    /**
     * Internal method that should be called by {@link de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ScanQRCodeActivity} in case the QR Code could not be decoded.
     *
     * Invokes the {@link de.meldalio.android.dslhilfe.ui.activity.subflow.QRCodeSubflowHandler.IQRCodeHandler#unableToDecode}
     */
    public void invokeUnableToDecode() {
        if (handler == null)
        {
            throw new RuntimeException("handler must not be null");
        }
        handler.unableToDecode();
    }

}

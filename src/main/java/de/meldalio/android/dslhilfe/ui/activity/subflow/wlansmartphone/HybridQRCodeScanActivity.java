/*
 * Shows a full-screen camera view that scans QR codes and passes decoded values on to a subflow
 * handler. After the views are bound, start() subscribes to the camera capture loop and hooks the
 * flashlight toggle. Each preview frame may adjust the flashlight button's visibility. Each
 * decoded barcode is either decoded into a value map and handed on after a short delay, or
 * rejected by closing the screen and reporting the failure to the handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.qrcode.HybridQRCodeDecoder;
import de.meldalio.android.dslhilfe.ui.camera.CameraCaptureLoop;
import de.meldalio.android.dslhilfe.ui.camera.CameraView;
import de.meldalio.android.dslhilfe.ui.camera.events.BarcodeDecodedEvent;
import de.meldalio.android.dslhilfe.ui.camera.events.CameraPreviewEvent;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.scan_qr_code)
public class HybridQRCodeScanActivity
    extends TelekomStyledActivity
    implements CameraCaptureLoop.Listener {

    private static final Logger logger = Logger.getLogger(HybridQRCodeScanActivity.class);

    @ViewById(R.id.container)
    RelativeLayout container;

    @ViewById(R.id.camera_view)
    CameraView cameraView;

    @ViewById(R.id.camera_preview_container)
    View previewContrainer;

    @ViewById(R.id.camera_preview)
    ImageView previewImageView;

    @ViewById(R.id.scan_flash)
    ImageView scanFlash;

    @Bean HybridQRCodeSubflowHandler speedportQrCodeSubflowHandler;

    private boolean uiElementsAligned = false;
    /**
     * Read once in start() from the device's camera-flash feature flag; it decides whether the
     * flashlight button is shown.
     */
    private boolean _isFlashLightSupported = false;
    /**
     * Tracks the flashlight state last requested through the button, starting off.
     */
    protected boolean _flashlightShouldBeEnabled = false;

    @Bean
    protected InternetSetupModel model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set; this holds because the content
        // is set only after this method returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setCloseImageToLeft();
        _isFlashLightSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // From here the capture loop reports preview frames and decoded barcodes to this activity
        // through the Listener methods below.
        cameraView.getCaptureLoop().setListener(this);

        scanFlash.setOnClickListener(v -> fireFlashlightEvent());
    }

    private void fireFlashlightEvent() {
        // Toggles on every tap: from the initial false, the first tap turns the light on and shows
        // the "on" icon, then the flag becomes true, so the next tap turns it off.
        if (!_flashlightShouldBeEnabled) {
            cameraView.flashLightOn();
            scanFlash.setImageResource(R.drawable.ic_vector_flashlight_on);
        } else {
            cameraView.flashLightOff();
            scanFlash.setImageResource(R.drawable.ic_vector_flashlight_off);
        }
        _flashlightShouldBeEnabled = !_flashlightShouldBeEnabled;
    }

    @Override
    public void onCameraPreview(CameraPreviewEvent event) {
        // Keeps the flashlight button hidden on devices without a camera flash, so the toggle is
        // only reachable where it can work.
        if (!uiElementsAligned) {
            alignHintAndButtons();
        }
    }

    private void alignHintAndButtons() {
        if (_isFlashLightSupported) {
            scanFlash.setVisibility(View.VISIBLE);
        } else {
            scanFlash.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBarcodeDecoded(BarcodeDecodedEvent event) {
        logger.info("onBarcodeDecoded(" + event.toString() + ')');
        // Only QR codes are accepted; any other barcode format takes the same exit as a QR code
        // whose text cannot be decoded.
        if (event.format == BarcodeFormat.QR_CODE) {
            logger.info("onBarcodeText" + event.text);
            // A null result means the text is not a usable code.
            HashMap<String, String> hybridValues = HybridQRCodeDecoder.decodeSpeedportQRCode(event.text);
            if(hybridValues!= null){
                playBling();
                // On success the sound plays at once, and the decoded map plus the raw text reach
                // the handler 1000 ms later.
                Delayed.perform(() -> {
                    speedportQrCodeSubflowHandler.invokeHybridQRCodeDecoded(hybridValues, event.text);
                }, 1000L);
            }else{
                // The screen is closed with the slide-down animation before the handler learns
                // that decoding failed.
                onBackPressed();
                speedportQrCodeSubflowHandler.invokeUnableToDecodeHybridQRCode();
            }
        }
        else{
            onBackPressed();
            speedportQrCodeSubflowHandler.invokeUnableToDecodeHybridQRCode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes this screen only for request code 0 with result code 0 (RESULT_CANCELED) or 3;
        // any other result leaves it open.
        if (requestCode == 0 && (resultCode == 3 || resultCode == 0)) {
            finish();
        }
    }

    protected void playBling() {
        final MediaPlayer mp = MediaPlayer.create(this, R.raw.bling);
        // The player frees itself once the sound ends, so no reference has to be kept to release
        // it.
        mp.setOnCompletionListener(player -> player.release());
        mp.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition: the scanner slides down while the screen beneath
        // holds still.
        overridePendingTransition(R.anim.hold, R.anim.action_page_slide_down);
    }

    @Override
    protected String getIdentifier() {
        return "1.9.3";
    }
}

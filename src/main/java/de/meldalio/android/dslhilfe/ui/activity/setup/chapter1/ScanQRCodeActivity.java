/*
 * Runs the camera-based QR scan step: the CameraView's capture loop reports preview frames and
 * decoded barcodes back to this activity as its listener. The first preview frame triggers a
 * one-time pass that shows the flashlight button only on devices with a camera flash and opens a
 * dialog when focus is fixed at infinity. A decoded QR code is turned into an Access by the
 * decoder that matches the contract type. On success a sound plays and the result goes to the
 * QR-code subflow handler; on any failure the screen closes and the handler is told decoding
 * failed.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.service.qrcode.QRCodeDecoder;
import de.meldalio.android.dslhilfe.service.qrcode.ZHQRCodeDecoder;
import de.meldalio.android.dslhilfe.ui.activity.subflow.QRCodeSubflowHandler;
import de.meldalio.android.dslhilfe.ui.camera.CameraCaptureLoop;
import de.meldalio.android.dslhilfe.ui.camera.CameraView;
import de.meldalio.android.dslhilfe.ui.camera.events.BarcodeDecodedEvent;
import de.meldalio.android.dslhilfe.ui.camera.events.CameraPreviewEvent;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.scan_qr_code)
public class ScanQRCodeActivity extends TelekomStyledActivity implements CameraCaptureLoop.Listener {

    private static final Logger logger = Logger.getLogger(ScanQRCodeActivity.class);

    @SystemService
    protected PowerManager _powerManager;

    @ViewById(R.id.container)
    RelativeLayout container;

    @Bean
    QRCodeSubflowHandler qrCodeSubflowHandler;

    @Bean
    protected InternetSetupModel model;

    @ViewById(R.id.camera_preview_container)
    View previewContrainer;

    @ViewById(R.id.camera_preview)
    ImageView previewImageView;

    @ViewById(R.id.scan_flash)
    ImageView scanFlash;

    CameraView cameraView;
    /**
     * Set on the first preview callback so alignHintAndButtons runs at most once per activity
     * instance.
     */
    private boolean uiElementsAligned = false;
    private boolean _isFlashLightSupported = false;

    /**
     * Tracks whether the torch is on, so each tap on scanFlash flips it and shows the matching
     * icon.
     */
    protected boolean _flashlightShouldBeEnabled = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar has to be removed before content is set, which the generated subclass does
        // after this onCreate returns; fullscreen gives the preview the whole screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setCloseImageToLeft();

        cameraView = (CameraView) findViewById(R.id.camera_view);

        // Read once here; alignHintAndButtons uses it to show or hide scanFlash.
        this._isFlashLightSupported = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // Registering as listener routes onCameraPreview and onBarcodeDecoded to this activity.
        cameraView.getCaptureLoop().setListener(this);

        this.scanFlash.setOnClickListener((v) -> {
            this.fireFlashlightEvent();
        });
    }

    private void fireFlashlightEvent(){
        // Example: the first tap, with the flag false, turns the light on, shows the "on" icon and
        // then sets the flag true; the next tap reverses all three.
        if(!_flashlightShouldBeEnabled) {
            this.cameraView.flashLightOn();
            this.scanFlash.setImageResource(R.drawable.ic_vector_flashlight_on);
        } else {
            this.cameraView.flashLightOff();
            this.scanFlash.setImageResource(R.drawable.ic_vector_flashlight_off);
        }

        this._flashlightShouldBeEnabled = !_flashlightShouldBeEnabled;
    }

    @Override
    public void onCameraPreview(CameraPreviewEvent event) {
        if(!this.uiElementsAligned)
            alignHintAndButtons();
    }

    /**
     * Continue only closes the dialog, since AlertDialog buttons dismiss it, so scanning goes on;
     * Cancel also navigates back out of the scan screen.
     */
    public void showDialogAndDismiss() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.scan_qr_code_dialog_title));
        builder.setMessage(getString(R.string.scan_qr_code_dialog_message));
        builder.setPositiveButton(getString(R.string.scan_qr_code_dialog_button_continue), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setNegativeButton(getString(R.string.scan_qr_code_dialog_button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                navigateBack();
            }
        });
        builder.show();
    }

    private void alignHintAndButtons() {
        // Set before anything else so later preview frames skip this method, even while the dialog
        // is showing.
        this.uiElementsAligned = true;

        String autoFocusMode = cameraView.getAutoFocusMode();
        // "infinity" is the camera focus mode for a fixed far focus; the null check covers a
        // camera that reports no mode.
        if(autoFocusMode != null && autoFocusMode.equals("infinity")){
            showDialogAndDismiss();

        }




        if(this._isFlashLightSupported) {
            this.scanFlash.setVisibility(View.VISIBLE);
        } else {
            this.scanFlash.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBarcodeDecoded(BarcodeDecodedEvent event) {
        // The decoded text is masked in the log so scan contents are not written out.
        logger.info("onBarcodeDecoded("+"****"+")");
        if (event.format == BarcodeFormat.QR_CODE) {
            Access access;
            // ZUHAUSE_START contracts use ZHQRCodeDecoder and all others use QRCodeDecoder; a null
            // result from either is treated as a failed scan below.
            if(ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType())){
                access =  ZHQRCodeDecoder.decryptWithQRCode(event.text);
            } else {
                access =  QRCodeDecoder.decryptWithQRCode(event.text);
            }
            if(access != null) {
                playBling();
                // The hand-off is deferred through Delayed.perform with 1000, which gives the
                // sound time to play; both the Access and the raw scanned text are passed on.
                Delayed.perform(() -> qrCodeSubflowHandler.invokeQRCodeDecoded(access, event.text), 1000);
            } else {
                // Closes the scan screen first, with the slide-down animation, and only then
                // reports the failure; non-QR formats take the same path below.
                onBackPressed();
                qrCodeSubflowHandler.invokeUnableToDecode();
            }
        } else {
            onBackPressed();
            qrCodeSubflowHandler.invokeUnableToDecode();
        }
    }

    protected void playBling() {
        MediaPlayer bling = MediaPlayer.create(this, R.raw.bling);
        // Releasing on completion frees the player that each call creates, since nothing else
        // keeps a reference to it.
        bling.setOnCompletionListener((mediaPlayer) -> mediaPlayer.release());
        bling.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition: the screen underneath holds still while this one
        // slides down.
        overridePendingTransition(R.anim.hold, R.anim.action_page_slide_down);
    }

    @Override
    protected String getIdentifier() {
        return "1.1.1";
    }
}

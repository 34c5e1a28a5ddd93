/*
 * Full-screen camera screen that scans a barcode and reports the outcome to the
 * ShareWlanQRCodeSubflowHandler singleton. After the views are bound, start() makes this activity
 * the capture loop's listener and wires the flashlight toggle. The loop then calls
 * onCameraPreview, which shows the flash button only when the device reports flash support, and
 * onBarcodeDecoded. A QR code that decodes plays a sound and, after a delay, hands the credential
 * map and raw text to the handler. Any other result closes the screen first and then reports the
 * failure.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.qrcode.ShareWlanQRCodeDecoder;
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
public class ShareWlanQRCodeScanActivity extends TelekomStyledActivity implements CameraCaptureLoop.Listener {
	@Bean
	ShareWlanQRCodeSubflowHandler speedportQrCodeSubflowHandler;
	private static final Logger logger = Logger.getLogger(HybridQRCodeScanActivity.class);
	@ViewById(R.id.camera_view)
	CameraView cameraView;

	@ViewById(R.id.camera_preview_container)
	View previewContrainer;

	@ViewById(R.id.camera_preview)
	ImageView previewImageView;

	@ViewById(R.id.scan_flash)
	ImageView scanFlash;

	private boolean _isFlashLightSupported = false;
	protected boolean _flashlightShouldBeEnabled = false;

	@Bean
	protected InternetSetupModel model;

	@Override
	protected String getIdentifier() {
		return "7.9.9";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before content is set. The subclass sets the layout
		// only after this method returns, so that order holds.
		super.onCreate(savedInstanceState);
		// removes the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// removes the status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Sets the close button to the left, checks for flashlight support and
	 * registers this activity as listener of the capture loop. Called after
	 * the views are bound via {@link ViewById}.
	 */
	@AfterViews
	@Override
	protected void start() {
		super.start();
		setCloseImageToLeft();
		// Evaluated on every start(); onCameraPreview reads it to decide whether the flash button
		// is shown.
		_isFlashLightSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		// From here on, preview and decode events arrive in onCameraPreview and onBarcodeDecoded.
		cameraView.getCaptureLoop().setListener(this);

		scanFlash.setOnClickListener(view-> fireFlashlightEvent());
	}

	/**
	 * Flash light will be turned on if it was off and vice versa. This method
	 * will also change flashlight image icon.
	 */
	private void fireFlashlightEvent()
	{
		// The flag records the requested state, not the camera's actual state. Starting from
		// false, the first tap turns the light on, shows the on icon and sets the flag to true;
		// the second tap reverses all three.
		if (!_flashlightShouldBeEnabled)
		{
			cameraView.flashLightOn();
			scanFlash.setImageResource(R.drawable.ic_vector_flashlight_on);
		}
		else
		{
			cameraView.flashLightOff();
			scanFlash.setImageResource(R.drawable.ic_vector_flashlight_off);
		}

		_flashlightShouldBeEnabled = !_flashlightShouldBeEnabled;
	}

	@Override
	public void onCameraPreview(CameraPreviewEvent event) {
		// Runs on every preview event, so visibility is applied again each time. Before the first
		// preview, the button keeps the visibility set in the layout.
		if (_isFlashLightSupported) {
			scanFlash.setVisibility(View.VISIBLE);
		} else {
			scanFlash.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBarcodeDecoded(BarcodeDecodedEvent event) {
		logger.info("onBarcodeDecoded(" + event.toString() + ")");

		// Only QR codes are decoded. Any other barcode format takes the same path as a QR code
		// that cannot be decoded.
		if(event.format == BarcodeFormat.QR_CODE)
		{
			// A null map means the decoder did not accept the text.
			HashMap<String, String> credentials = ShareWlanQRCodeDecoder.decodeSpeedportQRCode(event.text);

			if(credentials != null)
			{
				playBling();

				// The raw scanned text is passed as the hash argument. The handler call is
				// deferred through Delayed with 1000, so the sound starts before the flow moves
				// on. This path does not close the activity.
				Delayed.perform(() -> speedportQrCodeSubflowHandler.invokeShareWlanQRCodeDecoded(credentials, event.text), 1000);
			}
			else
			{
				// The scanner closes with its slide-down transition before the handler is told
				// about the failure.
				onBackPressed();
				speedportQrCodeSubflowHandler.invokeUnableToDecodeShareWlanQRCode();
			}
		}
		else
		{
			onBackPressed();
			speedportQrCodeSubflowHandler.invokeUnableToDecodeShareWlanQRCode();
		}
	}

	protected void playBling() {
		MediaPlayer mp = MediaPlayer.create(this, R.raw.bling);
		// Releasing on completion frees the player, since this method keeps no reference to it.
		mp.setOnCompletionListener(mediaPlayer -> mediaPlayer.release());
		mp.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The hold and slide-down pair reverses the slide-up and hold transition that the subflow
		// handler uses when it opens this screen.
		overridePendingTransition(R.anim.hold, R.anim.action_page_slide_down);
	}
}

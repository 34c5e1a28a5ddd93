/*
 * Runs a frame-by-frame QR scan on an Android camera preview using ZXing. startCaptureLoop creates
 * a reader and asks the camera for one preview frame. onPreviewFrame wraps the frame as a
 * luminance source, hands it to decodeFrame and signals a preview event. decodeFrame tries to
 * decode and then asks for the next frame, either directly or after autofocus through onAutoFocus.
 * The loop ends on the first decoded result, on stopCaptureLoop, or on a camera RuntimeException.
 * Results and preview signals reach a single optional Listener.
 */
package de.meldalio.android.dslhilfe.ui.camera;

import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import de.meldalio.android.dslhilfe.ui.camera.events.BarcodeDecodedEvent;
import de.meldalio.android.dslhilfe.ui.camera.events.CameraPreviewEvent;
import de.meldalio.android.dslhilfe.ui.camera.util.Rectangle;
import de.meldalio.android.dslhilfe.ui.camera.util.YUVLuminanceSource;

import java.util.EnumMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EBean
public class CameraCaptureLoop implements Camera.PreviewCallback, Camera.AutoFocusCallback {
  private final static Logger logger = Logger.getLogger(CameraCaptureLoop.class);

  private Camera _camera;
  private CameraConfiguration _cameraConfiguration;
  /**
   * This flag is cleared on a decoded result, by stopCaptureLoop and on any camera
   * RuntimeException; while it is false, no further frame is requested.
   */
  private boolean _isRunning;
  private MultiFormatReader _reader;
  private Listener _listener;

  private long _frameCount = 0l;
  private long _previousTime = 0l;
  protected float _fps = 0;

  /**
   * The hints are filled once in the constructor, and every start builds a fresh reader with them.
   */
  private final Map<DecodeHintType, Object> _hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

  public interface Listener {
    void onCameraPreview(CameraPreviewEvent event);
    void onBarcodeDecoded(BarcodeDecodedEvent event);
  }

  public void setListener(Listener listener) {
    this._listener = listener;
  }

  public CameraCaptureLoop() {
    // This limits decoding to the formats listed in Settings.Barcode.SUPPORTED_FORMATS.
    _hints.put(DecodeHintType.POSSIBLE_FORMATS, Settings.Barcode.SUPPORTED_FORMATS);
  }

  public void startCaptureLoop(Camera camera, CameraConfiguration cameraConfiguration) {
    _camera = camera;
    _cameraConfiguration = cameraConfiguration;

    _reader = new MultiFormatReader();
    _reader.setHints(_hints);

    _isRunning = true;

    // A one-shot callback delivers a single frame, so the next frame is asked for only after the
    // current one has been handled.
    _camera.setOneShotPreviewCallback(this);

  }

  public void stopCaptureLoop() {
    _isRunning = false;
    // This only stops further requests; it neither releases nor otherwise touches the camera.
    _camera = null;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    try {
      if (_isRunning) {
        // Autofocus is requested only from decodeFrame in a non-continuous focus mode; its success
        // value is ignored and the next frame is requested either way.
        _camera.setOneShotPreviewCallback(this);
      }
    } catch (RuntimeException e) {
      logger.warn(e.getMessage());
      _isRunning = false;
    }
  }

  @Override
  public void onPreviewFrame(final byte[] data, Camera camera) {
    // When the configuration is flipped, width and height swap and the capture rectangle is
    // transposed; for example, a 640x480 camera gives a 480x640 source.
    int width = _cameraConfiguration.isFlipped() ? _cameraConfiguration.getCameraHeight() : _cameraConfiguration.getCameraWidth();
    int height = _cameraConfiguration.isFlipped() ? _cameraConfiguration.getCameraWidth() : _cameraConfiguration.getCameraHeight();
    Rectangle captureRectangle = _cameraConfiguration.isFlipped() ?
      _cameraConfiguration.getCameraCapturePreviewFrame().transpose() :
      _cameraConfiguration.getCameraCapturePreviewFrame();

    YUVLuminanceSource lumSource = new YUVLuminanceSource(data, width, height, captureRectangle, false);
    decodeFrame(lumSource);

    // The preview event carries no data (null) and only signals that a frame arrived.
    notifyOnCameraPreview(null);
  }

  @Background
  protected void decodeFrame(LuminanceSource lumSource) {
    logger.trace("LuminanceSource: " + lumSource.getWidth() + " x " + lumSource.getHeight());

    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(lumSource));

    try {
      Result result = _reader.decodeWithState(bitmap);
      notifyOnBarcodeDecoded(new BarcodeDecodedEvent(result));
      // One decoded code ends the loop, and scanning again needs another startCaptureLoop.
      this._isRunning = false;
    } catch (NotFoundException e) {
      /* Not Found -> no Error */
    } catch (Exception e) {
      logger.error(e.getClass().getSimpleName(), e);
    }

    try {
      if (_isRunning) {
        //noinspection deprecation
        String focusMode = _camera.getParameters().getFocusMode().toLowerCase();
        // Continuous focus modes refocus on their own, so the next frame is requested at once; any
        // other mode runs autofocus first and continues in onAutoFocus.
        if (focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
          || focusMode.endsWith(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

          _camera.setOneShotPreviewCallback(this);
        } else {
          _camera.autoFocus(this);
        }
      }
    } catch (RuntimeException e) {
      logger.warn(e.getMessage());
      _isRunning = false;
    }
  }

  @UiThread
  protected void notifyOnBarcodeDecoded(BarcodeDecodedEvent event) {
    if(_listener != null) {
      _listener.onBarcodeDecoded(event);
    }
  }

  @UiThread
  protected void notifyOnCameraPreview(CameraPreviewEvent event) {
    if(_listener != null) {
      _listener.onCameraPreview(event);
    }
  }

  private void calculateFPS() {
    _frameCount++;
    long currentTime = System.currentTimeMillis();
    float timeTaken = currentTime - _previousTime;
    if (timeTaken > 1000) {
      // For example, 30 frames counted over 1500 ms give 30 / 1.5 = 20 fps, after which the
      // counter and the start time reset.
      _fps = _frameCount / (timeTaken / 1000.0f);
      _previousTime = currentTime;
      _frameCount = 0;
    }
  }
}

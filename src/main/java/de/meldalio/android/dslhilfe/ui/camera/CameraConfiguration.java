package de.meldalio.android.dslhilfe.ui.camera;

import android.hardware.Camera;

import de.meldalio.android.dslhilfe.ui.camera.util.Rectangle;

import org.apache.log4j.Logger;

/**
 * Holds the camera resolution, the surface resolution and the capture frames of a camera
 * + user interface combination. The preview frame covers the whole camera resolution.
 */
public class CameraConfiguration {
  static final int CAPTURE_MAX_WIDTH = 640;
  static final int CAPTURE_MAX_HEIGHT = 640;
  static final int CAPTURE_MIN_WIDTH = 240;
  static final int CAPTURE_MIN_HEIGHT = 240;
  private final static Logger logger = Logger.getLogger(CameraConfiguration.class);

  /**
   * -1 means no resolution has been set yet.
   */
  private int _cameraWidth = -1;
  private int _cameraHeight = -1;
  private boolean _flipped = false;
  private Rectangle _surfaceResolution = null;
  private Rectangle _cameraCaptureSurfaceFrame = null;
  private Rectangle _cameraCapturePreviewFrame = null;

  int getCameraWidth() {
    return _cameraWidth;
  }

  int getCameraHeight() {
    return _cameraHeight;
  }

  /**
   * Each resolution change recomputes the preview frame.
   */
  void setCameraResolution(int cameraWidth, int cameraHeight) {
    this._cameraWidth = cameraWidth;
    this._cameraHeight = cameraHeight;
    calculateCapturePreviewFrame();
  }

  void setCameraResolution(Camera.Size resolution) {
    this._cameraWidth = resolution.width;
    this._cameraHeight = resolution.height;
    calculateCapturePreviewFrame();
  }

  Rectangle getSurfaceResolution() {
    return _surfaceResolution;
  }

  /**
   * Only stored; nothing is recomputed.
   */
  void setSurfaceResolution(Rectangle surfaceResolution) {
    this._surfaceResolution = surfaceResolution;
  }

  //************************************************
  //  Getter part
  //************************************************


  /**
   * Frame of the region which is visible in the preview
   * (= the overlay region)
   *
   * @return the rectangle of the preview frame window
   */
  public Rectangle getCameraCaptureSurfaceFrame() {
    return _cameraCaptureSurfaceFrame;
  }

  Rectangle getCameraCapturePreviewFrame() {
    return _cameraCapturePreviewFrame;
  }

  protected void calculateCapturePreviewFrame() {
    // The preview frame always covers the whole camera image; for example, 640x480 gives (0, 0,
    // 640, 480).
    _cameraCapturePreviewFrame = new Rectangle(0, 0, _cameraWidth, _cameraHeight);
    _cameraCapturePreviewFrame.width = _cameraWidth;
    _cameraCapturePreviewFrame.height = _cameraHeight;
    _cameraCapturePreviewFrame.x = 0;
    _cameraCapturePreviewFrame.y = 0;
    // CameraView lays the surface out in the preview's aspect, so the whole camera image fills the
    // whole surface; for example, a 480x800 surface gives (0, 0, 480, 800).
    if (_surfaceResolution != null) {
      _cameraCaptureSurfaceFrame = new Rectangle(0, 0, _surfaceResolution.width, _surfaceResolution.height);
    }
    // Logs null for both if no surface resolution was set yet.
    logger.info("      Surface Resolution: " + _surfaceResolution);
    logger.info("       Camera Resolution: w: " + _cameraWidth + ", h: " + _cameraHeight);
    logger.info(" Calculated framing area: " + _cameraCaptureSurfaceFrame);
    logger.info("Calculated preview frame: " + _cameraCapturePreviewFrame);
  }

  /**
   * Flipped tells CameraCaptureLoop to swap width and height and transpose the capture rectangle.
   */
  public void setFlipped(boolean flipped) {
    this._flipped = flipped;
  }

  public boolean isFlipped() {
    return this._flipped;
  }

}

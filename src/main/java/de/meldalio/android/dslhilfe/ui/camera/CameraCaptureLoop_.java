/*
 * Gives the capture loop its threading. decodeFrame runs as a task on BackgroundExecutor, and both
 * listener notifications are posted to the UI thread. Each of these overrides ends by calling the
 * base method. getInstance_ creates a new instance on every call.
 */
package de.meldalio.android.dslhilfe.ui.camera;

import android.content.Context;

import com.google.zxing.LuminanceSource;

import de.meldalio.android.dslhilfe.ui.camera.events.BarcodeDecodedEvent;
import de.meldalio.android.dslhilfe.ui.camera.events.CameraPreviewEvent;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class CameraCaptureLoop_ extends CameraCaptureLoop {

  private Context context_;

  private CameraCaptureLoop_(Context context) {
    context_ = context;
    init_();
  }

  public static CameraCaptureLoop_ getInstance_(Context context) {
    return new CameraCaptureLoop_(context);
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  private void init_() {
  }

  @Override
  protected void notifyOnBarcodeDecoded(final BarcodeDecodedEvent event) {
    // With a delay of 0, the notification runs on the UI thread as soon as that thread is free.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CameraCaptureLoop_.super.notifyOnBarcodeDecoded(event);
      }

    }
            , 0);
  }

  @Override
  protected void notifyOnCameraPreview(final CameraPreviewEvent event) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CameraCaptureLoop_.super.notifyOnCameraPreview(event);
      }

    }
            , 0);
  }

  @Override
  protected void decodeFrame(final LuminanceSource lumSource) {
    // Decoding leaves the camera callback thread here, so onPreviewFrame returns without waiting
    // for the result.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          CameraCaptureLoop_.super.decodeFrame(lumSource);
        } catch (Throwable e) {
          // Anything thrown while decoding goes to the default uncaught exception handler rather
          // than being lost inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}

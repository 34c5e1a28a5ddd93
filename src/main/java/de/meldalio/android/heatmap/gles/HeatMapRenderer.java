/*
 * Runs the heat map on a GLSurfaceView's render thread and can copy a drawn frame into a Bitmap.
 * onSurfaceChanged records the size and builds the projection. Each onDrawFrame draws the current
 * points and, if a capture was requested, reads the framebuffer back. captureFrame and the frame
 * callback share captureRequested and bitmap.
 */
package de.meldalio.android.heatmap.gles;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HeatMapRenderer implements GLSurfaceView.Renderer {
  private final float[] mvpMatrix = new float[16];
  
  private final float[] projectionMatrix = new float[16];
  
  private final float[] viewMatrix = new float[16];
  
  private HeatMapGenerator generator;
  
  private float viewHeight;
  
  private float viewWidth;
  
  private boolean captureRequested = false;
  
  private Bitmap bitmap;
  
  private List<WeightedPoint> weightedPoints;
  
  public HeatMapRenderer(List<WeightedPoint> weightedPoints) {
    this.weightedPoints = weightedPoints;
  }
  
  @Override
  public void onSurfaceCreated(GL10 unused, EGLConfig config) {
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    // The generator compiles shaders in its constructor, which needs the GL context that is
    // current here.
    this.generator = new HeatMapGenerator();
  }
  
  @Override
  public void onDrawFrame(GL10 unused) {
    GLES20.glClear(16640);
    // The camera sits at z = -3 looking at the origin with y up, so the quad at z = 1 is 4 units
    // away, inside the 3-to-7 depth range set in onSurfaceChanged.
    Matrix.setLookAtM(this.viewMatrix, 0, 0.0F, 0.0F, -3.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
    Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
    this.generator.draw(this.mvpMatrix, this.weightedPoints, this.viewHeight);
    // Reads back only after drawing and only once the surface size is known, since w × h sizes the
    // buffer.
    if (this.captureRequested && this.viewWidth > 0.0F && this.viewHeight > 0.0F) {
      int w = (int)this.viewWidth;
      int h = (int)this.viewHeight;
      int size = w * h;
      // 4 bytes per RGBA unsigned-byte pixel. A 1080 × 1920 surface needs 8,294,400 bytes.
      ByteBuffer glBuffer = ByteBuffer.allocateDirect(size * 4);
      glBuffer.order(ByteOrder.nativeOrder());
      GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, glBuffer);
      int[] pixelsBuffer = new int[size];
      glBuffer.asIntBuffer().get(pixelsBuffer);
      // swap the red and blue channels for the bitmap's pixel layout
      for (int k = 0; k < size; k++) {
        int pix = pixelsBuffer[k];
        // Example: 0xAABBCCDD becomes 0xAADDCCBB, with bits 0-7 and 16-23 trading places.
        int pb = pix >> 16 & 0xFF;
        int pr = pix << 16 & 0xFF0000;
        pixelsBuffer[k] = pix & 0xFF00FF00 | pr | pb;
      } 
      this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      // start at the last row with a negative stride to flip the image vertically
      this.bitmap.setPixels(pixelsBuffer, size - w, -w, 0, 0, w, h);
      this.captureRequested = false;
    } 
  }
  
  @Override
  public void onSurfaceChanged(GL10 unused, int width, int height) {
    GLES20.glViewport(0, 0, width, height);
    this.viewWidth = width;
    this.viewHeight = height;
    // Matches the projection to the surface shape: 1080 × 1920 gives a ratio of 0.5625, so x spans
    // ±0.5625 at the near plane while y spans ±1.
    float ratio = (float)width / (float)height;
    Matrix.frustumM(this.projectionMatrix, 0, -ratio, ratio, -1.0F, 1.0F, 3.0F, 7.0F);
  }
  
  public static int loadShader(int type, String shaderCode) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, shaderCode);
    GLES20.glCompileShader(shader);
    return shader;
  }
  
  public static void checkGlError(String glOperation) {
    int error;
    // Logs and throws on the first pending error, so the body runs at most once; 0 is GL_NO_ERROR.
    while ((error = GLES20.glGetError()) != 0) {
      Log.e("HeatMapRenderer", glOperation + ": glError " + error);
      throw new RuntimeException(glOperation + ": glError " + error);
    } 
  }
  
  public void setWeightedPoints(List<WeightedPoint> weightedPoints) {
    this.weightedPoints = weightedPoints;
  }
  
  /**
   * Returns the bitmap from the latest finished capture and clears it, so it is handed out once;
   * while none is waiting, sets a request for the next frame and returns null.
   */
  Bitmap captureFrame() {
    Bitmap result = this.bitmap;
    if (result != null) {
      this.bitmap = null;
    } else {
      this.captureRequested = true;
    }
    return result;
  }
}

/*
 * Hosts the heat map renderer in a GLSurfaceView that redraws only on request. The renderer is
 * created only when the device reports OpenGL ES 2.0.
 */
package de.meldalio.android.heatmap.gles;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.List;

public class HeatMapSurfaceView extends GLSurfaceView {
  private HeatMapRenderer renderer;
  
  public HeatMapSurfaceView(Context context) {
    this(context, null);
  }
  
  public HeatMapSurfaceView(Context context, List<WeightedPoint> weightedPoints) {
    super(context);
    ActivityManager am = (ActivityManager)context.getSystemService("activity");
    if (am != null) {
      ConfigurationInfo ci = am.getDeviceConfigurationInfo();
      // reqGlEsVersion keeps the major version in its upper 16 bits, so 131072 (0x20000) is 2.0.
      boolean supportsEs2 = (ci.reqGlEsVersion >= 131072);
      if (supportsEs2) {
        setEGLContextClientVersion(2);
        this.renderer = new HeatMapRenderer(weightedPoints);
        setRenderer(this.renderer);
        // Mode 0 is RENDERMODE_WHEN_DIRTY, so frames are drawn only after requestRender.
        setRenderMode(0);
      } 
    } 
  }
  
  public void updatePointsList(List<WeightedPoint> weightedPoints) {
    this.renderer.setWeightedPoints(weightedPoints);
    requestRender();
  }
  
  /**
   * The first pass sets the capture flag. A later frame on the render thread stores the bitmap,
   * and the loop keeps running until it picks that bitmap up.
   */
  public Bitmap getCapturedGLFrame() {
    Bitmap bitmap = null;
    while (bitmap == null) {
      requestRender();
      bitmap = this.renderer.captureFrame();
    } 
    return bitmap;
  }
}

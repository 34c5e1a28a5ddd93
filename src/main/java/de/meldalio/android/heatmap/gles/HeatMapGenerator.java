/*
 * Paints a heat map with OpenGL ES 2.0. A fixed quad is rasterised, and a fragment shader colours
 * each pixel by interpolating the tiers of weighted points (the shader array holds 100 entries).
 * The constructor fills direct vertex and index buffers and compiles and links the program, so it
 * must run where a GL context is current. draw() binds the program, loads the MVP matrix and the
 * packed point array into uniforms, and issues one indexed draw of two triangles. Point positions
 * are compared with gl_FragCoord, so they must be in window pixels.
 */
package de.meldalio.android.heatmap.gles;

import android.opengl.GLES20;

import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.List;

public class HeatMapGenerator {
  /**
   * Four corners with three floats each (x, y, z): top-left, bottom-left, bottom-right and
   * top-right, all at z = 1.
   */
  static float[] vertices = new float[] { 
      -0.95F, 1.36F, 1.0F, -0.95F, -1.36F, 1.0F, 0.95F, -1.36F, 1.0F, 0.95F, 
      1.36F, 1.0F };
  
  private final FloatBuffer vertexBuffer;
  
  private final ShortBuffer indexBuffer;
  
  private final int program;
  
  private final String vertexShaderCode = "#version 100 \nuniform mat4 uMVPMatrix;attribute vec4 vPosition;void main() {  gl_Position = uMVPMatrix * vPosition;}";
  
  /**
   * Per pixel, getShepardValue takes an inverse-distance weighted mean of the point tiers (z) with
   * power 11, so the nearest point dominates. For example, tiers 1 and 4 at 1 and 2 pixels get
   * weights 1 and 1/2048, which gives about 1.0015 and rounds to 1. A pixel exactly on a point
   * gives that point weight 1e20, and with list_size 0 the result is 0. The rounded value picks
   * one of five colours: below 1, [1,2), [2,3), [3,4), or 4 and above.
   */
  private final String fragmentShaderCode = "#version 100 \n#ifdef GL_FRAGMENT_PRECISION_HIGH \nprecision highp float; \n#else \nprecision mediump float; \n#endif \nuniform int list_size;uniform vec3 weighted_pts[100];float dist(float x1, float y1, float x2, float y2) {  float x = x1 - x2; float y = y1 - y2;  return sqrt(x*x + y*y);}float getShepardValue(float power) {  float weight = .0;  float sum = .0;  for(int i = 0; i < list_size; i++) {    float d = dist(weighted_pts[i].x, weighted_pts[i].y, gl_FragCoord.x, gl_FragCoord.y);    if(power != 1.) {      d = pow(d, power);    }    if(d > .0) {      d = 1. / d;    } else {      d = 1.e20;    }    sum += weighted_pts[i].z * d;    weight += d;  }  if(weight > .0) {    return sum / weight;  } else {    return .0;  }}float round(float number) {  if(fract(number) < .5) {    return floor(number);  }  return ceil(number);}vec4 getColor(float weight) {  vec4 color = vec4(vec3(.0, .0, .0), 1.);  if(weight < .0 || (weight >= .0 && weight < 1.)) {    color = vec4(vec3(0.35294118, .0, 0.18039216), 1.);  } else if(weight >= 4.) {    color = vec4(vec3(0.88627451, .0, 0.45490196), 1.);  } else if(weight >= 1. && weight < 2.) {    color = vec4(vec3(0.48627451, .0, 0.24705882), 1.);  } else if(weight >= 2. && weight < 3.) {    color = vec4(vec3(0.61568627, .0, 0.31372549), 1.);  } else if(weight >= 3. && weight < 4.) {    color = vec4(vec3(0.75294118, .0, 0.38431373), 1.);  }  return color;}void main() {  float shepard_result = round(getShepardValue(11.0));  gl_FragColor = getColor(shepard_result);}";
  
  /**
   * Triangles 0-1-2 and 0-2-3 share the diagonal from corner 0 to corner 2 and together cover the
   * quad.
   */
  private final short[] indices = new short[] { 0, 1, 2, 0, 2, 3 };
  
  private int mvpMatrixHandle;
  
  private int positionHandle;
  
  private final int vertexCount = 12;
  
  public HeatMapGenerator() {
    // Four bytes per float. GLES20 reads client-side arrays only from direct buffers, in native
    // byte order.
    ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
    bb.order(ByteOrder.nativeOrder());
    this.vertexBuffer = bb.asFloatBuffer();
    // put leaves the position at the end, and it is reset to 0 so GL reads from the first vertex.
    this.vertexBuffer.put(vertices);
    ((Buffer) this.vertexBuffer).position(0);
    // Two bytes per short index, prepared the same way as the vertex buffer.
    ByteBuffer ib = ByteBuffer.allocateDirect(this.indices.length * 2);
    ib.order(ByteOrder.nativeOrder());
    this.indexBuffer = ib.asShortBuffer();
    this.indexBuffer.put(this.indices);
    ((Buffer) this.indexBuffer).position(0);
    int vertexShader = HeatMapRenderer.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
    int fragmentShader = HeatMapRenderer.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
    this.program = GLES20.glCreateProgram();
    GLES20.glAttachShader(this.program, vertexShader);
    GLES20.glAttachShader(this.program, fragmentShader);
    GLES20.glLinkProgram(this.program);
  }
  
  /**
   * mvpMatrix is 16 floats in column-major order; viewHeight converts each point's y into GL's
   * bottom-up window coordinates.
   */
  public void draw(float[] mvpMatrix, List<WeightedPoint> points, float viewHeight) {
    GLES20.glUseProgram(this.program);
    // Locations are looked up again on every call; they stay fixed for a linked program, so the
    // fields just hold the latest lookup.
    this.positionHandle = GLES20.glGetAttribLocation(this.program, "vPosition");
    GLES20.glEnableVertexAttribArray(this.positionHandle);
    // Three GL_FLOAT values per vertex with a 12-byte stride, matching the vertices layout.
    GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 12, this.vertexBuffer);
    this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
    int listSizeHandle = GLES20.glGetUniformLocation(this.program, "list_size");
    int weightedPtsHandle = GLES20.glGetUniformLocation(this.program, "weighted_pts");
    HeatMapRenderer.checkGlError("glGetUniformLocation");
    GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, mvpMatrix, 0);
    HeatMapRenderer.checkGlError("glUniformMatrix4fv");
    // Packs each point as three consecutive floats matching one vec3 of weighted_pts. For example,
    // with viewHeight 1920, a tier-2 point at (100, 300) becomes 100, 1620, 2.
    int j = 0;
    float[] weighted_pts = new float[points.size() * 3];
    for (WeightedPoint p : points) {
      weighted_pts[j++] = p.getX();
      // GL fragment coordinates start at the bottom edge
      weighted_pts[j++] = viewHeight - p.getY();
      weighted_pts[j++] = p.getSigTier();
    } 
    // list_size bounds the shader loop, so only that many weighted_pts entries are read.
    GLES20.glUniform1i(listSizeHandle, points.size());
    HeatMapRenderer.checkGlError("glUniform1i");
    GLES20.glUniform3fv(weightedPtsHandle, points.size(), weighted_pts, 0);
    HeatMapRenderer.checkGlError("glUniform3fv");
    // The attribute array is disabled after the draw so its enabled state does not carry into
    // later GL calls.
    GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indices.length, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
    GLES20.glDisableVertexAttribArray(this.positionHandle);
  }
}

/*
 * Draws a stack of five fills in one color, each running from the top of the bounds down to a
 * straight edge whose left and right y values are kept as fields. The first fill is drawn as is;
 * the other four are clipped to the area below the first fill's edge, so each shows only as the
 * band between that edge and its own. The edges come from the constructor, from
 * updateTrapezoidDrawable or from the per-edge setters, which redraw at once; the alpha and color
 * setters take effect only at the next draw. All alphas start at 0, so nothing shows until they
 * are set.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import de.meldalio.android.dslhilfe.R;

import org.apache.log4j.Logger;

public class TrapezoidDrawable extends Drawable {
    /**
     * Color shared by all five layers; its own alpha byte is overwritten per layer by the matching
     * alpha field.
     */
    private int backgroundColor;

    /**
     * Per-layer alpha from 0 to 255, applied after the color; the default of 0 makes a layer fully
     * transparent.
     */
    private int alpha1;
    private int alpha2;
    private int alpha3;
    private int alpha4;
    private int alpha5;

    /**
     * Y in pixels from the top of the bounds of each layer's bottom edge at the left side (x 0)
     * and the right side (x width); a smaller y lies higher up.
     */
    private int bottomLeftLayer1;
    private int bottomRightLayer1;

    private int bottomLeftLayer2;
    private int bottomRightLayer2;

    private int bottomLeftLayer3;
    private int bottomRightLayer3;

    private int bottomLeftLayer4;
    private int bottomRightLayer4;

    private int bottomLeftLayer5;
    private int bottomRightLayer5;

    /**
     * Chooses between the tablet and phone offsets, both in the constructor and in
     * updateTrapezoidDrawable.
     */
    private boolean isTablet;

    private static final Logger logger = Logger.getLogger(TrapezoidDrawable.class);


    /**
     * Create a trapezoid shaped drawable vertical coordinates are in pixel
     */
    public TrapezoidDrawable(Context context, int firstTopLeftLayoutYPosition, int firstTopRightLayoutYPosition, boolean isDebugDrawable, boolean tablet) {
        // Stored first because updateTrapezoidDrawable reads it later.
        this.isTablet = tablet;
        // Debug mode puts every edge flat at the top-left position; with layer 1's edge at that y,
        // the clip leaves layers 2 to 5 no area, so only layer 1 shows.
        if (isDebugDrawable) {
            setBottomLeftLayer1(firstTopLeftLayoutYPosition);
            setBottomRightLayer1(firstTopLeftLayoutYPosition);

            setBottomLeftLayer2(firstTopLeftLayoutYPosition);
            setBottomRightLayer2(firstTopLeftLayoutYPosition);

            setBottomLeftLayer3(firstTopLeftLayoutYPosition);
            setBottomRightLayer3(firstTopLeftLayoutYPosition);

            setBottomLeftLayer4(firstTopLeftLayoutYPosition);
            setBottomRightLayer4(firstTopLeftLayoutYPosition);

            setBottomLeftLayer5(firstTopLeftLayoutYPosition);
            setBottomRightLayer5(firstTopLeftLayoutYPosition);
        } else {
            // Outside debug mode all edges are derived from the top-right argument, not the
            // top-left one.
            if (isTablet) {
                setTabletDimensions(context, firstTopRightLayoutYPosition);
            } else {
                setPhoneDimensions(context, firstTopRightLayoutYPosition);
            }
        }
    }

    /**
     * Recomputes every edge from a new base y with the stored device type; each edge setter
     * already invalidates, and the final invalidateSelf requests the redraw once more.
     */
    public void updateTrapezoidDrawable(Context context, int firstTopLeftLayoutYPosition) {
        if (isTablet) {
            setTabletDimensions(context, firstTopLeftLayoutYPosition);
        } else {
            setPhoneDimensions(context, firstTopLeftLayoutYPosition);
        }
        invalidateSelf();
    }

    /**
     * Offsets each edge upward from the base y by a BU-based dimension: layer 1 runs from y at the
     * left to y minus BU8 at the right, and layers 3 to 5 end at y on the right.
     */
    private void setTabletDimensions(Context context, int firstTopLeftLayoutYPosition) {
        setBottomLeftLayer1(firstTopLeftLayoutYPosition);
        setBottomRightLayer1(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU8));

        setBottomLeftLayer2(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU10));
        setBottomRightLayer2(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU4));

        setBottomLeftLayer3(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU15));
        setBottomRightLayer3(firstTopLeftLayoutYPosition);

        setBottomLeftLayer4(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU7));
        setBottomRightLayer4(firstTopLeftLayoutYPosition);

        setBottomLeftLayer5(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU5));
        setBottomRightLayer5(firstTopLeftLayoutYPosition);
    }

    /**
     * Same scheme with the phone offsets; here layers 3 and 4 end at y minus BU on the right, and
     * layer 5 starts at y on the left.
     */
    private void setPhoneDimensions(Context context, int firstTopLeftLayoutYPosition) {
        setBottomLeftLayer1(firstTopLeftLayoutYPosition);
        setBottomRightLayer1(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU6));

        setBottomLeftLayer2(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU8));
        setBottomRightLayer2(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU3));

        setBottomLeftLayer3(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU11));
        setBottomRightLayer3(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU));

        setBottomLeftLayer4(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU5));
        setBottomRightLayer4(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU));

        setBottomLeftLayer5(firstTopLeftLayoutYPosition);
        setBottomRightLayer5(firstTopLeftLayoutYPosition - context.getResources().getDimensionPixelSize(R.dimen.BU4));
    }

    /**
     * Ignored; each layer takes its alpha from its own alpha field instead.
     */
    @Override
    public void setAlpha(int alpha) {
        // not used
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // not used
    }

    @Override
    public int getOpacity() {
        // Layers are drawn with partial alpha, so the drawable reports itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Saved so the clip set below can be undone at the end; without the restore, the clip
        // would stay on the canvas for whatever the caller draws next.
        final int canvasState = canvas.save();
        final int height = getBounds().height();
        final int width = getBounds().width();
        final float X_TOP_LEFT = 0;
        // The paths span x from 0 to width and y from 0 to height, measured from the canvas origin
        // rather than from getBounds().left and top.
        final float Y_TOP_LEFT = bottomLeftLayer1;

        final float X_BOTTOM_LEFT = 0;
        final float Y_BOTTOM_LEFT = height;

        final float X_BOTTOM_RIGHT = width;
        final float Y_BOTTOM_RIGHT = bottomRightLayer1;

        Path clipping = new Path(); // area below the slanted edge of the first layer
        // The clip's top side is layer 1's edge from (0, bottomLeftLayer1) to (width,
        // bottomRightLayer1), and its bottom is the bounds' bottom; e.g. with an edge from y 300
        // to y 240 and a height of 400, it covers everything below that line.
        clipping.moveTo(X_TOP_LEFT, Y_TOP_LEFT);
        clipping.lineTo(X_BOTTOM_LEFT, Y_BOTTOM_LEFT);
        clipping.lineTo(X_BOTTOM_RIGHT, Y_BOTTOM_LEFT);
        clipping.lineTo(X_BOTTOM_RIGHT, Y_BOTTOM_RIGHT);
        clipping.lineTo(X_TOP_LEFT, Y_TOP_LEFT);
        clipping.close();

        // Layer 1 covers the top of the bounds down to its own edge and is drawn before any clip
        // is set, so it is the only layer not limited to the area below that edge.
        Path layer1 = new Path();
        layer1.moveTo(X_TOP_LEFT, 0);
        layer1.lineTo(X_TOP_LEFT, Y_TOP_LEFT);
        layer1.lineTo(X_BOTTOM_RIGHT, Y_BOTTOM_RIGHT);
        layer1.lineTo(X_BOTTOM_RIGHT, 0);
        layer1.lineTo(X_TOP_LEFT, 0);
        layer1.close();

        Paint layer1Paint = new Paint();
        layer1Paint.setColor(getBackgroundColor());
        layer1Paint.setStyle(Paint.Style.FILL);
        // Alpha is set after the color because setAlpha overwrites the color's alpha; in the other
        // order, the color's own alpha would replace alpha1.
        layer1Paint.setAlpha(alpha1);
        canvas.drawPath(layer1, layer1Paint);

        Path layer2 = new Path();
        layer2.moveTo(X_TOP_LEFT, 0);
        // Layer 2's edge may lie above or below layer 1's edge; a band shows after clipping only
        // where it is lower.
        layer2.lineTo(X_BOTTOM_LEFT, bottomLeftLayer2);
        layer2.lineTo(X_BOTTOM_RIGHT, bottomRightLayer2);
        layer2.lineTo(X_BOTTOM_RIGHT, 0);
        layer2.lineTo(X_TOP_LEFT, 0);
        layer2.close();
        Paint layer2Paint = new Paint();
        layer2Paint.setColor(getBackgroundColor());
        layer2Paint.setStyle(Paint.Style.FILL);
        layer2Paint.setAlpha(alpha2);
        // From here on the canvas is clipped to the area below layer 1's edge; the later clipPath
        // calls with the same path intersect with the same region and leave the clip unchanged.
        canvas.clipPath(clipping);
        canvas.drawPath(layer2, layer2Paint);

        Path layer3 = new Path();
        layer3.moveTo(X_TOP_LEFT, 0);
        layer3.lineTo(X_BOTTOM_LEFT, bottomLeftLayer3);
        layer3.lineTo(X_BOTTOM_RIGHT, bottomRightLayer3);
        layer3.lineTo(X_BOTTOM_RIGHT, 0);
        layer3.lineTo(X_TOP_LEFT, 0);
        layer3.close();
        Paint layer3Paint = new Paint();
        layer3Paint.setColor(getBackgroundColor());
        layer3Paint.setStyle(Paint.Style.FILL);
        layer3Paint.setAlpha(alpha3);
        canvas.clipPath(clipping);
        canvas.drawPath(layer3, layer3Paint);

        Path layer4 = new Path();
        layer4.moveTo(X_TOP_LEFT, 0);
        layer4.lineTo(X_BOTTOM_LEFT, bottomLeftLayer4);
        layer4.lineTo(X_BOTTOM_RIGHT, bottomRightLayer4);
        layer4.lineTo(X_BOTTOM_RIGHT, 0);
        layer4.lineTo(X_TOP_LEFT, 0);
        layer4.close();
        Paint layer4Paint = new Paint();
        layer4Paint.setColor(getBackgroundColor());
        layer4Paint.setStyle(Paint.Style.FILL);
        layer4Paint.setAlpha(alpha4);
        canvas.clipPath(clipping);
        canvas.drawPath(layer4, layer4Paint);

        Path layer5 = new Path();
        layer5.moveTo(X_TOP_LEFT, 0);
        layer5.lineTo(X_BOTTOM_LEFT, bottomLeftLayer5);
        layer5.lineTo(X_BOTTOM_RIGHT, bottomRightLayer5);
        layer5.lineTo(X_BOTTOM_RIGHT, 0);
        layer5.lineTo(X_TOP_LEFT, 0);
        layer5.close();
        Paint layer5Paint = new Paint();
        layer5Paint.setColor(getBackgroundColor());
        layer5Paint.setStyle(Paint.Style.FILL);
        layer5Paint.setAlpha(alpha5);
        canvas.clipPath(clipping);
        canvas.drawPath(layer5, layer5Paint);

        // Removes the clip set above by returning the canvas to the state saved at the start.
        canvas.restoreToCount(canvasState);
    }

    /**
     * Reports no intrinsic minimum size; the drawable fills whatever bounds it is given.
     */
    @Override
    public int getMinimumWidth() {
        return 0;
    }

    @Override
    public int getMinimumHeight() {
        return 0;
    }

    @Keep
    public void setBottomLeftLayer1(int bottomLeftLayer1) {
        this.bottomLeftLayer1 = bottomLeftLayer1;
        invalidateSelf();
    }


    @Keep
    public void setBottomRightLayer1(int bottomRightLayer1) {
        this.bottomRightLayer1 = bottomRightLayer1;
        invalidateSelf();
    }

    @Keep
    public void setBottomLeftLayer2(int bottomLeftLayer2) {
        this.bottomLeftLayer2 = bottomLeftLayer2;
        invalidateSelf();
    }

    @Keep
    public void setBottomRightLayer2(int bottomRightLayer2) {
        this.bottomRightLayer2 = bottomRightLayer2;
        invalidateSelf();
    }

    @Keep
    public void setBottomLeftLayer3(int bottomLeftLayer3) {
        this.bottomLeftLayer3 = bottomLeftLayer3;
        invalidateSelf();
    }

    @Keep
    public void setBottomRightLayer3(int bottomRightLayer3) {
        this.bottomRightLayer3 = bottomRightLayer3;
        invalidateSelf();
    }

    @Keep
    public void setBottomLeftLayer4(int bottomLeftLayer4) {
        this.bottomLeftLayer4 = bottomLeftLayer4;
        invalidateSelf();
    }

    @Keep
    public void setBottomRightLayer4(int bottomRightLayer4) {
        this.bottomRightLayer4 = bottomRightLayer4;
        invalidateSelf();
    }

    @Keep
    public void setBottomLeftLayer5(int bottomLeftLayer5) {
        this.bottomLeftLayer5 = bottomLeftLayer5;
        invalidateSelf();
    }

    @Keep
    public void setBottomRightLayer5(int bottomRightLayer5) {
        this.bottomRightLayer5 = bottomRightLayer5;
        invalidateSelf();
    }

    /**
     * The alpha setters do not invalidate, so a new value shows only at the next draw, for example
     * after an edge setter or updateTrapezoidDrawable.
     */
    public void setAlpha1(int alpha1) {
        this.alpha1 = alpha1;
    }

    public void setAlpha2(int alpha2) {
        this.alpha2 = alpha2;
    }

    public void setAlpha3(int alpha3) {
        this.alpha3 = alpha3;
    }

    public void setAlpha4(int alpha4) {
        this.alpha4 = alpha4;
    }

    public void setAlpha5(int alpha5) {
        this.alpha5 = alpha5;
    }

    /**
     * Like the alpha setters, this changes the color without redrawing.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}

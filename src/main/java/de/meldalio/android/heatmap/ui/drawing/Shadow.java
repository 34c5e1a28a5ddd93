/*
 * Paints a drop shadow along the bottom and right edges of a view or rectangle. It uses a linear
 * strip for each edge and a radial quarter for three outer corners; the top-left corner gets none.
 * Both entry points reduce their input to integer left, top, width and height and call one
 * routine, which repositions the shared drawables before each draw.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * This class draws the shadows for a shape, by using a linear and a radial {@link GradientDrawable}.
 * Each gradient is then drawn appropriately on a given canvas.
 */

public final class Shadow {

    private final static int shadowColor = 0x55000000;
    private final static int transparentColor = 0x00000000;

    /**
     * Ten density-independent pixels, taken once at class load from the system display metrics: 30
     * px at density 3.
     */
    private final static int shadowRadius = (int) (Resources.getSystem().getDisplayMetrics().density * 10);

    /**
     * Static and shared by every call. Each draw overwrites their bounds and orientation.
     */
    private static GradientDrawable linearShadow;
    private static GradientDrawable radialShadow;

    static {
        final int[] shadowColorInt = {shadowColor, transparentColor};
        linearShadow = new GradientDrawable();
        linearShadow.setColors(shadowColorInt);
        radialShadow = new GradientDrawable();
        radialShadow.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        radialShadow.setColors(shadowColorInt);
        radialShadow.setGradientRadius(shadowRadius);
    }

    public static void onDraw(@NonNull final View view, @NonNull final Canvas canvas) {
        final int height = view.getHeight();
        final int width = view.getWidth();
        // getX and getY give the view's position in its parent, so the canvas is expected to be in
        // the parent's coordinates.
        final int left = (int) view.getX();
        final int top = (int) view.getY();
        drawShadow(canvas, left, top, height, width);
    }

    public static void onDraw(@NonNull final RectF rect, @NonNull final Canvas canvas) {
        final int height = (int) rect.height();
        final int width = (int) rect.width();
        final int left = (int) rect.left;
        final int top = (int) rect.top;
        drawShadow(canvas, left, top, height, width);
    }

    private static void drawShadow(@NonNull final Canvas canvas, int left, int top, int height, int width) {
        // The bottom strip starts one radius in from the left and leaves that square to a corner
        // gradient. For a 300 x 150 rect at (100, 200) with a 30 px radius, it spans (130, 350) to
        // (400, 380).
        linearShadow.setBounds(left + shadowRadius, top + height, left + width, top + height + shadowRadius);
        linearShadow.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        linearShadow.draw(canvas);
        // The right strip starts one radius below the top and leaves that square to the top-right
        // gradient. With the same numbers it spans (400, 230) to (430, 350).
        linearShadow.setBounds(left + width, top + shadowRadius, left + width + shadowRadius, top + height);
        linearShadow.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        linearShadow.draw(canvas);

        // Center (1, 0) is this square's top-right point, where the bottom strip begins, so the
        // fade carries on around the corner.
        radialShadow.setBounds(left, top + height, left + shadowRadius, top + height + shadowRadius);
        radialShadow.setGradientCenter(1.0f, 0.0f);
        radialShadow.draw(canvas);
        // This square's center (0, 0) is the shape's bottom-right corner.
        radialShadow.setBounds(left + width, top + height, left + width + shadowRadius, top + height + shadowRadius);
        radialShadow.setGradientCenter(0.0f, 0.0f);
        radialShadow.draw(canvas);
        // Center (0, 1) is where the right strip begins.
        radialShadow.setBounds(left + width, top, left + width + shadowRadius, top + shadowRadius);
        radialShadow.setGradientCenter(0.0f, 1.0f);
        radialShadow.draw(canvas);
        // don't draw top-left shadow
    }
}

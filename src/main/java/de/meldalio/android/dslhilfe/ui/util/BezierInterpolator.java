package de.meldalio.android.dslhilfe.ui.util;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class BezierInterpolator {

    /** <i>Bezier Easing Curve</i> <br/><br/>
     * The two control points of the cubic bezier easing curve, given as x1, y1, x2, y2
     * with values between 0 and 1.
     */
    private float[] PRINCIPLE_DEFAULT_EASE = new float[]{0.0f, 1.0f, 0.25f, 1.0f};
    /**
     * Shared instance, created on first use.
     */
    private static BezierInterpolator bezInterpolator;

    public static BezierInterpolator getInstance() {
        if (bezInterpolator == null)
            bezInterpolator = new BezierInterpolator();
        return bezInterpolator;
    }

    /**
     * Builds a new Interpolator on every call; control points (0, 1) and (0.25, 1) make the curve
     * rise fast and then ease out.
     */
    public Interpolator getInterpolator() {
        return PathInterpolatorCompat.create(PRINCIPLE_DEFAULT_EASE[0], PRINCIPLE_DEFAULT_EASE[1],
                PRINCIPLE_DEFAULT_EASE[2], PRINCIPLE_DEFAULT_EASE[3]);
    }

}

/*
 * Animates a view's layout width and height linearly from its current size to a target size.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {

    View view;
    final float targetHeight;
    final float targetWidth;
    final float startHeight;
    final float startWidth;

    /**
     * Start size is read from the view now, so it must already be laid out; before layout both
     * values are 0.
     */
    public ResizeAnimation(View v, float toWidth, float toHeight) {
        view = v;
        targetWidth = toWidth;
        targetHeight = toHeight;
        startWidth = view.getWidth();
        startHeight = view.getHeight();
    }

    /**
     * Linear interpolation; with a start height of 100, a target of 300 and a time of 0.5 this
     * gives 200. Casting to int truncates fractions.
     */
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float height =
            (targetHeight - startHeight) * interpolatedTime + startHeight;
        float width = (targetWidth - startWidth) * interpolatedTime + startWidth;
        ViewGroup.LayoutParams p = view.getLayoutParams();
        p.width = (int)width;
        p.height = (int)height;

        view.requestLayout();
    }

    public boolean willChangeBounds() {
        return true;
    }
}

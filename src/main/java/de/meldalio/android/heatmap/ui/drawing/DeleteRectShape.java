/*
 * Fades out a shape that is being deleted. createAnimator builds an ObjectAnimator that moves the
 * "alpha" property from 1 to 0 over 400 ms after a 100 ms delay, and each frame goes through
 * setAlpha. The selected paints and handle drawable of the preview copy are then rescaled from the
 * original shape's values.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * Visualization of the shape's deletion.
 *
 */
final class DeleteRectShape extends AnimatedShape {

    DeleteRectShape(@NonNull SelectableShape selectableShape) throws CloneNotSupportedException {
        super(selectableShape);
    }

    @Override
    ValueAnimator createAnimator() {
        // ObjectAnimator finds setAlpha by reflection from the property name "alpha", so renaming
        // the setter or the string breaks the fade.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        objectAnimator.setStartDelay(100);
        objectAnimator.setDuration(400);
        return objectAnimator;
    }

    @SuppressWarnings("unused") // used for animation
    @Keep
    public void setAlpha(float value) {
        applyAlpha(value);
    }

    /**
     * Reads each base alpha from shape and writes the scaled value to previewShape, so factors
     * never compound across frames, e.g. an original alpha of 200 at factor 0.5 gives 100 on every
     * call with 0.5.
     */
    private void applyAlpha(float alpha) {
        ((Paint) previewShape.getSelectedPaints().first).setAlpha((int) (((Paint) shape.getSelectedPaints().first).getAlpha() * alpha));
        ((Paint) previewShape.getSelectedPaints().second).setAlpha((int) (((Paint) shape.getSelectedPaints().second).getAlpha() * alpha));
        if (previewShape.getHandleDrawable() != null && shape.getHandleDrawable() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                previewShape.getHandleDrawable().setAlpha((int) (alpha * shape.getHandleDrawable().getAlpha()));
            }
            else {
                // below KitKat the handle drawable is hidden entirely
                previewShape.getHandleDrawable().setAlpha(0);
            }
        }
    }
}

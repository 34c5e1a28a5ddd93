/*
 * Fades in a shape that has just been duplicated. The constructor makes the preview copy fully
 * transparent at once, then createAnimator moves the "alpha" property from 0 to 1 over 400 ms
 * after a 100 ms delay. Each frame applyAlpha rescales the preview's paints from the original
 * shape's alpha: the selected paints and handle if the preview is selected, the normal paints
 * otherwise.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * Visualization of the shape's duplication.
 *
 */
final class DuplicateRectShape extends AnimatedShape {

    DuplicateRectShape(@NonNull SelectableShape selectableShape) throws CloneNotSupportedException {
        super(selectableShape);
        // Hides the copy before the animator has run any frame, so it does not appear at full
        // opacity first.
        applyAlpha(0f);
    }

    @Override
    ValueAnimator createAnimator() {
        // Reflection resolves "alpha" to setAlpha, so the setter name and this string must stay in
        // step.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        objectAnimator.setStartDelay(100);
        objectAnimator.setDuration(400);
        return objectAnimator;
    }

    @SuppressWarnings("unused") // used for animation
    @Keep
    public void setAlpha(float value) {
        // @Keep keeps this reflective entry point from being removed by code shrinking.
        applyAlpha(value);
    }

    private void applyAlpha(float alpha) {
        // Which paint pair is faded depends on the preview's selection state at each call; the
        // handle drawable is only touched in the selected branch.
        if (previewShape.isSelected()) {
            ((Paint) previewShape.getSelectedPaints().first).setAlpha((int) (((Paint) shape.getSelectedPaints().first).getAlpha() * alpha));
            ((Paint) previewShape.getSelectedPaints().second).setAlpha((int) (((Paint) shape.getSelectedPaints().second).getAlpha() * alpha));
            // Both handle drawables must exist; otherwise only the paints are faded.
            if (previewShape.getHandleDrawable() != null && shape.getHandleDrawable() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    previewShape.getHandleDrawable().setAlpha((int) (alpha * shape.getHandleDrawable().getAlpha()));
                } else {
                    // below KitKat the handle drawable is hidden entirely
                    previewShape.getHandleDrawable().setAlpha(0);
                }
            }
        } else {
            ((Paint) previewShape.getNormalPaints().first).setAlpha((int) (((Paint) shape.getNormalPaints().first).getAlpha() * alpha));
            ((Paint) previewShape.getNormalPaints().second).setAlpha((int) (((Paint) shape.getNormalPaints().second).getAlpha() * alpha));
        }
    }
}

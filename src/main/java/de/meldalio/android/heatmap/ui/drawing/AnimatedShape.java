package de.meldalio.android.heatmap.ui.drawing;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base shape interface to execute different types of animations on {@link #previewShape}.
 */
@SuppressWarnings ({ "WeakerAccess", "unused" })
abstract class AnimatedShape extends Shape {
    /**
     * The Shape.
     */
    @NonNull
    final SelectableShape shape;

    /**
     * The Preview shape.
     */
    @NonNull
    final SelectableShape previewShape;

    // Created by start when null and dropped by stop, so a stopped shape gets a fresh animator on
    // the next start.
    @Nullable private ValueAnimator animator;
    @Nullable private List<Animator.AnimatorListener> animatorListeners;
    @Nullable private List<ValueAnimator.AnimatorUpdateListener> updateListeners;

    /**
     * Instantiates a new Animated shape.
     *
     * @param shape the shape
     * @throws CloneNotSupportedException the clone not supported exception
     */
    AnimatedShape(@NonNull SelectableShape shape) throws CloneNotSupportedException {
        this.shape = shape;
        // Animations act on the deep copy so the original keeps its state; draw shows only the
        // copy.
        this.previewShape = shape.deepCopy();
    }

    @Override
    boolean draw(Canvas canvas) {
        return previewShape.draw(canvas);
    }

    /**
     * Add listener to {@link #animator}.
     *
     * @param listener the listener
     */
    void addAnimatorListener(Animator.AnimatorListener listener) {
        // A listener added while the animator runs is only stored; it is attached at the next
        // start.
        if (animatorListeners == null) {
            animatorListeners = new ArrayList<>(1);
        }

        animatorListeners.add(listener);
    }

    /**
     * Add listener to {@link #animator}.
     *
     * @param listener the listener
     */
    void addUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        if (updateListeners == null) {
            updateListeners = new ArrayList<>(1);
        }

        updateListeners.add(listener);
    }

    /**
     * Remove {@link Animator.AnimatorListener} from {@link #animator} and discard
     * listener references.
     */
    void removeAnimatorListeners() {
        // Clears both the animator's listeners and the stored list, so the next start attaches
        // none.
        if (animator != null) {
            animator.removeAllListeners();
        }

        if (animatorListeners != null) {
            animatorListeners.clear();
            animatorListeners = null;
        }
    }

    /**
     * Remove {@link ValueAnimator.AnimatorUpdateListener} from {@link #animator} and discard
     * listener references.
     */
    void removeUpdateListeners() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
        }

        if (updateListeners != null) {
            updateListeners.clear();
            updateListeners = null;
        }
    }


    /**
     * Start {@link #animator} and create a new one if it's null.
     */
    void start() {
        if (animator == null) {
            animator = createAnimator();
        }

        // Attaches every stored listener each time start runs, once per animator.
        attachListeners(animator);
        animator.start();
    }

    /**
     * Stop {@link #animator} and remove it's listeners if any.
     */
    void stop() {
        if (animator != null) {
            // cancel runs before the lists are cleared, so attached listeners still receive the
            // cancel and end callbacks.
            animator.cancel();
            animator = null;
        }

        removeAnimatorListeners();
        removeUpdateListeners();
    }

    /**
     * Create animator animator.
     *
     * @return the animator
     */
    abstract ValueAnimator createAnimator();

    private void attachListeners(@NonNull ValueAnimator animator) {
        if (animatorListeners != null) {
            for (Animator.AnimatorListener listener : animatorListeners) {
                animator.removeListener(listener);
                animator.addListener(listener);
            }
        }

        if (updateListeners != null) {
            for (ValueAnimator.AnimatorUpdateListener listener : updateListeners) {
                animator.removeUpdateListener(listener);
                animator.addUpdateListener(listener);
            }
        }
    }
}

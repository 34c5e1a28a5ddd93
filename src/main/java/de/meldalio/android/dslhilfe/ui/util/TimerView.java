/*
 * A gray full ring with a magenta arc over it that starts at twelve o'clock and spans 360° times
 * remaining. start runs a linear animator from 1 to 0 that stores each value and redraws the view,
 * so the arc shrinks back toward the top. The animator is cancelled on a restart and on detach, so
 * only one animator ever updates remaining.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import de.meldalio.android.dslhilfe.R;

/**
 * A countdown ring: {@link #start(int)} lets the coloured arc run down from a full circle to
 * nothing over the given number of seconds.
 */
public class TimerView extends View {

    /**
     * The paints and the rectangle are reused by every onDraw call instead of being allocated on
     * each frame.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /** Part of the circle still to run, 1 at the start, 0 at the end. */
    private float remaining = 1f;
    /**
     * Null until the first start.
     */
    private ValueAnimator animator;

    public TimerView(Context context) {
        super(context);
        init();
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The stroke is 4dp in pixels; at density 3 that is 12px.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.dt_primary_corporate_gray_6));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        // Round caps give the arc round ends.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(getContext(), R.color.dt_primary_corporate_magenta));
    }

    /**
     * Starts the ring anew, running for the given seconds.
     */
    public void start(int seconds) {
        // Cancelling the previous run stops two animators from writing remaining at the same time.
        if (animator != null) {
            animator.cancel();
        }
        // Resetting before the animator starts means the next draw shows a full ring.
        remaining = 1f;
        animator = ValueAnimator.ofFloat(1f, 0f);
        // Multiplying by a long avoids int overflow; 30 seconds gives 30000 ms. Zero jumps
        // straight to the end, and a negative value makes setDuration throw.
        animator.setDuration(seconds * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            remaining = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from driving redraws of a detached view; remaining keeps its last
        // value.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset, so the stroke lies fully inside the square.
        float inset = arcPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(bounds, ringPaint);
        // -90° is twelve o'clock and the sweep runs clockwise, so at remaining 0.25 the arc runs
        // from the top to three o'clock.
        canvas.drawArc(bounds, -90f, 360f * remaining, false, arcPaint);
    }
}

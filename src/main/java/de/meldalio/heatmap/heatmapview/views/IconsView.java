/*
 * Custom view that draws an icon drawable centered on each WeightedPoint and, for points flagged
 * as animated, a grey ripple circle behind the icon. A single AnimatorSet drives two properties
 * set by reflection, increaseRadius and decreaseAlpha. Their setters store rippleRadius and alpha
 * and invalidate the view, so each frame redraws every ripple with the same radius and alpha. The
 * animation starts when points are set or added, or on attach, if an animated point is present;
 * clear() and detaching cancel it.
 */
package de.meldalio.heatmap.heatmapview.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import de.meldalio.heatmap.heatmapview.R;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.ArrayList;
import java.util.List;

public class IconsView extends View {
    /**
     * Each drawPoint call overwrites this with the size of the point being drawn.
     */
    private float iconSize;
    /**
     * Ripple opacity from 0 to 255, set by setDecreaseAlpha.
     */
    private int alpha;
    private float rippleRadius;

    @NonNull
    private final List<WeightedPoint> points = new ArrayList<>();

    @Nullable
    private Paint circlePaint;

    /**
     * Created on first use and reused afterwards; cancel() stops it without discarding it.
     */
    @Nullable
    private AnimatorSet animatorSet;

    public IconsView(final Context context) {
        super(context);
        init();
    }

    public IconsView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconsView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("NewApi")
    public IconsView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Only a starting value; drawPoint replaces it with each point's own size.
        this.iconSize = getResources().getDimensionPixelSize(R.dimen.icon_size);
        final Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
    }

    private void startAnimation() {
        if (this.animatorSet == null) {
            // ObjectAnimator finds setIncreaseRadius and setDecreaseAlpha by these property names
            // through reflection, so renaming either setter breaks the animation.
            final ObjectAnimator radiusAnimation = ObjectAnimator.ofFloat(this, "increaseRadius", 0f, 1f);
            radiusAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            radiusAnimation.setRepeatMode(ObjectAnimator.RESTART);

            final ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this, "decreaseAlpha", 1f, 0f);
            alphaAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimation.setRepeatMode(ObjectAnimator.RESTART);

            this.animatorSet = new AnimatorSet();
            // Both animations share the 1500 ms duration and repeat forever. Each cycle, the
            // ripple grows from 0 to full radius while fading from opaque to transparent, then
            // restarts.
            this.animatorSet.setDuration(1500);
            this.animatorSet.play(radiusAnimation).with(alphaAnimation);
        }

        // The ripple paint exists only after an animation has started, and drawPoint skips ripples
        // until then.
        if (this.circlePaint == null) {
            this.circlePaint = new Paint();
            this.circlePaint.setAntiAlias(true);
        }

        // Because of this check, repeated calls from animateIfNeeded do not restart a set that is
        // already running.
        if (!this.animatorSet.isRunning()) {
            this.animatorSet.start();
        }
    }

    @Keep
    public void setIncreaseRadius(final float value) {
        // Reflection calls this setter with values from 0 to 1, which scale the ripple_radius
        // dimension; for example, 0.5 with a 40 px dimension gives a 20 px radius.
        this.rippleRadius = getResources().getDimensionPixelSize(
                R.dimen.ripple_radius) * value;
        invalidate();
    }

    @Keep
    public void setDecreaseAlpha(final float percentage) {
        // A percentage of 1 gives 255, and 0.5 gives 127 after truncation.
        this.alpha = (int) (percentage * 255);
        invalidate();
    }

    public void setList(@NonNull final List<WeightedPoint> points) {
        this.points.clear();
        this.points.addAll(points);
        // The ripple starts if any point in the new list is animated. A running set is never
        // stopped here, even when no new point is animated.
        this.animateIfNeeded(points);
        invalidate();
    }

    public void addPoint(@NonNull WeightedPoint point) {
        this.points.add(point);
        // Checks the whole list, not only the new point.
        this.animateIfNeeded(points);
        invalidate();
    }

    /**
     * Removes the points and stops a running ripple animation.
     */
    public void clear() {
        this.points.clear();
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the ripple that was cancelled on detach, if animated points remain.
        this.animateIfNeeded(this.points);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void animateIfNeeded(final List<WeightedPoint> points) {
        // Calls startAnimation once per animated point; only the first call can start the set.
        for (final WeightedPoint point : points) {
            if (point.isAnimated()) {
                startAnimation();
            }
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Points that are null or lack a valid icon resource are skipped, and their ripple is
        // skipped with them.
        if (canvas != null) {
            for (final WeightedPoint point : this.points) {
                if (point != null && point.hasValidIconResId()) {
                    this.drawPoint(canvas, point);
                }
            }
        }
    }

    private void drawPoint(@NonNull final Canvas canvas, @NonNull final WeightedPoint wPoint) {
        if (wPoint.isAnimated() && circlePaint != null) {
            // All animated points share one alpha and radius, so their ripples pulse in step.
            this.circlePaint.setARGB(alpha, 38, 38, 38); //darkGrey color for opacity ripple effect
            canvas.drawCircle(wPoint.getX(), wPoint.getY(), rippleRadius, circlePaint);
        }

        // Bounds are centered on the point, using the point's own size resource; for example, x
        // 100 with size 48 gives left 76 and right 124.
        this.iconSize = getResources().getDimensionPixelSize(wPoint.getIconSize());

        final int circleLeft = (int) (wPoint.getX() - this.iconSize / 2);
        final int circleTop = (int) (wPoint.getY() - this.iconSize / 2);
        final int circleRight = (int) (wPoint.getX() + this.iconSize / 2);
        final int circleBottom = (int) (wPoint.getY() + this.iconSize / 2);

        // The drawable is looked up and given new bounds on every draw.
        final Drawable drawable = ContextCompat.getDrawable(getContext(), wPoint.getIconResId());
        drawable.setBounds(circleLeft, circleTop, circleRight, circleBottom);

        drawable.draw(canvas);
    }

    /**
     * Returns the size of the last point drawn, or the icon_size dimension before any point has
     * been drawn.
     */
    public float getIconSize() {
        return iconSize;
    }

    /**
     * Returns the internal list itself. Changes made through it skip animateIfNeeded and
     * invalidate, so they show only at the next redraw.
     */
    @NonNull
    public List<WeightedPoint> getPoints() {
        return points;
    }
}

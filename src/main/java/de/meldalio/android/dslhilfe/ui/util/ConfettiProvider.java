/*
 * Runs a single three-second confetti fall. makeItRain adds a full-size ConfettiView to the
 * container, drives its time from 0 to 1 with a linear ValueAnimator, and removes the view when
 * the animation ends. Each view picks random start positions, delays, speeds and colours for count
 * pieces when it is created, so every call gives a new pattern.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Lets confetti in the given colours fall over a container once, e.g. after a good measurement.
 */
public class ConfettiProvider {

    private static final long DURATION_MILLIS = 3000L;

    private final Context context;
    private final int[] colors;
    private final int count;
    private final ViewGroup container;
    private final Random random = new Random();

    public ConfettiProvider(Context context, int[] colors, int count, ViewGroup container) {
        this.context = context;
        this.colors = colors;
        this.count = count;
        this.container = container;
    }

    /**
     * Adds a layer with the falling pieces over the container; it removes itself when they have
     * left the screen.
     */
    public void makeItRain() {
        final ConfettiView view = new ConfettiView(context);
        // Added as the container's last child at full size, so pieces can fall across its whole
        // area.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // The animated value is the elapsed fraction of the run, e.g. 0.5 after 1.5 s; each
            // update redraws the layer.
            view.time = (float) animation.getAnimatedValue();
            view.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after a cancel, so the layer is removed
                // either way.
                container.removeView(view);
            }
        });
        animator.start();
    }

    private class ConfettiView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /** Start position across the width (0..1), start delay and fall speed of each piece. */
        private final float[] startX = new float[count];
        private final float[] delay = new float[count];
        private final float[] speed = new float[count];
        private final int[] pieceColor = new int[count];
        private final float pieceSize;
        float time = 0f;

        ConfettiView(Context context) {
            super(context);
            pieceSize = 6 * context.getResources().getDisplayMetrics().density;
            for (int i = 0; i < count; i++) {
                startX[i] = random.nextFloat();
                // Delays reach up to 0.3 of the run, so every piece starts within the first 0.9 s.
                delay[i] = random.nextFloat() * 0.3f;
                // Speed is in view heights per full run; e.g. speed 1.5 at t = 0.4 puts a piece
                // about 0.6 of the height down.
                speed[i] = 1f + random.nextFloat();
                // colors needs at least one entry, since nextInt rejects a bound of zero.
                pieceColor[i] = colors[random.nextInt(colors.length)];
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (int i = 0; i < count; i++) {
                float t = time - delay[i];
                if (t <= 0) {
                    continue;
                }
                float x = startX[i] * getWidth();
                // Starting at -pieceSize puts each piece just above the top edge when its delay
                // ends.
                float y = -pieceSize + t * speed[i] * getHeight();
                paint.setColor(pieceColor[i]);
                canvas.drawRect(x, y, x + pieceSize, y + pieceSize * 0.6f, paint);
            }
        }
    }
}

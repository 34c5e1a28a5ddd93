/*
 * Plays a looping intro drawn over the drawing editor: a dot grows, travels diagonally while two
 * rectangles open out behind it, then shrinks, and the outline fades. The animator set is built on
 * a computation thread during construction. It starts on the main thread through startIfReady only
 * when the build has finished and the bound view is attached to a window. Call bind first, then
 * onSizeChanged: every animated setter invalidates the bound view, and the layout methods throw
 * without a center and a positive size. The stage field decides what draw paints, and any
 * cancellation stores the preference that turns the intro off.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;
import de.meldalio.android.heatmap.util.DisplayUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * IntroController draws the drawing intro animation as an overlay onto the DrawEditorView.
 */
@ViewScope
final class IntroController implements View.OnAttachStateChangeListener {

    /**
     * Holds the should-show flag. shouldShowIntro reads it and markIntroShown writes false.
     */
    @NonNull
    private final SharedPreferences preferences;

    /**
     * Built once in playIntro and replayed through reset. All five property animators belong to
     * it.
     */
    @NonNull
    private final AnimatorSet animators = new AnimatorSet();

    @NonNull
    private final Paint strokePaint;
    @NonNull
    private final Paint fillPaint;
    /**
     * Translucent, blurred fill for the left rectangle. Its alpha never exceeds 51 of 255.
     */
    @NonNull
    private final Paint blurPaint;

    /**
     * first is a fixed anchor at the top-left corner of the intro square. second is the dot that
     * gets animated and drawn; reset moves it back onto first.
     */
    @NonNull
    private Pair<CircleShape, CircleShape> dots = new Pair<>(new CircleShape(), new CircleShape());

    /**
     * Width and height of the intro square in pixels: four grid cells per side, plus one cell on
     * any axis with an odd cell count. It stays (0, 0) until bind.
     */
    @NonNull
    private Pair<Integer, Integer> shapeSize = Pair.create(0, 0);

    private final int buttonHeight;

    /**
     * 0 draws nothing, 1 draws the dot, 2 and 3 draw the rectangles plus the dot, 4 draws nothing
     * once the intro has ended. The animators' start listeners set it.
     */
    private int stage = 0;

    @Nullable
    private DrawEditorView.OnIntroListener introListener;
    /**
     * Middle of the free drawing area in parent coordinates. It stays null until onSizeChanged.
     */
    @Nullable
    private PointF center;
    /**
     * Drawn with the blur paint. It grows from a zero-size point at the square's top-left corner,
     * and rightRect grows with it.
     */
    @Nullable
    private RectF leftRect;
    @Nullable
    private RectF rightRect;
    @Nullable
    private Disposable introDisposable;
    @Nullable
    private Disposable pendingDisposable;
    @Nullable
    private DrawEditorView editorView;

    /**
     * Set only at the end of playIntro, so startIfReady can never start a set that is still being
     * built.
     */
    private boolean introStarted;
    /**
     * reset sets this to true and nothing sets it back, so from the first reset onward the
     * listener hears no further starts.
     */
    private boolean cancelled = false;
    /**
     * The attach-state callbacks keep this in step with the window; finishIntro forces it to
     * false.
     */
    private boolean attached;

    @Inject
    IntroController(@NonNull DisplayUtils utils, @NonNull SharedPreferences preferences) {
        this.preferences = preferences;

        strokePaint = new Paint();
        strokePaint.setColor(Color.argb(255, 46, 167, 158)); // #2EA79E
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(utils.getDimension(R.dimen.shape_stroke_size));
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);

        fillPaint = new Paint(strokePaint);
        fillPaint.setStyle(Paint.Style.FILL);

        blurPaint = new Paint(strokePaint);
        // 255 / 255 * 51 is integer arithmetic and gives 51, the same value setAlpha reaches at
        // full alpha.
        blurPaint.setColor(Color.argb(255 / 255 * 51, 46, 167, 158)); // 20% opacity
        blurPaint.setStyle(Paint.Style.FILL);
        blurPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

        // Both dots start with one radius. setDotSize scales only the second one against the
        // first.
        dots.first.radius = utils.dpToPx(6f);
        dots.second.radius = dots.first.radius;

        buttonHeight = utils.getDimensionPixel(R.dimen.button_normal_height);

        // Every new instance starts preparing its animators as soon as it is constructed.
        prepareIntro();
    }

    /**
     * Builds the intro animators on a background thread and starts them once ready.
     * WARNING Should be called just once from constructor.
     */
    private void prepareIntro() {
        // The build runs on the computation thread and the result is handled on the main thread.
        // Whichever comes last, build completion or window attach, starts the intro. Errors are
        // logged, then swallowed by the empty consumer; introStarted stays false and the intro
        // never plays.
        introDisposable = Completable.fromAction(this::playIntro)
                .doOnError(error -> Timber.w(error, "IntroController(): Failed to prepare intro animation!"))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startIfReady, Functions.emptyConsumer());
    }

    /**
     * Builds the intro animator set. Runs on a background thread from {@link #prepareIntro()}.
     */
    final void playIntro() {
        final ObjectAnimator grow = createGrowAnimator();
        final ObjectAnimator meet = createPhaseAnimator();
        final ObjectAnimator split = createShrinkAnimator();
        final ObjectAnimator move = createPhase1Animator();
        final ObjectAnimator fade = createFadeAnimator();

        // Timeline: 2 s set delay, grow for 500 ms, move and meet together for 1500 ms, split for
        // 500 ms, then fade waits 2500 ms and runs 500 ms. One loop takes 7.5 s.
        animators.play(grow);
        animators.play(move).with(meet).after(grow);
        animators.play(split).after(move);
        animators.play(fade).after(split);

        animators.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Silent from the first reset onward, because reset sets cancelled.
                if (introListener != null && !cancelled) {
                    introListener.onAnimationStarted();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stage 4 stops the overlay from drawing. AnimatorSet also calls onAnimationEnd
                // after a cancel, so this code runs on cancellation as well.
                stage = 4;

                if (editorView != null) {
                    // While attached, reset replays the loop. finishIntro and detach clear
                    // attached before they cancel, so a cancelled intro is not replayed and only
                    // the attach listener is removed.
                    if (attached) {
                        reset();
                    } else {
                        editorView.removeOnAttachStateChangeListener(IntroController.this);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (introListener != null) {
                    introListener.onAnimationCancelled();
                }
            }
        });
        // This delay applies before every start, including each replay triggered by reset.
        animators.setStartDelay(2_000);
        introStarted = true;
    }

    private ObjectAnimator createGrowAnimator() {
        // "dotSize" is resolved by reflection to setDotSize, so the setters need @Keep.
        final ObjectAnimator grow = ObjectAnimator.ofFloat(this, "dotSize", 0f, 1f);
        grow.setDuration(500);
        grow.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                stage = 1;
            }
        });
        return grow;
    }

    private ObjectAnimator createShrinkAnimator() {
        final ObjectAnimator shrink = ObjectAnimator.ofFloat(this, "dotSize", 1f, 0f);
        shrink.setDuration(500);
        // The accelerating curve shrinks the dot slowly at first, then quickly.
        shrink.setInterpolator(new AccelerateInterpolator());
        shrink.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Stage 2 keeps drawing the rectangles, now full size, beside the shrinking dot.
                stage = 2;
            }
        });
        return shrink;
    }

    private ObjectAnimator createPhaseAnimator() {
        // Linear and 1500 ms, the same as move, so the dot stays on the rectangles' bottom-right
        // corner as they grow.
        final ObjectAnimator meet = ObjectAnimator.ofFloat(this, "dotPhase", 0f, 1f);
        meet.setDuration(1500);
        meet.setInterpolator(new LinearInterpolator());
        return meet;
    }

    private ObjectAnimator createPhase1Animator() {
        // Runs from 1 down to 0, so 1 - phase1 in setPhase1 rises from 0 to 1.
        final ObjectAnimator move = ObjectAnimator.ofFloat(this, "phase1", 1f, 0f);
        move.setDuration(1500);
        move.setInterpolator(new LinearInterpolator());
        move.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                stage = 3;
            }
        });
        return move;
    }

    private ObjectAnimator createFadeAnimator() {
        final ObjectAnimator fade = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        // The delay holds the finished outline on screen for 2.5 s before it fades.
        fade.setStartDelay(2500);
        fade.setDuration(500);
        return fade;
    }

    /** Property setter for the dot alpha. */
    @Keep
    public void setDotAlpha(float alpha) {
        fillPaint.setColor(Color.argb((int) (255 * alpha), 46, 167, 158)); // #2EA79E
        invalidateView();
    }

    /** Used for dot animations */
    @Keep
    public void setDotSize(float size) {
        // size is a 0 to 1 fraction of the anchor radius: with an 18 px anchor radius, 0.5 draws a
        // 9 px dot.
        dots.second.radius = dots.first.radius * size;
        invalidateView();
    }

    @Keep
    public void setDotPhase(float phase) {
        // Moves the drawn dot from the anchor along the diagonal of the intro square. With a 200 x
        // 200 square, phase 0.25 puts it 50 px right of and 50 px below the anchor.
        dots.second.centerX = dots.first.centerX + shapeSize.first * phase;
        dots.second.centerY = dots.first.centerY + shapeSize.second * phase;
        invalidateView();
    }

    @Keep
    public void setPhase1(float phase1) {
        // The rectangles stay null until onSizeChanged lays them out; frames before that only
        // invalidate.
        if (leftRect != null) {
            // With a 200 px side, phase1 = 0.25 gives right = left + 150.
            leftRect.right = leftRect.left + shapeSize.first * (1 - phase1);
            leftRect.bottom = leftRect.top + shapeSize.second * (1 - phase1);
        }
        if (rightRect != null) {
            rightRect.right = rightRect.left + shapeSize.first * (1 - phase1);
            rightRect.bottom = rightRect.top + shapeSize.second * (1 - phase1);
        }
        invalidateView();
    }

    @Keep
    public void setAlpha(float alpha) {
        // 51 of 255 is 20 %, so the blur fades from 20 % to 0 together with the outline. The dot's
        // fill paint is left unchanged.
        strokePaint.setColor(Color.argb((int) (alpha * 255), 46, 167, 158)); // #2EA79E
        blurPaint.setColor(Color.argb((int) (alpha * 51), 46, 167, 158)); // up to 20% opacity
        invalidateView();
    }

    void draw(@NonNull final Canvas canvas) {
        // Stages 3 and 2 fall through to case 1, so the dot is drawn after the rectangles and lies
        // on top of them.
        switch (stage) {
            case 3:
            case 2: {
                if (leftRect != null) {
                    canvas.drawRect(leftRect, blurPaint);
                }
                if (rightRect != null) {
                    canvas.drawRect(rightRect, strokePaint);
                }
            }
            // fallthrough
            case 1: {
                canvas.drawCircle(
                        dots.second.centerX,
                        dots.second.centerY,
                        dots.second.radius,
                        fillPaint);
            }
            break;
            default: // nop
        }
    }

    boolean shouldShowIntro() {
        // Defaults to true, so the intro is wanted until markIntroShown stores false.
        return preferences.getBoolean("should_show_drawing_intro_key", true);
    }

    void bind(@NonNull final DrawEditorView editor) {
        // Four grid cells per side at the current scale. onSizeChanged computes this again and may
        // widen it.
        final int squareSide = editor.getGridSpacingWithScale() * 4;
        shapeSize = Pair.create(squareSide, squareSide);
        editorView = editor;
        // attached only becomes true through this listener, so the intro cannot start before
        // bind.
        editorView.addOnAttachStateChangeListener(this);
    }

    boolean isBound() {
        return editorView != null;
    }

    /**
     * Invalidates the bound view.
     *
     * @throws IllegalStateException If bound view is invalid.
     */
    private void invalidateView() throws IllegalStateException {
        // Animation frames are therefore only valid after bind has run.
        if (editorView == null) {
            throw new IllegalStateException("View is not valid. Make sure to call bind(View view)" +
                    " before any UI updates");
        }
        editorView.invalidate();
    }

    /**
     * Starts the animation if it is prepared, the view is attached and it is not running yet.
     */
    final void startIfReady() {
        // isStarted is already true during the start delay, so a set that is still waiting is not
        // started a second time.
        if (introStarted && attached && !animators.isStarted()) {
            animators.start();
        }
    }

    /**
     * Cancels the introduction and marks it as shown.
     */
    private void cancelIntro() {
        // If the set never started, the listener is told directly, so a cancellation is reported
        // in both cases.
        if (animators.isStarted()) {
            animators.cancel();
        } else if (introListener != null) {
            introListener.onAnimationCancelled();
        }
        markIntroShown();
    }

    private void markIntroShown() {
        // apply writes to disk in the background, but later reads from the same preferences see
        // false at once.
        preferences.edit().putBoolean("should_show_drawing_intro_key", false).apply();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attached = true;
        startIfReady();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Cleared first, so cancelIntro reports no cancellation to the listener of a view that is
        // leaving the window.
        introListener = null;
        attached = false;
        // Leaving the window counts as having seen the intro, because cancelIntro stores the shown
        // flag.
        cancelIntro();
        // Disposing stops a build that is still running, so its startIfReady call never arrives
        // after detach.
        if (introDisposable != null && !introDisposable.isDisposed()) {
            introDisposable.dispose();
        }
        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
        }
    }

    /**
     * Places both dots at the top-left corner of the intro shape around the center.
     *
     * @throws IllegalStateException If the center or the shape size is invalid.
     */
    private void layoutDot() throws IllegalStateException {
        checkCenter();
        checkSize();
        assert center != null;
        // Integer division of the size: for a center at (540, 800) and a 200 x 250 square, the
        // anchor lands at (440, 675).
        dots.first.centerX = center.x - shapeSize.first / 2;
        dots.first.centerY = center.y - shapeSize.second / 2;
        dots.second.centerX = dots.first.centerX;
        dots.second.centerY = dots.first.centerY;
    }

    /**
     * Creates both rectangles collapsed at the top-left corner of the intro shape.
     *
     * @throws IllegalStateException If the center or the shape size is invalid.
     */
    private void layoutRects() throws IllegalStateException {
        checkCenter();
        checkSize();
        leftRect = new RectF();
        assert this.center != null;
        // Both rectangles start with zero size at the dot's anchor corner. setPhase1 then moves
        // their right and bottom edges outward.
        leftRect.left = this.center.x - shapeSize.first / 2;
        leftRect.top = this.center.y - shapeSize.second / 2;
        leftRect.right = leftRect.left;
        leftRect.bottom = leftRect.top;
        rightRect = new RectF();
        rightRect.left = this.center.x - shapeSize.first / 2;
        rightRect.top = this.center.y - shapeSize.second / 2;
        rightRect.right = rightRect.left;
        rightRect.bottom = rightRect.top;
    }

    /** Checks center is not null */
    private void checkCenter() throws IllegalStateException {
        if (this.center == null) {
            throw new IllegalStateException("View is not valid. Make sure to call bind(View view)" +
                    " before any UI updates");
        }
    }

    /** Checks the intro shape size is positive */
    private void checkSize() throws IllegalStateException {
        // Also fails while shapeSize is still the initial (0, 0), or when the grid spacing is
        // zero.
        if (shapeSize.first <= 0 || shapeSize.second <= 0) {
            throw new IllegalStateException("Intro shape size is not valid. Bounded view did not" +
                    " pass the size change update to the controller yet.");
        }
    }

    /**
     * Should be called when size of the view changes.
     */
    void onSizeChanged() {
        // Called before bind: only logs and returns, leaving center null.
        if (editorView == null) {
            Timber.w("onSizeChanged(): invalid view bound to the controller!");
            return;
        }
        // shapeSize goes back to four cells before the center methods may widen it, so repeated
        // size changes do not keep enlarging it.
        final int squareSide = editorView.getGridSpacingWithScale() * 4;
        shapeSize = Pair.create(squareSide, squareSide);
        // X is computed before Y, and each may enlarge one axis of shapeSize. layoutDot and
        // layoutRects read the result.
        center = new PointF(computeCenterX(), computeCenterY());
        layoutDot();
        layoutRects();
    }

    /**
     * Computes center x-coordinate relative to the parent view.
     *
     * @return Center X-coordinate or 0 if view is invalid.
     */
    private float computeCenterX() {
        if (editorView == null) {
            return 0f;
        }
        // Counts the grid cells across the drawable width, which is the view width minus the
        // offset on both sides.
        final float accurate = (editorView.getWidth() - editorView.getCanvasWidthOffset() * 2) /
                editorView.getGridSpacingWithScale();
        // An odd cell count puts the center in the middle of a cell, so the square gains one cell
        // and its edges stay on grid lines. Example: width 1090, offset 20 and spacing 50 give 21
        // cells, a 250 px wide square, and a center at getX() + 20 + 525.
        if (accurate % 2 != 0) {
            shapeSize = Pair.create(
                    shapeSize.first + editorView.getGridSpacingWithScale(),
                    shapeSize.second);
        }
        return editorView.getX() +
                editorView.getCanvasWidthOffset() +
                accurate / 2f * editorView.getGridSpacingWithScale();
    }

    /**
     * Computes center y-coordinate relative to the parent view.
     *
     * @return Center Y-coordinate or 0 if view is invalid.
     */
    private float computeCenterY() {
        if (editorView == null) {
            return 0f;
        }
        // Works like the X count, but the button height is also subtracted from the height before
        // counting cells.
        final float accurate = (editorView.getHeight() - buttonHeight -
                editorView.getCanvasHeightOffset() * 2) /
                editorView.getGridSpacingWithScale();
        if (accurate % 2 != 0) {
            shapeSize = Pair.create(
                    shapeSize.first,
                    shapeSize.second + editorView.getGridSpacingWithScale());
        }
        return editorView.getY() +
                editorView.getCanvasHeightOffset() +
                accurate / 2f * editorView.getGridSpacingWithScale();
    }

    void reset() {
        if (editorView == null) {
            return;
        }

        cancelled = true;
        stage = 0;

        // Restores the full stroke alpha and the 20 % blur that fade drove to zero.
        strokePaint.setColor(Color.argb(255, 46, 167, 158));
        blurPaint.setColor(Color.argb(51, 46, 167, 158));

        dots.second.centerX = dots.first.centerX;
        dots.second.centerY = dots.first.centerY;
        dots.second.radius = dots.first.radius;

        strokePaint.setPathEffect(null);
        blurPaint.setPathEffect(null);

        // onSizeChanged must have set the center by now, or layoutDot throws.
        layoutDot();
        layoutRects();
        // Replays the loop if the view is still attached; this is how onAnimationEnd repeats the
        // intro.
        startIfReady();
    }

    void setIntroListener(@NonNull final DrawEditorView.OnIntroListener listener) {
        introListener = listener;
    }

    void finishIntro() {
        // Cleared before cancelling, so the end callback that follows the cancel does not replay
        // the intro. Stage 4 then hides the overlay on the next draw.
        attached = false;
        cancelIntro();
        stage = 4;
        invalidateView();
    }
}

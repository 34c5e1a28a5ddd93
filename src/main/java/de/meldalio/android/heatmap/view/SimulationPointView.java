/*
 * Draws a draggable point marker that can expand from a small dot into a dot plus a gripper
 * carrying a router or repeater icon. A Builder fixes size, centre coordinates, type and
 * direction, and initFromBuilder sets up paints, drawables, a clip window and a paused AnimatorSet
 * whose two animators drive scaleUpFactor (0 to 1) and scaleDownFactor (1 to 0.2). onDraw places
 * the canvas origin on the stored centre and scales every shape by those factors, while the
 * animator listener resizes and repositions the view when a scale-down begins or a scale-up ends.
 * animateScaleUp and animateScaleDown run or reverse the set, and onTouchEvent moves the view
 * within optional bounds and reports the lifted finger to a listener.
 */
package de.meldalio.android.heatmap.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.v4.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.R;

import timber.log.Timber;

public class SimulationPointView extends View {
    /**
     * Static, so each new instance overwrites these for all instances with values read from its
     * own resources.
     */
    private static int spacing;
    private static float baseSize;
    private static float halfBaseSize;

    private Paint circlePaint;
    private Paint highlightPaint;

    private Drawable iconDrawable;
    private Drawable gripperDrawable;

    /**
     * scaleUpFactor grows the gripper and side icon; scaleDownFactor shrinks the centre dot to a
     * fifth of its size.
     */
    private float scaleUpFactor = 0.0F;
    private float scaleDownFactor = 0.0F;
    /**
     * collapsed becomes true only when a scale-up finishes, after which onDraw uses fixed offsets;
     * expanding marks a scale-up in progress; animating blocks new requests until the fade
     * animator ends; animated records whether the last request was a scale-up.
     */
    private boolean collapsed = false;
    private boolean expanding = false;
    private boolean animating = false;
    private boolean showWarning = false;
    private boolean animated = false;
    /**
     * Half of this size is added to boundTop in isTouchWithinBounds.
     */
    private int viewSize;

    private int width;
    private int height;
    private PointType pointType;

    // offset between the touch point and the corner of the view
    private float distFromCornerX = 0.0f;
    private float distFromCornerY = 0.0f;

    // drag bounds, -1 means unbounded
    private float boundLeft = -1;
    private float boundTop = -1;
    private float boundRight = -1;
    private float boundBottom = -1;

    // coords of the point
    private Pair<Integer, Integer> coords;

    // animation set for scale up and down
    private AnimatorSet animatorSet;

    // whether the gripper extends below the point instead of above it
    private boolean reversed;

    // a clip window surrounding the point and its gripper
    private Rect clipRect;
    private OnTouchActionListener touchActionListener;

    // an id associated with this SimulationPointView
    private String viewId;

    /**
     * Private, so instances come only from Builder.build.
     */
    private SimulationPointView(Context context, Builder builder) {
        super(context);
        spacing = getResources().getDimensionPixelOffset(R.dimen.bu_0_25);
        baseSize = getResources().getDimensionPixelOffset(R.dimen.bu_3);
        halfBaseSize = baseSize / 2;

        initFromBuilder(builder);
    }

    public float getDistFromCornerX() {
        return distFromCornerX;
    }

    public float getDistFromCornerY() {
        return distFromCornerY;
    }

    public void setBoundLeft(float x) {
        boundLeft = x;
    }

    public void setBoundTop(float y) {
        boundTop = y;
    }

    public void setBoundRight(float x2) {
        boundRight = x2;
    }

    public void setBoundBottom(float y2) {
        boundBottom = y2;
    }

    public void setOnTouchActionListener(OnTouchActionListener touchActionListener) {
        this.touchActionListener = touchActionListener;
    }

    private void initFromBuilder(Builder builder) {
        width = builder.width;
        height = builder.height;
        pointType = builder.pointType;
        coords = new Pair<Integer, Integer>(builder.coordX, builder.coordY);
        reversed = builder.reversed;
        showWarning = builder.showWarning;

        // The property names correspond to setScaleUp and setScaleDown, and both animators run
        // together in animatorSet.
        ObjectAnimator growAnim = ObjectAnimator.ofFloat(this, "scaleUp", 0F, 1F);
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(this, "scaleDown", 1F, 0.2F);
        fadeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // When a scale-down starts (expanding false), the view shrinks to one dot and is
                // recentred horizontally; layout params are null until the view has a parent,
                // hence the check.
                if (getLayoutParams() != null) {
                    if (!expanding) {
                        getLayoutParams().height = (int) baseSize;
                        getLayoutParams().width = (int) baseSize;
                        setX(coords.first - (halfBaseSize));

                        SimulationPointView.this.requestLayout();
                    }
                }
                highlightPaint.setColor(Color.rgb(255, 206, 85));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (expanding) {
                    // After a scale-up the view is sized for the gripper plus the shrunken dot;
                    // e.g. with height 220, spacing 4 and baseSize 50 the height is 220 + 4 + 10 =
                    // 234.
                    getLayoutParams().height = height + spacing + (int) baseSize / 5;
                    getLayoutParams().width = width;
                    setX(coords.first - (float) (width / 2));
                    // Non-reversed, the top moves up by the whole gripper so the dot sits at the
                    // bottom edge; reversed, the top sits one shrunken radius above coords.second
                    // (25 * 0.2 = 5 px in the example).
                    if (!reversed) {
                        setY(coords.second - (halfBaseSize / 5) - spacing - height);
                    } else {
                        setY(coords.second - (halfBaseSize * scaleDownFactor));
                    }
                    expanding = false;
                    collapsed = true;
                    SimulationPointView.this.requestLayout();
                    highlightPaint.setColor(Color.TRANSPARENT);
                }
                // Cleared after either direction, so the next animateScaleUp or animateScaleDown
                // is accepted.
                animating = false;
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(growAnim, fadeAnim);
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new DecelerateInterpolator());

        gripperDrawable = getGripperDrawable(pointType);
        iconDrawable = selectIcon(pointType);

        circlePaint = new Paint();
        circlePaint.setColor(getPointColor(pointType));
        circlePaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.rgb(255, 206, 85));
        highlightPaint.setAntiAlias(true);

        // Clip window in canvas coordinates with the dot at the origin after onDraw's translation:
        // with width 200, height 220, spacing 4 and baseSize 50 it is (-100, -50, 100, 274) when
        // reversed and (-100, -274, 100, 25) otherwise.
        clipRect = new Rect(-width / 2,
                reversed ? (int) -baseSize : -height - spacing - (int) baseSize,
                width / 2,
                reversed ?
                        height + spacing + (int) baseSize :
                        (int) halfBaseSize
        );

        // subtract halfBaseSize in order for the center of the circle to be
        // aligned with the given coordinates
        setX(coords.first - halfBaseSize);
        setY(coords.second - halfBaseSize);

        // Starting and then pausing leaves the set paused, so the first animateScaleUp resumes it
        // rather than starting it anew.
        animatorSet.start();
        animatorSet.pause();

        viewSize = getResources().getDimensionPixelSize(R.dimen.router_icon_size) + getResources().getDimensionPixelOffset(R.dimen.icon_size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                if (isAnimated()) {
                    // While expanded, the gripper is reloaded through getGripperIcon during a drag
                    // and through getGripperDrawable on release.
                    gripperDrawable = getGripperIcon(pointType);
                    invalidate();
                }

                // Raw screen coordinates minus the grab offset from setDistFromCorners, so the
                // same spot of the view stays under the finger.
                float newX = event.getRawX() - distFromCornerX;
                float newY = event.getRawY() - distFromCornerY;

                // An out-of-bounds move leaves the view where it was instead of clamping it to the
                // bound.
                if (!isTouchWithinBounds(newX, newY)) {
                    break;
                }

                this.setX(newX);
                this.setY(newY);
                break;

            case MotionEvent.ACTION_UP:
                if (isAnimated()) {
                    gripperDrawable = getGripperDrawable(pointType);
                    invalidate();
                }
                // Every release is reported, expanded or not, so a listener is expected to be set
                // by then.
                touchActionListener.onActionUp(this, event);
                break;
        }

        return false;
    }

    @Override
    protected void onDraw(Canvas baseCanvas) {
        super.onDraw(baseCanvas);
        // In both branches the canvas origin lands on coords.second on screen: non-reversed at
        // scaleUpFactor 1 with halfBaseSize 25, the canvas is translated 45 down while setY places
        // the top at coords.second - 45; reversed, both offsets are halfBaseSize *
        // scaleDownFactor.
        if (!collapsed) {
            baseCanvas.translate(getWidth() / 2,
                    reversed ? (halfBaseSize * scaleDownFactor) : ((halfBaseSize + (-halfBaseSize / 5)) * scaleUpFactor) + halfBaseSize);
            // setY runs during drawing so the top edge follows the animated factors while the dot
            // stays fixed.
            setY(reversed ?
                    coords.second + (-halfBaseSize * scaleDownFactor) :
                    coords.second - ((halfBaseSize - (halfBaseSize / 5)) * scaleUpFactor) - halfBaseSize);
        } else {
            // These fixed offsets match the positions set in onAnimationEnd, keeping the origin on
            // the centre.
            baseCanvas.translate(getWidth() / 2,
                    reversed ? halfBaseSize / 5 : height + spacing + (halfBaseSize / 5)
            );
        }

        baseCanvas.clipRect(clipRect, Region.Op.INTERSECT);

        // Order matters: drawIcon and drawCenterIcon share iconDrawable and each sets its bounds
        // right before drawing, and the highlight comes last so it sits on top.
        drawGripper(baseCanvas);
        drawIcon(baseCanvas);
        drawCenterDot(baseCanvas);
        drawCenterIcon(baseCanvas);
        // The highlight shows only with showWarning and while the set is not actively running,
        // that is idle or paused.
        drawHighlight(baseCanvas, showWarning && !(animatorSet.isRunning() && !animatorSet.isPaused()));

        ((View)(this.getParent())).invalidate();
    }

    private void drawGripper(Canvas baseCanvas) {
        // The gripper starts just past the dot's edge plus spacing and runs height further: at
        // scaleUp 1, scaleDown 0.2, halfBaseSize 25, spacing 4 and height 220, top is 9 and bot is
        // 229, giving (-100, 9, 100, 229) when reversed and the mirror above the origin otherwise.
        float top = ((halfBaseSize * scaleDownFactor) + spacing) * scaleUpFactor;
        float bot = ((halfBaseSize * scaleDownFactor) + spacing + height) * scaleUpFactor;

        baseCanvas.save();

        gripperDrawable.setBounds(
                (int) -((width / 2) * scaleUpFactor),
                (int) (reversed ? top : -bot),
                (int) ((width / 2) * scaleUpFactor),
                (int) (reversed ? bot : -top));

        gripperDrawable.draw(baseCanvas);
        baseCanvas.restore();
    }

    private void drawIcon(Canvas baseCanvas) {
        baseCanvas.save();
        // Centres the side icon on the gripper span; with the example values translate is 110 + 5
        // + 4 = 119.
        float translate = ((height / 2) + (halfBaseSize * scaleDownFactor) + spacing) * scaleUpFactor;
        baseCanvas.translate(0,
                reversed ? translate : -translate);
        // Half extents are width/4.5 and height/4.8, scaled; e.g. about ±44 by ±45 for 200 by 220
        // at full scale.
        iconDrawable.setBounds(
                (int) -((width / 4.5f) * scaleUpFactor),
                (int) -((height / 4.8f) * scaleUpFactor),
                (int) ((width / 4.5f) * scaleUpFactor),
                (int) ((height / 4.8f) * scaleUpFactor)
        );
        iconDrawable.draw(baseCanvas);
        baseCanvas.restore();
    }

    private void drawCenterDot(Canvas baseCanvas) {
        circlePaint.setAntiAlias(true);
        // Radius shrinks from halfBaseSize to a fifth of it as scaleDownFactor goes from 1 to 0.2.
        baseCanvas.drawCircle(0, 0,
                (halfBaseSize * scaleDownFactor),
                circlePaint);
    }

    private void drawCenterIcon(Canvas baseCanvas) {
        // Re-bounds the shared icon to a square of half-side baseSize/3.2, scaled; baseSize 50
        // gives ±15 at factor 1 and ±3 at 0.2.
        iconDrawable.setBounds(
                (int) ((-baseSize / 3.2f) * scaleDownFactor),
                (int) ((-baseSize / 3.2f) * scaleDownFactor),
                (int) ((baseSize / 3.2f) * scaleDownFactor),
                (int) ((baseSize / 3.2f) * scaleDownFactor));

        // Hidden once collapsed, so after a full scale-up only the side icon shows.
        if (!collapsed) {
            iconDrawable.draw(baseCanvas);
        }
    }

    private void drawHighlight(Canvas baseCanvas, boolean show) {
        if (show) {
            baseCanvas.save();
            // A small circle of radius halfBaseSize/2.5, centred halfBaseSize above the dot.
            baseCanvas.translate(0, -halfBaseSize);
            baseCanvas.drawCircle(0, 0, halfBaseSize / 2.5f, highlightPaint);
            baseCanvas.restore();
        }
    }

    /**
     * Check if the new (X,Y) coordinates are still within the configured bounds.
     */
    public boolean isTouchWithinBounds(float newX, float newY) {
        // A side is skipped when its bound is -1. Left and right test the view's horizontal
        // centre, so width 200 with boundLeft 0 rejects newX -120 because -120 + 100 < 0; top
        // leaves room for half of viewSize, and bottom compares the top edge directly.
        if (boundLeft != -1 &&
                getWidth() / 2 + newX < boundLeft) {
            Timber.d("onTouchEvent(): left bound reached");
            return false;
        }
        if (boundRight != -1 &&
                newX + getWidth() / 2 > boundRight) {
            Timber.d("onTouchEvent(): right bound reached");
            return false;
        }
        if (boundTop != -1 &&
                newY < boundTop + (viewSize / 2)) {
            Timber.d("onTouchEvent(): top bound reached");
            return false;
        }
        if (boundBottom != -1 &&
                newY > boundBottom) {
            Timber.d("onTouchEvent(): bottom bound reached");
            return false;
        }
        return true;
    }

    private Drawable getRouterRes() {
        return getResources().getDrawable(R.drawable.ic_simulation_router_solid);
    }

    private Drawable getRepeaterRes() {
        return getResources().getDrawable(R.drawable.ic_simulation_repeater_solid);
    }

    private Drawable selectIcon(PointType pointType) {
        // Only REPEATER gets the repeater icon; every other type uses the router icon.
        switch (pointType) {
            case REPEATER:
                return getRepeaterRes();
        }
        return getRouterRes();
    }

    private Drawable getGripperDrawable(PointType pointType) {
        switch (pointType) {
        }
        // The result depends on reversed alone: a down gripper when reversed, an up one otherwise.
        return reversed ?
                getResources().getDrawable(R.drawable.ic_dark_empty_gripper_down) :
                getResources().getDrawable(R.drawable.ic_dark_empty_gripper_up);
    }

    private Drawable getGripperIcon(PointType pointType) {
        switch (pointType) {
        }
        return reversed ?
                getResources().getDrawable(R.drawable.ic_dark_empty_gripper_down) :
                getResources().getDrawable(R.drawable.ic_dark_empty_gripper_up);
    }

    private int getPointColor(PointType pointType) {
        switch (pointType) {
        }
        // The same dark grey that changeIconToWarning restores when the warning is turned off.
        return Color.argb(0xff, 0x26, 0x26, 0x26);
    }

    @Keep
    private void setScaleUp(float factor) {
        scaleUpFactor = factor;
        invalidate();
    }

    @Keep
    private void setScaleDown(float factor) {
        scaleDownFactor = factor;
        invalidate();
    }

    public void setDistFromCorners(float moveX, float moveY) {
        this.distFromCornerX = moveX;
        this.distFromCornerY = moveY;
    }

    public void animateScaleUp() {
        // Ignored while an animation runs. The first call resumes the set paused at construction
        // and later calls start it again; expanding tells the fade listener to resize the view
        // when it ends.
        if (!animating) {
            if (animatorSet.isPaused()) {
                animatorSet.resume();
            } else {
                animatorSet.start();
            }
            animating = true;
            collapsed = false;
            expanding = true;
            animated = true;
        }
    }

    public void animateScaleDown() {
        // Reverses each child animator, running scaleUp from 1 to 0 and scaleDown from 0.2 to 1;
        // with expanding false, the fade listener shrinks the view to a dot as it starts.
        if (!animating) {
            animating = true;
            collapsed = false;
            animated = false;
            for (Animator anim : animatorSet.getChildAnimations()) {
                ((ObjectAnimator)anim).reverse();
            }
        }
    }

    public void changeIconToWarning(boolean show) {
        circlePaint.setColor(show ?
                getResources().getColor(R.color.functional_yellow) :
                Color.argb(0xff, 0x26, 0x26, 0x26));
        invalidate();
    }

    public boolean isAnimated() {
        return animated;
    }

    /**
     * Updates only the stored centre used by later positioning in onDraw and the animator
     * listener; the view itself is not moved here.
     */
    public void setCoords(int x, int y) {
        coords = new Pair(x, y);
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public static final class Builder {
        private Context context;
        /**
         * Defaults: 200 by 220 pixels, REPEATER, reversed, no warning.
         */
        private int width = 200;
        private int height = 220;
        private int coordX;
        private int coordY;
        private PointType pointType = PointType.REPEATER;
        private boolean reversed = true;
        private boolean showWarning;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The centre the view is positioned around through setX and setY.
         */
        public Builder setCoords(int sizeX, int sizeY) {
            this.coordX = sizeX;
            this.coordY = sizeY;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setPointType(PointType pointType) {
            this.pointType = pointType;
            return this;
        }

        public Builder isReversed(boolean isReversed) {
            this.reversed = isReversed;
            return this;
        }

        public Builder showWarning(boolean showWarning) {
            this.showWarning = showWarning;
            return this;
        }

        public SimulationPointView build() {
            return new SimulationPointView(context, this);
        }
    }

    public interface OnTouchActionListener {
        /**
         * Called from onTouchEvent on every ACTION_UP with the view and the event.
         */
        void onActionUp(SimulationPointView simulationPoint, MotionEvent event);
    }
}

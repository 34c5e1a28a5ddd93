package de.meldalio.android.heatmap.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.meldalio.android.heatmap.R;

import timber.log.Timber;

/**
 * A view the user drags with one finger. At touch down it records the offset between the finger
 * and its own position, so the view follows the finger without jumping. It only moves to positions
 * that isTouchWithinBounds accepts, and on release it reports its horizontal centre and top edge
 * to an OnActionUpListener. Each bound is -1 until set, which means that side has no limit. The
 * caller supplies two background resources: one shown while dragging and one restored on release.
 */
public final class DragAndDropView extends View {

    /**
     * The same PointF instance is overwritten on each release and handed to the listener, unless
     * the setter replaces it.
     */
    private PointF coordinatesAfterDragAndDrop = new PointF();
    /**
     * Finger raw position minus the view's x and y at touch down; subtracting them while moving
     * keeps the same point of the view under the finger.
     */
    private float touchOffsetX = 0;
    private float touchOffsetY = 0;
    /**
     * -1 marks an unset bound, so a bound at exactly -1 cannot be expressed.
     */
    private float boundLeft = -1;
    private float boundTop = -1;
    private float boundRight = -1;
    private float boundBottom = -1;
    /**
     * The width gives the reported centre x on release; the height gives the vertical margin in
     * the bounds check.
     */
    private int dragViewWidth;
    private int dragViewHeight;
    private OnActionUpListener onActionUpListener;
    @DrawableRes
    private int backgroundResId;
    @DrawableRes
    private int backgroundDragModeResId;

    /////////////////////////
    // CONSTRUCTORS
    /////////////////////////

    public DragAndDropView(Context context) {
        super(context);
        initSizes();
    }

    public DragAndDropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    public DragAndDropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    /////////////////////////
    // PUBLIC METHODS
    /////////////////////////

    public void setCoordinatesAfterDragAndDrop(PointF coordinatesAfterDragAndDrop) {
        this.coordinatesAfterDragAndDrop = coordinatesAfterDragAndDrop;
    }

    public PointF getCoordinatesAfterDragAndDrop() {
        return coordinatesAfterDragAndDrop;
    }

    public void setBoundLeft(float boundLeft) {
        this.boundLeft = boundLeft;
    }

    public void setBoundTop(float boundTop) {
        this.boundTop = boundTop;
    }

    public void setBoundRight(float boundRight) {
        this.boundRight = boundRight;
    }

    public void setBoundBottom(float boundBottom) {
        this.boundBottom = boundBottom;
    }

    public void setOnActionUpListener(OnActionUpListener onActionUpListener) {
        this.onActionUpListener = onActionUpListener;
    }

    /////////////////////////
    // PRIVATE METHODS
    /////////////////////////

    private void initSizes() {
        dragViewWidth = getResources().getDimensionPixelSize(R.dimen.drag_and_drop_view_width);
        // The height is the router icon size plus the icon size; the second term uses
        // getDimensionPixelOffset, which truncates instead of rounding.
        dragViewHeight = getResources().getDimensionPixelSize(R.dimen.router_icon_size) + getResources().getDimensionPixelOffset(R.dimen.icon_size);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getRawX() - getX();
                touchOffsetY = event.getRawY() - getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag-mode background is set again on every move event, not only on the
                // first.
                setBackgroundResource(backgroundDragModeResId);
                float xPosition = event.getRawX() - touchOffsetX;
                float yPosition = event.getRawY() - touchOffsetY;
                // A rejected position leaves the view at its last accepted spot; both axes are
                // rejected together, even when only one bound is crossed.
                if (isTouchWithinBounds(xPosition, yPosition)) {
                    setX(xPosition);
                    setY(yPosition);
                }
                break;
            case MotionEvent.ACTION_UP:
                resetBackground();
                // Integer halving; e.g. width 75 adds 37 to the view's x, while y stays the top
                // edge.
                coordinatesAfterDragAndDrop.x = getX() + dragViewWidth / 2;
                coordinatesAfterDragAndDrop.y = getY();
                if (onActionUpListener != null)
                    onActionUpListener.onActionUp(coordinatesAfterDragAndDrop);
                break;
            default:
                break;
        }

        // True for every action, so the view keeps receiving the rest of each gesture it starts.
        return true;
    }

    /**
     * The horizontal checks compare the view's centre (x plus half the measured width) with the
     * left and right bounds. The vertical checks keep the top edge half of dragViewHeight inside
     * the top and bottom bounds. For example, boundTop 100 and height 60 reject any y below 130.
     */
    public boolean isTouchWithinBounds(float xPosition, float yPosition) {
        if (boundLeft != -1 && xPosition + getWidth() / 2 < boundLeft) {
            Timber.d("onTouchEvent(): left bound reached");
            return false;
        }
        if (boundRight != -1 && xPosition + getWidth() / 2 > boundRight) {
            Timber.d("onTouchEvent(): right bound reached");
            return false;
        }
        if (boundTop != -1 && yPosition < boundTop + dragViewHeight / 2) {
            Timber.d("onTouchEvent(): top bound reached");
            return false;
        }
        if (boundBottom != -1 && yPosition > boundBottom - dragViewHeight / 2) {
            Timber.d("onTouchEvent(): bottom bound reached");
            return false;
        }
        return true;
    }

    private void resetBackground() {
        setBackgroundResource(backgroundResId);
    }

    /////////////////////////
    // SETTERS
    /////////////////////////

    public void setBackgroundDragModeResId(int backgroundDragModeResId) {
        this.backgroundDragModeResId = backgroundDragModeResId;
    }

    /**
     * Unlike the drag-mode setter, this one also applies the background right away.
     */
    public void setBackgroundResId(@DrawableRes int backgroundResId) {
        this.backgroundResId = backgroundResId;
        setBackgroundResource(backgroundResId);
    }

    public interface OnActionUpListener {
        /**
         * Receives the shared PointF, so a listener that keeps it sees it change on the next
         * release.
         */
        void onActionUp(@NonNull PointF coordinates);
    }
}

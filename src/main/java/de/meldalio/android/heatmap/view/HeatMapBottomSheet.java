package de.meldalio.android.heatmap.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;

/**
 * A panel that slides up from the bottom by changing its translation, through four states: hidden,
 * header collapsed, header expanded and fully expanded. Subclasses supply the header-height
 * dimension ids, the content, the initial state and an optional close view; init resolves these
 * from each constructor. The state, allowContentScrolling and consumeTouch fields are shared by
 * the public show and hide methods and by touch handling. onInterceptTouchEvent takes every event
 * unless content scrolling is on. onTouchEvent drags the sheet, then on release either treats a
 * short movement as a tap or snaps the sheet with a timer.
 */
public abstract class HeatMapBottomSheet extends FrameLayout {
    /**
     * Pixel sizes resolved in init from the dimension ids the subclass returns.
     */
    private int headerCollapsedHeight;
    private int headerExpandedHeight;
    private int headerBouncedHeight;
    protected boolean allowContentScrolling;
    /**
     * isVisible treats every state except HIDDEN_STATE as shown.
     */
    protected static final int FULLY_EXPANDED_STATE = 3;
    protected static final int HEADER_EXPANDED_STATE = 2;
    protected static final int HEADER_COLLAPSED_STATE = 1;
    protected static final int HIDDEN_STATE = 0;

    /**
     * Sheet y at touch down; the drag limits and the snap timers measure travel from here.
     */
    private float touchDownY;
    /**
     * Finger raw y at touch down; decides tap or drag and the drag direction.
     */
    private float touchStartRawY;
    /**
     * Finger raw y minus sheet y, so the sheet tracks the finger without jumping.
     */
    private float touchOffset;
    private ObjectAnimator animator;
    private AnimatorSet showAnimatorSet;
    /**
     * Returned from onTouchEvent; showFullExpanded is the only place it becomes false.
     */
    private boolean consumeTouch = true;
    private int state;
    /**
     * The four snap timers are built once in init and restarted on each release; each finishes the
     * sheet's travel in 100 px steps.
     */
    private CountDownTimer expandFromExpandedTimer;
    private CountDownTimer expandFromCollapsedTimer;
    private CountDownTimer collapseToCollapsedTimer;
    private CountDownTimer collapseToExpandedTimer;
    private OnBottomSheetStateListener stateListener;

    @DimenRes
    public abstract int getHeaderCollapsedHeight();

    @DimenRes
    public abstract int getHeaderExpandedHeight();

    @DimenRes
    public abstract int getHeaderBouncedHeight();

    public abstract void inflateView(Context context, ViewGroup parent);

    public abstract boolean hasCloseIcon();

    public abstract int getInitState();

    public abstract View getCloseView();

    /**
     * Listener for sheet's UI state callbacks.
     */
    public interface OnBottomSheetStateListener {
        /**
         * Called when the sheet fully expands it's header.
         */
        void onBottomSheetExpanded();

        /**
         * Called when the sheet is collapsed and hidden.
         */
        void onBottomSheetHidden();
    }

    /**
     * Listener for sheet's close action.
     */
    public interface OnBottomSheetCloseListener {
        /**
         * Called when the sheet has been closed.
         */
        void onBottomSheetClose(@NonNull HeatMapBottomSheet heatMapBottomSheet);
    }

    /**
     * Empty hook. onTouchEvent calls it each time a tap or an upward release sets the state to
     * fully expanded; showFullExpanded does not call it.
     */
    public void trackContentID() {
    }

    public HeatMapBottomSheet(@NonNull Context context) {
        super(context);
        init();
    }

    public HeatMapBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeatMapBottomSheet(@NonNull Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor before a subclass constructor body, so the abstract getters and
     * inflateView cannot rely on subclass instance fields.
     */
    public void init() {
        headerCollapsedHeight = getContext().getResources().getDimensionPixelSize(getHeaderCollapsedHeight());
        headerExpandedHeight = getContext().getResources().getDimensionPixelSize(getHeaderExpandedHeight());
        headerBouncedHeight = getContext().getResources().getDimensionPixelSize(getHeaderBouncedHeight());
        inflateView(getContext(), this);
        setBackgroundResource(R.drawable.bottom_sheet_background);
        state = getInitState();

        // On each tick it moves the sheet up 100 px until the travel since touch down would reach
        // height minus the expanded header, then moves the exact remainder and cancels. Example:
        // height 800, header 120, travelled 500, target 680. The first tick moves 100 (600), and
        // the next adds 80 and stops.
        expandFromExpandedTimer = new CountDownTimer(300, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (touchDownY - getY() < getHeight() - headerExpandedHeight - 100) {
                    setY(getY() - 100);
                } else {
                    setY(getY() - (getHeight() - headerExpandedHeight - (touchDownY - getY())));
                    cancel();
                }
            }

            @Override
            public void onFinish() {

            }
        };

        // Same stepping as above, but the target travel is height minus the collapsed header
        // height.
        expandFromCollapsedTimer = new CountDownTimer(300, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (touchDownY - getY() < getHeight() - headerCollapsedHeight - 100) {
                    setY(getY() - 100);
                } else {
                    setY(getY() - (getHeight() - headerCollapsedHeight - (touchDownY - getY())));
                    cancel();
                }
            }

            @Override
            public void onFinish() {

            }
        };

        // Moves down in 100 px steps until the travel since touch down equals height minus the
        // expanded header, then adds the remainder and cancels.
        collapseToExpandedTimer = new CountDownTimer(300, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getY() - touchDownY < getHeight() - headerExpandedHeight - 100) {
                    setY(getY() + 100);
                } else {
                    setY(getY() + (getHeight() - headerExpandedHeight - (getY() - touchDownY)));
                    cancel();
                }
            }

            @Override
            public void onFinish() {

            }
        };

        // The target is the gap between the expanded and collapsed header heights; e.g. 120 and 60
        // with 20 already dragged gives 20 < -40 false, so the first tick adds 40 and cancels.
        collapseToCollapsedTimer = new CountDownTimer(300, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getY() - touchDownY < headerExpandedHeight - headerCollapsedHeight - 100) {
                    setY(getY() + 100);
                } else {
                    setY(getY() + (headerExpandedHeight - headerCollapsedHeight - (getY() - touchDownY)));
                    cancel();
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

    public void setOnBottomSheetStateListener(OnBottomSheetStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Hides the sheet with the animation and fully collapses it.
     */
    public void hide() {
        // Stops a running show animation so two animators do not drive translationY at once.
        if (showAnimatorSet != null) showAnimatorSet.cancel();
        // A translation of 0 is the layout position; every shown state uses a negative
        // translation.
        animator = ObjectAnimator.ofFloat(this, "translationY", 0);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stateListener != null) stateListener.onBottomSheetHidden();
            }
        });
        animator.start();
        // State and flags change at once, while the hidden callback fires only when the animation
        // ends.
        state = HIDDEN_STATE;
        allowContentScrolling = false;
        consumeTouch = true;
    }

    /**
     * Animates to the expanded state of the bottom sheet only (with the header).
     */
    public void showExpandedHeader() {
        // AnimatorSet.setDuration applies to each child, so the overshoot to the bounced height
        // and the settle at the expanded height take 400 ms each.
        ObjectAnimator animatorOffset =
                ObjectAnimator.ofFloat(this, "translationY", 0 - headerBouncedHeight);
        ObjectAnimator animatorExpanded =
                ObjectAnimator.ofFloat(this, "translationY", 0 - headerExpandedHeight);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.play(animatorOffset).before(animatorExpanded);
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stateListener != null) stateListener.onBottomSheetExpanded();
            }
        });
        animatorSet.start();
        // Kept so hide can cancel it.
        showAnimatorSet = animatorSet;
        state = HEADER_EXPANDED_STATE;
        consumeTouch = true;
    }

    /**
     * Animates to the fully expanded state of the bottom sheet.
     */
    public void showFullExpanded() {
        // Raises the sheet by its whole height; false consumeTouch stops the sheet claiming the
        // touches it receives, and content scrolling is on.
        animator = ObjectAnimator.ofFloat(this, "translationY", 0 - getHeight());
        animator.start();
        state = FULLY_EXPANDED_STATE;
        allowContentScrolling = true;
        consumeTouch = false;
    }

    /**
     * Animates the bottom sheet back to its initial position.
     */
    public void collapse() {
        // Moves back to translation 0 but records the header-expanded state, so isVisible stays
        // true.
        animator = ObjectAnimator.ofFloat(this, "translationY", 0);
        animator.start();
        state = HEADER_EXPANDED_STATE;
        allowContentScrolling = false;
        consumeTouch = true;
    }

    /**
     * Checks whether the bottom sheet is currently shown (doesn't matter, expanded or collapsed).
     *
     * @return {@code true} if the bottom sheet is visible
     */
    public boolean isVisible() {
        return state == FULLY_EXPANDED_STATE || state == HEADER_EXPANDED_STATE || state == HEADER_COLLAPSED_STATE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Allow the child view to handle touches internally by not intercepting them here (ListView
        // scrolling for instance).
        if (allowContentScrolling) return super.onInterceptTouchEvent(ev);
        // Otherwise consume every event coming to the header view.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // DOWN records the start values, MOVE drags within limits, and UP decides between a tap
        // and a snap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = getY();
                touchStartRawY = event.getRawY();
                touchOffset = event.getRawY() - getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag the sheet within fixed bounds; downwards only when there is no close icon.
                if (event.getRawY() > touchStartRawY) {
                    if (!hasCloseIcon()) {
                        if (state == HEADER_EXPANDED_STATE) {
                            if (getY() - touchDownY <= headerExpandedHeight - headerCollapsedHeight)
                                setY(event.getRawY() - touchOffset);
                        } else {
                            if (getY() - touchDownY <= getHeight() - headerExpandedHeight) {
                                setY(event.getRawY() - touchOffset);
                            }
                        }
                    }
                } else if (state != FULLY_EXPANDED_STATE
                        && touchDownY - getY() <= getHeight() - headerExpandedHeight) {
                    setY(event.getRawY() - touchOffset);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release within 50 raw px of the start counts as a tap; e.g. start 900 and end
                // 930 is a tap, while 960 is a drag.
                if (touchStartRawY + 50 > event.getRawY() && touchStartRawY - 50 < event.getRawY()) {
                    // A tap on the close view clicks it instead of changing the state.
                    if (isTouchOnView(getCloseView(), event)) {
                        getCloseView().performClick();
                    } else {
                        switch (state) {
                            case HIDDEN_STATE:
                                break;
                            case HEADER_COLLAPSED_STATE:
                                // The target is the expanded header height minus the sheet height
                                // when the initial state is header expanded, otherwise the
                                // negative height; e.g. 120 and 800 give -680 or -800.
                                animator = ObjectAnimator.ofFloat(this, "translationY",
                                        ((getInitState() == HEADER_EXPANDED_STATE) ? headerExpandedHeight : 0) - getHeight());
                                animator.start();
                                state = FULLY_EXPANDED_STATE;
                                allowContentScrolling = true;
                                trackContentID();
                                break;
                            case HEADER_EXPANDED_STATE:
                                animator = ObjectAnimator.ofFloat(this, "translationY",
                                        ((getInitState() == HEADER_EXPANDED_STATE) ? headerExpandedHeight : 0) - getHeight());
                                animator.start();
                                state = FULLY_EXPANDED_STATE;
                                allowContentScrolling = true;
                                trackContentID();
                                break;
                            case FULLY_EXPANDED_STATE:
                                animator = ObjectAnimator.ofFloat(this, "translationY", 0);
                                animator.start();
                                state = HEADER_EXPANDED_STATE;
                                allowContentScrolling = false;
                                break;
                        }
                    }
                } else {
                    // A release above the start snaps upward to fully expanded; a hidden sheet
                    // does not move.
                    if (event.getRawY() < touchStartRawY) {
                        switch (state) {
                            case HIDDEN_STATE:
                                break;
                            case HEADER_COLLAPSED_STATE:
                                expandFromCollapsedTimer.start();
                                state = FULLY_EXPANDED_STATE;
                                allowContentScrolling = true;
                                trackContentID();
                                break;
                            case HEADER_EXPANDED_STATE:
                                expandFromExpandedTimer.start();
                                state = FULLY_EXPANDED_STATE;
                                allowContentScrolling = true;
                                trackContentID();
                                break;
                        }
                    } else {
                        // A release below the start snaps down only without a close icon. Header
                        // expanded goes to collapsed, collapsed runs collapse(), and any other
                        // state snaps back to header expanded.
                        if (!hasCloseIcon()) {
                            if (state == HEADER_EXPANDED_STATE) {
                                collapseToCollapsedTimer.start();
                                state = HEADER_COLLAPSED_STATE;
                            } else if (state == HEADER_COLLAPSED_STATE) {
                                collapse();
                            } else {
                                collapseToExpandedTimer.start();
                                state = HEADER_EXPANDED_STATE;
                                allowContentScrolling = false;
                            }
                        }
                    }
                }
                break;
        }
        // consumeTouch is returned for every action.
        return consumeTouch;
    }

    /**
     * Null gives false. The horizontal test compares the child's x with raw x directly, while the
     * vertical test adds the sheet's own y to the child's y.
     */
    private boolean isTouchOnView(View view, MotionEvent event) {
        if (view == null) return false;
        return view.getX() <= event.getRawX()
                && view.getX() + view.getWidth() >= event.getRawX()
                && (getY() + view.getY() <= event.getRawY() && getY() + view.getY() + view.getHeight() >= event.getRawY());
    }
}

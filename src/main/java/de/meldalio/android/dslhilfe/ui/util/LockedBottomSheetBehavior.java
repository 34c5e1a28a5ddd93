/*
 * A BottomSheetBehavior whose user dragging can be switched off at runtime through
 * setAllowDragging. With allowDragging false, the touch, touch-interception, nested-scroll-start
 * and pre-fling overrides return false without calling the superclass, because && short-circuits,
 * so the base behavior never sees those events. Nested pre-scroll and stop-nested-scroll are
 * overridden empty whatever the flag, so content scrolling inside the sheet never drags or settles
 * it.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.reactivex.annotations.Nullable;

/**
 * Diese Klasse ermöglicht ein aktivieren oder deaktivieren des Ziehvorgangs an den einzelnen
 * Tabs innerhalb des Bottomsheets.
 */

public class LockedBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V>
{
    private boolean allowDragging = true;

    // region #Methods

    public LockedBottomSheetBehavior()
    {
        super();
    }

    /**
     * This constructor lets the behavior be named in a layout's layout_behavior attribute.
     */
    public LockedBottomSheetBehavior(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent,
                                         V child,
                                         MotionEvent event)
    {


        // A NullPointerException from the base class is turned into "not intercepted" instead of
        // crashing the touch dispatch.
        try
        {
            return allowDragging && super.onInterceptTouchEvent(parent,
                    child,
                    event);
        }catch(NullPointerException npe)
        {
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent,
                                V child,
                                MotionEvent event)
    {
        return allowDragging && super.onTouchEvent(parent,
                child,
                event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       V child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes)
    {
        return allowDragging && super.onStartNestedScroll(coordinatorLayout,
                child,
                directTargetChild,
                target,
                nestedScrollAxes);
    }

    // Nested scrolling never moves the sheet.
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  V child,
                                  View target,
                                  int dx,
                                  int dy,
                                  int[] consumed)
    {
    }

    /**
     * Left empty, so the base class never settles the sheet to a state after a nested scroll ends.
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout,
                                   V child,
                                   View target)
    {
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout,
                                    V child,
                                    View target,
                                    float velocityX,
                                    float velocityY)
    {
        // Same guard as onInterceptTouchEvent, but the stack trace is printed before the fling is
        // reported as unhandled.
        try
        {
            return allowDragging && super.onNestedPreFling(coordinatorLayout,
                    child,
                    target,
                    velocityX,
                    velocityY);
        }catch(NullPointerException npe)
        {
            npe.printStackTrace();
            return false;
        }
    }

    /**
     * Takes effect from the next event each override receives; the sheet's current state is left
     * as it is.
     */
    public void setAllowDragging(boolean allowDragging)
    {
        this.allowDragging = allowDragging;
    }

    // endregion
}

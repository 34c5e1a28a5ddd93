/*
 * Hooks into both nested-scroll callbacks of the support-library AppBarLayout.Behavior. After the
 * superclass applies each scroll step, it passes the vertical delta to one shared check, which
 * acts only on non-touch scrolls such as flings.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBarLayout.Behavior, das nicht-touch-basiertes Nested Scrolling beendet,
 * sobald die AppBar ganz aus- oder eingeklappt ist.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {


    /**
     * Constructor for creating the behavior in code.
     */
    public FixAppBarLayoutBehavior() {
    }

    /**
     * Constructor used when the behavior is set from a layout XML attribute.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The superclass runs first so the offset checked below already includes this step; the
        // unconsumed part of the scroll decides here.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        this.stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy,
                                  int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        this.stopNestedScrollIfNeeded(dy, abl, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout abl, View target, int type) {
        // Touch-driven scrolls are left alone.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int curOffset = getTopAndBottomOffset();
            // An offset of 0 means fully expanded and -totalScrollRange fully collapsed, e.g. with
            // a range of 200, an offset of -200 and dy > 0 the fling is stopped.
            if ((dy < 0 && curOffset == 0) || dy > 0 && curOffset == -abl.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}

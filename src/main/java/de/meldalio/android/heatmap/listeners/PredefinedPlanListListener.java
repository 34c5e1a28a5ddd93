/*
 * Reports taps on RecyclerView items to a ClickListener, the same way the heat maps list does,
 * except that a long press also arrives as onClick. The GestureDetector sees events through
 * onInterceptTouchEvent, which calls onClick when a single tap is confirmed. The detector's
 * onLongPress calls onClick directly. No event is ever consumed.
 */
package de.meldalio.android.heatmap.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class PredefinedPlanListListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener listener;

    public PredefinedPlanListListener(Context context, final RecyclerView recyclerView, final ClickListener listener) {
        this.listener = listener;

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            //TRIGGERED ON TAP
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A true result here is what lets onInterceptTouchEvent see a confirmed tap and
                // call onClick.
                return true;
            }

            //TRIGGERED ONLY IF LONG PRESS, reported as a click
            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // onLongTap is never called from this class, so callers get the same callback for
                // a tap and a long press and cannot tell them apart.
                if (child != null && listener != null) listener.onClick(child, recyclerView.getChildAdapterPosition(child));
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector only receives events that hit a child while a listener is set; other
        // touches skip it entirely.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onClick(childView, rv.getChildAdapterPosition(childView));

        }
        // Returning false lets RecyclerView keep handling scrolling and child touches normally.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}

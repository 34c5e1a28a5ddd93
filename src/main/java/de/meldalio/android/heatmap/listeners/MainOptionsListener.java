package de.meldalio.android.heatmap.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on the main options list into tap and long-press callbacks, like
 * HeatMapsListListener, without consuming the touch stream. The list is the one the listener is
 * added to.
 */
public class MainOptionsListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final ClickListener listener;
    /**
     * The list of the touch in progress, so a long press can find the child under it.
     */
    private RecyclerView recyclerView;

    public MainOptionsListener(Context context, final ClickListener listener) {
        this.listener = listener;

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            //TRIGGERED ON TAP
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // true makes gestureDetector.onTouchEvent report the tap-up, which fires onClick.
                return true;
            }

            //TRIGGERED ONLY IF LONG PRESS
            @Override
            public void onLongPress(MotionEvent e) {
                if (recyclerView == null) {
                    return;
                }
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onLongTap(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector only sees events while a child is under the finger and a listener is set.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onClick(childView, rv.getChildAdapterPosition(childView));
        }
        // Never intercepts, so child views and scrolling still get every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

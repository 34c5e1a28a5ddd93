/*
 * Turns raw touches on a RecyclerView into ClickListener callbacks for the item view under the
 * finger. onInterceptTouchEvent passes events that land on a child to a GestureDetector and calls
 * onClick when the detector accepts a single tap. The detector's own onLongPress calls onLongTap.
 * The listener never consumes an event, so scrolling and the items' own touch handling keep
 * working.
 */
package de.meldalio.android.heatmap.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class HeatMapsListListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener listener;

    public HeatMapsListListener(Context context, final RecyclerView recyclerView, final ClickListener listener) {
        this.listener = listener;

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            //TRIGGERED ON TAP
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
               // Returning true makes gestureDetector.onTouchEvent return true for the tap's up
               // event, and that is what triggers onClick in onInterceptTouchEvent.
               return true;
            }
            //TRIGGERED ONLY IF LONG PRESS
            @Override
            public void onLongPress(MotionEvent e) {

                // The long press is resolved against the press coordinates, so the item under the
                // finger when the press started is reported.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(child!=null && listener!=null) listener.onLongTap(child, recyclerView.getChildAdapterPosition(child));
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuit order, the detector only sees events that land on a child while
        // a listener is set, so touches on empty space never feed a gesture.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {

            listener.onClick(childView,rv.getChildAdapterPosition(childView));
        }
        // Returning false keeps the event with RecyclerView, so this class's onTouchEvent is not
        // the path for clicks.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}

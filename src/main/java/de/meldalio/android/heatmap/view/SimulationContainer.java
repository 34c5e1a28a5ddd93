/*
 * A FrameLayout that lets a listener see every touch event passing down to its children without
 * ever claiming one. onInterceptTouchEvent reports the event and then returns false, so dispatch
 * to the child views carries on as usual. The listener has to be set before the first touch
 * reaches the container.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SimulationContainer extends FrameLayout {

    private OnInterceptTouchEventListener touchListener;

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener touchListener) {
        this.touchListener = touchListener;
    }

    public SimulationContainer(@NonNull Context context) {
        super(context);
    }

    public SimulationContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimulationContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchListener.onInterceptTouchEvent(ev);
        return false;
    }

    /**
     * Used only to observe events; what it does has no effect on the intercept result.
     */
    public interface OnInterceptTouchEventListener {
        void onInterceptTouchEvent(MotionEvent ev);
    }
}

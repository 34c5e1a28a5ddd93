package de.meldalio.android.dslhilfe.ui.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Quick Start Guide for customOnTouchListener.java
 *
 * This class provides a convenience override to onTouchListener for a single action, should it be DOWN or UP
 *
 * Usage:
 *
 *      * Use the appropriate callback that matches the motion input event that should be handled
 *
 *          //Initialize view
 *          Button aButton = (Button) findViewById(R.id.aButton);
 *          //Set listener
 *          aButton.setOnTouchListener(new customOnTouchListener() {
 *
 *                @Override
 *                public void actionDown() {
 *                  //Do something when motion event down occurs
 *                }
 *
 *                @Override
 *                public void actionUp() {
 *                  //Do something when motion event up occurs
 *                }
 *          });
 *
 */
public abstract class customOnTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Only these four actions trigger a callback. Moves, and pointer actions whose index bits
        // are set in getAction(), call neither.
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                actionDown();

                break;

            // Cancel, up and scroll all end the pressed state, so an interrupted gesture still
            // reaches actionUp.
            case MotionEvent.ACTION_CANCEL :
                actionUp();
                break;

            case MotionEvent.ACTION_UP :
                actionUp();
                break;

            case MotionEvent.ACTION_SCROLL :
                actionUp();
                break;
        }

        // Returning false leaves the event to the view's own handling. A view that doesn't consume
        // DOWN itself won't receive the later UP.
        return false;
    }

    public abstract void actionDown();

    public abstract void actionUp();

}

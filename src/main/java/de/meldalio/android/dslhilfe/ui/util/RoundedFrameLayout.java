/*
 * FrameLayout that clips its children to a rectangle whose top-left and top-right corners are
 * rounded by a radius read from a layout attribute.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.meldalio.android.dslhilfe.R;

public class RoundedFrameLayout extends FrameLayout {

    private float cornerRadius = 0;


    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedFrameLayout, 0, 0);

        try {
            // Index 0 of the styleable is the radius; the default of 0 means no rounding. recycle
            // runs even if reading fails.
            cornerRadius = array.getDimension(0, 0);
        } finally {
            array.recycle();
        }
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // The saved count lets restoreToCount undo the clip after the children are drawn.
        int count = canvas.save();

        // Path radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded.
        float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};

        Path path = new Path();
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

        path.addRoundRect(rect, radii, Path.Direction.CW);


        // Clipping happens in dispatchDraw, so it affects the children but not the layout's own
        // background.
        canvas.clipPath(path);

        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }
}

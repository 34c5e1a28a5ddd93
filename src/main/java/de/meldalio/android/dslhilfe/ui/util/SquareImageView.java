/*
 * ImageView that measures itself normally, then sets its height equal to its measured width.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        // A measured width of 120 gives a 120 by 120 view, whatever height the parent offered.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}

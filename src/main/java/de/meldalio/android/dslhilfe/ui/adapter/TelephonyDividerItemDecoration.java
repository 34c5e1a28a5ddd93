/*
 * Draws a horizontal divider under each visible child of a RecyclerView. The divider spans the
 * parent's width inside its padding and has the drawable's intrinsic height. The drawable comes
 * either from the theme's listDivider attribute or from a given resource.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * it represents the divider for TelephonyAdapter items
 */
public class TelephonyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;

    public TelephonyDividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable has been read from it.
        styledAttributes.recycle();
    }

    public TelephonyDividerItemDecoration(Context context, int resId) {
        divider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts at the child's bottom plus its bottom margin. Example: bottom 200, margin 8
            // and intrinsic height 2 give bounds from 208 to 210. Drawing in onDraw paints the
            // divider before the children.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}

/*
 * Draws a drawable as a horizontal divider between the rows of a RecyclerView. getItemOffsets
 * reserves a gap as tall as the divider above every item except adapter position 0, and onDraw
 * paints the divider into each gap across the parent's width minus its left and right padding.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its intrinsic height sets both the reserved gap and the drawn height, and both callbacks
     * dereference it.
     */
    private Drawable mDivider;

    public CustomDividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first item gets no top offset, so no gap appears above the list.
        if(parent.getChildAdapterPosition(view)== 0){
            return;
        }else{
            outRect.top = mDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // The loop stops one short of childCount, so nothing is drawn below the last visible
        // child; with zero or one child it does not run.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting at the child's bottom plus its bottom margin puts the divider in the gap
            // reserved as the next item's top offset.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}

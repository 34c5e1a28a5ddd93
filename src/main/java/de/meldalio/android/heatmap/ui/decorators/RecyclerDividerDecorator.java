/*
 * Draws a divider drawable between the items of a RecyclerView laid out in a line, and reserves
 * room for it. The Builder collects the context, the orientation and whether the last visible
 * child gets a divider, and the private constructor reads the theme's listDivider drawable and
 * checks the orientation. getItemOffsets adds the divider's intrinsic height below each item
 * (vertical) or its intrinsic width to the right (horizontal). onDrawOver then paints the divider
 * into that gap after the children have been drawn.
 */
package de.meldalio.android.heatmap.ui.decorators;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Built only through Builder; orientation is fixed once constructed because setOrientation is
 * private and called only from the constructor.
 */
public class RecyclerDividerDecorator extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int orientation;

    private static final int[] ATTRS = new int[]{
        android.R.attr.listDivider
    };

    private boolean showLastDivider = true;

    private RecyclerDividerDecorator(Builder builder) {
        // Resolves android.R.attr.listDivider from the context's theme; ATTRS has one entry, so
        // the drawable sits at index 0, and the TypedArray is recycled right after that single
        // read.
        final TypedArray typedArray = builder.context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();

        showLastDivider = builder.showLastDivider;

        setOrientation(builder.orientation);
    }

    private void setOrientation(int orientation) {
        // Only LinearLayoutManager.VERTICAL or HORIZONTAL pass; any other value set on the Builder
        // makes build() throw IllegalArgumentException.
        if (!(orientation == LinearLayoutManager.VERTICAL || orientation == LinearLayoutManager.HORIZONTAL))
            throw new IllegalArgumentException("Invalid orientation");

        this.orientation = orientation;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // getChildCount counts the child views currently attached, not adapter items; with
        // showLastDivider false the last attached child is skipped, e.g. 5 visible children draw 4
        // dividers.
        final int childCount = showLastDivider ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider begins just below the child's bottom margin and spans the parent's width
            // inside its padding, e.g. child bottom 200, margin 8 and intrinsic height 2 give a
            // strip from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = showLastDivider ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical: the strip starts right of the child's right margin and spans
            // the parent's height inside its top and bottom padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item gets this inset, including the last one even when showLastDivider is
            // false, so the space exists whether or not a divider is painted there.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    public static final class Builder {

        private int orientation = LinearLayoutManager.VERTICAL;
        private Context context;
        private boolean showLastDivider = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder showLastDivider(boolean showLastDivider) {
            this.showLastDivider = showLastDivider;
            return this;
        }

        public RecyclerDividerDecorator build() {
            return new RecyclerDividerDecorator(this);
        }
    }
}

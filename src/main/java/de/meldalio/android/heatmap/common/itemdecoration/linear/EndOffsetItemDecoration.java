package de.meldalio.android.heatmap.common.itemdecoration.linear;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space after the last item of a linear list: on the right of a horizontal list, below a vertical
 * one.
 */
public class EndOffsetItemDecoration extends RecyclerView.ItemDecoration {

    private final int offsetPx;

    public EndOffsetItemDecoration(int offsetPx) {
        this.offsetPx = offsetPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        if (itemCount == 0 || parent.getChildAdapterPosition(view) != itemCount - 1) {
            return;
        }
        if (LinearOrientation.isHorizontal(parent)) {
            outRect.right = offsetPx;
        } else {
            outRect.bottom = offsetPx;
        }
    }
}

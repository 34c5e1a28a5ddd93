package de.meldalio.android.heatmap.common.itemdecoration.linear;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space before the first item of a linear list: on the left of a horizontal list, on top of a
 * vertical one.
 */
public class StartOffsetItemDecoration extends RecyclerView.ItemDecoration {

    private final int offsetPx;

    public StartOffsetItemDecoration(int offsetPx) {
        this.offsetPx = offsetPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            return;
        }
        if (LinearOrientation.isHorizontal(parent)) {
            outRect.left = offsetPx;
        } else {
            outRect.top = offsetPx;
        }
    }
}

/*
 * Reads a dimension resource once as pixels, then gives every item but the first that space on its
 * leading side: left in horizontal lists, top otherwise, as LinearOrientation decides.
 */
package de.meldalio.android.heatmap.common.itemdecoration.linear;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space of a dimension resource between neighbouring items of a linear list; nothing before the
 * first item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacePx;

    public DividerItemDecoration(Context context, @DimenRes int spaceRes) {
        this.spacePx = context.getResources().getDimensionPixelSize(spaceRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Skipping position 0 puts space only between items; three items get two gaps. NO_POSITION
        // covers views being removed.
        if (position == RecyclerView.NO_POSITION || position == 0) {
            return;
        }
        if (LinearOrientation.isHorizontal(parent)) {
            outRect.left = spacePx;
        } else {
            outRect.top = spacePx;
        }
    }
}

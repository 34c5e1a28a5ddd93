package de.meldalio.android.heatmap.common.itemdecoration.linear;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The orientation of a list laid out by a {@link LinearLayoutManager}; vertical when there is none.
 */
final class LinearOrientation {

    private LinearOrientation() {
    }

    static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }
}

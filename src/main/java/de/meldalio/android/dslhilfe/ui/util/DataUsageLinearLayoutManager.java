/*
 * A horizontal, non-reversed linear layout manager whose scroll checks both return false, so the
 * RecyclerView lays its items out in one row but ignores scroll gestures in either direction.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager, which cannot scroll vertically or horizontally.
 */

public class DataUsageLinearLayoutManager extends LinearLayoutManager {

    public DataUsageLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

}

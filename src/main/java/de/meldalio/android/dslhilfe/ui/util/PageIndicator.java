/*
 * Contract for a page indicator bound to a ViewPager, optionally at a start position, that also
 * receives and forwards page change events.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void notifyDataSetChanged();

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}

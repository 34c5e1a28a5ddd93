/*
 * Abstract activity that hosts a bottom sheet with a view pager of tips over a dimmable main
 * container. start() builds a BottomSheetHelper, shows the sheet with zero peek height, and
 * registers a callback. That callback dims the background and tints the status bar while the sheet
 * slides, and shows the navigation bar again on collapse. expandBottomSheet lets the subclass fill
 * the sheet through inflateView, then expands it and hides the navigation bar.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import de.meldalio.android.dslhilfe.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity
public abstract class ActivityWithHelpBottomSheet extends HybridActivity1ButtonWithHelp {

    private static final Logger logger = Logger.getLogger(ActivityWithHelpBottomSheet.class);
    @ViewById(R.id.dim_container)
    protected FrameLayout mainViewContainer;
    @ViewById(R.id.view_pager_indicator)
    protected CirclePageIndicator mViewPagerIndicator;
    @ViewById(R.id.tips_and_tricks_view_pager)
    protected ViewPager bottomSheetViewPager;
    protected BottomSheetHelper bottomSheetHelper;
    @ViewById(R.id.navigation_bar)
    protected View navigationBar;
    protected ViewPager.OnPageChangeListener onPageChangeListener;
    @ViewById(R.id.bottom_sheet_container)
    public View bottomSheet;
    /**
     * Set only when start() finds a bottom sheet; expandBottomSheet and the drag methods use it
     * without a null check.
     */
    private BottomSheetBehavior mBottomSheetBehavior;

    protected abstract void inflateView(View page);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void start() {
        super.start();
        // Recreated on every start() call with the dim container and the magenta color resource as
        // the base status bar color.
        bottomSheetHelper = new BottomSheetHelper(mainViewContainer, ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta));
        bottomSheetHelper.clearStatusBarFlags(getWindow());
        if (bottomSheet != null) {
            bottomSheet.setVisibility(View.VISIBLE);
            mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // A peek height of zero leaves nothing of the sheet visible when collapsed.
            mBottomSheetBehavior.setPeekHeight(0);

            // Offset 0 hides the dim area and restores the undarkened status bar color, matching
            // the collapsed start state.
            bottomSheetHelper.darkenBackground(getWindow(), 0f);

            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@Nullable View bottomSheet, int newState) {
                    // Collapse handling runs only when the pager indicator view was found; then
                    // the subclass hook runs and the navigation bar hidden by expandBottomSheet
                    // reappears.
                    if ((BottomSheetBehavior.STATE_COLLAPSED == newState) &&
                            (mViewPagerIndicator != null)) {
                        stateCollapsed();
                        navigationBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSlide(@Nullable View bottomSheet, float slideOffset) {
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so dimming and
                    // status bar darkening follow the drag continuously.
                    bottomSheetHelper.darkenBackground(getWindow(), slideOffset);
                }
            });

        }
        final ViewPager bottomSheetViewPager = this.bottomSheetViewPager;
    }

    /**
     * Called when the bottom sheet has collapsed;
     * to be overwritten by subclasses
     */
    protected void stateCollapsed() {
    }

    /**
     * Allows or blocks dragging of the BottomSheet
     *
     * @param dragAllowed boolean flag for dragging
     */
    protected void allowDraggingDependingOfContentHeight(boolean dragAllowed) {
        ((LockedBottomSheetBehavior) mBottomSheetBehavior).setAllowDragging(dragAllowed);
    }

    /**
     * Set this method on an onScroll event in
     * order to handle dragging of a BottomSheet
     *
     * @param scrollViewY y position of containing scroll-view
     */
    protected void allowDraggingDependingOfScrollPosition(int scrollViewY) {
        ((LockedBottomSheetBehavior) mBottomSheetBehavior).setAllowDragging(scrollViewY <= 0);
    }

    protected void expandBottomSheet() {
        // The subclass fills the sheet before it expands, so the content is in place while it
        // opens.
        inflateView(bottomSheet);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        navigationBar.setVisibility(View.INVISIBLE);
    }

    protected void collapseBottomSheet() {
        // Only an expanded sheet is collapsed; other states, such as dragging or settling, are
        // left as they are.
        if (bottomSheet != null
                && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    protected String getIdentifier() {
        return "6.0";
    }

    protected boolean isBottomSheetExpanded() {
        return bottomSheet != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

}

/*
 * Adds a tips-and-tricks bottom sheet to drawer screens. start() shows the sheet with a peek
 * height of zero, so collapsed means hidden, and registers a callback that darkens the window in
 * step with the slide and restores the navigation bar on collapse. expandBottomSheet lets the
 * subclass fill the sheet through inflateView, expands it and hides the navigation bar.
 * collapseBottomSheet reverses this, and Back collapses an expanded sheet before normal handling.
 */
package de.meldalio.android.dslhilfe.ui.activity;

import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
import de.meldalio.android.dslhilfe.ui.util.LockedBottomSheetBehavior;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity
public abstract class DrawerTipsAndTricksBottomSheet extends DrawerActivity {
    
    private static final Logger logger = Logger.getLogger(DrawerTipsAndTricksBottomSheet.class);
    
    @ViewById(R.id.navigation_bar)
    protected View navigationBar;
    @ViewById(R.id.bottom_sheet_container)
    public View bottomSheet;
    public BottomSheetBehavior mBottomSheetBehavior;

    @ViewById(R.id.tips_and_tricks_view_pager)
    protected ViewPager bottomSheetViewPager;
    @ViewById(R.id.view_pager_indicator)
    protected CirclePageIndicator mViewPagerIndicator;

    @Override
    protected void start() {
        super.start();

        bottomSheetHelper.clearStatusBarFlags(getWindow());

        // Only a layout with the sheet container gets a behavior, and the expand, collapse and
        // dragging methods all use mBottomSheetBehavior.
        if(bottomSheet != null) {
            bottomSheet.setVisibility(View.VISIBLE);
            mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            mBottomSheetBehavior.setPeekHeight(0);
            // Starts with no darkening, which matches the collapsed, zero-height sheet.
            bottomSheetHelper.darkenBackground(getWindow(), 0.0F);
            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@Nullable View bottomSheet, int newState) {
                    // The stateCollapsed hook and the navigation bar restore both run only when
                    // the page indicator view exists.
                    if(newState == BottomSheetBehavior.STATE_COLLAPSED && mViewPagerIndicator != null) {
                        stateCollapsed();
                        navigationBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSlide(@Nullable View bottomSheet, float slideOffset) {
                    // The slide offset runs from 0 when collapsed to 1 when expanded, so the
                    // background darkens as the sheet opens.
                    bottomSheetHelper.darkenBackground(getWindow(), slideOffset);
                }
            });
        }
    }

    /**
     * Empty hook for subclasses to react to the sheet collapsing.
     */
    protected void stateCollapsed() {
    }

    /**
     * Dragging is allowed only while the content is scrolled to the top, at 0 or less. A scroll of
     * 120 locks the sheet so that the gesture scrolls the content. The cast requires the sheet to
     * use LockedBottomSheetBehavior.
     */
    protected void allowDraggingDependingOfScrollPosition(int contentScrollY) {
        ((LockedBottomSheetBehavior)mBottomSheetBehavior).setAllowDragging(contentScrollY <= 0);
    }

    protected void allowDraggingDependingOfContentHeight(boolean allowDragging) {
        ((LockedBottomSheetBehavior)mBottomSheetBehavior).setAllowDragging(allowDragging);
    }

    protected abstract void inflateView(View bottomSheetView);

    @Override
    public void onClick(View v) {
    }

    public void expandBottomSheet() {
        // The subclass fills the sheet before it expands, so the content is in place when it
        // slides up.
        inflateView(bottomSheet);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        navigationBar.setVisibility(View.INVISIBLE);
    }

    public void collapseBottomSheet() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        navigationBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if(bottomSheet != null) {
            if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                collapseBottomSheet();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every subclass reports this same fixed identifier.
     */
    @Override
    protected String getIdentifier() {
        return "6.0";
    }
}

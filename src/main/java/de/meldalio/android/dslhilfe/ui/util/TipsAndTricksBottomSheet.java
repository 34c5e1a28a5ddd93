/*
 * Abstract activity base, built on GenericCategoryList, that hosts a bottom sheet with a view
 * pager and page indicator. In start the sheet is made visible, given a zero peek height and wired
 * to a callback. The callback darkens the window as the sheet slides and resets the pager and
 * indicator once it collapses. Subclasses fill the sheet through inflateView, which
 * expandBottomSheet calls before expanding. A back press collapses an expanded sheet first.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.view.View;

import de.meldalio.android.dslhilfe.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * This class provides an abstract class for a bottom sheet containing
 * a {@link android.support.v4.view.ViewPager} Widget
 */

@EActivity
public abstract class TipsAndTricksBottomSheet extends GenericCategoryList
{
	private static final Logger logger = Logger.getLogger(TipsAndTricksBottomSheet.class);

	@ViewById(R.id.bottom_sheet_container)
	public View bottomSheet;

	public BottomSheetBehavior mBottomSheetBehavior;

	@ViewById(R.id.tips_and_tricks_view_pager)
	protected ViewPager bottomSheetViewPager;

	@ViewById(R.id.view_pager_indicator)
	protected CirclePageIndicator mViewPagerIndicator;

	@ViewById(R.id.navigation_bar)
	protected View navigationBar;

	protected ViewPager.OnPageChangeListener onPageChangeListener;

	protected abstract void inflateView(View view);

	/*
	 * LifeCycle
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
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
	protected void start()
	{
		super.start();

		bottomSheetHelper.clearStatusBarFlags(getWindow());

		if (bottomSheet != null)
		{
			bottomSheet.setVisibility(View.VISIBLE);
			// BottomSheetBehavior.from throws if the view's layout params carry no
			// BottomSheetBehavior, so the layout must attach one.
			mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

			//set initial peek height to 0
			mBottomSheetBehavior.setPeekHeight(0);

			//make background light to dark

			bottomSheetHelper.darkenBackground(getWindow(), 0.0f);

			//set callbacks to hide/show buttons etc on state changes
			mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
			{
				@Override
				public void onStateChanged(@Nullable View bottomSheet, int newState)
				{
					if (newState == BottomSheetBehavior.STATE_COLLAPSED)
					{
						if (mViewPagerIndicator != null)
						{
							stateCollapsed();
						}
						if (navigationBar != null)
						{
							navigationBar.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onSlide(@Nullable View bottomSheet, float slideOffset)
				{
					bottomSheetHelper.darkenBackground(getWindow(), slideOffset);
				}
			});
		}

		if (bottomSheetViewPager != null)
		{

		}
	}

	/**
	 * The cast requires the layout to use LockedBottomSheetBehavior, or it throws
	 * ClassCastException. Dragging is allowed only while the content is at the top, at position 0
	 * or less.
	 */
	protected void allowDraggingDependingOfScrollPosition(int position)
	{
		((LockedBottomSheetBehavior) mBottomSheetBehavior).setAllowDragging(position <= 0);
	}

	protected void allowDraggingDependingOfContentHeight(boolean canScroll)
	{
		((LockedBottomSheetBehavior) mBottomSheetBehavior).setAllowDragging(canScroll);
	}

	protected void expandBottomSheet()
	{
		// The content is inflated on each expand, before the state change, so subclasses refill
		// the sheet every time it opens.
		inflateView(bottomSheet);
		mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		navigationBar.setVisibility(View.INVISIBLE);
	}

	protected void collapseBottomSheet()
	{
		mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
	}

	/**
	 * Runs from the collapse callback. Notifying the adapter makes the pager rebuild its pages,
	 * and the indicator goes back to the first page.
	 */
	protected void stateCollapsed() 
	{
		if (bottomSheetViewPager != null && bottomSheetViewPager.getAdapter() != null)
		{
			bottomSheetViewPager.getAdapter().notifyDataSetChanged();
		}
		if (mViewPagerIndicator != null)
		{
			mViewPagerIndicator.setCurrentItem(0);
		}
	}

	@Override
	public void onBackPressed()
	{
		if (bottomSheet != null)
		{
			// mBottomSheetBehavior is only assigned in start when bottomSheet is non-null, so the
			// same check guards it here. Only STATE_EXPANDED counts as open; every other state
			// falls through to the normal back handling.
			boolean sheetIsOpen = mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;

			if (sheetIsOpen)
			{
				collapseBottomSheet();
			}
			else
			{
				super.onBackPressed();
			}
		}
		else
		{
			super.onBackPressed();
		}

	}

	@Override
	protected String getIdentifier()
	{
		return "6.0";
	}

	@Override
	public void onClick(View v) {

	}
}

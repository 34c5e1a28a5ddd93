/*
 * Adds a tips bottom sheet to a hybrid screen. Clicking a view tagged with an Integer loads that
 * tips group, tracks the click and expands the sheet, and inflateView then fills a ViewPager with
 * one fragment per page of the group. The first page uses an intro fragment and later pages a
 * regular one; both report their scroll position and whether they can scroll, so dragging the
 * sheet is allowed or blocked. A page-change listener fades the navigation controls, recolors the
 * page indicator and tracks each page view, and currentPage is passed along with functional-button
 * clicks. When help-button text is set, onPause, onResume and onRestart reapply it.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksPage;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO;
import de.meldalio.android.dslhilfe.ui.ObservableScrollView;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksInitScreenPagerFragment;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksPagerFragment;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity
public abstract class HybridActivityBaseWithTat extends TipsAndTricksBottomSheet {

    private static final Logger logger = Logger.getLogger(HybridActivityBaseWithTat.class);

    @ViewById(R.id.container)
    protected View rootView;

    @ViewById(R.id.navigation_bar_back_button_image_bottom_sheet)
    protected ImageView navigationBarBackButtonBottomSheetBlack;

    @ViewById(R.id.navigation_bar_close_button_image_bottom_sheet)
    protected ImageView navigationBarCloseButtonBottomSheetBlack;

    @ViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white)
    protected ImageView navigationBarCloseButtonBottomSheetWhite;

    @ViewById(R.id.tat_pager_header)
    protected TextView pagerHeader;

    @ViewById(R.id.headline_area_title)
    protected TextView headlineAreaTitle;

    @ViewById(R.id.tips_and_tricks_view_pager)
    protected ViewPager bottomSheetViewPager;

    @Bean(TipsAndTricksGroupDAO.class)
    public TipsAndTricksGroupDAO tipsAndTricksGroupDAO;

    /**
     * The group the pager shows. onClick sets it before expandBottomSheet, and the adapter, the
     * page listener and String-tag clicks read it each time they run.
     */
    TipsAndTricksGroup choosedGroup;

    /**
     * Holds this activity, assigned in start. It is handed to each non-initial page fragment, so
     * clicks on that page's buttons come back to onClick.
     */
    private View.OnClickListener onClickListener;
    private TipsAndTricksHelper tipsAndTricksHelper;
    /**
     * Index of the selected pager page. It is reset to 0 whenever the pager is rebuilt, updated in
     * onPageSelected, and passed along with functional-button clicks.
     */
    private int currentPage = 0;

    /**
     * Label for the help button. When it is null or empty, the lifecycle methods below leave the
     * help controls alone.
     */
    protected String helpButtonText;

    @ViewById(R.id.help_button_linear_layout)
    protected LinearLayout helpButtonLinearLayout;

    @ViewById(R.id.help_button)
    protected TextView helpButton;

    @ViewById(R.id.help_area)
    protected LinearLayout helpArea;

    /**
     * Closes an open help panel when the activity pauses by hiding the help area and stopping its
     * animation and the help icon's animation. It then puts the stored label back on the button.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //restore "help"-button status
        if (helpButtonText != null && !helpButtonText.isEmpty()) {
            helpArea.clearAnimation();
            helpArea.setVisibility(View.GONE);
            ImageView helpImageButton = (ImageView) findViewById(R.id.help_image_button);
            helpImageButton.clearAnimation();
            TextView helpButton = (TextView) findViewById(R.id.help_button);
            helpButton.setText(helpButtonText);
        }

    }

    /**
     * Shows the help button row with the stored label and registers the show-area listener through
     * UIUtils with no tracking code and no params.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (helpButtonText != null && !helpButtonText.isEmpty()) {
            helpButtonLinearLayout.setVisibility(View.VISIBLE);
            helpButton.setText(helpButtonText);
            UIUtils.addShowAreaListener(rootView, this.getApplicationContext(), null, null);
        }
    }

    /**
     * Performs the same reset as onPause and also sets the help icon back to the closed-triangle
     * drawable.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (helpButtonText != null && !helpButtonText.isEmpty()) {
            helpArea.clearAnimation();
            helpArea.setVisibility(View.GONE);
            ImageView helpImageButton = (ImageView) findViewById(R.id.help_image_button);
            helpImageButton.clearAnimation();
            helpImageButton.setImageResource(R.drawable.ic_vector_help_triangle_closed);
            TextView helpButton = (TextView) findViewById(R.id.help_button);
            helpButton.setText(helpButtonText);
        }
    }

    /**
     * Only stores the text. It reaches the button on the next onResume, onPause or onRestart.
     */
    protected void setHelpButtonText(String helpButtonText) {
        this.helpButtonText = helpButtonText;
    }

    /**
     * Makes the default category list visible and creates the click listener and helper that
     * onClick and the page fragments use. It must run before any tagged click or inflateView.
     */
    @Override
    protected void start() {
        super.start();
        categoryListDefault.setVisibility(View.VISIBLE);
        onClickListener = this;
        tipsAndTricksHelper = new TipsAndTricksHelper(this);
    }

    /**
     * A resource id of -1 is checked first, so getString is never called with it. With a
     * collapsing toolbar, a real title goes to the measuring helper and to the toolbar, and an
     * empty one collapses the app bar. Without a collapsing toolbar, the plain headline is shown
     * or hidden. With neither view, only a warning is logged.
     */
    protected void setHeadlineAreaTitle(int resID) {
        if (collapsingToolbarLayout != null) {
            if (resID == -1 || TextUtils.isEmpty(getString(resID))) {
                appBarLayout.setExpanded(false);
            } else {
                toolbarTitleHelper.setText(resID);
                adjustToolbarHeight();
                collapsingToolbarLayout.setTitle(getString(resID));
            }
        } else if (headlineAreaTitle != null) {
            if (resID == -1 || TextUtils.isEmpty(getString(resID))) {
                headlineAreaTitle.setVisibility(View.GONE);
            } else {
                headlineAreaTitle.setText(resID);
                headlineAreaTitle.setVisibility(View.VISIBLE);
            }
        } else {
            logger.warn("Cannot set info area headline because "
                    + "R.id.info_area_title and R.id.collapsing_toolbar"
                    + " cannot be found in layout");
        }
    }

    /**
     * Registers a one-shot layout listener that removes itself on its first call. On that call it
     * adds the helper's own measured height, the BU2 dimension and the toolbar height, for example
     * 120 + 16 + 56 = 192 px. It writes the sum into the collapsing toolbar's layout params and
     * then hides the helper. Unlike the base version, it does not re-measure the text.
     */
    @Override
    protected void adjustToolbarHeight() {
        toolbarTitleHelper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbarTitleHelper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int titleHeight = toolbarTitleHelper.getMeasuredHeight();
                int toolbarHeight = toolbar.getHeight();
                int extra = getResources().getDimensionPixelSize(R.dimen.BU2);
                toolbarTitleHelper.setVisibility(View.GONE);
                ViewGroup.LayoutParams para = collapsingToolbarLayout.getLayoutParams();
                para.height = titleHeight + extra + toolbarHeight;
            }
        });
    }

    @Override
    protected void inflateView(View view) {
        // A null view leaves the sheet unchanged.
        if (view != null) {


            // Both visible navigation controls show a close icon and the black close button is
            // hidden. Either visible control collapses the sheet when tapped.
            navigationBarBackButtonBottomSheetBlack.setImageResource(R.drawable.ic_vector_close);
            navigationBarCloseButtonBottomSheetWhite.setImageResource(R.drawable.ic_vector_close);
            navigationBarCloseButtonBottomSheetBlack.setVisibility(View.INVISIBLE);

            // Enlarges the back button's touch target inside its parent by getBU(2).
            UIUtils.expandTouchArea((View) navigationBarBackButtonBottomSheetBlack.getParent(),
                    navigationBarBackButtonBottomSheetBlack, getBU(2));

            navigationBarBackButtonBottomSheetBlack.setOnClickListener(
                    v -> mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

            navigationBarCloseButtonBottomSheetWhite.setOnClickListener(
                    v -> mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

            // The pager is rebuilt only when a group has been chosen. Page 0 is tracked here
            // because the listener added below reports only later page changes.
            if (bottomSheetViewPager != null && choosedGroup != null) {
                TipsAndTricksTrackingHelper.trackingViewHelper(choosedGroup.getId(), 0);
                currentPage = 0;
                pagerHeader.setText(choosedGroup.getTitle());
                // Each inflate installs a new adapter. FragmentStatePagerAdapter asks getItem for
                // fragments by position as they are needed, and getCount limits position to the
                // size of the group's pages list.
                bottomSheetViewPager.setAdapter(
                        new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                TipsAndTricksPage page = (TipsAndTricksPage) choosedGroup.getPages().get(position);


                                // Page 0 is an intro screen with the group title and the first
                                // page's description. Its scroll callback lets dragging depend on
                                // scrollY, and content that cannot scroll allows dragging.
                                if (position == 0) {
                                    return TipsAndTricksInitScreenPagerFragment.newInstance(
                                            choosedGroup.getTitle(),
                                            page.getDescription(),
                                            (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                                                allowDraggingDependingOfScrollPosition(scrollY);
                                            },
                                            (isScrollable) -> {

                                                allowDraggingDependingOfContentHeight(!isScrollable);
                                            });
                                } else {

                                    // Later pages also receive onClickListener, so their buttons
                                    // reach onClick with a String tag.
                                    return TipsAndTricksPagerFragment.newInstance(page,
                                            onClickListener,
                                            (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                                                allowDraggingDependingOfScrollPosition(scrollY);
                                            },
                                            (isScrollable) -> {

                                                allowDraggingDependingOfContentHeight(!isScrollable);
                                            });

                                }
                            }

                            @Override
                            public int getCount() {
                                return choosedGroup.getPages().size();
                            }

                            // POSITION_NONE makes the pager drop every existing fragment on a data
                            // change and recreate it through getItem instead of reusing it.
                            @Override
                            public int getItemPosition(@NonNull Object object) {
                                return FragmentStatePagerAdapter.POSITION_NONE;
                            }
                        });
                // Attaches the indicator and starts it with the page-0 colors, matching the
                // position-0 branch of onPageSelected.
                mViewPagerIndicator.setViewPager(bottomSheetViewPager);

                mViewPagerIndicator.setPageColor(
                        getResources().getColor(R.color.initial_page_indicator_stroke_color));
                mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));

            }

            // Removes the listener left by an earlier inflate, so page events are not handled
            // twice after the sheet is inflated again.
            if (onPageChangeListener != null && bottomSheetViewPager != null) {
                bottomSheetViewPager.removeOnPageChangeListener(onPageChangeListener);
            }
            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // positionOffset runs from 0 to 1 while moving from page 0 to page 1. The back
                    // button and header fade in as the white close button fades out. For example,
                    // positionOffset=0.3 gives them alpha 0.3 and 0.7.
                    if (position == 0) {
                        navigationBarBackButtonBottomSheetBlack.setAlpha(Math.abs(positionOffset));
                        navigationBarCloseButtonBottomSheetWhite.setAlpha((1 - Math.abs(positionOffset)));
                        pagerHeader.setAlpha(Math.abs(positionOffset));
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Records the page for functional-button clicks. Page 0 gets the initial
                    // indicator colors and later pages get the darker stroke with magenta fill.
                    // Every selection is tracked with the group id and position.
                    currentPage = position;
                    if (position == 0) {
                        mViewPagerIndicator.setPageColor(
                                getResources().getColor(R.color.initial_page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
                    } else {
                        mViewPagerIndicator.setPageColor(
                                getResources().getColor(R.color.page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(
                                getResources().getColor(R.color.dt_primary_corporate_magenta));
                    }
                    TipsAndTricksTrackingHelper
                            .trackingViewHelper(choosedGroup.getId(), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };

            bottomSheetViewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }


    /**
     * An Integer tag identifies a group: the group is loaded from the DAO, tracked, and the sheet
     * is expanded. A String tag comes from a button inside a page and is passed to the helper with
     * the chosen group's id and the current page. Views with any other tag are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            choosedGroup = tipsAndTricksGroupDAO
                    .getTipsAndTricksGroupById((Integer) v.getTag());
            TipsAndTricksTrackingHelper.trackingEventHelper(choosedGroup.getId());
            expandBottomSheet();
        } else if (v.getTag() instanceof String) {
            tipsAndTricksHelper.functionalButtonClicked((String) v.getTag(), choosedGroup.getId(), currentPage);
        }

    }
}

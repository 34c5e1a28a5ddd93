/*
 * Abstract activity base that adds a bottom sheet with a swipeable pager of tips for one tips
 * group, which is loaded by id from the DAO. start runs once the views are bound: it loads the
 * group, hides the sheet at zero peek height and registers a callback that darkens the window as
 * the sheet slides and shows the navigation bar again on collapse. expandReplaceRouterBottomSheet
 * calls inflateView to build the pager adapter, the indicator and a page listener, then expands
 * the sheet. currentPage is written by the page listener and read by the click handler of the tip
 * buttons.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksPage;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO;
import de.meldalio.android.dslhilfe.ui.activity.DrawerTipsAndTricksBottomSheet;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksInitScreenPagerFragment;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksPagerFragment;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksHelper;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksTrackingHelper;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class BaseOldWlanModulActivity extends DrawerTipsAndTricksBottomSheet {

    @ViewById(R.id.replace_old_router_bottom_sheet_container)
    public View replaceOldRouterbottomSheet;
    @ViewById(R.id.navigation_bar_bottom_sheet)
    public View navBarBottomSheet;
    @ViewById(R.id.replace_old_router_tips_and_tricks_view_pager)
    public ViewPager replaceOldRouterViewPager;
    @ViewById(R.id.replace_old_router_navigation_bar_back_button_image_bottom_sheet)
    protected ImageView replaceOldRouterNavigationBarBackButtonBottomSheetBlack;
    @ViewById(R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet)
    protected ImageView replaceOldRouterNavigationBarCloseButtonBottomSheetBlack;
    @ViewById(R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet_white)
    protected ImageView replaceOldRouterNavigationBarCloseButtonBottomSheetWhite;
    @ViewById(R.id.replace_old_router_view_pager_indicator)
    protected CirclePageIndicator replaceOldRouterViewPagerIndicator;
    @ViewById(R.id.replace_old_router_tat_pager_header)
    protected TextView pagerHeader;

    @ViewById(R.id.close_button_dummy_parent_bottom_sheet)
    public View close_button_dummy_parent_bottom_sheet;
    @ViewById(R.id.back_button_dummy_parent_bottom_sheet)
    public View back_button_dummy_parent_bottom_sheet;

    @Bean(TipsAndTricksGroupDAO.class)
    protected TipsAndTricksGroupDAO tipsAndTricksGroupDAO;
    /**
     * Set in start; inflateView builds the pager only when this is non-null, and the adapter reads
     * its page list on every call.
     */
    protected TipsAndTricksGroup replaceOldRouterGroup;
    /**
     * Index of the selected pager page, updated in onPageSelected and passed with each tip button
     * click.
     */
    protected int currentPage = 0;
    /**
     * Kept so that a repeated inflateView can remove the previous listener before adding a new
     * one; otherwise listeners would pile up on each expand.
     */
    protected ViewPager.OnPageChangeListener onPageChangeListener;
    private TipsAndTricksHelper tipsAndTricksHelper;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        replaceOldRouterGroup = tipsAndTricksGroupDAO.getTipsAndTricksGroupById(115);
        tipsAndTricksHelper = new TipsAndTricksHelper(this);

        if (replaceOldRouterbottomSheet != null) {
            replaceOldRouterbottomSheet.setVisibility(View.VISIBLE);
            mBottomSheetBehavior = BottomSheetBehavior.from(replaceOldRouterbottomSheet);
            // A peek height of 0 hides the collapsed sheet completely, so it becomes visible only
            // when set to expanded.
            mBottomSheetBehavior.setPeekHeight(0);

            // Starts with no darkening, matching the collapsed state.
            bottomSheetHelper.darkenBackground(getWindow(), 0.f);

            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@Nullable View view, int newState) {
                    // Collapse handling also needs the inherited mViewPagerIndicator; if it is
                    // null, stateCollapsed is skipped and the navigation bar stays hidden.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED && mViewPagerIndicator != null) {
                        stateCollapsed();
                        navigationBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSlide(@Nullable View view, float slideOffset) {
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so the darkening
                    // follows the sheet's position.
                    bottomSheetHelper.darkenBackground(getWindow(), slideOffset);
                }
            });
        }
    }

    @Override
    protected void inflateView(View sharedView) {
        // The argument is only null-checked; all the work below uses the injected fields.
        if (sharedView != null) {
            // The back button gets the close icon and the black close button is hidden, so the
            // back button and the white close button both act as close buttons that collapse the
            // sheet.
            replaceOldRouterNavigationBarBackButtonBottomSheetBlack.setImageResource(R.drawable.ic_vector_close);
            replaceOldRouterNavigationBarCloseButtonBottomSheetBlack.setVisibility(View.GONE);
            // Enlarges the back button's touch target inside its parent view.
            UIUtils.expandTouchArea((View) replaceOldRouterNavigationBarBackButtonBottomSheetBlack.getParent(), replaceOldRouterNavigationBarBackButtonBottomSheetBlack, getBU(2));

            replaceOldRouterNavigationBarBackButtonBottomSheetBlack.setOnClickListener(v -> mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
            replaceOldRouterNavigationBarCloseButtonBottomSheetWhite.setOnClickListener(v -> mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
            if (replaceOldRouterViewPager != null && replaceOldRouterGroup != null) {
                setPagerHeaderText(replaceOldRouterGroup.getTitle());
                // A new adapter is set on each call, replacing the previous one and its fragments.
                replaceOldRouterViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        TipsAndTricksPage tipsAndTricksPage = replaceOldRouterGroup.getPages().get(position);
                        // Page 0 is the intro screen, built from the group title and the first
                        // page's description. Both fragment types report their scroll position and
                        // whether their content fits, so the base class can decide whether the
                        // sheet may be dragged.
                        if (position == 0) {
                            return TipsAndTricksInitScreenPagerFragment.newInstance(replaceOldRouterGroup.getTitle(), tipsAndTricksPage.getDescription(),
                                    (v, scrollX, scrollY, oldScrollX, oldScrollY) -> allowDraggingDependingOfScrollPosition(scrollY),
                                    fits -> {
                                        allowDraggingDependingOfContentHeight(!fits);
                                    }

                            );
                        } else {
                            return TipsAndTricksPagerFragment.newInstance(tipsAndTricksPage, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v != null) {
                                        // Only String tags are forwarded; the tag, group id and
                                        // currentPage tell the helper which function was triggered
                                        // and where.
                                        if (v.getTag() instanceof String) {
                                            tipsAndTricksHelper.functionalButtonClicked((String) v.getTag(), replaceOldRouterGroup.getId(), currentPage);
                                        }
                                    }
                                }
                            }, (v, scrollX, scrollY, oldScrollX, oldScrollY) -> allowDraggingDependingOfScrollPosition(scrollY),
                                    fits -> {
                                        allowDraggingDependingOfContentHeight(!fits);
                                    });
                        }

                    }

                    @Override
                    public int getCount() {
                        // getItem indexes the same list, so every position it receives is below
                        // this size.
                        return replaceOldRouterGroup.getPages().size();
                    }

                    // forces the pages to be recreated whenever the data set changes
                    @Override
                    public int getItemPosition(@NonNull Object object) {
                        return PagerAdapter.POSITION_NONE;
                    }
                });
                replaceOldRouterViewPagerIndicator.setViewPager(replaceOldRouterViewPager);

                // Matches the colors that onPageSelected uses for page 0, since no page-selected
                // event fires for the first page.
                replaceOldRouterViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                replaceOldRouterViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
            }

            // The adapter is replaced, but the listener is not, so the old one is removed first.
            if (onPageChangeListener != null && replaceOldRouterViewPager != null) {
                replaceOldRouterViewPager.removeOnPageChangeListener(onPageChangeListener);
            }
            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // While page 0 is swiped toward page 1, positionOffset rises from 0 to 1. For
                    // example, at 0.25 the back button and the header have alpha 0.25 and the
                    // white close button has alpha 0.75. The intro page thus shows only the white
                    // close button, and the header and back button fade in.
                    if (position == 0) {
                        replaceOldRouterNavigationBarBackButtonBottomSheetBlack.setAlpha(Math.abs(positionOffset));
                        replaceOldRouterNavigationBarCloseButtonBottomSheetWhite.setAlpha(1 - Math.abs(positionOffset));
                        pagerHeader.setAlpha(Math.abs(positionOffset));
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // The intro page uses the white fill; later pages switch the indicator to the
                    // magenta style.
                    if (position == 0) {
                        replaceOldRouterViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                        replaceOldRouterViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
                    } else {
                        replaceOldRouterViewPagerIndicator.setPageColor(getResources().getColor(R.color.page_indicator_stroke_color));
                        replaceOldRouterViewPagerIndicator.setFillColor(getResources().getColor(R.color.dt_primary_corporate_magenta));
                    }
                    // Each page selection is tracked with the group id and the new position.
                    TipsAndTricksTrackingHelper.trackingViewHelper(replaceOldRouterGroup.getId(), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };

            replaceOldRouterViewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * Ignores the text if the header view is absent from the layout.
     */
    private void setPagerHeaderText(String text) {
        if (pagerHeader != null) {
            pagerHeader.setText(text);
        }
    }



    /**
     * Relies on start having set mBottomSheetBehavior, which happens only when the sheet container
     * exists. The pager is built before expanding so the sheet opens with content, and the
     * navigation bar hidden here is shown again by the collapse callback.
     */
    public void expandReplaceRouterBottomSheet() {
        inflateView(replaceOldRouterbottomSheet);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        navigationBar.setVisibility(View.INVISIBLE);
    }
}

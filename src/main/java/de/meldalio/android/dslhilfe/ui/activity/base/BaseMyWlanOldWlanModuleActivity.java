/*
 * Shows a bottom sheet holding a swipeable pager of tip pages for one tips-and-tricks group, which
 * is loaded by a fixed id. start() loads the group, attaches the sheet behavior with zero peek
 * height and ties background dimming to how far the sheet has slid. inflateView() must run after
 * start(), because the pager adapter reads the loaded group lazily. Page fragments report their
 * scroll position and whether their content fits, and those reports lock or unlock dragging of the
 * sheet. The page-change listener fades the navigation buttons, recolors the indicator, records
 * the selected page and sends tracking, while back collapses an expanded sheet before leaving the
 * screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksPage;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivityWithBottomSheet;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksInitScreenPagerFragment;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksPagerFragment;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
import de.meldalio.android.dslhilfe.ui.util.LockedBottomSheetBehavior;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksHelper;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksTrackingHelper;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class BaseMyWlanOldWlanModuleActivity extends DrawerActivityWithBottomSheet {

    // Replace old router Views
    @ViewById(R.id.replace_old_router_tips_and_tricks_view_pager)
    public ViewPager replaceOldRouterViewPager;
    @ViewById(R.id.replace_old_router_view_pager_indicator)
    protected CirclePageIndicator replaceOldRouterViewPagerIndicator;
    @ViewById(R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet_white)
    protected ImageView replaceOldRouterNavigationBarCloseButtonBottomSheetWhite;
    @ViewById(R.id.replace_old_router_navigation_bar_back_button_image_bottom_sheet)
    protected ImageView replaceOldRouterNavigationBarBackButtonBottomSheetBlack;
    @ViewById(R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet)
    protected ImageView replaceOldRouterNavigationBarCloseButtonBottomSheetBlack;
    @ViewById(R.id.replace_old_router_bottom_sheet_container)
    public View replaceOldRouterbottomSheet;
    /**
     * Created in start() only when the sheet view exists. The drag-lock methods cast it to
     * LockedBottomSheetBehavior, so the sheet's behavior in the layout has to be of that type or
     * those casts throw ClassCastException.
     */
    protected BottomSheetBehavior mReplaceBottomSheetBehavior;
    @ViewById(R.id.replace_old_router_tat_pager_header)
    protected TextView pagerHeader;
    @ViewById(R.id.close_button_dummy_parent_bottom_sheet)
    public View close_button_dummy_parent_bottom_sheet;
    @ViewById(R.id.back_button_dummy_parent_bottom_sheet)
    public View back_button_dummy_parent_bottom_sheet;

    @Bean(TipsAndTricksGroupDAO.class)
    protected TipsAndTricksGroupDAO tipsAndTricksGroupDAO;

    // replaceOldRouter TaT Group
    protected TipsAndTricksGroup replaceOldRouterGroup;

    private TipsAndTricksHelper tipsAndTricksHelper;

    /**
     * Index of the selected pager page, set in onPageSelected and passed along when a functional
     * button on a page is clicked. It stays 0 until the user changes page, because the listener is
     * not called for the page shown first.
     */
    protected int currentPage = 0;

    /**
     * Kept so that a repeated inflateView() can remove the previous listener before adding a new
     * one.
     */
    protected ViewPager.OnPageChangeListener onPageChangeListener;

    @Override
    protected void start() {
        super.start();
        // Loaded before any view setup so the adapter created in inflateView() has pages to read.
        replaceOldRouterGroup = tipsAndTricksGroupDAO.getTipsAndTricksGroupById(115);

        tipsAndTricksHelper = new TipsAndTricksHelper(this);

        // BottomSheet
        if (replaceOldRouterbottomSheet != null) {
            replaceOldRouterbottomSheet.setVisibility(View.VISIBLE);
            mReplaceBottomSheetBehavior = BottomSheetBehavior.from(replaceOldRouterbottomSheet);
            // A peek height of 0 means the collapsed sheet is fully hidden, and dimming starts at
            // 0 so the screen is undimmed until the sheet slides.
            mReplaceBottomSheetBehavior.setPeekHeight(0);
            bottomSheetHelper.darkenBackground(getWindow(), 0.0F);

            mReplaceBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@Nullable View bottomSheet, int newState) {
                    // Once the sheet is collapsed again, the inherited navigation bar is made
                    // visible, but only if the indicator view was bound.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED &&
                            BaseMyWlanOldWlanModuleActivity.this.replaceOldRouterViewPagerIndicator != null) {
                        BaseMyWlanOldWlanModuleActivity.this.navigationBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSlide(@Nullable View bottomSheet, float slideOffset) {
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so dimming grows
                    // with how far the sheet is open, for example half strength at 0.5.
                    bottomSheetHelper.darkenBackground(BaseMyWlanOldWlanModuleActivity.this.getWindow(), slideOffset);
                }
            });
        }
    }

    protected void inflateView(final View result) {
        // result only gates the setup and is not otherwise read.
        if (result != null) {
            // ImageViews
            replaceOldRouterNavigationBarBackButtonBottomSheetBlack.setImageResource(R.drawable.ic_vector_close);
            replaceOldRouterNavigationBarCloseButtonBottomSheetBlack.setVisibility(View.GONE);
            UIUtils.expandTouchArea((View)replaceOldRouterNavigationBarBackButtonBottomSheetBlack.getParent(), replaceOldRouterNavigationBarBackButtonBottomSheetBlack, getBU(2));

            // Both visible buttons only collapse the sheet; neither finishes the activity.
            replaceOldRouterNavigationBarBackButtonBottomSheetBlack.setOnClickListener(v -> mReplaceBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
            replaceOldRouterNavigationBarCloseButtonBottomSheetWhite.setOnClickListener(v -> mReplaceBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

            // Set header text and pager content
            if (replaceOldRouterViewPager != null && replaceOldRouterGroup != null) {
                setPagerHeaderText(replaceOldRouterGroup.getTitle());
                replaceOldRouterViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // This local currentPage is the group's page at this position and shadows
                        // the field, which is why the click listener below reads the field through
                        // the outer-class reference.
                        TipsAndTricksPage currentPage = replaceOldRouterGroup.getPages().get(position);

                        if (position == 0) {
                            // Position 0 always gets the intro fragment with the group title and
                            // the first page's description. Dragging is allowed only while scrollY
                            // is 0 or less. The content-fit callback passes the negated flag, so
                            // dragging is enabled when the content does not fit and disabled when
                            // it does.
                            return TipsAndTricksInitScreenPagerFragment.newInstance(
                                    replaceOldRouterGroup.getTitle(),
                                    currentPage.getDescription(),
                                    (v, scrollX, scrollY, oldScrollX, oldScrollY) -> BaseMyWlanOldWlanModuleActivity.this.allowDraggingDependingOfScrollPosition(scrollY),
                                    (contentFitsOnPage) -> BaseMyWlanOldWlanModuleActivity.this.allowDraggingDependingOfContentHeight(!contentFitsOnPage));
                        } else {
                            return TipsAndTricksPagerFragment.newInstance(
                                    currentPage,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Only views whose tag is a String trigger a
                                            // functional action. The tag, the group id and the
                                            // selected page index are handed to the helper.
                                            if (v != null && v.getTag() instanceof String) {
                                                tipsAndTricksHelper.functionalButtonClicked((String) v.getTag(), replaceOldRouterGroup.getId(), BaseMyWlanOldWlanModuleActivity.this.currentPage);
                                            }
                                        }
                                    },
                                    (v, scrollX, scrollY, oldScrollX, oldScrollY) -> BaseMyWlanOldWlanModuleActivity.this.allowDraggingDependingOfScrollPosition(scrollY),
                                    (contentFitsOnPage) -> BaseMyWlanOldWlanModuleActivity.this.allowDraggingDependingOfContentHeight(!contentFitsOnPage));
                        }
                    }

                    @Override
                    public int getCount() {
                        return replaceOldRouterGroup.getPages().size();
                    }

                    @Override
                    public int getItemPosition(@NonNull Object object) {
                        // POSITION_NONE makes the pager treat every fragment as changed, so all
                        // pages are rebuilt whenever a data set change is signaled on the adapter.
                        return POSITION_NONE;
                    }
                });
                // These colors match the page 0 styling in onPageSelected, since that listener is
                // not called for the page shown first.
                replaceOldRouterViewPagerIndicator.setViewPager(replaceOldRouterViewPager);
                replaceOldRouterViewPagerIndicator.setPageColor(BaseMyWlanOldWlanModuleActivity.this.getResources().getColor(R.color.initial_page_indicator_stroke_color));
                replaceOldRouterViewPagerIndicator.setFillColor(BaseMyWlanOldWlanModuleActivity.this.getResources().getColor(R.color.white));
            }

            //PageChange Listener
            if (onPageChangeListener != null && replaceOldRouterViewPager != null) {
                // Without removing the earlier listener, each call of inflateView() would add
                // another one, and every page change would fade, recolor and track more than once.
                replaceOldRouterViewPager.removeOnPageChangeListener(onPageChangeListener);
            }
            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // positionOffset grows from 0 to 1 while moving from page 0 toward page 1. At
                    // 0.25 the back button and header have alpha 0.25 and the white close button
                    // has 0.75, and the values reverse when swiping back.
                    if (position == 0) {
                        //fade navigation buttons and header while scrolling away from the first page
                        replaceOldRouterNavigationBarBackButtonBottomSheetBlack.setAlpha(Math.abs(positionOffset));
                        replaceOldRouterNavigationBarCloseButtonBottomSheetWhite.setAlpha(1 - Math.abs(positionOffset));
                        pagerHeader.setAlpha(Math.abs(positionOffset));
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // Page 0 uses the initial indicator colors, and every later page uses the
                    // other stroke and fill colors.
                    if (position == 0)
                    {
                        replaceOldRouterViewPagerIndicator.setPageColor(BaseMyWlanOldWlanModuleActivity.this.getResources().getColor(R.color.initial_page_indicator_stroke_color));
                        replaceOldRouterViewPagerIndicator.setFillColor(BaseMyWlanOldWlanModuleActivity.this.getResources().getColor(R.color.white));
                    }
                    else
                    {
                        replaceOldRouterViewPagerIndicator.setPageColor(BaseMyWlanOldWlanModuleActivity.this.getResources().getColor(R.color.page_indicator_stroke_color));
                        replaceOldRouterViewPagerIndicator.setFillColor(BaseMyWlanOldWlanModuleActivity.this.getResources().getColor(R.color.dt_primary_corporate_magenta));
                    }
                    // Sends a tracking view for each selected page, keyed by group id and page
                    // index.
                    TipsAndTricksTrackingHelper.trackingViewHelper(replaceOldRouterGroup.getId(), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };

            replaceOldRouterViewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    private void setPagerHeaderText(String headerText) {
        if (pagerHeader != null) {
            pagerHeader.setText(headerText);
        }
    }

    /**
     * Content scrolled to the top (scrollY 0 or less) allows the sheet to be dragged, while any
     * positive scroll, such as 40, locks it.
     */
    protected void allowDraggingDependingOfScrollPosition(int scrollY) {
        boolean canDrag = scrollY <= 0;
        ((LockedBottomSheetBehavior) mReplaceBottomSheetBehavior).setAllowDragging(canDrag);
    }

    /**
     * The page fragments call this with their negated content-fit flag, so true here means the
     * content does not fit the page.
     */
    protected void allowDraggingDependingOfContentHeight(boolean canDrag) {
        ((LockedBottomSheetBehavior) mReplaceBottomSheetBehavior).setAllowDragging(canDrag);
    }

    @Override
    public void onBackPressed() {
        if (replaceOldRouterbottomSheet != null) {
            // Only the fully expanded state is collapsed here. Any other state, including dragging
            // or settling, falls through to the default back handling.
            if (mReplaceBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mReplaceBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            else {
                super.onBackPressed();
            }
        }
        else {
            super.onBackPressed();
        }
    }
}

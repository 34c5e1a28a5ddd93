/*
 * Shows one tips-and-tricks group for the heatmap screen as a swipeable pager with a page
 * indicator. The group comes in through the fragment arguments. onCreateView inflates the layout
 * once, finds the views, builds a shared close listener and calls fillView, which wires the
 * adapter, the indicator and the page listeners. Page 0 is an intro screen built from the group
 * title and the first page's description. Scrolling off that page fades the header and the black
 * button in and the white button out. Links tapped on later pages go through showLeaveWarning,
 * which asks before opening them in another app.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksPage;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksInitScreenPagerFragment;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksPagerFragment;
import de.meldalio.android.dslhilfe.ui.fragment.base.TipsAndTricksBaseFragment;
import de.meldalio.android.dslhilfe.ui.util.BottomSheetHelper;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;
import de.meldalio.android.dslhilfe.ui.util.TintImageViewButton;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksHelper;

import org.androidannotations.annotations.EFragment;
import org.apache.log4j.Logger;

@EFragment
public class TipsAndTricksForHeatmapFragment extends TipsAndTricksBaseFragment {

    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger
            .getLogger(TipsAndTricksForHeatmapFragment.class);

    private static final String WLAN_RECHWEITE_MESSEN = "WLAN Reichweite messen";
    private BottomSheetHelper bottomSheetHelper;
    private CirclePageIndicator mViewPagerIndicator;
    private ViewPager bottomSheetViewPager;
    private TelekomTextView tatHeader;

    /**
     * Read from the "choosedGroup" argument in onCreateView. The adapter and every listener below
     * read it, so it must be set before fillView runs.
     */
    private TipsAndTricksGroup choosedGroup;
    /**
     * Kept across onCreateView calls, so the layout is inflated and wired only once per fragment
     * instance.
     */
    private View fragmentView;
    private TipsAndTricksHelper tipsAndTricksHelper;
    private TintImageViewButton navigationBarBackButtonBottomSheetBlack;
    private TintImageViewButton navigationBarBackButtonBottomSheetWhite;
    private TintImageViewButton navigationBarCloseButtonBottomSheetBlack;
    /**
     * Shared by both back buttons. It hands off to the activity's back handling rather than
     * removing this fragment itself.
     */
    private View.OnClickListener closeButonOnClickListener;

    /**
     * The group goes into the arguments, so a fragment that the system recreates still has it. If
     * it is null, fillView sets no adapter and no listeners, so the screen stays empty.
     */
    public static TipsAndTricksForHeatmapFragment newInstance(TipsAndTricksGroup choosedGroup) {
        TipsAndTricksForHeatmapFragment tipsAndTricksFragment = new TipsAndTricksForHeatmapFragment();
        Bundle args = new Bundle();
        args.putSerializable("choosedGroup", choosedGroup);
        tipsAndTricksFragment.setArguments(args);
        return tipsAndTricksFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the fragment returns from the back stack, onCreateView runs again. The cached view
        // is then returned as it is, so the pager keeps its adapter and listeners and fillView
        // does not run twice.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.tips_and_tricks_heatmap, container, false);

            bottomSheetViewPager = (ViewPager) fragmentView.findViewById(R.id.tips_and_tricks_view_pager);
            mViewPagerIndicator = (CirclePageIndicator) fragmentView.findViewById(R.id.view_pager_indicator);
            tatHeader = (TelekomTextView) fragmentView.findViewById(R.id.tat_pager_header);
            navigationBarBackButtonBottomSheetWhite = (TintImageViewButton) fragmentView.findViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white);
            navigationBarBackButtonBottomSheetBlack = (TintImageViewButton) fragmentView.findViewById(R.id.navigation_bar_back_button_image_bottom_sheet);
            navigationBarCloseButtonBottomSheetBlack = (TintImageViewButton) fragmentView.findViewById(R.id.navigation_bar_close_button_image_bottom_sheet);

            closeButonOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity() is null once the fragment is detached, so a late click does
                    // nothing.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }

                }
            };
            // Created only while the fragment is attached; otherwise the field stays null.
            if (getActivity() != null) {
                tipsAndTricksHelper = new TipsAndTricksHelper(getActivity().getApplicationContext());
            }
            // The key must match the one newInstance uses. getArguments() is expected to be
            // non-null here, which holds for instances made by newInstance or by the generated
            // builder.
            choosedGroup = (TipsAndTricksGroup) getArguments().getSerializable("choosedGroup");
            fillView();
        }
        return fragmentView;
    }

    private void fillView() {
        if (choosedGroup != null) {

            // The black back button is reused as a close button. It gets the close icon, the
            // separate black close button is hidden, and both remaining buttons close the screen.
            navigationBarBackButtonBottomSheetBlack.setImageResource(R.drawable.ic_vector_close);
            navigationBarCloseButtonBottomSheetBlack.setVisibility(View.INVISIBLE);
            navigationBarBackButtonBottomSheetBlack.setOnClickListener(closeButonOnClickListener);
            navigationBarBackButtonBottomSheetWhite.setOnClickListener(closeButonOnClickListener);
            setPagerHeaderText(choosedGroup.getTitle());

            // The child fragment manager scopes the page fragments to this fragment. A
            // FragmentStatePagerAdapter keeps only nearby pages alive and saves the state of the
            // others.
            bottomSheetViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {


                @Override
                public Fragment getItem(int position) {

                    // Page 0 uses the first TipsAndTricksPage only for its description. With three
                    // pages, the pager shows an intro screen at position 0 and two regular pages
                    // at positions 1 and 2.
                    TipsAndTricksPage tat = choosedGroup.getPages().get(position);
                    if (position == 0) {
                        return TipsAndTricksInitScreenPagerFragment.newInstance(choosedGroup.getTitle(),tat.getDescription(),null,null);
                    } else {
                        // The link to open is taken from the tapped view's tag, and taps on views
                        // whose tag is not a String are ignored. The last argument is true only
                        // when the page has a non-empty redirect link.
                        return TipsAndTricksPagerFragment.newInstance(tat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getTag() instanceof String) {
                                    final String link = (String) v.getTag();
                                    showLeaveWarning(link);
                                }
                            }
                        },
                                null,
                                null,
                                !TextUtils.isEmpty(tat.getRedirLink()));
                    }
                }

                @Override
                public int getCount() {
                    // An empty page list gives a count of zero, so getItem is never called and the
                    // pager stays blank.
                    return choosedGroup.getPages().size();
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    // POSITION_NONE makes the pager drop and rebuild every page fragment whenever
                    // notifyDataSetChanged is called.
                    return POSITION_NONE;
                }
            });
            // The page 0 colors are set here because onPageSelected is not called for the page the
            // pager starts on.
            mViewPagerIndicator.setViewPager(bottomSheetViewPager);
            mViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
            mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
            bottomSheetViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // cross-fade the white and black buttons and the header while leaving the first page
                    if(position == 0){
                        // positionOffset is the offset from 0 to 1 toward the next page. At 0.25
                        // the black button and the header have alpha 0.25 and the white button
                        // 0.75. Scrolling between later pages leaves the alphas unchanged.
                        navigationBarBackButtonBottomSheetBlack.setAlpha(Math.abs(positionOffset));
                        navigationBarBackButtonBottomSheetWhite.setAlpha(1 - Math.abs(positionOffset));
                        tatHeader.setAlpha(Math.abs(positionOffset));
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Returning to page 0 restores the colors set at setup. Any later page
                    // switches to the magenta fill.
                    if (position == 0) {
                        mViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
                    }else{
                        mViewPagerIndicator.setPageColor(getResources().getColor(R.color.page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(getResources().getColor(R.color.dt_primary_corporate_magenta));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

    }

    private void showLeaveWarning(final String link) {
        // The dialog only confirms: the link opens only from the positive button. The negative
        // button gets no listener, so it does nothing beyond the dialog's own handling.
        final TelekomStyledAlertDialogBuilder leaveWarningDialog = new TelekomStyledAlertDialogBuilder(getActivity());
        leaveWarningDialog.setTitle(getString(R.string.main_menu_leave_dialog_open_browser));
        leaveWarningDialog.setMessage(getString(R.string.main_menu_leave_dialog_message));
        leaveWarningDialog.setPreselection(-1);
        leaveWarningDialog.setPositiveButton(R.string.main_menu_leave_dialog_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_VIEW lets the system pick the app for the link, for example a browser for
                // an http URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
            }
        });

        leaveWarningDialog.setNegativeButton(R.string.main_menu_leave_dialog_cancel, null);
        leaveWarningDialog.show();
    }

    private void setPagerHeaderText(String text) {
        // A layout without the header view only logs a warning instead of failing.
        if (tatHeader != null) {
            tatHeader.setText(text);
        } else {
            logger.warn("Cannot set info area headline because R.id.tat_pager_header cannot be found in layout");
        }
    }
}

/*
 * Shows the connected-devices list in a bottom sheet laid over a dimmed main container. start()
 * builds on the base class setup, sets the title, prepares a BottomSheetHelper and the sheet,
 * wires the back icon and records a view-tracking event. The sheet first peeks at a taller height
 * and switches to the regular peekHeight on its first slide, with firstOpenState making that
 * switch happen once.
 */
package de.meldalio.android.dslhilfe.ui.activity.topology;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConnectedDevicesActivity;
import de.meldalio.android.dslhilfe.ui.util.BottomSheetHelper;
import de.meldalio.android.dslhilfe.ui.util.LockedBottomSheetBehavior;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.apache.log4j.Logger;

/**
 * Topology network overview shown as a list of connected devices in a bottom sheet.
 */

@EActivity
public class TopologyNetworkOverviewListActivity extends BaseConnectedDevicesActivity {

    private static final Logger logger = Logger.getLogger(TopologyNetworkOverviewListActivity.class);

    private BottomSheetHelper bottomSheetHelper;
    @ViewById(R.id.container)
    CoordinatorLayout container;

    @DimensionPixelSizeRes(R.dimen.BU4Half)
    protected int peekHeight;
    @ViewById(R.id.dim_container)
    protected FrameLayout mainViewContainer;
    @ViewById(R.id.navigation_bar_back_button_image)
    ImageView leftIcon;
    @ViewById(R.id.topology_bottom_sheet_container)
    protected View mBottomSheet;
    protected BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Stays 0 until start() reads BU11, so initBottomSheets must not run before that read.
     */
    private int initialPeekHeight = 0;
    /**
     * True until the first onSlide callback; after that the sheet keeps the regular peek height.
     */
    private boolean firstOpenState = true;

    @Override
    protected String getIdentifier() {
        return "6.0";
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.topology_overview_list_title);

        // Read before initBottomSheets, which applies it as the first peek height.
        initialPeekHeight = getResources().getDimensionPixelSize(R.dimen.BU11);

        bottomSheetHelper = new BottomSheetHelper(mainViewContainer,
                ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta));

        bottomSheetHelper.clearStatusBarFlags(getWindow());

        // initBottomSheets sets mBottomSheetBehavior only when mBottomSheet exists; the later cast
        // to LockedBottomSheetBehavior also requires the layout to declare that behavior class on
        // the sheet.
        initBottomSheets();

        setCloseImageToLeft();
        UIUtils.expandTouchArea((View) leftIcon.getParent(), leftIcon, getBU(2));
        // The back icon behaves like the system back key.
        leftIcon.setOnClickListener(view -> onBackPressed());

        ((LockedBottomSheetBehavior) mBottomSheetBehavior).setAllowDragging(true);

        // One view event is sent each time start() runs, carrying the current router parameters.
        TealiumHelper.trackView(TrackingCodeViews.TAP_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETELISTE, TealiumHelper.getRouterParams());
    }

    private void initBottomSheets() {
        // A layout without the sheet container skips all sheet setup and leaves
        // mBottomSheetBehavior null.
        if (mBottomSheet != null) {
            mBottomSheet.setVisibility(View.VISIBLE);
            // BottomSheetBehavior.from throws IllegalArgumentException if the view is not a child
            // of a CoordinatorLayout or has no bottom-sheet behavior.
            mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
            mBottomSheetBehavior.setPeekHeight(initialPeekHeight);
            // Not hideable, so a swipe down stops at the peek height instead of removing the
            // sheet.
            mBottomSheetBehavior.setHideable(false);
            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // On the first slide, switch from the initial peek height to the regular one
                    if (firstOpenState) {
                        mBottomSheetBehavior.setPeekHeight(peekHeight);
                        // Clearing the flag stops later slides, which fire on every drag frame,
                        // from setting the same peek height again.
                        firstOpenState = false;
                    }
                }
            });
        }
    }

    @Override
    public int getLayout() {
        // This layout must contain every id bound by @ViewById here and in the base class.
        return R.layout.topology_network_list_activity;
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }
}

/*
 * Draws the home network as a grid of cells in a GridView, with a line overlay view on top and a
 * bottom sheet below. After the views are injected, start sets the title, the back button and the
 * bottom sheet. setUI then reads the static grid from TopologyManager.INSTANCE.graphMatrix, turns
 * each layer into a row of TopologyGraphItem cells and, for each placed node, asks the overlay to
 * draw a line from its parent's cell centre to its own. Layer k lands in grid row k + 1, and
 * getCenterOfGridCell turns a row and column into the pixel centre used for those lines.
 */
package de.meldalio.android.dslhilfe.ui.activity.topology;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConnectedDevicesActivity;
import de.meldalio.android.dslhilfe.ui.adapter.TopologyGraphAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.TopologyGraphItem;
import de.meldalio.android.dslhilfe.ui.util.BottomSheetHelper;
import de.meldalio.android.dslhilfe.ui.util.LockedBottomSheetBehavior;
import de.meldalio.android.dslhilfe.ui.util.TopologyLineConnectionView;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;
import de.meldalio.android.dslhilfe.ui.util.customOnTouchListener;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.apache.log4j.Logger;

@EActivity
public class TopologyNetworkOverviewActivity extends BaseConnectedDevicesActivity {

    private static final Logger logger = Logger.getLogger(TopologyNetworkOverviewActivity.class);

    /**
     * Measured pixel width of the GridView, read in setUI; the centres of columns 1 and 2 come
     * from it, so the grid must already be measured when lines are added.
     */
    private int gridWidth;
    /**
     * Peek height of the bottom sheet until its first slide; it is set in start before
     * initBottomSheets reads it, otherwise the sheet would start with a peek of 0.
     */
    private int initialPeekHeight = 0;

    public TopologyGraphAdapter topologyGraphAdapter;

    @ViewById(R.id.topology_network_activity_graph_frame)
    FrameLayout graphFrame;

    @ViewById(R.id.topology_network_activity_gridview)
    protected GridView topologyGridView;
    @ViewById(R.id.topology_network_activity_line_connection_view)
    protected TopologyLineConnectionView topologyLineConnectionView;

    @DimensionPixelSizeRes(R.dimen.BU3Half)
    protected
    int halfGridCellWidth;
    @DimensionPixelSizeRes(R.dimen.BU4Half)
    protected
    int halfGridCellHeight;

    @DimensionPixelSizeRes(R.dimen.BU9)
    protected
    int gridHeight;

    @ViewById(R.id.navigation_bar_back_button_image)
    protected ImageView leftIcon;


    @ViewById(R.id.dim_container)
    protected FrameLayout mainViewContainer;

    // -- Bottom Sheet
    @ViewById(R.id.topology_bottom_sheet_container)
    protected View mBottomSheet;

    @DimensionPixelSizeRes(R.dimen.BU4Half)
    protected int peekHeight;

    /**
     * Stays true until the sheet's first slide, so the switch to the smaller peekHeight happens
     * only once.
     */
    private boolean firstOpenState = true;
    private BottomSheetHelper bottomSheetHelper;

    protected BottomSheetBehavior mBottomSheetBehavior;

    @ViewById(R.id.container)
    protected CoordinatorLayout container;

    @Override
    public int getMenuIndex() {
        return -1;
    }

    @Override
    public int getLayout() {
        return R.layout.topology_network_activity;
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.topology_overview_list_title);

        // Must come before initBottomSheets, which uses this value as the first peek height.
        initialPeekHeight = getResources().getDimensionPixelSize(R.dimen.BU11);

        bottomSheetHelper = new BottomSheetHelper(mainViewContainer,
                ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta));
        bottomSheetHelper.clearStatusBarFlags(getWindow());

        // Creates mBottomSheetBehavior, which the cast to LockedBottomSheetBehavior at the end of
        // this method relies on; that cast also needs the layout to declare that behavior class.
        initBottomSheets();

        // show a back button
        setCloseImageToLeft();

        // Widens the back icon's tap area inside its parent by getBU(2).
        UIUtils.expandTouchArea((View) leftIcon.getParent(), leftIcon, getBU(2));

        leftIcon.setOnClickListener(view -> onBackPressed());

        ((LockedBottomSheetBehavior) mBottomSheetBehavior).setAllowDragging(true);
    }

    @Override
    @UiThread
    protected void setUI() {
        super.setUI();

        this.gridWidth = topologyGridView.getMeasuredWidth();

        // create the grid item adapter
        topologyGraphAdapter = new TopologyGraphAdapter(getApplicationContext(), hostItemClickListener);
        // set the adapter
        topologyGridView.setAdapter(topologyGraphAdapter);

        // Cells are filled in reading order, three to a row, so each item's position in this list
        // fixes its row and column.
        ArrayList<TopologyGraphItem> gridItems = new ArrayList<>();

        if (TopologyManager.INSTANCE.graphMatrix != null) {

            TopologyManager.StaticGrid grid = TopologyManager.INSTANCE.graphMatrix.getStaticGrid();

            if (grid != null) {

                //in case we have layers -> continue
                if (grid.layers != null && grid.layers.length > 0) {


                    // The middle node of layer 0 is not the router, so the router gets its own row
                    // 0 above it and a LAN line is drawn down to it. This branch and the next both
                    // need layer 0 to hold at least two nodes and a known router.
                    if (grid.layers[0].nodes[1] != null && grid.layers[0].nodes[1].node != null &&
                            grid.layers[0].nodes[1].node.devicetype != NetworkConstants.DEVICETYPE.ROUTER &&
                            TopologyManager.INSTANCE.getRouter() != null) {

                        // Row 0 is blank, router, blank; row 1 is blank, layer-0 node, blank.
                        gridItems.add(new TopologyGraphItem());

                        gridItems.add(new TopologyGraphItem(TopologyManager.INSTANCE.getRouter(), true));

                        gridItems.add(new TopologyGraphItem());
                        gridItems.add(new TopologyGraphItem());

                        gridItems.add(new TopologyGraphItem(grid.layers[0].nodes[1].node, false));

                        gridItems.add(new TopologyGraphItem());

                        // line from the router cell to the node cell below it
                        Point start = getCenterOfGridCell(0, 1);
                        Point end = getCenterOfGridCell(1, 1);

                        // A null rate-and-unit array still draws the line, only with empty texts;
                        // otherwise elements 0 and 1 become the line's two labels.
                        if (grid.layers[0].nodes[1].node.getLinkSpeedRateAndUnit(getApplicationContext()) != null) {
                            topologyLineConnectionView.addLine(start, end,
                                    grid.layers[0].nodes[1].node.getLinkSpeedRateAndUnit(getApplicationContext())[0],
                                    grid.layers[0].nodes[1].node.getLinkSpeedRateAndUnit(getApplicationContext())[1],
                                    R.drawable.ic_vector_lan);
                        } else {
                            topologyLineConnectionView.addLine(start, end,
                                    "", "", R.drawable.ic_vector_lan);
                        }

                    } else if (grid.layers[0].nodes[1] != null && grid.layers[0].nodes[1].node != null && grid.layers[0].nodes[1].node.devicetype == NetworkConstants.DEVICETYPE.ROUTER &&
                            TopologyManager.INSTANCE.getRouter() != null) {

                        // The layer-0 middle node is the router itself, so row 0 stays blank and
                        // the router sits in the centre of row 1, flagged true like the router
                        // item in the branch above.
                        gridItems.add(new TopologyGraphItem());
                        gridItems.add(new TopologyGraphItem());
                        gridItems.add(new TopologyGraphItem());
                        gridItems.add(new TopologyGraphItem());

                        gridItems.add(new TopologyGraphItem(grid.layers[0].nodes[1].node, true));

                        gridItems.add(new TopologyGraphItem());
                    }

                    // Counts only non-null layers from index 1 onward; with three non-null layers
                    // the count is 2.
                    int layerCount = 0;
                    // Starts at 1 because layer 0 was placed above, and only its middle node is
                    // shown.
                    for (int i = 1; i < grid.layers.length; i++) {

                        if (grid.layers[i] != null) {

                            for (int j = 0; j < grid.layers[i].nodes.length; j++) {

                                TopologyManager.StaticNode node = grid.layers[i].nodes[j];

                                if (node != null) {

                                    gridItems.add(new TopologyGraphItem(node.node));

                                    // The parent's cell is in row parent.y + 1, matching its
                                    // layer's row offset. For example, a node at layer 2, column 0
                                    // under a parent at layer 1, column 1 gets a line from row 2,
                                    // column 1 to row 3, column 0.
                                    Point start = getCenterOfGridCell(node.parent.y + 1, node.parent.x);
                                    Point end = getCenterOfGridCell(i + 1, j);

                                    if (node.node.getLinkSpeedRateAndUnit(getApplicationContext()) != null) {
                                        topologyLineConnectionView.addLine(start, end,
                                                node.node.getLinkSpeedRateAndUnit(getApplicationContext())[0],
                                                node.node.getLinkSpeedRateAndUnit(getApplicationContext())[1],
                                                node.node.getConnectionResId());
                                    } else {
                                        topologyLineConnectionView.addLine(start, end,
                                                "", "", node.node.getConnectionResId());
                                    }


                                } else {

                                    gridItems.add(new TopologyGraphItem());
                                }
                            }

                            layerCount += 1;

                        } else {

                            // A null layer still fills a whole blank row of three cells, so later
                            // layers keep their row positions, but it is not counted.
                            gridItems.add(new TopologyGraphItem());
                            gridItems.add(new TopologyGraphItem());
                            gridItems.add(new TopologyGraphItem());
                        }
                    }

                    // Picks the tracked view by the number of counted layers; zero or more than
                    // four tracks nothing.
                    switch (layerCount){

                        case 1:
                            TealiumHelper.trackView(TrackingCodeViews.TAP_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETETOP1, TealiumHelper.getRouterParams());
                            break;
                        case 2:
                            TealiumHelper.trackView(TrackingCodeViews.TAP_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETETOP2, TealiumHelper.getRouterParams());
                            break;
                        case 3:
                            TealiumHelper.trackView(TrackingCodeViews.TAP_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETETOP3, TealiumHelper.getRouterParams());
                            break;
                        case 4:
                            TealiumHelper.trackView(TrackingCodeViews.TAP_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETETOP4, TealiumHelper.getRouterParams());
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // All cells reach the adapter at once after the loops; with no matrix, grid or layers the
        // list is empty and no lines were added.
        topologyGraphAdapter.addAll(gridItems);

        // Pressing the grid turns the overlay's tap-hold mode on, and releasing turns it off.
        topologyGridView.setOnTouchListener(new customOnTouchListener() {

            @Override
            public void actionDown() {
                topologyLineConnectionView.onTapHold(true);

            }

            @Override
            public void actionUp() {
                topologyLineConnectionView.onTapHold(false);
            }
        });
    }

    /**
     * Column 0 is halfGridCellWidth from the left edge, column 1 is the middle of gridWidth and
     * column 2 is halfGridCellWidth from the right edge; any other column leaves x at 0.
     */
    private Point getCenterOfGridCell(int y, int x) {

        int centerX = 0;

        switch (x) {

            case 0:

                centerX = halfGridCellWidth;
                break;

            case 1:

                centerX = gridWidth / 2;
                break;

            case 2:

                centerX = gridWidth - halfGridCellWidth;
                break;

        }

        // Rows are gridHeight tall, so with, say, halfGridCellHeight 45 and gridHeight 90 pixels,
        // row 2 centres at 45 + 2 × 90 = 225.
        return new Point(centerX, halfGridCellHeight + (y * gridHeight));

    }

    /**
     * Does nothing if the sheet view is absent, which leaves mBottomSheetBehavior null.
     */
    private void initBottomSheets() {

        if (mBottomSheet != null) {
            mBottomSheet.setVisibility(View.VISIBLE);
            mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
            mBottomSheetBehavior.setPeekHeight(initialPeekHeight);
            // The sheet cannot be moved to the hidden state, so its peek height stays visible.
            mBottomSheetBehavior.setHideable(false);

            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // On the first slide the peek height drops from the BU11 start value to the
                    // BU4Half peekHeight; later slides leave it unchanged.
                    if (firstOpenState) {
                        mBottomSheetBehavior.setPeekHeight(peekHeight);
                        firstOpenState = false;
                    }
                }
            });
        }
    }

    @Override
    protected String getIdentifier() {
        return "6.0";
    }
}

/*
 * Draws a data-usage chart in a RecyclerView, one column per DataUsageItem. The items are read
 * live from the router's network model through routerProvider, not kept in the adapter, so the
 * item count and contents follow that model. Each column scales its rate against maxRate to a
 * pixel height. It stacks a rectangle (bottomView) with a triangle (topView) sloping from the
 * previous column's height to its own, so adjacent columns join into one continuous outline.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.ui.TriangleShapeView;

/**
 * {@link RecyclerView} adapter for data usage bars.
 */
public class DataUsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Selects whether columns plot an item's down rate or its up rate.
     */
    public enum DATA_DIRECTION {
        DOWNSTREAM, UPSTREAM
    }

    private static final long ANIM_DURATION = 3000;

    /**
     * Every read of the data-usage list goes through this field, which defaults to the shared
     * INSTANCE.
     */
    public RouterProvider routerProvider = RouterProvider.INSTANCE;

    private DATA_DIRECTION dataDirection;

    /**
     * The rate that maps to a full-height column. A rate equal to maxRate gives barMaxHeight
     * pixels.
     */
    private double maxRate;
    /**
     * Full column height in pixels, taken from the BU10 dimension.
     */
    private int barMaxHeight;
    private int itemWidth;

    public DataUsageAdapter(Context context, DATA_DIRECTION dataDirection, double maxRate, int itemWidth) {
        this.dataDirection = dataDirection;
        barMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.BU10);
        this.maxRate = maxRate;
        this.itemWidth = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.data_usage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem dereferences this whole chain without checks, so it may only be called after
        // this guard passes.
        if (routerProvider.getRouter() != null && routerProvider.getRouter().status != null &&
                routerProvider.getRouter().status.networkModel != null &&
                routerProvider.getRouter().status.networkModel.getDataUsageItems() != null) {
            DataUsageItem item = getItem(position);

            if (item != null) {
                ViewHolder viewHolder = (ViewHolder)holder;

                // Forces every column to the fixed width given to the constructor.
                viewHolder.rootItem.getLayoutParams().width = itemWidth;
                viewHolder.rootItem.requestLayout();

                double globalBarRate = dataDirection == DATA_DIRECTION.DOWNSTREAM ? item.getDownRate() : item.getUpRate();
                // Height scales linearly and the cast truncates. Example: rate 25, maxRate 100,
                // barMaxHeight 200 px gives (25/100)*200 = 50 px.
                int globalBarHeight = (int) ((globalBarRate / maxRate) * barMaxHeight);

                // The first column has no predecessor, so it is a flat rectangle with no triangle.
                if (position == 0) {
                    viewHolder.topView.getLayoutParams().height = 0;
                    viewHolder.bottomView.getLayoutParams().height = globalBarHeight;
                } else {
                    DataUsageItem prevItem = getItem(position - 1);
                    double prevBarRate = dataDirection == DATA_DIRECTION.DOWNSTREAM ? prevItem.getDownRate() : prevItem.getUpRate();
                    int prevBarHeight = (int) ((prevBarRate / maxRate) * barMaxHeight);

                    // Compares the raw rates, not the truncated heights, to decide the slope
                    // direction.
                    boolean isRising = dataDirection == DATA_DIRECTION.DOWNSTREAM ? prevItem.getDownRate() < item.getDownRate() : prevItem.getUpRate() < item.getUpRate();

                    if (isRising) {
                        // Rising: the rectangle stops at the previous height and the triangle
                        // fills the rise with direction 0. Example: previous 30 px, current 50 px
                        // gives bottom 30 and top 20.
                        viewHolder.bottomView.getLayoutParams().height = prevBarHeight;
                        viewHolder.topView.getLayoutParams().height = globalBarHeight - prevBarHeight;
                        viewHolder.topView.setDirection(0);
                    } else {
                        // Falling or equal: the rectangle takes the current height and the
                        // triangle fills the drop with direction 1. Example: previous 50 px,
                        // current 30 px gives bottom 30 and top 20. Equal rates give a zero-height
                        // triangle.
                        viewHolder.bottomView.getLayoutParams().height = globalBarHeight;
                        viewHolder.topView.getLayoutParams().height = prevBarHeight - globalBarHeight;
                        viewHolder.topView.setDirection(1);
                    }
                    // The overlay width is zeroed only for columns after the first; position 0
                    // keeps the overlay width from the layout.
                    viewHolder.overlayView.getLayoutParams().width = 0;

                    viewHolder.overlayView.requestLayout();
                }

            }
        }
    }

    public DataUsageItem getItem(int position) {
        // Returns null past the end of the model's list. Each element is cast to DataUsageItem.
        return position < routerProvider.getRouter().status.networkModel.getDataUsageItems().size() ? (DataUsageItem) routerProvider.getRouter().status.networkModel.getDataUsageItems().get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Reports 0 while any link of the router/status/model/list chain is null, so RecyclerView
        // binds nothing until data exists.
        if (routerProvider.getRouter() != null && routerProvider.getRouter().status != null &&
                routerProvider.getRouter().status.networkModel != null &&
                routerProvider.getRouter().status.networkModel.getDataUsageItems() != null) {
            return routerProvider.getRouter().status.networkModel.getDataUsageItems().size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootItem;
        TriangleShapeView topView;
        View bottomView;
        View overlayView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootItem = itemView.findViewById(R.id.data_usage_item_root);
            topView = itemView.findViewById(R.id.data_usage_top_view);
            bottomView = itemView.findViewById(R.id.data_usage_bottom_view);
            overlayView = itemView.findViewById(R.id.data_usage_overlay);
        }
    }
}

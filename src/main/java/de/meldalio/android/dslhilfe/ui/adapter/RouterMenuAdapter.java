/*
 * Builds the rows of the router menu: ordinary category rows go to the parent CategoryAdapter, and
 * a single header row shows the router's live traffic, its connection limits and shortcut buttons.
 * getItemViewType turns each item's isHeader flag into a view type, createView inflates the
 * matching layout, and bindView hands header items to bindHeaderView. Header binding reads the
 * current router from the shared RouterProvider singleton to decide which buttons and LTE details
 * appear. The constructor's click listener is attached to both buttons, and each button gets a
 * different tag.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;
import de.meldalio.android.dslhilfe.ui.util.UnitConverter;
import de.meldalio.android.dslhilfe.ui.util.customOnTouchListener;

/**
 * Adaptor for CategoryAdapter of RouterMenu
 */
public class RouterMenuAdapter extends CategoryAdapter {

    /**
     * The two view types are what getItemViewType returns and createView checks; any value other
     * than ITEM_TYPE_HEADER gets the plain category layout.
     */
    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_BASIC = 2;
    /**
     * Points to the shared provider singleton by default; bindHeaderView reads the current router
     * from it on every bind.
     */
    public RouterProvider routerProvider = RouterProvider.INSTANCE;

    public RouterMenuAdapter(Context ctx, View.OnClickListener listener) {
        super(ctx, listener);
    }

    @Override
    protected View createView(Context context, ViewGroup parent, int viewType) {
        View item;

        // Only headers get my_router_header_item; every other type, including unknown ones, falls
        // back to category_item.
        if (viewType == ITEM_TYPE_HEADER) {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_router_header_item, parent, false);
        } else {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        }
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).isHeader()) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_BASIC;
        }
    }

    @Override
    protected void bindView(BaseCategoryItem defaultItem, GenericCategoryAdapter.ViewHolder holder) {
        // A null item leaves the holder untouched. A header item is cast to RouterMenuHeadItem, so
        // any item that reports isHeader() must be that class.
        if (defaultItem != null) {
            if (defaultItem.isHeader()) {
                bindHeaderView((RouterMenuHeadItem) defaultItem, holder);
            } else {
                super.bindView(defaultItem, holder);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindHeaderView(RouterMenuHeadItem item, GenericCategoryAdapter.ViewHolder holder) {

        ProgressBar trafficProgressBar = holder.getView(R.id.my_router_traffic_pb);
        TextView downloadTextView = holder.getView(R.id.my_router_download_tv);
        TextView downloadUnitTextView = holder.getView(R.id.download_unit);
        TextView uploadTextView = holder.getView(R.id.my_router_upload_tv);
        TextView uploadUnitTextView = holder.getView(R.id.upload_unit);
        TextView trafficHintTextView = holder.getView(R.id.my_router_traffic_hint);
        TextView connectingTypeTextView = holder.getView(R.id.my_router_connecting_type);
        final FrameLayout realtimeFrame = holder.getView(R.id.my_router_realtime_frame);
        final ImageView realTimeIcon = holder.getView(R.id.my_router_realtime_iv);
        final TextView realTimeTextView = holder.getView(R.id.my_router_realtime_tv);
        final FrameLayout measureSpeedFrame = holder.getView(R.id.my_router_measure_speed_frame);
        final ImageView measureSpeedIcon = holder.getView(R.id.my_router_measure_speed_iv);
        final TextView measureSpeedTextView = holder.getView(R.id.my_router_measure_speed_tv);
        TextView maxConnectionCapacityTextView = (TextView) holder.getView(R.id.my_router_max_connection_capacity);
        TextView maxDownstreamTextView = (TextView) holder.getView(R.id.my_router_max_downstream);
        TextView maxUpstreamTextView = (TextView) holder.getView(R.id.my_router_max_upstream);
        TextView maxLteConnectionCapacityTextView = (TextView) holder.getView(R.id.my_router_max_lte_connection_capacity);
        TextView maxLteDownstreamTextView = (TextView) holder.getView(R.id.my_router_max_lte_downstream);
        TextView maxLteUpstreamTextView = (TextView) holder.getView(R.id.my_router_max_lte_upstream);
        LinearLayout helpButtonLayout = (LinearLayout) holder.getView(R.id.help_button_linear_layout);

        connectingTypeTextView.setText(item.getConnectionTypeFriendlyName());
        // Later steps can only hide these two frames, so both are made visible first; that way an
        // earlier bind cannot leave them hidden.
        realtimeFrame.setVisibility(View.VISIBLE);
        measureSpeedFrame.setVisibility(View.VISIBLE);
        if (item.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER) {
            // The converter returns a progress value in slot 0. Slot 1 holds a string resource id
            // for the hint, or -1 when there is no hint.
            int[] rateValues = UnitConverter.convertMeasuredValuesToHumanReadableForm(item.getDownStreamRate());
            trafficProgressBar.setProgress(rateValues[0]);
            if (rateValues[1] != -1) {
                trafficHintTextView.setText(rateValues[1]);
            } else {
                realtimeFrame.setVisibility(View.GONE);
            }
            // For fiber the hint and the fixed-line capacity lines are always hidden, whatever the
            // converter returned.
            trafficHintTextView.setVisibility(View.GONE);
            maxConnectionCapacityTextView.setVisibility(View.GONE);
            maxDownstreamTextView.setVisibility(View.GONE);
            maxUpstreamTextView.setVisibility(View.GONE);

        } else {
            int[] rateValues = UnitConverter.convertMeasuredValuesToHumanReadableForm(item.getDownStreamRate());
            trafficProgressBar.setProgress(rateValues[0]);
            // On other connection types a hint keeps the capacity section; without one, the hint,
            // the realtime frame and the capacity lines are all hidden.
            if (rateValues[1] != -1) {
                trafficHintTextView.setText(rateValues[1]);
            } else {
                trafficHintTextView.setVisibility(View.GONE);
                realtimeFrame.setVisibility(View.GONE);
                maxConnectionCapacityTextView.setVisibility(View.GONE);
                maxDownstreamTextView.setVisibility(View.GONE);
                maxUpstreamTextView.setVisibility(View.GONE);
            }
        }
        // The unit is chosen once per pair, so downstream and upstream appear in the same unit:
        // one for the maximum rates and one for the current rates.
        UnitConverter.RATEUNIT maxRateLevel = UnitConverter.getPreferredUnit(item.getMaxDownStreamRate(), item.getMaxUpStreamRate());
        UnitConverter.RATEUNIT currentRateLevel = UnitConverter.getPreferredUnit(item.getDownStreamRate(), item.getUpStreamRate());

        // Fiber rows skip the capacity text because those views were hidden above.
        if (item.getConnectionType() != NetworkModel.CONNECTIONTYPE.FIBER) {
            maxDownstreamTextView.setText(context.getString(R.string.router_menu_downstream, UnitConverter.getTrafficRateString(maxRateLevel, item.getMaxDownStreamRate())));
            maxUpstreamTextView.setText(context.getString(R.string.router_menu_upstream, UnitConverter.getTrafficRateString(maxRateLevel, item.getMaxUpStreamRate())));
        }

        // LTE capacity lines appear only when the current router is a SpeedportHybrid reporting an
        // LTE signal. Otherwise their visibility is left as the layout sets it. The LTE maxima
        // also share one preferred unit.
        if (routerProvider.getRouter() != null && routerProvider.getRouter() instanceof SpeedportHybrid && ((SpeedportHybrid) routerProvider.getRouter()).hasLTESignal) {
            maxLteConnectionCapacityTextView.setVisibility(View.VISIBLE);
            maxLteDownstreamTextView.setVisibility(View.VISIBLE);
            maxLteUpstreamTextView.setVisibility(View.VISIBLE);
            UnitConverter.RATEUNIT maxLTERateLevel = UnitConverter.getPreferredUnit(((SpeedportHybrid) routerProvider.getRouter()).getDownStreamMaxLTE(), ((SpeedportHybrid) routerProvider.getRouter()).getUpStreamMaxLTE());
            maxLteDownstreamTextView.setText(context.getString(R.string.router_menu_downstream, UnitConverter.getTrafficRateString(maxLTERateLevel, ((SpeedportHybrid) routerProvider.getRouter()).getDownStreamMaxLTE())));
            maxLteUpstreamTextView.setText(context.getString(R.string.router_menu_upstream, UnitConverter.getTrafficRateString(maxLTERateLevel, ((SpeedportHybrid) routerProvider.getRouter()).getUpStreamMaxLTE())));
        }

        // The help button is only ever shown here, and only when at least one maximum rate is
        // positive; it is never hidden in this method.
        if (item.getMaxDownStreamRate() > 0 || item.getMaxUpStreamRate() > 0) {
            helpButtonLayout.setVisibility(View.VISIBLE);
        }

        // Each result holds the formatted number at index 0 and the unit label at index 1, both
        // built with the current-rate unit.
        String[] dowRateAndUnit = UnitConverter.getTrafficRateAndUnit(this.context, currentRateLevel, item.getDownStreamRate());
        downloadTextView.setText(dowRateAndUnit[0]);
        downloadUnitTextView.setText(dowRateAndUnit[1]);

        String[] upRateAndUnit = UnitConverter.getTrafficRateAndUnit(this.context, currentRateLevel, item.getUpStreamRate());
        uploadTextView.setText(upRateAndUnit[0]);
        uploadUnitTextView.setText(upRateAndUnit[1]);

        // The realtime button stays only when a router is present and supports the
        // SPECIAL_REALTIME_DATA feature; otherwise its frame is hidden.
        if (routerProvider != null && routerProvider.getRouter() != null &&
                routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_REALTIME_DATA)) {
            // Both buttons use the same onClickListener, and their tags are what let that listener
            // tell the two frames apart.
            realtimeFrame.setTag("realtimetraffic");
            // Touch down and up switch the icon and label between pressed and released looks,
            // while the separate click listener handles the action.
            realtimeFrame.setOnTouchListener(new customOnTouchListener() {
                @Override
                public void actionDown() {
                    itemPressed(realTimeIcon, realTimeTextView, null);
                }

                @Override
                public void actionUp() {
                    itemReleased(realTimeIcon, realTimeTextView, null);
                }
            });
            realtimeFrame.setOnClickListener(onClickListener);
        } else {
            realtimeFrame.setVisibility(View.GONE);
        }

        // Speed measurement is offered only when a router is known and its network model reports
        // being online by connection status.
        if (routerProvider.getRouter() != null && routerProvider.getRouter().status.networkModel.isOnlineByConnectionStatus()) {
            measureSpeedFrame.setTag("measurespeed");
            measureSpeedFrame.setOnTouchListener(new customOnTouchListener() {
                @Override
                public void actionDown() {
                    itemPressed(measureSpeedIcon, measureSpeedTextView, null);
                }

                @Override
                public void actionUp() {
                    itemReleased(measureSpeedIcon, measureSpeedTextView, null);
                }
            });
            measureSpeedFrame.setOnClickListener(onClickListener);
        } else {
            //no connection
            measureSpeedFrame.setVisibility(View.GONE);
        }

        // If the font asset cannot be loaded, the error is logged and a null typeface goes to the
        // help view.
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(this.context.getAssets(), "TeleGroteskScreen-Regular.ttf");
        } catch (Exception e) {
            Log.e("Mein_Router_typeface: ", e.getLocalizedMessage());
        }

        // Fills the help area with the more-information text and an external-link button that
        // opens the tariff redirect address and sends the given tracking event with router
        // parameters. The four -1 arguments are passed unchanged.
        UIUtils.setHelpViewWithRedirButton(holder.itemView, this.context, R.string.router_menu_traffic_more_information_text
                , -1, -1, -1, -1, typeface, R.drawable.ic_vector_external_link, R.string.router_menu_traffic_more_information_redir_button_title,
                "http://www.redirect-service.example/help/redir/tarife.htm", TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_MEHR_INFO_TARIFE, TealiumHelper.getRouterParams());
        // Registers the tracking event for the help area, with the same router parameters, on the
        // row's root view.
        UIUtils.addShowAreaListener(holder.itemView, this.context, TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_MEHR_INFO, TealiumHelper.getRouterParams());
    }
}

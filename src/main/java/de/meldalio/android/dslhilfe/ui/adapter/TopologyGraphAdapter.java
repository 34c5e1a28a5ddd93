/*
 * BaseAdapter that draws topology graph cells. A cell whose item holds no device stays empty, with
 * every image hidden. Converted views are reused through a holder kept in the view tag. The icon's
 * size from inflation is recorded so that the larger router size can be undone when the view is
 * reused. The adapter asks TopologyManager whether the phone is connected to each node, plays a
 * looping animation on that node, and shows a yellow or black circle that depends on the link
 * rating. Both the circle and the icon report taps to one shared listener, tagged with the device
 * id.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.connection.DeviceConnection;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import java.util.ArrayList;
import java.util.List;

public class TopologyGraphAdapter extends BaseAdapter {

    private Context context;
    private List<TopologyGraphItem> items;
    private final LayoutInflater mInflater;
    private View.OnClickListener onClickListener;

    public TopologyGraphAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        items = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null device marks an empty graph cell, which the else branch below hides.
        final NetworkDeviceItem device = getItem(position).networkDeviceItem;
        ViewHolder holder;
        // A layout is inflated only when the list supplies no view to convert; otherwise the
        // holder stored in its tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.topology_connection_device_view, parent, false);
            holder.root = (FrameLayout) view.findViewById(R.id.topology_connection_device_root);
            holder.lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.topology_connection_device_lottie_animation_view);
            holder.circleBg = (ImageView) view.findViewById(R.id.topology_connection_device_circle_bg);
            holder.deviceImage = (ImageView) view.findViewById(R.id.topology_connection_device_image);
            // The width and height are read right after inflation, before any binding changes
            // them, so they hold the layout's own size.
            holder.defaultImageWidth = holder.deviceImage.getLayoutParams().width;
            holder.defaultImageHeight = holder.deviceImage.getLayoutParams().height;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (device != null) {

            // Every device first gets its graph icon; routers then replace it with the router
            // drawable.
            holder.deviceImage.setImageResource(device.getGraphIcon());
            holder.deviceImage.setVisibility(View.VISIBLE);

            // Routers are resized to BU3Half. Other devices get the recorded default size back,
            // because the converted view may last have shown a router.
            if (device.devicetype == NetworkConstants.DEVICETYPE.ROUTER) {
                holder.deviceImage.setImageResource(R.drawable.ic_vector_router_solid);
                ViewGroup.LayoutParams params = holder.deviceImage.getLayoutParams();
                params.width = context.getResources().getDimensionPixelSize(R.dimen.BU3Half);
                params.height = context.getResources().getDimensionPixelSize(R.dimen.BU3Half);
                holder.deviceImage.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = holder.deviceImage.getLayoutParams();
                params.width = holder.defaultImageWidth;
                params.height = holder.defaultImageHeight;
                holder.deviceImage.setLayoutParams(params);
            }

            // The animation appears only on the node the phone is connected to, as TopologyManager
            // reports it, and it loops until the view is hidden.
            if (TopologyManager.INSTANCE.amIConnectedToNode(device.deviceId)) {
                holder.lottieAnimationView.setVisibility(View.VISIBLE);
                holder.lottieAnimationView.setAnimation(R.raw.ani_topology_connected_node);
                holder.lottieAnimationView.loop(true);
                holder.lottieAnimationView.playAnimation();
            } else {
                holder.lottieAnimationView.setVisibility(View.GONE);
            }

            // The router check comes first, so a router never shows a circle even when its link is
            // weak. Weak links get a yellow circle and all other links a black one.
            if (device.devicetype == NetworkConstants.DEVICETYPE.ROUTER) {
                holder.circleBg.setVisibility(View.GONE);
            } else if (device.getLinkRating() == DeviceConnection.LINK_RATING.WEAK) {
                holder.circleBg.setVisibility(View.VISIBLE);
                holder.circleBg.setImageResource(R.drawable.circle_yellow);
            } else {
                holder.circleBg.setVisibility(View.VISIBLE);
                holder.circleBg.setImageResource(R.drawable.circle_black);
            }

            // The circle and the icon both use the shared listener and the device id tag, so
            // tapping either one reports the same device.
            holder.circleBg.setOnClickListener(onClickListener);
            holder.circleBg.setTag(device.deviceId);
            holder.deviceImage.setOnClickListener(onClickListener);
            holder.deviceImage.setTag(device.deviceId);

        } else {
            // Empty cells hide all three views so that a converted view shows nothing from its
            // previous device.
            holder.deviceImage.setVisibility(View.GONE);
            holder.circleBg.setVisibility(View.GONE);
            holder.lottieAnimationView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TopologyGraphItem getItem(int position) {
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever items move.
        return position;
    }

    public Context getContext() {
        return context;
    }

    public void setList(List<TopologyGraphItem> list) {
        // Swaps the reference without calling notifyDataSetChanged.
        items = list;
    }

    public List<TopologyGraphItem> getList() {
        return items;
    }

    public void addAll(List<TopologyGraphItem> val) {
        // Appends to the current list and redraws the graph.
        items.addAll(val);
        notifyDataSetChanged();
    }

    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Stored as the tag of the inflated view. The default size fields hold the icon size measured
     * when the view was inflated.
     */
    public class ViewHolder {
        FrameLayout root;
        LottieAnimationView lottieAnimationView;
        ImageView circleBg;
        ImageView deviceImage;
        int defaultImageWidth;
        int defaultImageHeight;
    }

}

/*
 * RecyclerView adapter that shows network devices as tappable rows. Each row gets an icon chosen
 * by device type, the device name, a link-speed line when the device has a connected parent, and a
 * yellow marker when the link is rated weak. Rows share one click listener and carry the device id
 * as their view tag, so the listener can tell which device was tapped. A touch listener shows an
 * overlay while the row is pressed. The item list belongs to the adapter; addAll and reset change
 * it and redraw, while setList only swaps the reference.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.connection.DeviceConnection;
import de.meldalio.android.dslhilfe.ui.util.customOnTouchListener;

import java.util.ArrayList;
import java.util.List;

public class TopologyDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty list; setList keeps the caller's list object itself, so later changes to
     * that list appear here.
     */
    private List<NetworkDeviceItem> items;
    private View.OnClickListener onClickListener;

    public TopologyDeviceListAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.connected_device_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        NetworkDeviceItem networkDeviceItem = getItem(position);

        if (networkDeviceItem != null) {

            final ViewHolder viewHolder = (ViewHolder) holder;

            // Only MESH, BRIDGE and ROUTER set an icon; any other type leaves the image from the
            // view's previous binding.
            switch (networkDeviceItem.devicetype) {
                case MESH:
                    viewHolder.image.setImageResource(R.drawable.ic_sh_wifi_solid_white_24px);
                    break;
                case BRIDGE:
                    viewHolder.image.setImageResource(R.drawable.ic_repeater_solid_white_24px);
                    break;
                case ROUTER:
                    viewHolder.image.setImageResource(R.drawable.ic_vector_router_solid);
                    break;
            }

            viewHolder.header.setText(networkDeviceItem.friendlyName);
            // The description icon is tinted white with SRC_ATOP on every bind, so its shape is
            // kept and its colour replaced.
            viewHolder.descImage.setColorFilter(getContext().getResources().getColor(R.color.dt_primary_corporate_white), PorterDuff.Mode.SRC_ATOP);
            // Link speed is shown only for devices linked to a parent; otherwise the text is
            // cleared so a recycled row does not keep an older value.
            if (networkDeviceItem.connectedParent != null) {
                viewHolder.description.setText(networkDeviceItem.getLinkSpeedHumanReadable(getContext()));
            } else {
                viewHolder.description.setText("");
            }

            // Only a WEAK rating shows the yellow marker; every other rating sets it to GONE,
            // which also resets recycled rows.
            if (networkDeviceItem.getLinkRating() == DeviceConnection.LINK_RATING.WEAK) {
                viewHolder.subImage.setVisibility(View.VISIBLE);
                viewHolder.subImage.setImageResource(R.drawable.circle_yellow);
            } else {
                viewHolder.subImage.setVisibility(View.GONE);
            }

            // The tag carries the device id because every row shares the same click listener.
            viewHolder.itemView.setTag(networkDeviceItem.deviceId);
            viewHolder.itemView.setOnClickListener(onClickListener);

            // A new touch listener is attached on each bind; it shows the pressed overlay on touch
            // down and hides it on touch up.
            viewHolder.itemView.setOnTouchListener(new customOnTouchListener() {
                @Override
                public void actionDown() {
                    viewHolder.overlay.setVisibility(View.VISIBLE);
                }

                @Override
                public void actionUp() {
                    viewHolder.overlay.setVisibility(View.GONE);
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null when the list is null or the position is at or past its size, and
     * onBindViewHolder then binds nothing.
     */
    public NetworkDeviceItem getItem(int position) {
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Notifies nothing, so the caller must trigger a redraw after replacing the list.
     */
    public void setList(List<NetworkDeviceItem> list) {
        items = list;
    }

    public List<NetworkDeviceItem> getList() {
        return items;
    }

    /**
     * Appends to the current list and redraws every row.
     */
    public void addAll(List<NetworkDeviceItem> val) {
        items.addAll(val);
        notifyDataSetChanged();
    }

    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView subImage;
        TextView header;
        TextView description;
        ImageView descImage;
        View overlay;

        private ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.connected_device_item_image);
            subImage = (ImageView) view.findViewById(R.id.connected_device_item_sub_image);
            header = (TextView) view.findViewById(R.id.connected_device_item_head);
            description = (TextView) view.findViewById(R.id.connected_device_item_desc);
            descImage = (ImageView) view.findViewById(R.id.connected_device_item_desc_image);
            overlay = view.findViewById(R.id.connected_device_item_overlay);
        }
    }

}

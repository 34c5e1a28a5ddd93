/*
 * Shows a list of connected network devices, plus one expand/collapse row, in a RecyclerView. Each
 * entry is a ConnectedDevicesItem, and its isVisibilityButton flag decides whether it is drawn as
 * that toggle row or as a device row. Device rows show an icon tinted by activity, a name, a
 * status text, a warning dot and a blocked marker. Inactive devices are collapsed unless the
 * shared show-inactive flag is set. One click listener serves both kinds of row and tells them
 * apart by the view tag: the toggle's text carries IS_VISIBILITY_BUTTON and a device row carries
 * its device id.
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

import java.util.ArrayList;
import java.util.List;

public class ConnectedDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and mapped back to a layout in
     * onCreateViewHolder.
     */
    private static final int ITEM_TYPE_BASIC             = 1;
    private static final int ITEM_TYPE_VISIBILITY_BUTTON = 2;
    /**
     * Tag placed on the toggle row's text view so the shared click listener can tell it from
     * device rows, whose tag is the device id.
     */
    public static final String IS_VISIBILITY_BUTTON     = "is_visibility_button";

    private Context context;
    private View.OnClickListener onClickListener;
    /**
     * Starts empty. addAll appends to it in place, while setList swaps in the caller's list object
     * itself.
     */
    private List<ConnectedDevicesItem> items;

    public ConnectedDevicesAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Items flagged as visibility button use the toggle layout; every other item uses the
        // category row layout.
        if (type == ITEM_TYPE_VISIBILITY_BUTTON) {
            return new ViewHolderToggleButton(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.visibility_button_item, parent, false));
        } else if (type == ITEM_TYPE_BASIC) {
            return new ViewHolderBasic(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false));
        } else {
            // getItemViewType only ever returns the two known codes, so this branch is reached
            // only if a new view type is added without a matching layout here.
            throw new RuntimeException(
                    "there is no type that matches the type " + type + " + make sure your using types correctly");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position comes from RecyclerView and is below getItemCount, so getItem returns a
        // real item here.
        return getItem(position).isVisibilityButton() ? ITEM_TYPE_VISIBILITY_BUTTON : ITEM_TYPE_BASIC;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConnectedDevicesItem item = getItem(position);
        // getItem yields null only for an index past the end; such a position binds nothing.
        if (item != null) {
            if (holder instanceof ViewHolderToggleButton) {
                ViewHolderToggleButton toggleBtnHolder = (ViewHolderToggleButton) holder;

                // The triangle and text show the action the row will perform. While inactive
                // devices are shown it offers "hide" with an open triangle; otherwise it offers
                // "show" with a closed triangle.
                if (item.isShowInactiveDevices()) {
                    toggleBtnHolder.image.setImageResource(R.drawable.ic_vector_help_triangle_open);
                    toggleBtnHolder.text.setText(R.string.wlan_info_hide_blocked_devices);
                }
                else {
                    toggleBtnHolder.image.setImageResource(R.drawable.ic_vector_help_triangle_closed);
                    toggleBtnHolder.text.setText(R.string.wlan_info_show_blocked_devices);
                }

                // The tag and listener go on the text view rather than on itemView, so only the
                // text reacts to taps.
                toggleBtnHolder.text.setTag(IS_VISIBILITY_BUTTON);
                toggleBtnHolder.text.setOnClickListener(onClickListener);
            } else  {
                ViewHolderBasic vhBasic = (ViewHolderBasic) holder;

                // set icon and status
                vhBasic.image.setImageResource(getDeviceTypeIcon(item));

                // (empty) hostname? display ip-address instead
                if (item.getHostName() != null && !item.getHostName().isEmpty()) {
                    vhBasic.header.setText(item.getHostName());
                } else {
                    vhBasic.header.setText(item.getIpAddress());
                }
                // The status is a string resource id taken from the item, not a literal string.
                vhBasic.description.setText(item.getDeviceStatusResId());

                // Both branches set the visibility because holders are recycled. Without the GONE
                // branch, a dot left over from an earlier device would stay on screen.
                if (item.isShouldShowWarning()) {
                    vhBasic.subImage.setImageResource(R.drawable.round_yellow);
                    vhBasic.subImage.setVisibility(View.VISIBLE);
                } else {
                    vhBasic.subImage.setVisibility(View.GONE);
                }

                vhBasic.imageBlocked.setVisibility(item.isBlocked() ? View.VISIBLE : View.GONE);

                // set tag and click listener
                vhBasic.itemView.setTag(item.getDeviceId());
                // Same listener as the toggle row. The device id tag set just above is what
                // identifies the tapped device.
                vhBasic.itemView.setOnClickListener(onClickListener);

                // SRC_ATOP recolours the icon's opaque pixels in place: magenta for active
                // devices, grey for inactive ones.
                if(item.isActive()) {
                    vhBasic.image.setColorFilter(context.getResources().getColor(R.color.dt_primary_corporate_magenta), PorterDuff.Mode.SRC_ATOP);
                } else {
                    vhBasic.image.setColorFilter(context.getResources().getColor(R.color.dt_gray38), PorterDuff.Mode.SRC_ATOP);
                }

                // visible/ invisible?
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)vhBasic.itemView.getLayoutParams();

                // A row is collapsed only when the device is inactive and the show flag is off.
                // Example: an inactive device with showInactiveDevices false becomes GONE with 0x0
                // size. GONE alone would still leave its slot in the list, so the size is zeroed
                // too. The visible branch restores WRAP_CONTENT/MATCH_PARENT, because a recycled
                // holder may carry the 0x0 size.
                if (item.isActive() || item.isShowInactiveDevices()) {
                    layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    layoutParams.width  = RecyclerView.LayoutParams.MATCH_PARENT;
                    vhBasic.itemView.setVisibility(View.VISIBLE);
                } else {
                    vhBasic.itemView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width  = 0;
                }
                // Writing the params back applies the changed size to the view.
                vhBasic.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    private int getDeviceTypeIcon(ConnectedDevicesItem item) {
        // The icon resource id comes from the item itself.
        return item.getListResourceId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ConnectedDevicesItem getItem(int index) {
        // Returns null when the list is null or the index is at or past its end.
        return items != null && index < items.size() ? items.get(index) : null;
    }

    public Context getContext ()    { return context; }
    /**
     * Does not call notifyDataSetChanged, so the caller has to refresh the view after swapping the
     * list.
     */
    public void setList(List<ConnectedDevicesItem> items) { this.items = items; }
    public List<ConnectedDevicesItem> getList() { return this.items; }

    /**
     * adds a list to the adapter and notifies it that data changed
     */
    public void addAll(List<ConnectedDevicesItem> items) {
        this.items.addAll(items);
        // Rebinds every row, since the appended items can land anywhere in the view.
        notifyDataSetChanged();
    }

    /**
     * toggles whether inactive devices are shown
     */
    public void toggleInactiveDevices()
    {
        // Each item carries its own copy of the flag, and the toggle row reads the same flag for
        // its icon and text. Both item constructors start the flag at true, so flipping all of
        // them together keeps every copy equal.
        for (ConnectedDevicesItem item : items) {
            item.setShowInactiveDevices(!item.isShowInactiveDevices());
        }

        notifyDataSetChanged();
    }

    /**
     * reset the adapter
     */
    public void reset() {
        // Removes the toggle row as well; it has to be added again if the list is rebuilt.
        items.clear();
        notifyDataSetChanged();
    }

    public class ViewHolderBasic extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView subImage;
        TextView header;
        TextView description;
        TextView subDescription;
        ImageView imageBlocked;

        /**
         * Looks up each child view once, so binding reuses these references instead of searching
         * the layout again.
         */
        private ViewHolderBasic(View itemView) {
            super(itemView);

            image          = itemView.findViewById(R.id.category_item_image);
            subImage       = itemView.findViewById(R.id.category_item_sub_image);
            header         = itemView.findViewById(R.id.category_item_head);
            description    = itemView.findViewById(R.id.category_item_desc);
            subDescription = itemView.findViewById(R.id.category_item_sub_desc);
            imageBlocked   = itemView.findViewById(R.id.category_item_image_device_blocked);
        }
    }

    public class ViewHolderToggleButton extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        private ViewHolderToggleButton(View itemView) {
            super(itemView);
            // image holds the triangle icon and text holds the clickable label of the toggle row.
            image = itemView.findViewById(R.id.help_image_button);
            text  = itemView.findViewById(R.id.help_button);
        }
    }
}

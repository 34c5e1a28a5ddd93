/*
 * Shows devices in a list: items of type 1 appear as headers with an image and a name, and all
 * others appear as plain rows showing only the name. getItemViewType maps each device to view type
 * 1 or 2, and bindView fills whichever holder class was built for that type.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.meldalio.android.dslhilfe.domain.Device;

import java.util.ArrayList;

public class ConnectDeviceAdapter extends GenericViewTypeAdapter<Device>  {

    public ConnectDeviceAdapter(Context context,
                                View.OnClickListener clickListener,
                                ArrayList<Device> itemArrayList) {
        super(context, clickListener, itemArrayList);
    }

    @Override
    public int getItemViewType(int position) {

        // Example: a device with item type 1 gets view type 1; any other value, such as 0 or 3,
        // gets view type 2.
        if (getItem(position).getItemType() == 1){
            return 1; // ITEM_TYPE_HEADER
        }
        else {
            return 2; // ITEM_TYPE_BASIC
        }
    }

    /**
     * Binds data to the view.
     *
     * @param device Device.
     * @param holder View Holder.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void bindView(final Device device, final RecyclerView.ViewHolder holder) {

        if (device != null) {

            if (holder instanceof ViewHolderHeader){

                ViewHolderHeader holderHeader = (ViewHolderHeader) holder;
                holderHeader.image.setImageResource(device.getImgRes());
                holderHeader.title.setText(device.getName());
            }
            else {

                ViewHolderBasic holderBasic = (ViewHolderBasic) holder;
                holderBasic.title.setText(device.getName());
                // The description is always hidden here, so a recycled basic row never shows text
                // in it.
                holderBasic.desc.setVisibility(View.GONE);
                // Stores the device id on the row view, so code that holds only the view can find
                // the device.
                holderBasic.itemView.setTag(device.getId());
            }
        }
    }
}

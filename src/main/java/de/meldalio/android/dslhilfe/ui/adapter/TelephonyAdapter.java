/*
 * Binds TelephonyItem rows through GenericViewTypeAdapter. getItemViewType returns 1 for headers
 * and 2 for all other rows. Header holders get an icon chosen by the connection type, plus the
 * item name. Basic holders get an incoming or outgoing label, plus the item's comma-separated
 * telephone numbers.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.meldalio.android.dslhilfe.R;

import java.util.ArrayList;

public class TelephonyAdapter extends GenericViewTypeAdapter<TelephonyItem> {

	public TelephonyAdapter(Context context, View.OnClickListener onGalleryItemClickListener, ArrayList<TelephonyItem> items) {
        super(context, onGalleryItemClickListener, items);
    }

    @Override
    public int getItemViewType(int position) {
        // ITEM_TYPE_INCOMING and ITEM_TYPE_OUTGOING both map to 2; they are told apart later in
        // bindView.
        return getItem(position).getItemType() == TelephonyItem.ITEM_TYPE_HEADER ? 1 : 2;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindView(TelephonyItem item, RecyclerView.ViewHolder holder) {
        if(item != null) {
            if(holder instanceof ViewHolderHeader) {
                ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;

                // Only the three known types set an image. Any other value leaves the image
                // unchanged, so a recycled holder keeps its previous icon.
                switch (item.getType()) {
	                case TelephonyItem.TYPE_DECT:
						viewHolderHeader.image.setImageResource(R.drawable.ic_vector_dect);
		                break;
	                case TelephonyItem.TYPE_ISDN:
						viewHolderHeader.image.setImageResource(R.drawable.ic_vector_isdn);
		                break;
	                case TelephonyItem.TYPE_SOCKET:
						viewHolderHeader.image.setImageResource(R.drawable.ic_vector_telephone_socket);
		                break;
                }
                viewHolderHeader.title.setText(item.getName());
            } else {
                // Every non-incoming item type, not only ITEM_TYPE_OUTGOING, gets the outgoing
                // label.
                ViewHolderBasic viewHolderBasic = (ViewHolderBasic) holder;
                // to display if the item type is a incoming call or just a outgoing call
                if(item.getItemType() == TelephonyItem.ITEM_TYPE_INCOMING) {
                    viewHolderBasic.title.setText(R.string.my_telephony_incoming_calls);
                } else {
                    viewHolderBasic.title.setText(R.string.my_telephony_outgoing_calls);
                }
                viewHolderBasic.desc.setText(item.getTelephoneNumbers());
            }
        }
    }
}

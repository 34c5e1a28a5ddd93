/*
 * RecyclerView adapter for a band screen laid out as a header, channel rows and one footer entry.
 * The view type comes from position alone: the first item is the header, the last is the footer
 * and everything between is a channel row. Header and channel rows show only text. The footer also
 * gets padding, an optional image, a description and the shared click listener, tagged with the
 * item id. Padding sizes are read from dimension resources once, in the constructor.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

import java.util.ArrayList;
import java.util.List;

public class WlanBandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<WlanBandItem> items;

    protected View.OnClickListener onClickListener;
    /**
     * These are the only view types; onCreateViewHolder throws a RuntimeException for any other
     * value.
     */
    private static final int ITEM_TYPE_HEADER = 1;
    private static final int ITEM_TYPE_CHANNEL = 2;
    private static final int ITEM_TYPE_FOOTER = 3;

    /**
     * Pixel sizes of the BU2 and BU6 dimensions, with the float truncated to int by the cast. They
     * are used as the footer's left and top padding.
     */
    private int BU2;
    private int topPadding;

    public WlanBandAdapter(Context context, View.OnClickListener onClickListener, ArrayList<WlanBandItem> items) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.items = items;
        BU2 = (int)context.getResources().getDimension(R.dimen.BU2);
        topPadding = (int) context.getResources().getDimension(R.dimen.BU6);
    }

    /**
     * Redraws every row after the caller has changed the shared list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_CHANNEL) {
            return new ViewHolderChannel(LayoutInflater.from(parent.getContext()).inflate(R.layout.wlan_band_item, parent, false));
        } else if (viewType == ITEM_TYPE_HEADER) {
            return new ViewHolderHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_header, parent, false));
        } else if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolderFooter(LayoutInflater.from(parent.getContext()).inflate(R.layout.tat_menu_item, parent, false));
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position decides the type. With 4 items: 0 is the header, 1 and 2 are channels, and
        // 3 is the footer. With one item, position 0 is a header, because that check comes first.
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        }

        if (position == items.size() - 1) {
            return ITEM_TYPE_FOOTER;
        } else {
            return ITEM_TYPE_CHANNEL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        WlanBandItem wlanBandItem = getItem(position);

        if (wlanBandItem != null) {

            // Binding depends on the holder class; anything that is neither a channel nor a header
            // holder is cast as the footer.
            if (holder instanceof ViewHolderChannel) {
                ((ViewHolderChannel) holder).title.setText(wlanBandItem.getText());

            } else if (holder instanceof ViewHolderHeader) {
                ((ViewHolderHeader) holder).header.setText(wlanBandItem.getText());

            } else {
                ViewHolderFooter footer = (ViewHolderFooter) holder;

                // Padding is left BU2 and top BU6, with zero right and bottom padding.
                footer.itemView.setPadding(BU2, topPadding, 0, 0);

                // A drawable id of -1 hides the image; any other value is used as a drawable
                // resource.
                if (wlanBandItem.getDrawableId() == -1) {
                    footer.image.setVisibility(View.GONE);
                } else {
                    footer.image.setVisibility(View.VISIBLE);
                    footer.image.setImageResource(wlanBandItem.getDrawableId());
                }

                footer.title.setText(wlanBandItem.getText());
                footer.description.setText(wlanBandItem.getDescription());
                // Only the footer is clickable, and its tag is the item id that the listener
                // receives.
                footer.itemView.setTag(wlanBandItem.getId());
                footer.itemView.setOnClickListener(onClickListener);
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public WlanBandItem getItem(int position) {
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public Context getContext() {
        return context;
    }

    public void setList(List<WlanBandItem> list) {
        // Swaps the reference without notifying, so the caller must call refresh afterwards.
        items = list;
    }

    public List<WlanBandItem> getList() {
        return items;
    }

    public void addAll(List<WlanBandItem> val) {
        // Appends and redraws; the new last item becomes the footer.
        items.addAll(val);
        notifyDataSetChanged();
    }

    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * Footer row from the tat_menu_item layout, with an image, a title and a description.
     */
    public class ViewHolderFooter extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView description;

        private ViewHolderFooter(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.tat_item_image);
            title = (TextView) view.findViewById(R.id.tat_item_head);
            description = (TextView) view.findViewById(R.id.tat_item_desc);
        }
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        TextView header;

        private ViewHolderHeader(View view) {
            super(view);
            header = (TextView) view.findViewById(R.id.common_head_text);
        }
    }

    /**
     * Channel row, which holds only a title text.
     */
    public class ViewHolderChannel extends RecyclerView.ViewHolder {

        TextView title;

        private ViewHolderChannel(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.wlan_band_item);
        }
    }

}

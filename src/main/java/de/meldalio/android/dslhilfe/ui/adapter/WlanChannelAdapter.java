/*
 * RecyclerView adapter that draws Wi-Fi channels as bars. The first position uses a header layout,
 * the last a footer layout and the rest an item layout, and all three are bound through one holder
 * that wraps a BarLineView. Each bar gets its channel number, its disorder value and one display
 * state: enabled, optimal or disabled. enableChannel marks exactly one channel as selected and
 * redraws the list. Every row shares the click listener, and no tag is set on the rows.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.BarLineView;

import java.util.ArrayList;

public class WlanChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<WlanChannelItem> items;
    private View.OnClickListener onClickListener;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public WlanChannelAdapter(View.OnClickListener onClickListener, ArrayList<WlanChannelItem> items) {
        this.onClickListener = onClickListener;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The same rule as the band list: with 5 items, position 0 is the header, 4 is the footer,
        // and 1 to 3 are items; a single item counts as the header.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == items.size() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_line_head_item, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_line_footer_item, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_line_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WlanChannelItem wlanChannelItem = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        if (wlanChannelItem != null) {
            viewHolder.barLineView.setChannelNumber(wlanChannelItem.getNumber());
            viewHolder.barLineView.setDisorder(wlanChannelItem.getDisorder());

            // Enabled takes priority over optimal. An item that is both enabled and optimal is
            // drawn as enabled; one that is neither is drawn as disabled.
            if (wlanChannelItem.isEnabled()) {
                viewHolder.barLineView.setEnabled();
            } else if (wlanChannelItem.isOptimal()) {
                viewHolder.barLineView.setOptimal();
            } else {
                viewHolder.barLineView.setDisabled();
            }
            // Asks the bar to measure again after its number, disorder and state have changed.
            viewHolder.barLineView.requestLayout();
        }

        // The listener is attached even when the item is null, and it gets no tag here.
        holder.itemView.setOnClickListener(onClickListener);

    }

    /**
     * Enables only the item at the given index and disables all others. For example, position 2 in
     * a list of 5 enables index 2 only. A position outside the list disables every item.
     */
    public void enableChannel(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setEnabled(true);
            } else {
                items.get(i).setEnabled(false);
            }
        }
        notifyDataSetChanged();
    }

    public WlanChannelItem getItem(int position) {
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A single holder class serves all three layouts; each layout is searched for
     * R.id.barline_view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public BarLineView barLineView;

        public ViewHolder(View itemView) {
            super(itemView);
            barLineView = (BarLineView) itemView.findViewById(R.id.barline_view);
        }
    }
}

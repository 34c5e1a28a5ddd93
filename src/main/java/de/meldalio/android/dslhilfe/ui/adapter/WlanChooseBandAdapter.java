/*
 * Backs a RecyclerView list of checkable text rows for choosing WLAN bands. The adapter keeps the
 * caller's list of WlanChooseBandItem objects and binds each row's title and checked state from
 * it. The rows share one click listener, and each row view carries its position as a tag. Changes
 * to the items are shown only after notifyDataSetChanged, which refresh, addAll and reset call and
 * setList does not.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.CheckableImageView;
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class WlanChooseBandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * This is the very list passed in, not a copy, so the caller, addAll and reset all change the
     * same list, and the item count is read straight from it.
     */
    protected List<WlanChooseBandItem> items;
    /**
     * One listener serves every row; it is attached when a holder is created, not on each bind.
     */
    protected View.OnClickListener onClickListener;


    public WlanChooseBandAdapter(Context context, View.OnClickListener onClickListener, ArrayList<WlanChooseBandItem> items) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.items = items;
    }

    /**
     * Call this after changing items in place, such as toggling isChecked, or after setList, which
     * does not redraw by itself.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // CREATE VIEWHOLDER
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the parent to RecyclerView itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.option_list_checkable, parent, false));
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // BIND VIEWHOLDER
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getItem gives null for a position past the end of the list, and the row then keeps
        // whatever it showed before.
        WlanChooseBandItem item = getItem(position);
        if (item == null)
            return;

        ViewHolder vh = (ViewHolder) holder;

        vh.title.setText(item.getText());
        vh.rootView.setChecked(item.isChecked());
        // The shared click listener only receives the clicked view, so the position stored here is
        // what tells it which item was tapped.
        vh.itemView.setTag(position);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // SETTER & GETTER
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getItemCount() {
        return items.size();
    }

    public WlanChooseBandItem getItem(int position) {
        // Positions at or beyond the size, or a null list, give null instead of throwing.
        if (items != null && position < items.size())
            return items.get(position);
        else
            return null;
    }

    public Context getContext() {
        return context;
    }

    /**
     * This swaps the backing list without notifying, so call refresh afterwards.
     */
    public void setList(List<WlanChooseBandItem> items) {
        this.items = items;
    }

    public List<WlanChooseBandItem> getList() {
        return items;
    }

    /**
     * This appends to the current list and then redraws all rows.
     */
    public void addAll(List<WlanChooseBandItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // INNER CLASS - VIEW HOLDER
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckableRelativeLayout rootView;
        TextView title;
        CheckableImageView imageView;


        private ViewHolder(View itemView) {
            super(itemView);

            //assign views
            rootView = (CheckableRelativeLayout) itemView.findViewById(R.id.list_entry);
            title = (TextView) itemView.findViewById(R.id.list_entry_textview);
            imageView = (CheckableImageView) itemView.findViewById(R.id.list_entry_checkbox);
            // The selector drawable is set once per holder here rather than on every bind.
            imageView.setImageResource(R.drawable.selector_list_item_checkbox);

            // Because ViewHolder is an inner class, it can read the adapter's listener directly.
            itemView.setOnClickListener(onClickListener);
        }
    }
}

/*
 * Shows a list of WLAN access-point entries in a RecyclerView, each row holding a description text
 * and a checkbox image that mirrors the entry's selected flag. The constructor copies the given
 * entries into the adapter's own list. onCreateViewHolder inflates one row layout for every
 * position, and onBindViewHolder fills it from getItem. One click listener, set through
 * setOnClickListener, goes on every row. The row's tag carries the entry's ApType, so that
 * listener can tell which access point was tapped.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.ui.CheckableImageView;

import java.util.ArrayList;
import java.util.List;

public class EnableWPSCheckableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WifiItem> items;
    private View.OnClickListener onClickListener;

    /**
     * Mutable row model. The adapter keeps references to these objects, so a changed selected flag
     * shows at the row's next bind, which the caller triggers with a RecyclerView notify call.
     */
    public static class WifiItem {
        public RouterWlan.ApType type;
        public String description;
        public boolean selected;

        public WifiItem(RouterWlan.ApType type, String description, boolean selected) {
            this.type = type;
            this.description = description;
            this.selected = selected;
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public EnableWPSCheckableListAdapter(Context context, List<WifiItem> data) {
        this.context = context;
        // A fresh list is filled so that later adds or removes on the caller's list leave this
        // adapter's rows unchanged. The WifiItem objects themselves stay shared.
        this.items = new ArrayList<WifiItem>();
        items.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolderBasic(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.option_list_checkable, viewGroup, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        WifiItem item = getItem(position);
        if (item != null) {
            ViewHolderBasic holder = (ViewHolderBasic) viewholder;

            holder.itemView.setTag(item.type);

            holder.description.setText(item.description);

            // show the item's selection state in the checkbox
            holder.checkableImageView.setChecked(item.selected);

            // The listener is read at bind time, so one set later reaches only rows bound after
            // that.
            holder.itemView.setOnClickListener(this.onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public WifiItem getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    public class ViewHolderBasic extends RecyclerView.ViewHolder {
        TextView description;
        CheckableImageView checkableImageView;

        private ViewHolderBasic(View view) {
            super(view);
            this.description = (TextView) view.findViewById(R.id.list_entry_textview);
            this.checkableImageView = (CheckableImageView) view.findViewById(R.id.list_entry_checkbox);
        }
    }
}

/*
 * Shows CheckNumber entries in a RecyclerView, each row a checkable layout with the item's
 * selected number and its checked state. The adapter keeps the caller's list itself, so addAll and
 * reset change that same list, while setList swaps the list without redrawing and leaves that to
 * refresh. Each row view gets the shared click listener once, when its holder is created, and is
 * given its position as a tag on every bind.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.CheckNumber;
import de.meldalio.android.dslhilfe.ui.CheckableImageView;
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for list adapter that displays items with checkboxes
 * The items have
 * a) a checked state and
 * b) are only selectable a single time
 *
 *
 */
public class PhoneNumberSingleSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<CheckNumber> items;

    protected View.OnClickListener onClickListener;

    protected Context context;

    public PhoneNumberSingleSelectionAdapter(Context context, View.OnClickListener onClickListener, ArrayList<CheckNumber> items) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.option_list_checkable, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem returns null past the end of the list, and in that case the row is left as it
        // was.
        CheckNumber item = getItem(position);
        if (item != null) {
            ViewHolder viewHolder = ((ViewHolder) holder);
            viewHolder.title.setText(item.getSelectedNumber());
            viewHolder.rootView.setChecked(item.isChecked());
            // The tag is renewed on every bind because a recycled view moves between positions,
            // and the click listener receives this row view.
            viewHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CheckNumber getItem(int position) {
        // A null list, or a position at or beyond the size, yields null instead of an exception.
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public Context getContext() {
        return context;
    }

    public void setList(List<CheckNumber> tags) {
        this.items = tags;
    }

    public List<CheckNumber> getList() {
        return items;
    }

    public void addAll(List<CheckNumber> list) {
        // Appends to the same list the caller passed in, then redraws every row.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckableRelativeLayout rootView;

        TextView title;

        CheckableImageView imageView;

        private ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.list_entry);
            this.title = itemView.findViewById(R.id.list_entry_textview);
            this.imageView = itemView.findViewById(R.id.list_entry_checkbox);
            // The listener is attached once per holder rather than per bind, because it is the
            // same for every row.
            itemView.setOnClickListener(onClickListener);
        }

    }
}

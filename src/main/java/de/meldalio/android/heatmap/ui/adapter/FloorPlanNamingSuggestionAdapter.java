/*
 * Shows floor plan naming suggestions as a RecyclerView list of strings and reports the tapped
 * string to an optional OnItemClickListener. getItemViewType gives the first and last rows their
 * own layouts. setItems replaces the whole list and redraws every row.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meldalio.android.heatmap.R;

import java.util.ArrayList;
import java.util.List;

public class FloorPlanNamingSuggestionAdapter extends RecyclerView.Adapter<FloorPlanNamingSuggestionAdapter.SuggestionViewHolder> {

    /**
     * Starts empty so that getItemCount returns 0 before any list is supplied.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FloorPlanNamingSuggestionAdapter() {    }

    public FloorPlanNamingSuggestionAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The view types come from getItemViewType: 0 is the first row, 1 the last row and 2 every
        // row between them.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_first_plan_naming_suggestion, parent, false);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_last_plan_naming_suggestion, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_floor_plan_naming_suggestion, parent, false);
        }
        return new SuggestionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder viewHolder, int pos) {
        viewHolder.suggestionName.setText(items.get(pos));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first check wins, so a one-item list gets only type 0, and three items get 0, 2, 1.
        if (isFirstPosition(position)) {
            return 0;
        }
        if (isLastPosition(position)) {
            return 1;
        }
        return 2;
    }

    private boolean isLastPosition(int position) {
        return position == items.size() - 1;
    }

    /**
     * Keeps the caller's list by reference, then refreshes every row.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private boolean isFirstPosition(int position) {
        return position == 0;
    }

    class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView suggestionName;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            this.suggestionName = (TextView) itemView.findViewById(R.id.suggestion_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the reported string matches the row even
            // after the list has changed. NO_POSITION, which is reported while the row is being
            // removed or laid out, is ignored.
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(items.get(position));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String suggestion);
    }
}

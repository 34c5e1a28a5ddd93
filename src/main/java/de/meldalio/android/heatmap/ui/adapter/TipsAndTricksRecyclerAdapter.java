/*
 * A RecyclerView adapter that shows a list of guidebook entries, each with an icon, a title and a
 * tip count. onCreateViewHolder inflates a row whose holder listens for clicks on the whole row.
 * onBindViewHolder fills that row from the list entry at its position. A click looks up the entry
 * at the holder's current adapter position and passes it to the listener registered through
 * setOnItemClickListener.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.api.HeatmapConstants;

import java.util.List;

public class TipsAndTricksRecyclerAdapter extends RecyclerView.Adapter<TipsAndTricksRecyclerAdapter.GuidebookViewHolder> {

    private List<HeatmapConstants.GuidebookItem> guidebookItems;
    private OnItemClickListener itemClickListener;

    public TipsAndTricksRecyclerAdapter() {

    }

    public TipsAndTricksRecyclerAdapter(List<HeatmapConstants.GuidebookItem> guidebookItems) {
        this.guidebookItems = guidebookItems;
    }

    @Override
    public GuidebookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_tips_and_tricks, parent, false);
        return new GuidebookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GuidebookViewHolder holder, int position) {
        HeatmapConstants.GuidebookItem guidebookItem = guidebookItems.get(position);
        holder.icon.setImageResource(guidebookItem.getDrawableId());
        holder.title.setText(guidebookItem.getTitle());
        // The subtitle is the tip count followed by " Tipps". For example, 5 gives "5 Tipps".
        holder.subtitle.setText(guidebookItem.getNumberOfTips() + " Tipps");
    }

    @Override
    public int getItemCount() {
        return guidebookItems.size();
    }

    class GuidebookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView title;
        private TextView subtitle;

        GuidebookViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            // The holder itself is the row's click listener, so each row reports clicks through
            // its own onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time because a recycled holder may now show a
            // different row.
            int position = this.getAdapterPosition();
            // NO_POSITION means the row is no longer tied to an adapter position, so clicks then
            // do nothing. They are also ignored while no listener is set.
            if (itemClickListener != null && position != RecyclerView.NO_POSITION)
                itemClickListener.onItemClick(guidebookItems.get(position));
        }
    }

    public interface OnItemClickListener {

        void onItemClick(HeatmapConstants.GuidebookItem itemClickedListener);
    }

    /**
     * The field is read on each click, so a listener set or replaced after binding takes effect at
     * once. Passing null turns clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}

/*
 * Binds FloorPlanModel items into rows of thumbnail, title and radio button, and keeps one
 * selected index across all rows. setFloorPlansList replaces the list and rebinds.
 * onBindViewHolder checks the radio button only in the row at selectedPosition, and loads the
 * plan's image path through Glide. A tap on a row, handled in PlanViewHolder, moves the selection,
 * rebinds every row and then reports the position to the optional listener.
 */
package de.meldalio.android.heatmap.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.model.FloorPlanModel;

import java.util.List;

/**
 * Lists the saved floor plans with thumbnail and title; exactly one of them is selected, the
 * first one unless another is tapped.
 */
public class PredefinedPlanAdapter extends RecyclerView.Adapter<PredefinedPlanAdapter.PlanViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final OnItemClickListener listener;
    private List<FloorPlanModel> floorPlans;
    /**
     * Starts at 0, so the first plan shows as selected. It is never checked against the list size,
     * so an index past the end leaves every radio button unchecked.
     */
    private int selectedPosition = 0;

    public PredefinedPlanAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.heatmap_item_predefined_plan, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        FloorPlanModel plan = floorPlans.get(position);
        // String.valueOf turns a null title into "null", as in the other plan lists.
        holder.title.setText(String.valueOf(plan.getTitle()));
        // Rows are recycled, so the checked state is set on every bind, including false; otherwise
        // a reused row could keep an old check.
        holder.selection.setChecked(position == selectedPosition);
        // The placeholder shows until the image at getImgPath() has loaded, and the image is
        // centre-cropped to the thumbnail.
        Glide.with(context)
             .setDefaultRequestOptions(new RequestOptions()
                     .placeholder(R.drawable.bg_splash)
                     .centerCrop())
             .load(plan.getImgPath())
             .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        // 0 until a list has been set.
        return floorPlans != null ? floorPlans.size() : 0;
    }

    /**
     * Returns the list passed to setFloorPlansList, not a copy.
     */
    public List<FloorPlanModel> getFloorPlansList() {
        return floorPlans;
    }

    public void setFloorPlansList(List<FloorPlanModel> floorPlans) {
        this.floorPlans = floorPlans;
        // Every row is rebound because the whole list may differ; selectedPosition keeps its old
        // value.
        notifyDataSetChanged();
    }

    /**
     * Marks the item at this position as the selected one; the caller refreshes the list.
     */
    public void setSelectedPosition(int selectedPosition) {
        // Nothing is notified here, so the radio buttons show the previous selection until the
        // list is refreshed.
        this.selectedPosition = selectedPosition;
    }

    class PlanViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final RadioButton selection;

        PlanViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.floor_plan_thumbnail);
            title = itemView.findViewById(R.id.floor_plan_title);
            selection = itemView.findViewById(R.id.floor_plan_radio_button);
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // NO_POSITION means the row is being removed or updates are pending, so the tap is
                // ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = position;
                // Rebinding all rows is what unchecks the previously selected row, since its
                // position is not kept anywhere else.
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener may be null and then hears nothing; the selection has still
                    // moved.
                    listener.onItemClick(position);
                }
            });
        }
    }
}

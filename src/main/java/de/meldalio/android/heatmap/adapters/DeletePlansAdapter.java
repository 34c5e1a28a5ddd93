/*
 * Backs a RecyclerView of floor plans that can be checked for deletion. Each row holds a weak
 * reference to the adapter. On a click it toggles the adapter's selectedPositions, refreshes all
 * rows so every checkbox follows the set, and reports the clicked plan to the listener.
 * setFloorPlansList must run before selectAllItems, which reads the list without a null check.
 * getSelectedFloorPlans turns the selected positions back into plans.
 */
package de.meldalio.android.heatmap.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.model.FloorPlanModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Selection is tracked by adapter position, not by plan. The set is cleared when
 * setFloorPlansList replaces the list.
 */
public class DeletePlansAdapter extends RecyclerView.Adapter<DeletePlansAdapter.PlanViewHolder> {
    /**
     * Held by reference, not copied; it stays null until setFloorPlansList, and getItemCount
     * treats null as empty.
     */
    private List<FloorPlanModel> floorPlans;
    /**
     * Holds positions in floorPlans; as a HashSet it keeps each position once.
     */
    private Set<Integer> selectedPositions = new HashSet<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(FloorPlanModel plan);
    }

    public DeletePlansAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delete_plans_list, parent, false);
        return new PlanViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        // The checkbox state is read from the set on every bind, so a recycled holder never keeps
        // the check from an earlier row.
        holder.bind(floorPlans.get(position), selectedPositions.contains(position));
    }

    @Override
    public int getItemCount() {
        return floorPlans != null ? floorPlans.size() : 0;
    }

    /**
     * Returns null for a null list or an index out of range, including NO_POSITION (-1).
     */
    private FloorPlanModel getFloorPlan(int position) {
        if (floorPlans != null) {
            if (position >= 0 && position < floorPlans.size()) {
                return floorPlans.get(position);
            }
        }

        return null;
    }

    public void setFloorPlansList(List<FloorPlanModel> floorPlansList) {
        this.floorPlans = floorPlansList;
        // The stored positions point into the old list, so they are dropped with it.
        selectedPositions.clear();

        notifyDataSetChanged();
    }

    public List<FloorPlanModel> getSelectedFloorPlans() {
        List<FloorPlanModel> selectedFloorPlans = new ArrayList<>();
        // Plans come out in the set's iteration order, which need not match list order.
        for (Integer position : selectedPositions) {
            selectedFloorPlans.add(floorPlans.get(position));
        }

        return selectedFloorPlans;
    }

    public void selectAllItems() {
        // Because a set ignores duplicates, repeated calls change nothing, and an empty list
        // selects nothing.
        for (int i = 0; i < floorPlans.size(); i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();
    }

    public int getSelectedItemsCount() {
        return selectedPositions.size();
    }

    static class PlanViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView title;
        private final CheckBox checkBox;
        /**
         * Weak, so the holder alone does not keep the adapter reachable; once the reference is
         * cleared, clicks do nothing.
         */
        private WeakReference<DeletePlansAdapter> adapterRef;

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapterRef != null && adapterRef.get() != null) {
                    DeletePlansAdapter adapter = adapterRef.get();
                    // Toggle: a selected position is removed; otherwise it is added unless the
                    // holder is detached (NO_POSITION). Set has no index-based remove, so the int
                    // is boxed and removed as a value.
                    if (adapter.selectedPositions.contains(getAdapterPosition())) {
                        adapter.selectedPositions.remove(getAdapterPosition());
                    } else if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        adapter.selectedPositions.add(getAdapterPosition());
                    }

                    // Rebinding every row also resets the checkbox, which toggles itself when
                    // tapped directly, to match the set.
                    adapter.notifyDataSetChanged();

                    if (adapter.listener != null) {
                        // Called after every click, whether the row ends selected or not; the plan
                        // is null when the position is NO_POSITION.
                        adapter.listener.onItemClick(adapter.getFloorPlan(getAdapterPosition()));
                    }
                }
            }
        };

        PlanViewHolder(View itemView, DeletePlansAdapter adapter) {
            super(itemView);
            adapterRef = new WeakReference<>(adapter);

            thumbnail = itemView.findViewById(R.id.floor_plan_thumbnail);
            title = itemView.findViewById(R.id.floor_plan_title);
            checkBox = itemView.findViewById(R.id.floor_plan_check_box);

            // The row and its checkbox share one listener, so a tap on either toggles the same
            // way.
            itemView.setOnClickListener(clickListener);
            checkBox.setOnClickListener(clickListener);
        }

        void bind(FloorPlanModel plan, boolean isSelected) {
            checkBox.setChecked(isSelected);

            // String.valueOf turns a null title into the text "null".
            String floorPlanTitle = String.valueOf(plan.getTitle());

            title.setText(floorPlanTitle);

            // Splits on spaces: "Living room" counts 2 and allows two lines, while "Kitchen"
            // counts 1 and allows one.
            int wordsCount = countWords(floorPlanTitle, " ");
            if (wordsCount > 1) {
                title.setMaxLines(2);
            } else {
                title.setMaxLines(1);
            }

            // Glide shows the splash drawable until the image at getImgPath loads, then crops it
            // to fill the thumbnail.
            Glide.with(itemView.getContext())
                 .setDefaultRequestOptions(new RequestOptions()
                         .placeholder(R.drawable.bg_splash)
                         .centerCrop())
                 .load(plan.getImgPath())
                 .into(thumbnail);
        }

        private int countWords(@Nullable String input, @Nullable String separator) {
            if (input == null) {
                return 0;
            }
            if (separator == null) {
                return 0;
            }
            // The separator is read as a regular expression, and split drops trailing empty
            // pieces, so "a " counts 1.
            String[] splittedStrings = input.split(separator);
            return splittedStrings.length;
        }
    }
}

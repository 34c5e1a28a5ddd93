/*
 * Shows each SpeedtestDonutResultItem as a DonutProgress ring with its icon resource, its
 * percentage string and a formatted title, all in one row layout. The ring's finished-stroke color
 * depends on the parsed percentage: yellow at 20 or below, magenta above. The Context passed in
 * supplies colors and the title format string.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.DonutProgress;

import java.util.ArrayList;
import java.util.List;

public class SpeedtestDonutResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
 
    private List<SpeedtestDonutResultItem> items;
    /**
     * Used only to read color and string resources while binding.
     */
    private Context context;

    public SpeedtestDonutResultAdapter(ArrayList<SpeedtestDonutResultItem> items, Context context) {
        this.items = items;
        this.context = context;
    }
 
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speedtest_donut_result_item, parent, false));
    }
 
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView(getItem(position), holder);
    }

    public SpeedtestDonutResultItem getItem(int position){
        // Null for an index past the end or a null list; bindView then skips the row.
        return (items != null && position < items.size() ? items.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindView(SpeedtestDonutResultItem item, RecyclerView.ViewHolder holder) {
        if(item != null) {
            CustomViewHolder view = (CustomViewHolder) holder;
            view.donutProgress.setAttributeResourceId(item.getIcon());
	        // The same string is parsed as an int for the color check below, so it must be a whole
	        // number: "20" gives yellow, "21" gives magenta, and "20.5" or "20%" makes parseInt
	        // throw NumberFormatException.
	        view.donutProgress.setDonut_progress(item.getPercentage());

	        // change the progress bar color to yellow if the value is 20% or less than 20%
	        if (Integer.parseInt(item.getPercentage()) <= 20) {
		        view.donutProgress.setFinishedStrokeColor(context.getResources().getColor(R.color.dt_progress_bar_yellow));
	        } else {
		        view.donutProgress.setFinishedStrokeColor(context.getResources().getColor(R.color.dt_primary_corporate_magenta));
	        }

            view.percentage.setText(item.getPercentage());
            // The title is placed into the placeholder of the
            // wlan_speedtest_donut_percentage_title resource through getString(int, Object...).
            view.percentageTitle.setText(context.getResources().getString(R.string.wlan_speedtest_donut_percentage_title, item.getPercentageTitle()));
        }
    }
 
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        public TextView percentage, percentageTitle;
        public DonutProgress donutProgress;

        public CustomViewHolder(View view) {
            super(view);
            this.donutProgress = (DonutProgress) view.findViewById(R.id.speedtest_donut_progress_result);
            this.percentage = (TextView) view.findViewById(R.id.speedtest_donut_result_percentage);
            this.percentageTitle = (TextView) view.findViewById(R.id.speedtest_donut_result_percentage_title);
        }
    }
}

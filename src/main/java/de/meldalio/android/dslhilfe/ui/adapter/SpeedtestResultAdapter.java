/*
 * Shows a flat list of SpeedtestResultItem rows, each with an icon, a speed value and its units,
 * all using one layout and one holder type. Every index goes through getItem and then bindView,
 * which fills the holder's three views.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

import java.util.ArrayList;
import java.util.List;

public class SpeedtestResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
 
    private List<SpeedtestResultItem> items;

    public SpeedtestResultAdapter(ArrayList<SpeedtestResultItem> items) {
        this.items = items;
    }
 
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speedtest_result_item, parent, false));
    }
 
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView(getItem(position), holder);
    }

    public SpeedtestResultItem getItem(int position){
        // Null for an index at or past the end or for a null list; bindView then leaves the
        // recycled row as it was.
        return (items != null && position < items.size() ? items.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Protected, so a subclass can change how a row is filled while keeping the same holder and
     * lookup.
     */
    protected void bindView(SpeedtestResultItem item, RecyclerView.ViewHolder holder) {
        if(item != null) {
            ViewHolder view = (ViewHolder) holder;
            view.digitsIcon.setImageResource(item.getIconRes());
            view.firstDigitsTv.setText(item.getSpeed());
            view.units.setText(item.getUnits());
        }
    }
 
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView firstDigitsTv, units;
	    public ImageView digitsIcon;

        public ViewHolder(View view) {
            super(view);
	        this.digitsIcon = (ImageView) view.findViewById(R.id.speedtest_result_item_image);
            this.firstDigitsTv = (TextView) view.findViewById(R.id.speedtest_result_item_first_digits);
            this.units = (TextView) view.findViewById(R.id.speedtest_result_item_units);
        }
    }
}

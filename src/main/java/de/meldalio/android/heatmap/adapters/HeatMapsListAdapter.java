/*
 * Shows heat maps as rows of a title and a thumbnail in a RecyclerView. The list arrives through
 * setHeatMapsList and is kept by reference, and getItemCount treats null as empty. Images load
 * through Glide with the context given at construction.
 */
package de.meldalio.android.heatmap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.meldalio.android.heatmap.R;
import de.meldalio.heatmap.domain.dto.HeatMapDto;

import java.util.List;

import timber.log.Timber;

public class HeatMapsListAdapter extends RecyclerView.Adapter<HeatMapsListAdapter.HeatMapsListHolder> {

    private List<HeatMapDto> heatMaps;
    /**
     * Passed to Glide.with for every row's image load.
     */
    private Context context;

    public HeatMapsListAdapter(Context context){
        this.context = context;
    }

    @Override
    public HeatMapsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View listViewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heat_maps_list, parent, false);

        return new HeatMapsListHolder(listViewItem);
    }

    @Override
    public void onBindViewHolder(HeatMapsListHolder holder, int position) {
        // Any exception while binding is logged through Timber and swallowed, and the row keeps
        // whatever it was already showing.
        try {
            String imgUrl = heatMaps.get(position).getHeatMapImgPath();

            // String.valueOf shows a null title as "null".
            holder.heatMapTitle.setText(String.valueOf(heatMaps.get(position).getTitle()));
            Glide.with(context)
                 .setDefaultRequestOptions(new RequestOptions()
                         .placeholder(R.drawable.bg_splash)
                         .centerCrop())
                 .load(imgUrl)
                 .into(holder.heatMapThumbnail);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public List<HeatMapDto> getHeatMapsList() {
        // Returns the stored list itself, not a copy.
        return heatMaps;
    }

    public void setHeatMapsList(List<HeatMapDto> heatMaps) {
        this.heatMaps = heatMaps;

        // Rebinds every row against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (heatMaps != null) ? heatMaps.size() : 0;
    }

    public class HeatMapsListHolder extends RecyclerView.ViewHolder {

        public ImageView heatMapThumbnail;
        public TextView heatMapTitle;

        public HeatMapsListHolder(View itemView) {
            super(itemView);

            heatMapThumbnail = itemView.findViewById(R.id.heat_map_thumbnail);
            heatMapTitle = itemView.findViewById(R.id.heat_map_title);
        }
    }
}

/*
 * RecyclerView adapter that lists Wi-Fi networks. Each row shows the SSID, an optional security
 * icon, a signal strength icon and a status line with a spinner that follows the item's Wi-Fi
 * state. One spinning animation is loaded in the constructor and shared by all rows. Each bind
 * first resets the row to a spinning default and then changes it according to the state. Rows
 * share one click listener and carry their adapter position as the tag. The list given to the
 * constructor is kept and read directly.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.WlanListItem;

import java.util.ArrayList;

public class WifiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One Animation instance is used for every spinner view in the list.
     */
    private Animation spinningAnim = null;
    private Context context;
    private ArrayList<WlanListItem> items;
    private View.OnClickListener onClickListener;

    public WifiListAdapter(Context context, View.OnClickListener onClickListener, ArrayList<WlanListItem> items) {
        this.context = context;
        this.items = items;
        // Loaded once here so that binding does not inflate the animation again for each row.
        this.spinningAnim = AnimationUtils.loadAnimation(context, R.anim.spinning);
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hybrid_option_list_entry_reverse, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WlanListItem wlanListItem = getItem(position);

        if (wlanListItem != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.ssid.setText(wlanListItem.getSSID());
            // -1 means no security icon, and the first icon is cleared.
            if(wlanListItem.getSecureWlanResId() != -1){
                viewHolder.firstListIV.setImageResource(wlanListItem.getSecureWlanResId());
            } else {
                viewHolder.firstListIV.setImageDrawable(null);
            }
            // The strength icon is set before the state switch so that CONNECTED can still replace
            // it with the connected icon.
            viewHolder.secondListIV.setImageResource(wlanListItem.getWlanStrengthResId());
            // Default state for every bind: spinner running and visible, status text visible in
            // its original colours. This undoes whatever a recycled row showed for its previous
            // item.
            startSubEntrySpinner(viewHolder.subSpinnerIV);
            viewHolder.subSpinnerIV.setVisibility(View.VISIBLE);
            viewHolder.subEntryTV.setVisibility(View.VISIBLE);
            viewHolder.subEntryTV.setTextColor(viewHolder.defaultSubEntryColors);

            // AUTHENTICATING keeps the spinner running. The failure states and CONNECTED stop and
            // hide it, and UNKNOWN also hides the status text. States not handled here keep the
            // defaults set above.
            switch (wlanListItem.getWlanState()) {
                case AUTHENTICATING:
                    startSubEntrySpinner(viewHolder.subSpinnerIV);
                    viewHolder.subEntryTV.setText(R.string.wifi_authenticating);
                    break;
                // CONNECTED also colours the status magenta and swaps the strength icon; both are
                // reset on the next bind by the defaults above.
                case CONNECTED:
                    viewHolder.subSpinnerIV.clearAnimation();
                    viewHolder.subEntryTV.setText(R.string.wifi_connected);
                    viewHolder.subEntryTV.setTextColor(ContextCompat.getColor(context, R.color.dt_primary_corporate_magenta));
                    viewHolder.secondListIV.setImageResource(R.drawable.hybrid_icon_wifi_connected);
                    viewHolder.subSpinnerIV.setVisibility(View.GONE);
                    break;
                case WRONG_PASSWORD:
                    viewHolder.subSpinnerIV.clearAnimation();
                    viewHolder.subEntryTV.setText(R.string.wifi_wrong_password);
                    viewHolder.subSpinnerIV.setVisibility(View.GONE);
                    break;
                case CONNECTION_FAILURE:
                    viewHolder.subSpinnerIV.clearAnimation();
                    viewHolder.subEntryTV.setText(R.string.wifi_failure);
                    viewHolder.subSpinnerIV.setVisibility(View.GONE);
                    break;
                // If state is not specified no sub entry is shown
                case UNKNOWN:
                    viewHolder.subSpinnerIV.clearAnimation();
                    viewHolder.subEntryTV.setVisibility(View.GONE);
                    viewHolder.subSpinnerIV.setVisibility(View.GONE);
                    break;
            }
            // The tag is the position at bind time, so the listener looks the network up by its
            // index in the list.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Restarts the shared animation on the given view.
     */
    private void startSubEntrySpinner(View view) {
        view.startAnimation(spinningAnim);
    }

    public WlanListItem getItem(int position) {
        // Null for a null list or a position at or past the end, in which case onBindViewHolder
        // leaves the row unbound.
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ssid;
        public ImageView firstListIV;
        public ImageView secondListIV;
        public ImageView subSpinnerIV;
        public TextView subEntryTV;
        /**
         * Read once from the inflated layout so each bind can restore the status colour that
         * CONNECTED changes.
         */
        private ColorStateList defaultSubEntryColors;

        public ViewHolder(View itemView) {
            super(itemView);
            ssid = (TextView) itemView.findViewById(R.id.list_entry_textview);
            firstListIV = (ImageView) itemView.findViewById(R.id.list_entry_first_icon);
            secondListIV = (ImageView) itemView.findViewById(R.id.list_entry_second_icon);
            subSpinnerIV = (ImageView) itemView.findViewById(R.id.sub_entry_progress_circle);
            subEntryTV = (TextView) itemView.findViewById(R.id.sub_entry_textview);
            defaultSubEntryColors = subEntryTV.getTextColors();
        }
    }
}

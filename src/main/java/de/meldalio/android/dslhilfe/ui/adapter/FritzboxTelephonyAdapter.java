/*
 * Lists telephone numbers in a RecyclerView, one text line per FritzboxTelephonyItem, with a
 * single row layout for every position. The list passed to the constructor is used directly rather
 * than copied, so the caller's later changes show after a notify call on this adapter.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

import java.util.List;

public class FritzboxTelephonyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FritzboxTelephonyItem> items;


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView telephonyNumber;

        public ViewHolder(View view) {
            super(view);
            this.telephonyNumber = (TextView) view.findViewById(R.id.list_entry_textview);
        }
    }

    public FritzboxTelephonyAdapter(List<FritzboxTelephonyItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.option_list_entry_general_line, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
        bindView(getItem(position), viewholder);
    }

    /**
     * Skips binding when item is null, which getItem returns for a position at or past the end of
     * the list.
     */
    protected void bindView(FritzboxTelephonyItem item, RecyclerView.ViewHolder viewholder) {
        if (item != null) {
            ViewHolder holder = (ViewHolder) viewholder;
            // The number string goes to the TextView unformatted.
            holder.telephonyNumber.setText(item.getTelephonyNumber());
        }

    }

    public FritzboxTelephonyItem getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

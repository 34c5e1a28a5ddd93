/*
 * Lists downloadable manuals under header rows, where each item's getItemType picks the row kind:
 * 0 for a header, any other value for a manual. A manual row shows one of three states taken from
 * its Manual: downloaded, downloading with progress, or not yet loaded with its size. The row's
 * tag is its adapter position, so the click listener can look the item up again with getItem. That
 * listener, passed to the constructor, goes on the whole row, or on the close icon while a
 * download runs.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Manual;

import java.util.ArrayList;
import java.util.List;

public class ManualAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes shared by getItemViewType and onCreateViewHolder; any other code makes
     * onCreateViewHolder throw.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<ManualItem> items;

    private View.OnClickListener onClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView description;
        public ImageView closeImage;
        public ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.manual_item_item_title_tv);
            description = (TextView) view.findViewById(R.id.manual_item_item_desc_tv);
            closeImage = (ImageView) view.findViewById(R.id.manual_item_close_iv);
            progressBar = (ProgressBar) view.findViewById(R.id.manual_item_pb);
        }
    }

    private class ViewHolderHeader extends RecyclerView.ViewHolder {

        public TextView title;

        public ViewHolderHeader(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.manual_head_item_title_text);
        }
    }

    /**
     * Stores the given list without copying it, so the caller's changes show up after a notify
     * call.
     */
    public ManualAdapter(ArrayList<ManualItem> items, View.OnClickListener onClickListener) {
        this.items = items;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_ITEM) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.manual_item, viewGroup, false));
        } else if (i == TYPE_HEADER) {
            return new ViewHolderHeader(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.manual_head_item, viewGroup, false));
        } else
            throw new RuntimeException("there is no type that matches the type " + i + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        ManualItem item = getItem(position);

        if (item != null) {
            if (viewholder instanceof ViewHolderHeader) {
                ViewHolderHeader holder = (ViewHolderHeader) viewholder;
                holder.title.setText(item.getTitle());
            } else {
                ViewHolder holder = (ViewHolder) viewholder;
                Manual manual = item.getManual();
                holder.title.setText(manual.getName());

                // Boxes the position at bind time, for example 3 for the fourth row, so the
                // listener can map the tapped view back to its ManualItem.
                holder.itemView.setTag(Integer.valueOf(position));

                // isDownloaded is checked first, so a manual that reports both downloaded and
                // downloading shows as downloaded. Each branch sets all three visibilities because
                // recycled holders may carry another state.
                if(manual.isDownloaded()) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.closeImage.setVisibility(View.INVISIBLE);
                    holder.description.setVisibility(View.VISIBLE);
                    holder.description.setText(R.string.manuals_loaded_done);
                    holder.itemView.setOnClickListener(onClickListener);
                } else if(manual.isDownloading() == true){
                    // ProgressBar clamps the value to the range from 0 to its max, which is 100
                    // unless the layout sets another.
                    holder.progressBar.setProgress(manual.getProgress());
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.closeImage.setVisibility(View.VISIBLE);
                    holder.description.setVisibility(View.INVISIBLE);
                    holder.closeImage.setOnClickListener(onClickListener);
                } else {
                    holder.closeImage.setVisibility(View.INVISIBLE);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.description.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(onClickListener);
                    holder.description.setText(manual.getReadbleSize());
                }
            }
        }
    }

    public ManualItem getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on RecyclerView asking only for positions below getItemCount, where getItem is
        // non-null. For example, itemType 0 gives a header row, while 1 or 2 gives a manual row.
        if(getItem(position).getItemType() == 0) {
            return TYPE_HEADER;
        } else
            return TYPE_ITEM;
    }
}

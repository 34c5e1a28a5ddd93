/*
 * Renders filter options as toggle buttons in a RecyclerView and keeps at most one of them enabled
 * through activateOption. Items arrive one at a time through addItem. Each bind sets the icon, the
 * title, an optional asset typeface and the colours from the item's enabled flag. It then tags the
 * row with the item id and attaches the click listener passed to the constructor, so that listener
 * can read the id back from the tag. activateOption and deactivateAllOptions restyle every row
 * through notifyDataSetChanged.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

import java.util.ArrayList;
import java.util.List;

public class FilterOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FilterOptionItem> items;
    private View.OnClickListener onClickListener;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any other
     * code makes onCreateViewHolder throw.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View background;
        public ImageView image;
        public TextView title;

        public ViewHolder(View view) {
            super(view);

            background = view.findViewById(R.id.filter_option_layout);
            image = (ImageView) view.findViewById(R.id.filter_option_image);
            title = (TextView) view.findViewById(R.id.filter_option_text);
        }
    }

    private class ViewHolderHeader extends RecyclerView.ViewHolder {

        public TextView title;

        public ViewHolderHeader(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.connected_devices_filter_text);
        }
    }

    public FilterOptionAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.items = new ArrayList<FilterOptionItem>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_ITEM) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_option_item, viewGroup, false));

        } else if (i == TYPE_HEADER) {
            return new ViewHolderHeader(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_option_text, viewGroup, false));
        } else
            throw new RuntimeException("there is no type that matches the type " + i + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindView(getItem(position), viewholder);
    }

    /**
     * Returns null for a position at or beyond the end of the list instead of throwing, and
     * bindView then leaves the holder untouched.
     */
    public FilterOptionItem getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    protected void bindView(FilterOptionItem item, RecyclerView.ViewHolder viewholder) {
        if (item != null) {
            if (viewholder instanceof ViewHolderHeader) {

                ViewHolderHeader holder = (ViewHolderHeader) viewholder;

                holder.title.setText(context.getResources().getText(R.string.router_connected_devices_filter));
            } else {
                ViewHolder holder = (ViewHolder) viewholder;

                // A drawable id of -1 means no icon, so the image is hidden with GONE and the
                // title moves into its space. Otherwise the image is made visible again, which a
                // recycled row that was hidden needs.
                if (item.getDrawableId() == -1) {
                    holder.image.setVisibility(View.GONE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setImageResource(item.getDrawableId());
                }
                holder.title.setText(item.getTitle());

                if (item.isTypefaceSet()) {
                    // The typeface attribute names a string resource whose value is used as an
                    // asset path, and the font is loaded from assets on every bind of such a row.
                    Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(item.getTypefaceAttr()));
                    holder.title.setTypeface(typeface);
                }

                // Enabled options get the activated background with white icon tint and white
                // text, disabled ones the plain background in gray. SRC_ATOP tints only the icon's
                // opaque pixels, so its shape stays.
                if (item.isEnabled()) {
                    holder.background.setBackgroundResource(R.drawable.filter_button_activated);
                    holder.image.setColorFilter(context.getResources().getColor(R.color.dt_primary_corporate_white), PorterDuff.Mode.SRC_ATOP);
                    holder.title.setTextColor(context.getResources().getColor(R.color.dt_primary_corporate_white));
                } else {
                    holder.background.setBackgroundResource(R.drawable.filter_button_bg);
                    holder.image.setColorFilter(context.getResources().getColor(R.color.dt_gray38), PorterDuff.Mode.SRC_ATOP);
                    holder.title.setTextColor(context.getResources().getColor(R.color.dt_gray38));
                }

                holder.itemView.setOnClickListener(onClickListener);
                // The id tag lets the shared click listener find the tapped option, for example
                // through getItemById.
                holder.itemView.setTag(item.getId());
            }
        }
    }

    /**
     * Linear search by id that returns the first match, or null when no item has that id.
     */
    public FilterOptionItem getItemById(String id) {
        for (FilterOptionItem item : items) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Single-choice toggle: with ids a, b and c, activateOption(b) leaves only b enabled and turns
     * a and c off. An id that matches nothing disables all of them, the same as
     * deactivateAllOptions. The full refresh then restyles each row.
     */
    public void activateOption(String id) {
        for (FilterOptionItem item : items) {
            if (item.getId().equals(id)) {
                item.setEnabled(true);
            } else {
                item.setEnabled(false);
            }
        }
        notifyDataSetChanged();
    }

    public void deactivateAllOptions(){
        for (FilterOptionItem item : items) {
            item.setEnabled(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends with no sorting and no duplicate check. For two items with the same id, getItemById
     * returns only the first, while activateOption enables both.
     */
    public void addItem(FilterOptionItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    private boolean isPositionHeader(int position) {
        return false;
    }
}

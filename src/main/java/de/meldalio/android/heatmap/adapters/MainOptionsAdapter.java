/*
 * Lists menu options in a RecyclerView, each with an image, a title and a subtitle, and takes the
 * row layout from the option's type. getItemViewType passes getOptionType to onCreateViewHolder,
 * where 1 selects the big icon layout and every other type the small one. getOptionIndexByType and
 * getItem let callers find an option's position or read an option. The list comes from the
 * constructor and must be non-null, because getItemCount reads its size directly.
 */
package de.meldalio.android.heatmap.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.model.Option;

import java.util.List;

public class MainOptionsAdapter extends RecyclerView.Adapter<MainOptionsAdapter.OptionViewHolder> {
    private Context context;
    /**
     * Kept by reference exactly as passed to the constructor.
     */
    private List<Option> options;

    public MainOptionsAdapter(Context context, List<Option> options){
        this.context = context;
        this.options = options;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OptionViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType)
        {
            case 1:
                View bigIconView = inflater.inflate(R.layout.item_main_options_big_icon, parent, false);

                viewHolder = new OptionViewHolder(bigIconView);
                break;
            case 2:
                View smallIconView = inflater.inflate(R.layout.item_main_options_small_icon, parent, false);

                viewHolder = new OptionViewHolder(smallIconView);
                break;
            // Types other than 1 and 2 also get the small icon layout, so type 2 and any unknown
            // type look the same.
            default:
                View defaultView = inflater.inflate(R.layout.item_main_options_small_icon, parent, false);

                viewHolder = new OptionViewHolder(defaultView);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The option's type serves as the RecyclerView view type, so only rows of the same type
        // reuse each other's holders.
        return options.get(position).getOptionType();
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        // setImageResource needs getOptionImage to return a drawable resource id.
        holder.optionImage.setImageResource(options.get(position).getOptionImage());
        holder.optionTitle.setText(options.get(position).getOptionTitle());
        holder.optionSubtitle.setText(options.get(position).getOptionSubtitle());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Nullable
    public Option getItem(int position) {
        // Returns null only for a null or empty list; any other position must be in range, or get
        // throws IndexOutOfBoundsException.
        return (options != null && !options.isEmpty()) ? options.get(position) : null;
    }

    public int getOptionIndexByType(int optionType) {
        // Stays -1 when no option has the type.
        int index = -1;

        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getOptionType() == optionType){
                // Stops at the first match, so with duplicate types the lowest index wins.
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * The fields are private, but the adapter can still read them, because an enclosing class may
     * access its nested class's private members.
     */
    class OptionViewHolder extends RecyclerView.ViewHolder {
        private ImageView optionImage;
        private TextView optionTitle;
        private TextView optionSubtitle;

        private OptionViewHolder(View itemView) {
            super(itemView);

            optionImage = itemView.findViewById(R.id.option_image);
            optionTitle = itemView.findViewById(R.id.option_title);
            optionSubtitle = itemView.findViewById(R.id.option_subtitle);
        }
    }
}

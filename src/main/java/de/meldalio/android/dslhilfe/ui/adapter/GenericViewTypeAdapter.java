/*
 * Base adapter for lists that mix header rows with basic title-and-description rows, leaving item
 * binding to subclasses. onCreateViewHolder picks the layout by view type. Subclasses must
 * therefore report ITEM_TYPE_HEADER or ITEM_TYPE_BASIC from getItemViewType, since any other
 * value, including the RecyclerView default of 0, throws. Basic rows get the shared click listener
 * once, when the holder is created, plus a touch listener that recolours the row while it is
 * pressed.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.customOnTouchListener;

import java.util.ArrayList;
import java.util.List;

public abstract  class GenericViewTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_BASIC = 2;

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    protected Context context;
    protected List<T> items;
    protected View.OnClickListener onClickListener;

    /**
     * The list is stored, not copied, so addAll and reset also change the caller's list. It must
     * be non-null for getItemCount.
     */
    public GenericViewTypeAdapter(Context context, View.OnClickListener onClickListener, ArrayList<T> items) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.items = items;
    }

    public static class ViewHolderHeader extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;

        public ViewHolderHeader(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.generic_viewtype_header_item_text);
            image = (ImageView) view.findViewById(R.id.generic_viewtype_header_item_image);
        }
    }


    /**
     * Non-static so that its listeners can reach the adapter's onClickListener and its private
     * itemPressed and itemReleased. The click listener is read when the holder is built, so a
     * listener assigned to the field later does not reach rows already created.
     */
    @SuppressLint("ClickableViewAccessibility")
    public class ViewHolderBasic extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView desc;

        public ViewHolderBasic(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.generic_viewtype_basic_item_title);
            desc = (TextView) view.findViewById(R.id.generic_viewtype_basic_item_desc);

            itemView.setOnClickListener(onClickListener);

            // actionDown highlights the row with a magenta background and white text, and actionUp
            // restores a white background and gray text.
            itemView.setOnTouchListener(new customOnTouchListener() {
                @Override
                public void actionDown() {
                    itemPressed(itemView, title, desc);
                }

                @Override
                public void actionUp() {
                    itemReleased(itemView, title, desc);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == ITEM_TYPE_HEADER) {
            return new ViewHolderHeader(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.generic_viewtype_header_item, viewGroup, false));
        } else if (i == ITEM_TYPE_BASIC) {
            return new ViewHolderBasic(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.generic_viewtype_basic_item, viewGroup, false));
        } else
            throw new RuntimeException("there is no type that matches the type " + i + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindView(getItem(position), viewholder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null past the end of the list, and subclass bindView implementations receive that
     * null as the item.
     */
    public T getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Swaps the list reference without a refresh, so the caller must notify the adapter
     * afterwards.
     */
    public void setList(List<T> items) {
        this.items = items;
    }

    public List<T> getList() {
        return this.items;
    }

    protected abstract void bindView(T item, RecyclerView.ViewHolder viewholder);

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private void itemPressed(View view, TextView title, TextView desc) {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.dt_primary_corporate_magenta));
        title.setTextColor(context.getResources().getColor(R.color.dt_primary_corporate_white));
        desc.setTextColor(context.getResources().getColor(R.color.dt_primary_corporate_white));
    }

    private void itemReleased(View view, TextView title, TextView desc) {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.dt_primary_corporate_white));
        title.setTextColor(context.getResources().getColor(R.color.dt_gray38));
        desc.setTextColor(context.getResources().getColor(R.color.dt_gray38));
    }

    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

}

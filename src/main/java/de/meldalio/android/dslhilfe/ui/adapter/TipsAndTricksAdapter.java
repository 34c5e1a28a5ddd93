/*
 * Inflates one tat_menu_item row per TipsAndTricksItem and fills it with the item's image, header
 * and description. A row's image is hidden when the item's drawable id is -1. Every row gets the
 * same click listener, and the item id is stored as the row's tag, so that single listener can
 * tell which item was clicked.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

public class TipsAndTricksAdapter extends GenericCategoryAdapter<TipsAndTricksItem> {
    /**
     * Shared by all rows; it tells rows apart by the Integer tag set in bindView.
     */
    private View.OnClickListener onClickListener;
    private Context context;


    public TipsAndTricksAdapter(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;

    }

    @Override
    protected View createView(Context context, ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row is only created here; the list adds it to the parent
        // itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.tat_menu_item, parent, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindView(TipsAndTricksItem item, ViewHolder holder) {
        if(item == null) return;
        ImageView imageView = holder.getView(R.id.tat_item_image);
        TextView header = holder.getView(R.id.tat_item_head);
        TextView description = holder.getView(R.id.tat_item_desc);

        if (item.getDrawableId() == -1)
            imageView.setVisibility(View.GONE);
        else {
            // Visibility is set back explicitly, because a holder bound earlier to an item with
            // drawable id -1 still has its image GONE.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(item.getDrawableId());
        }
        // The header value is plain text and is shown as it is, not looked up as a resource.
        header.setText(item.getHeaderId());
        description.setText(item.getDescription());
        holder.itemView.setOnClickListener(onClickListener);
        // The tag is boxed to an Integer; the click listener reads it to know the item.
        holder.itemView.setTag(item.getId());

    }

    private void itemPressed(TextView header, TextView description) {

        header.setTextColor(context.getResources().getColor(R.color.dt_primary_corporate_magenta));
        description.setTextColor(context.getResources().getColor(R.color.dt_primary_corporate_magenta));

    }

    private void itemReleased(TextView header, TextView description) {

        header.setTextColor(context.getResources().getColor(R.color.dt_gray38));
        description.setTextColor(context.getResources().getColor(R.color.dt_gray38));

    }

}

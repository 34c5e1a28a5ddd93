/*
 * Supplies the four fixed main-menu tiles for a grid. Each tile is a CustomTextView that shows a
 * string resource with a drawable above it, and all tiles share one click listener. getView reuses
 * a recycled view when one is given, sizes it from the parent's measured height, and tags it with
 * its position.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the main menu
 *
 *
 */
public class NavigationGridAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<Item> mItems = new ArrayList<>();
    private View.OnClickListener onClickListener;
    private Context context;

    public NavigationGridAdapter(Context context, View.OnClickListener onClickListener) {
        mInflater = LayoutInflater.from(context);
        this.context  = context;
        // The order of these adds fixes positions 0 to 3, which getView later stores as the tiles'
        // tags.
        mItems.add(new Item(R.string.main_menu_item_desc_setup_4, R.drawable.ic_vector_check_outline));
        mItems.add(new Item(R.string.main_menu_item_desc_trouchleshooter, R.drawable.ic_vector_error_fixing));
        mItems.add(new Item(R.string.main_menu_item_desc_myspeedport, R.drawable.ic_vector_router));
        mItems.add(new Item(R.string.main_menu_item_desc_wlan, R.drawable.ic_vector_wlan));

        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Item getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the drawable resource id, so ids stay distinct only while each entry uses a
        // different drawable.
        return mItems.get(i).drawableId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Its minimum height is then derived from the parent,
        // so a parent measured at 840 px gives 840 / 2.1 = 400 px.
        CustomTextView v = (CustomTextView)convertView;
        if (v == null) {
            v = (CustomTextView)mInflater.inflate(R.layout.nav_grid_item, parent, false);
        }

        // resizing without fancy buttons layout
        v.setMinimumHeight((int)(parent.getMeasuredHeight()/2.1));

        Item item = getItem(position);
        v.setText(context.getString(item.stringId));

        Drawable drawable = ContextCompat.getDrawable(context, item.drawableId);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // first to a square of the view's top-drawable size.
        int ghettoTopDrawableSize = v.getDrawableTopSize();
        drawable.setBounds(0, 0, ghettoTopDrawableSize, ghettoTopDrawableSize);
        v.setCompoundDrawables(null, drawable, null, null);
        v.setDrawableTop(drawable);

        v.setOnClickListener(onClickListener);
        // The position tag lets a handler that receives this view tell the tiles apart.
        v.setTag(position);
        return v;
    }

    private static class Item {
        private final int stringId;
        private final int drawableId;

        Item(int stringId, int drawableId) {
            this.stringId = stringId;
            this.drawableId = drawableId;
        }
    }
}

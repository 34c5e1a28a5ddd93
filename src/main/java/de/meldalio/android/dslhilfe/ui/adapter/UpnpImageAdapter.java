/*
 * Feeds a grid from the public images list of drawable ids; callers fill that list directly, and
 * every position-based method reads from it.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The icons of a device's UPnP services, for a grid.
 */
public class UpnpImageAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Drawable ids, shown in this order.
     */
    public final List<Integer> images = new ArrayList<>();

    public UpnpImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Integer getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The drawable id doubles as the item id, so equal ids in the list share one item id.
        return images.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view only if it is an ImageView; adjusted bounds keep each icon's
        // aspect ratio.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(images.get(position));
        return imageView;
    }
}

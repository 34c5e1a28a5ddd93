package de.meldalio.android.heatmap.listeners;

import android.view.View;

/**
 * Item callbacks; position is what getChildAdapterPosition returns for the touched child view.
 */
public interface ClickListener {

    /**
     * Called when the view is tapped
     * @param view the tapped view
     * @param position the position of the view in the adapter
     */
    void onClick(View view, int position);

    /**
     * Called when the view is long tapped
     * @param view the long tapped view
     * @param position the position of the view in the adapter
     */
    void onLongTap(View view, int position);
}

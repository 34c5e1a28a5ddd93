package de.meldalio.android.heatmap.listeners;

/**
 * Interface for floor plans - heatmaps item list longpress listener
 */
public interface ItemListClickListener {

    /**
     * call back function if item longpress
     * @param id clicked item's id
     */
    void onItemContextualMenuClick(long id);
}

package de.meldalio.android.dslhilfe.ui.adapter;

import de.meldalio.android.dslhilfe.domain.Manual;

/**
 * Class representing a single item in the manual list.
 * This List is a hybrig: A table view with two cell types (header and item).
 * One Adapter to rule them all and in the darkness pin 'em
 *
 */

public class ManualItem {

    private int id;

    private int itemType;

    private String title;

    private Manual manual;

    public final static int ITEM_TYPE_HEADER = 0;

    public final static int ITEM_TYPE_ITEM = 1;

    /**
     * Header rows carry only a label; the id field holds the drawable id passed in, and no Manual
     * is set.
     */
    public ManualItem(int drawableId, String label) {
        this.id = drawableId;
        this.itemType = ITEM_TYPE_HEADER;
        this.title = label;
    }

    /**
     * Item rows wrap a Manual and are typed ITEM_TYPE_ITEM; the title parameter is not stored
     * here.
     */
    public ManualItem(int id, String title, Manual manual) {
        this.id = id;
        this.itemType = ITEM_TYPE_ITEM;

        this.manual = manual;
    }

    public int getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Manual getManual() {
        return manual;
    }

    public void setManual(Manual manual) {
        this.manual = manual;
    }
}

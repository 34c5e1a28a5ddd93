/*
 * Holds the fixed data for one tips-and-tricks row: an id used as the click tag, an image
 * resource, a header text and a description. All values are set once by the constructor.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

/**
 * Item in the tips and tricks list
 */
public class TipsAndTricksItem {

    private final int id;
    /**
     * -1 means no image; TipsAndTricksAdapter then hides the image view.
     */
    private final int drawableId;
    private final String headerId;
    private final String description;

    public TipsAndTricksItem(int id, int drawableId, String headerId, String description) {
        this.id = id;
        this.drawableId = drawableId;
        this.headerId = headerId;
        this.description = description;
    }

    public int getId() { return id; }

    public int getDrawableId() {
        return drawableId;
    }

    public String getHeaderId() {
        return headerId;
    }

    public String getDescription() {
        return description;
    }
}

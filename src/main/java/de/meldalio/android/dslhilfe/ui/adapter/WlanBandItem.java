/*
 * Value object for a row in the band list, with an id, a drawable resource id, a title and a
 * description; it cannot be changed once built.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

public class WlanBandItem {

    private int id;
    private int drawableId;
    private String text;
    private String description;


    /**
     * Text-only constructor for header and channel rows: the id and drawable id become 0 and the
     * description becomes an empty string.
     */
    public WlanBandItem(String text) {

        this.id = 0;
        this.drawableId = 0;
        this.text = text;
        this.description = "";
    }

    public WlanBandItem(int id, int drawableId, String text, String description) {
        this.id = id;
        this.drawableId = drawableId;
        this.text = text;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }
}

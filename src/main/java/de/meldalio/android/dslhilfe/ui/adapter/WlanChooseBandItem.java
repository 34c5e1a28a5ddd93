/*
 * Holds one row of the band chooser: a fixed band id, its label, and a checked flag that the
 * adapter reads when binding.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

public class WlanChooseBandItem {
    public static final int ITEM_ID_BAND_24 = 0;
    public static final int ITEM_ID_BAND_5 = 1;

    private int id;
    private String text;
    private boolean isChecked;

    public WlanChooseBandItem(int id, String text) {
        this.id = id;
        this.text = text;
        // New items start checked.
        isChecked = true;
    }

    public int getId() {
        return id;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getText() {
        return text;
    }
}

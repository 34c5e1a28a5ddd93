/*
 * Holds a filter option's fixed id, icon and title with two mutable settings, an on/off flag and a
 * typeface attribute; setTypefaceAttr returns the item itself so it can be chained onto
 * construction.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

/**
 * One filter button: its id, icon (-1 for none), title and whether it is switched on.
 */
public class FilterOptionItem extends FilterItem implements IGenericTypeface<FilterOptionItem> {

    private final int drawableId;
    private final String title;
    private boolean enabled;
    private int typefaceAttr;
    /**
     * Lets callers tell an attribute of 0 set on purpose from none set; only setTypefaceAttr turns
     * it on.
     */
    private boolean isTypefaceSet;

    public FilterOptionItem(String id, int drawableId, String title) {
        super(id);
        this.drawableId = drawableId;
        this.title = title;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTypefaceAttr() {
        return typefaceAttr;
    }

    @Override
    public FilterOptionItem setTypefaceAttr(int typefaceAttr) {
        this.isTypefaceSet = true;
        this.typefaceAttr = typefaceAttr;
        return this;
    }

    @Override
    public boolean isTypefaceSet() {
        return isTypefaceSet;
    }
}

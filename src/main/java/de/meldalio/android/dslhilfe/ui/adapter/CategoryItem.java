/*
 * Holds the data for one category row: an id used as the row tag, an icon resource, title and
 * description strings, and flags for typeface, inactive, blocked and supported state. The
 * no-argument constructor builds the header entry that CategoryAdapter shows as the guest-network
 * switch, with empty strings and no icon. The other constructors build standard rows that start
 * supported, active, unblocked and with no custom typeface. setTypefaceAttr and setSupported
 * return the item, so they can be chained after construction.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

/**
 * Item for the category.
 */
public class CategoryItem extends BaseCategoryItem implements IGenericTypeface<CategoryItem>, ISupported {

    /**
     * Of the text fields, only description can change after construction; the others are fixed.
     */
    private final String id;
    private final int drawableId;
    private final String headerId;
    private String description;
    private final String subDescription;

    private int typefaceAttr;
    /**
     * -1 means no secondary icon; only the five-argument constructor sets another value.
     */
    private int subDrawableId = -1;

    /**
     * Set only by setTypefaceAttr, so the adapter knows typefaceAttr holds a real resource id and
     * not the default 0.
     */
    private boolean isTypefaceSet;
    private boolean inactive;
    private boolean blocked;

    private boolean isSupported;
    private boolean isHeader;

    public CategoryItem() {
        isTypefaceSet = false;
        inactive = false;
        blocked = false;
        isSupported = true;
        isHeader = false;
        this.id = "";
        // -1 is the no-icon marker the adapter uses to hide the image view.
        this.drawableId = -1;
        this.headerId = "";
        this.description = "";
        this.subDescription  = null;

        // This last assignment makes the no-argument item a header, overriding the false set
        // above.
        this.isHeader = true;
    }

    public CategoryItem(String id,
                        int drawableId,
                        int subDrawableId,
                        String headerId,
                        String description) {
        isTypefaceSet = false;
        inactive = false;
        blocked = false;
        isSupported = true;
        isHeader = false;

        this.id = id;
        this.subDrawableId = subDrawableId;
        this.drawableId = drawableId;
        this.headerId = headerId;
        this.description = description;
        // No sub-description, so the adapter hides that line for items built this way.
        this.subDescription  = null;
    }

    public CategoryItem(String id,
                        int drawableId,
                        String headerId,
                        String description) {
        isTypefaceSet = false;
        inactive = false;
        blocked = false;
        isSupported = true;
        isHeader = false;

        this.id = id;
        this.drawableId = drawableId;
        this.headerId = headerId;
        this.description = description;
        this.subDescription  = null;
    }

    public CategoryItem(String id,
                        int drawableId,
                        String headerId,
                        String description,
                        String subDescription) {
        isTypefaceSet = false;
        inactive = false;
        blocked = false;
        isSupported = true;
        isHeader = false;

        this.id = id;
        this.drawableId = drawableId;
        this.headerId = headerId;
        this.description = description;
        this.subDescription = subDescription;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getId() {
        return id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getHeaderId() {
        return headerId;
    }

    public String getDescription() {
        return description;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public int getTypefaceAttr() {
        return typefaceAttr;
    }

    @Override
    public boolean isTypefaceSet() {
        return isTypefaceSet;
    }

    @Override
    public CategoryItem setTypefaceAttr(int typefaceAttr) {
        // Setting the flag here is what makes the adapter load the font; without this call the
        // default 0 is never read.
        this.isTypefaceSet = true;
        this.typefaceAttr = typefaceAttr;
        return this;
    }

    @Override
    public boolean isSupported() {
        return isSupported;
    }

    @Override
    public CategoryItem setSupported(boolean supported) {
        this.isSupported = supported;
        return this;
    }

    public boolean isInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSubDrawableId() {
        return subDrawableId;
    }
}

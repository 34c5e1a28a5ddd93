/*
 * Describes one DetailAdapter row, with one constructor for each kind of row: text, text with a
 * clickable description, icon grid, headline and footer. No setters exist, so the kind of row is
 * fixed when the object is built. DetailAdapter.getItemViewType reads isFooter,
 * descriptionIsClickable and isGrid to choose the layout.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

/**
 * DetailItem Objekt fuer den DetailAdapter
 *
 */
public class DetailItem extends BaseCategoryItem {
    /**
     * String resource id of the header; it is 0 for headline and footer items.
     */
    private final int headerId;
    private final String description;
    private boolean isFooter;
    private boolean isHeadline;
    /**
     * Starts as an empty string, so getHeadline returns null only if the headline constructor is
     * given null.
     */
    private String headlineString = "";
    private boolean descriptionIsClickable;
    private boolean isGrid = false;
    private UpnpImageAdapter upnpImageAdapter;

    /**
     * Konstruktor fuer dieses Objekt
     *
     * @param headerId: String-Ressourcen-Id der Ueberschrift
     * @param description: Beschreibungstext
     */
    public DetailItem(int headerId, String description) {
        this.headerId = headerId;
        this.description = description;
        this.isFooter = false;
        this.descriptionIsClickable = false;

    }

    /**
     * Passing true for descriptionIsClickable makes DetailAdapter use the link layout for this
     * item.
     */
    public DetailItem(int headerId, String description, boolean descriptionIsClickable) {
        this.headerId = headerId;
        this.description = description;
        this.isFooter = false;
        this.descriptionIsClickable = descriptionIsClickable;
    }

    /**
     * isFooter and descriptionIsClickable keep their false defaults, so DetailAdapter classifies
     * this item as a grid; the description is null.
     */
    public DetailItem(int headerId, UpnpImageAdapter upnpImageAdapter) {
        this.headerId = headerId;
        this.description = null;
        this.isGrid = true;
        this.upnpImageAdapter = upnpImageAdapter;
    }
    /**
     * Konstruktor fuer Headline Objekt
     *
     */
    public DetailItem(String headlineString, boolean isHeadline) {
        // headerId is 0 and description is null, so only headlineString carries the text.
        this.headlineString = headlineString;
        this.headerId = 0;
        this.description = null;
        this.isFooter = false;
        this.isHeadline = isHeadline;
        this.descriptionIsClickable = false;
    }

    /**
     * Konstruktor fuer dieses Objekt
     *
     * @param isFooter: definiert ob das Item ein Footer ist
     */
    public DetailItem(boolean isFooter) {
        // DetailAdapter ignores headerId and description for footers and fills the row from fixed
        // resources instead.
        this.headerId = 0;
        this.description = null;
        this.isFooter = isFooter;
        this.descriptionIsClickable = false;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public int getHeaderId() {
        return headerId;
    }

    public String getDescription() {
        return description;
    }

    public boolean descriptionIsClickable() {
        return descriptionIsClickable;
    }

    public UpnpImageAdapter getUpnpImageAdapter() {
        return upnpImageAdapter;
    }

    public boolean isGrid() {
        return isGrid;
    }

    /**
     * Returns false for every DetailItem.
     */
    @Override
    public boolean isHeader(){
        return false;
    }

    public boolean isHeadline() {
        return isHeadline;
    }

    public String getHeadline() {
        return headlineString;
    }
}

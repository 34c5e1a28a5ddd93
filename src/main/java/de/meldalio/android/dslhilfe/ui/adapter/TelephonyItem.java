/*
 * Describes one telephony row: a header for a connection type (socket, DECT or ISDN) or an
 * incoming or outgoing entry. An entry lists directory numbers from its TelephonyMapItem list.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import java.util.ArrayList;

public class TelephonyItem {

	public static final int TYPE_SOCKET = 0, TYPE_DECT = 1, TYPE_ISDN = 2;

	public static final int ITEM_TYPE_HEADER = 0, ITEM_TYPE_INCOMING = 1, ITEM_TYPE_OUTGOING = 2;

    private String name, identifier;
    private int type, itemType;
    private ArrayList<TelephonyMapItem> mapItems;
	public boolean outgoingIsInAutoMode = false;

    public TelephonyItem(int itemType, String name, String identifier, int type) {
        this.itemType = itemType;
        this.name = name;
        this.identifier = identifier;
        this.type = type;
    }

    public TelephonyItem(int itemType, String name, String identifier, int type, ArrayList<TelephonyMapItem> mapItems) {
        this.itemType = itemType;
        this.name = name;
        this.identifier = identifier;
        this.type = type;
        this.mapItems = mapItems;
    }

    /**
     * Joins the numbers with ", " and cuts the trailing separator. Example: "123" and "456" build
     * "123, 456, ", which becomes "123, 456". An empty list returns "" without cutting. Uses
     * mapItems, which only the five-argument constructor sets.
     */
    public String getTelephoneNumbers() {
        String telephoneText = "";

        for(TelephonyMapItem mapItem : mapItems) {
            telephoneText += mapItem.getDirectoryNumber() + ", ";
        }

        if(!telephoneText.isEmpty())
            telephoneText = telephoneText.substring(0, telephoneText.length() - 2);

        return telephoneText;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public ArrayList<TelephonyMapItem> getMapItems() {
        return mapItems;
    }

    public int getType() {
        return type;
    }
}

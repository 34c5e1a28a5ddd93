/*
 * Parcelable wrapper around an ArrayList of WifiItem, so a whole list can travel in an Intent or
 * Bundle. The list is written as a count followed by each item's parcelable.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class WifiItemList implements Parcelable {
    private ArrayList<WifiItem> content;

    public WifiItemList() {
        content = new ArrayList<>();
    }

    public static final Parcelable.Creator<WifiItemList> CREATOR = new Parcelable.Creator<WifiItemList>() {
        @Override
        public WifiItemList createFromParcel(Parcel in) {
            return new WifiItemList(in);
        }

        @Override
        public WifiItemList[] newArray(int size) {
            return new WifiItemList[size];
        }
    };

    public WifiItemList(Parcel parcel) {
        content = new ArrayList<>();
        int size = parcel.readInt();
        for (int i=0; i<size; i++) {
            // Reads exactly the count that writeToParcel wrote. It uses WifiItem's class loader so
            // the item type can be resolved.
            add(parcel.<WifiItem>readParcelable(WifiItem.class.getClassLoader()));
        }
    }

    public WifiItemList(WifiItem[] items) {
        content = new ArrayList<>();
        // Copies the array's elements, so later writes to the array do not change this list. A
        // null array throws.
        content.addAll(Arrays.asList(items));
    }

    public void add(WifiItem wifiItem) {
        content.add(wifiItem);
    }

    public boolean contains(WifiItem wifiItem) {
        // Membership uses WifiItem.equals, which compares SSID ignoring case plus security mode.
        // An item that differs only in key or signal strength still counts as present.
        return content.contains(wifiItem);
    }

    public final ArrayList<WifiItem> getContent() {
        return content;
    }

    public final void setContent(ArrayList<WifiItem> content) {
        this.content = content;
    }

    public boolean containsAll(WifiItemList wifiItems) {
        return content.containsAll(wifiItems.getContent());
    }

    public WifiItem get(int index) {
        return content.get(index);
    }

    public int size() {
        return content.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (int i=0; i<size(); i++) {
            dest.writeParcelable(get(i), 0);
        }
    }
}

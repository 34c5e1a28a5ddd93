/*
 * Holds one row of the WLAN list: two resource ids for signal strength and security, the SSID and
 * a connection state. It can travel inside an Android Parcel, for example in an Intent or in saved
 * state. writeToParcel and the private Parcel constructor must stay in step field by field, and
 * the platform reaches that constructor through CREATOR.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.os.Parcel;
import android.os.Parcelable;

import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ConnectToWifiBaseActivity;

/*
 * Helper to store WLAN list item in WLAN activity list
 */
public class WlanListItem implements Parcelable {

    /**
     * Android looks up this public static field by the name CREATOR to rebuild items from a
     * Parcel, so it must keep that name and type.
     */
    public static final Parcelable.Creator<WlanListItem> CREATOR = new Parcelable.Creator<WlanListItem>() {
        public WlanListItem createFromParcel(Parcel wlanListItemParcel) {
            return new WlanListItem(wlanListItemParcel);
        }

        @Override
        public WlanListItem[] newArray(final int size) {
            return new WlanListItem[size];
        }

    };

    /**
     * These are the defaults left by the no-argument constructor: both ids 0, an empty SSID and
     * the UNKNOWN state.
     */
    private int wlanStrengthResId = 0;
    private int secureWlanResId = 0;
    private String ssid = "";
    private ConnectToWifiBaseActivity.WlanState wlanState = ConnectToWifiBaseActivity.WlanState.UNKNOWN;

    public WlanListItem() {}

    public WlanListItem(int strengthResId, int secureResId, String ssid, ConnectToWifiBaseActivity.WlanState wlanState) {
        this.wlanStrengthResId = strengthResId;
        this.secureWlanResId = secureResId;
        this.ssid = ssid;
        this.wlanState = wlanState;
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    private WlanListItem(Parcel wlanListItemParcel) {
        this.wlanStrengthResId = wlanListItemParcel.readInt();
        this.secureWlanResId = wlanListItemParcel.readInt();
        // A null SSID written by writeString reads back as null.
        this.ssid = wlanListItemParcel.readString();
        // The enum travels as a Serializable, so readSerializable returns it typed as Serializable
        // and it needs this cast.
        this.wlanState = (ConnectToWifiBaseActivity.WlanState) wlanListItemParcel.readSerializable();
    }

    public String getSSID() {
        return this.ssid;
    }

    public void setSSID(final String ssid) {
        this.ssid = ssid;
    }

    public int getWlanStrengthResId() {
        return this.wlanStrengthResId;
    }

    public void setWlanStrengthResId(final int strengthResId) {
        this.wlanStrengthResId = strengthResId;
    }

    public ConnectToWifiBaseActivity.WlanState getWlanState() {
        return wlanState;
    }

    public void setWlanState(ConnectToWifiBaseActivity.WlanState wlanState) {
        this.wlanState = wlanState;
    }

    public int getSecureWlanResId() {
        return this.secureWlanResId;
    }

    public void setSecureWlanResId(final int secureWlanResId) {
        this.secureWlanResId = secureWlanResId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel wlanListItemParcel, int flags) {
        // The order of two ints, the string and the state must match the parcel constructor exactly.
        wlanListItemParcel.writeInt(this.wlanStrengthResId);
        wlanListItemParcel.writeInt(this.secureWlanResId);
        wlanListItemParcel.writeString(this.ssid);
        wlanListItemParcel.writeSerializable(this.wlanState);
    }
}

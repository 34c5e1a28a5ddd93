/*
 * Holds one telephone number string for FritzboxTelephonyAdapter; the value is set only in the
 * constructor.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

public class FritzboxTelephonyItem {
    private String telephonyNumber;

    public FritzboxTelephonyItem(String telephonyNumber) {
        this.telephonyNumber = telephonyNumber;
    }

    public String getTelephonyNumber() {
        return telephonyNumber;
    }
}

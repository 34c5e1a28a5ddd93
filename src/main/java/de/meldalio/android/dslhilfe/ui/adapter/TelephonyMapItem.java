/*
 * Immutable pair of an identifier and a directory number, read by TelephonyItem when it joins
 * telephone numbers.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

public class TelephonyMapItem {

    private String identifier;
    private String directoryNumber;

    public TelephonyMapItem(String identifier, String directoryNumber) {
        this.identifier = identifier;
        this.directoryNumber = directoryNumber;
    }

    public String getDirectoryNumber() {
        return directoryNumber;
    }

    public String getIdentifier() {
        return identifier;
    }
}

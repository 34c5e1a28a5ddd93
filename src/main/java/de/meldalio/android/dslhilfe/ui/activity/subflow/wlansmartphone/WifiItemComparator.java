/*
 * Orders WifiItems by SSID, ignoring case, in descending order because the comparison result is
 * negated.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import java.util.Comparator;

public class WifiItemComparator implements Comparator<WifiItem> {

	@Override
	public int compare(WifiItem lhs, WifiItem rhs) {

		return -lhs.getSSID().compareToIgnoreCase(rhs.getSSID());
	}

}

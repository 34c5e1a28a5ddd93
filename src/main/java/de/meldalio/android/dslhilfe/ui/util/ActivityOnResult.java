/*
 * Holds three integer constants named for activity request and result codes.
 */
package de.meldalio.android.dslhilfe.ui.util;

public class ActivityOnResult {

    public final static int REQUEST_CODE = 0;

    public final static int SHARE_WLAN_DATA = 2;

    public final static int FINISH = 3;

}

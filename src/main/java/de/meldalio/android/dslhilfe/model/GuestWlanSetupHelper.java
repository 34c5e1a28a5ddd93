/*
 * Serializable bundle of guest WLAN name, key and timeout, all held as strings.
 */
package de.meldalio.android.dslhilfe.model;

import java.io.Serializable;

public class GuestWlanSetupHelper implements Serializable {
    public String ssid;
    public String key;
    public String timeout;
}

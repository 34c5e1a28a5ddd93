package de.meldalio.android.dslhilfe.network.tr64.v1.Hosts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One Item of the host list file whose path X_AVM-DE_GetHostListPath returns. Non-strict, so the
 * host's other values are skipped; only the MAC address, the link speed in Mbit/s and the guest
 * flag are read.
 */
@Root(name = "Item", strict = false)
public class X_AVM_DE_HostListFileEntry {

    @Element(name = "MACAddress", required = false)
    protected String macAddress;

    @Element(name = "X_AVM-DE_Speed", required = false)
    protected String speed;

    @Element(name = "X_AVM-DE_Guest", required = false)
    protected String guest;

    public String getMacAddress() {
        return macAddress;
    }

    public String getSpeed() {
        return speed;
    }

    public String getGuest() {
        return guest;
    }
}

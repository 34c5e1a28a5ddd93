/*
 * Looks up single networks in the inherited wlanList by access-point type (MAIN, GUEST, HOTSPOT)
 * and band (2.4 or 5), with one getter per pair. Each getter returns the first entry in list order
 * that matches both, or null when none does, so a duplicate pair after the first is never
 * returned.
 */
package de.meldalio.android.dslhilfe.model.router.v1;

import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.WlanData;

public class WlanDataV1 extends WlanData {

    public RouterWlan getMain2_4Wlan() {
        // Calls equals on each entry's apType and frequency, so every entry in wlanList needs both
        // set or the scan throws a NullPointerException.
        for (RouterWlan routerWlan : wlanList) {
            if (routerWlan.apType.equals(RouterWlan.ApType.MAIN) && routerWlan.frequency.equals(RouterWlan.Frequency.FREQ_2_4)) {
                return routerWlan;
            }
        }
        return null;
    }

    public RouterWlan getGuest2_4Wlan() {
        for (RouterWlan routerWlan : wlanList) {
            if (routerWlan.apType.equals(RouterWlan.ApType.GUEST) && routerWlan.frequency.equals(RouterWlan.Frequency.FREQ_2_4)) {
                return routerWlan;
            }
        }
        return null;
    }

    public RouterWlan getHotspot2_4Wlan() {
        for (RouterWlan routerWlan : wlanList) {
            if (routerWlan.apType.equals(RouterWlan.ApType.HOTSPOT) && routerWlan.frequency.equals(RouterWlan.Frequency.FREQ_2_4)) {
                return routerWlan;
            }
        }
        return null;
    }

    /**
     * This is the same scan as the 2.4 getters but with FREQ_5, and an empty wlanList returns
     * null.
     */
    public RouterWlan getMain5Wlan() {
        for (RouterWlan routerWlan : wlanList) {
            if (routerWlan.apType.equals(RouterWlan.ApType.MAIN) && routerWlan.frequency.equals(RouterWlan.Frequency.FREQ_5)) {
                return routerWlan;
            }
        }
        return null;
    }


    public RouterWlan getGuest5Wlan() {
        for (RouterWlan routerWlan : wlanList) {
            if (routerWlan.apType.equals(RouterWlan.ApType.GUEST) && routerWlan.frequency.equals(RouterWlan.Frequency.FREQ_5)) {
                return routerWlan;
            }
        }
        return null;
    }

    public RouterWlan getHotspot5Wlan() {
        for (RouterWlan routerWlan : wlanList) {
            if (routerWlan.apType.equals(RouterWlan.ApType.HOTSPOT) && routerWlan.frequency.equals(RouterWlan.Frequency.FREQ_5)) {
                return routerWlan;
            }
        }
        return null;
    }
}

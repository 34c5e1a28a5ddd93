/*
 * Plain V1 router whose only change is naming GetInfoEx as the action for reading WLAN
 * configuration info.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;

public class SpeedportRouter extends GenericV1Router {

    public SpeedportRouter(final NetworkBaseDevice device) {
        super(device);
    }

    public String getWlanConfigurationInfoAction() {
        return "GetInfoEx";
    }
}

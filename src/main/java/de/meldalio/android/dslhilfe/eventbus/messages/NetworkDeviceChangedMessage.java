/*
 * Event whose single final field holds the network device that changed, read by subscribers
 * through getNetworkDevice.
 */
package de.meldalio.android.dslhilfe.eventbus.messages;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;

public class NetworkDeviceChangedMessage
{
    private final NetworkBaseDevice networkDevice;

    public NetworkDeviceChangedMessage(NetworkBaseDevice networkDevice)
    {
        this.networkDevice = networkDevice;
    }

    public NetworkBaseDevice getNetworkDevice()
    {
        return networkDevice;
    }
}

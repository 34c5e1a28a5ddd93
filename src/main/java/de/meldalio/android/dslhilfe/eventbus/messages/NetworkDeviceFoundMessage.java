/*
 * Event whose single final field holds the network device that was found, read by subscribers
 * through getNetworkDevice.
 */
package de.meldalio.android.dslhilfe.eventbus.messages;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;

public class NetworkDeviceFoundMessage
{
    private final NetworkBaseDevice networkDevice;

    public NetworkDeviceFoundMessage(NetworkBaseDevice networkDevice)
    {
        this.networkDevice = networkDevice;
    }

    public NetworkBaseDevice getNetworkDevice()
    {
        return networkDevice;
    }
}

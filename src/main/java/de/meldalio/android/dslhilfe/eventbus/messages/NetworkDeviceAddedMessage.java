/*
 * Event whose single final field holds the network device that was added, read by subscribers
 * through getNetworkDevice.
 */
package de.meldalio.android.dslhilfe.eventbus.messages;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;

public class NetworkDeviceAddedMessage
{
    private final NetworkBaseDevice networkDevice;

    public NetworkDeviceAddedMessage(NetworkBaseDevice networkDevice)
    {
        this.networkDevice = networkDevice;
    }

    public NetworkBaseDevice getNetworkDevice()
    {
        return networkDevice;
    }
}

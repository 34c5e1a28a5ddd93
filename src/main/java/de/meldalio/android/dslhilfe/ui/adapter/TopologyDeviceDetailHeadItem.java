/*
 * Holds the header data for the device detail page, read once from a NetworkDeviceItem in the
 * constructor. The scalar values are copied at that point, while deviceChain is kept as the list
 * passed in. isHeader returns true, which makes TopologyDeviceDetailAdapter use the header layout
 * and bindHeaderView for this item.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import de.meldalio.android.dslhilfe.network.connection.DeviceConnection;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;

import java.util.List;

/**
 * Custom Topology Detail Page Header Item to display device connection info
 */
public class TopologyDeviceDetailHeadItem extends BaseCategoryItem {

    private final boolean isMeshDevice, isMeshBase, isMyDevice;
    private final int signalStrengthPercent, deviceImageResId, connectionQualityResId, deviceStatusResId, signalBarIconResId;
    private final String friendlyName, ipAddress;
    private final List<String> bottleNeckDeviceNames;
    /**
     * Ordered from this device outwards; the adapter pairs each entry with the next one.
     */
    private final List<NetworkDeviceItem> deviceChain;
    private final long downstreamRate;
    private final DeviceConnection.LINK_RATING linkRating;
    private final PhysInterfaceType connectionType;

    public TopologyDeviceDetailHeadItem(NetworkDeviceItem deviceItem, final List<NetworkDeviceItem> deviceChain) {
        isMeshDevice = deviceItem.isMesh();
        isMeshBase = deviceItem.isMeshBase();
        isMyDevice = deviceItem.isMyDevice();
        deviceImageResId = deviceItem.getHeaderIllu();
        friendlyName = deviceItem.friendlyName;
        // deviceItem.connectedParent must not be null, or construction throws
        // NullPointerException.
        signalStrengthPercent = deviceItem.connectedParent.getLinkRatingPercentage();
        downstreamRate = deviceItem.getDeviceDownloadRate();
        this.deviceChain = deviceChain;
        linkRating = deviceItem.getLinkRating();
        connectionQualityResId = deviceItem.getConnectionQualityResId();
        deviceStatusResId = deviceItem.getDeviceStatusResId();
        ipAddress = deviceItem.ipAddress;
        connectionType = deviceItem.getConnectionType();
        signalBarIconResId = deviceItem.getSignalSenderIcon();
        bottleNeckDeviceNames = deviceItem.getBottleNeckNames();
    }

    public String getDeviceName() {
        // Falls back to the IP address when the friendly name is null or empty; for example, a
        // name of "" gives the IP address.
        return (friendlyName != null && !friendlyName.isEmpty()) ? friendlyName : ipAddress;
    }

    /**
     * The adapter shows the internet panel only when this is greater than 0.
     */
    public long getDownstreamRate() {
        return downstreamRate;
    }

    public List<NetworkDeviceItem> getDeviceChain() {
        return deviceChain;
    }

    public int getDeviceImageResId() {
        return deviceImageResId;
    }

    /**
     * 0 hides the signal panel; a negative value is drawn by its absolute value.
     */
    public int getSignalStrengthPercent() { return signalStrengthPercent; }

    public boolean isMeshDevice() { return isMeshDevice; }

    public boolean isMeshBase() { return isMeshBase; }

    public boolean isMyDevice() { return isMyDevice; }

    public DeviceConnection.LINK_RATING getLinkRating() { return linkRating; }

    public int getDeviceStatusResId() { return deviceStatusResId; }

    public int getConnectionQualityResId() { return connectionQualityResId; }

    public String getIpAddress() { return ipAddress; }

    public PhysInterfaceType getConnectionType() { return connectionType; }

    public int getSignalBarIconResId() { return signalBarIconResId; }

    public List<String> getBottleNeckDeviceNames() { return bottleNeckDeviceNames; }

    /**
     * Always true, which is what the adapter's header view type and its cast in bindView rely on.
     */
    @Override
    public boolean isHeader() { return true; }
}

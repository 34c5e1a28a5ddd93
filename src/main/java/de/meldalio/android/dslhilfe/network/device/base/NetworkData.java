/*
 * Collects the devices found on the network in a map keyed by upper-cased MAC address and merges
 * repeated sightings of the same device. A repeat sighting adds UPnP records whose device type is
 * new, appends NSD records, and then recomputes the display name. A router sighting replaces a
 * non-router entry and takes over that entry's records. The class also holds the Wi-Fi info and
 * the time of the last completed full scan.
 */
package de.meldalio.android.dslhilfe.network.device.base;

import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.network.upnp.UpnpDevice;
import de.meldalio.android.dslhilfe.network.utils.GenericNetworkTools;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.ui.util.CloneHelper;

import java.io.Serializable;
import java.util.HashMap;

public class NetworkData implements Serializable {

    public NetworkInterfaceData mInterfaceData;
    public HashMap<String, NetworkBaseDevice> mNetworkDevices = new HashMap<>();
    private WifiInfo mWifiInfo;
    private long mLastUpdate;


    public void addNetworkDevice(NetworkBaseDevice device) {
        if (mNetworkDevices == null) {
            mNetworkDevices = new HashMap<>();
        }

        // I am not in the network list
        if (TextUtils.isEmpty(device.getHardwareAddress()) && !TextUtils.isEmpty(device.getIPAddress()) && device.getIPAddress().equalsIgnoreCase(this.mInterfaceData.mIPAddress.getHostAddress())) {
            device.mHardwareAddress = GenericNetworkTools.getMyMacAddr();
            device.mDeviceName = GenericNetworkTools.getMyDeviceName();
        }

        // Devices still without a MAC are dropped without notice.
        if (!TextUtils.isEmpty(device.getHardwareAddress())) {
            if (!isExisting(device)) {
                // Upper-casing makes "aa:bb:.." and "AA:BB:.." the same key.
                mNetworkDevices.put(device.getHardwareAddress().toUpperCase(), device);
            } else {
                // A router entry replaces a non-router entry under the same key. The old entry's
                // UPnP and NSD data are then merged into the new one.
                if (device.mDeviceType == NetworkConstants.DEVICETYPE.ROUTER && getExistingDevice(device) != null
                        && getExistingDevice(device).mDeviceType != NetworkConstants.DEVICETYPE.ROUTER) {
                    // Copies the old entry before it is replaced. The copy's records are then
                    // merged into the new router under the same key. If the clone returns null,
                    // the old records are lost.
                    NetworkBaseDevice tmp = (NetworkBaseDevice) CloneHelper.clone(getExistingDevice(device));
                    mNetworkDevices.remove(device.getHardwareAddress().toUpperCase());
                    mNetworkDevices.put(device.getHardwareAddress().toUpperCase(), device);
                    if (tmp != null) {
                        if (tmp.mUpnpData != null && tmp.mUpnpData.size() > 0) {
                            mergeUpnpData(tmp);
                        }
                        if (tmp.mNsdServiceInfo != null && tmp.mNsdServiceInfo.size() > 0) {
                            addNsdInfo(tmp);
                        }
                    }
                } else {
                    if (device.mUpnpData != null && device.mUpnpData.size() > 0) {
                        // Adds only the new records whose UPnP device type is not already stored
                        // on the existing entry.
                        mergeUpnpData(device);
                    }
                }



                // After a router replacement, the stored entry is this same object, so addNsdInfo
                // skips it and no records are duplicated.
                if (device.mNsdServiceInfo != null && device.mNsdServiceInfo.size() > 0) {
                    addNsdInfo(device);
                }

                if (getExistingDevice(device)!= null) {
                    // Recomputed after merging so the name reflects the combined UPnP and NSD
                    // records.
                    getExistingDevice(device).mDeviceName = NetworkDeviceTools.findPrioDeviceName(getExistingDevice(device));
                }
            }
        }
    }

    private void updateNetworkDevice(NetworkBaseDevice updatedDev) {
    }

    public boolean isExisting(NetworkBaseDevice device) {
        if (TextUtils.isEmpty(device.getHardwareAddress())) {
            return false;
        }
        return mNetworkDevices.containsKey(device.getHardwareAddress().toUpperCase());
    }

    public NetworkBaseDevice getExistingDevice(NetworkBaseDevice device)  {
        if (TextUtils.isEmpty(device.getHardwareAddress())) {
            return null;
        }
        return mNetworkDevices.get(device.getHardwareAddress().toUpperCase());
    }

    private void mergeUpnpData(NetworkBaseDevice device) {

        // Deduplicates by UPnP device type, ignoring case. For example, if the stored entry has
        // the gateway type and the new device has the gateway type plus one other, only the other
        // is added. Records with no device or an empty type are always added.
        NetworkBaseDevice tmp = mNetworkDevices.get(device.getHardwareAddress().toUpperCase());
        if ( tmp != null) {

            if (tmp.getUpnpData().size() > 0) {
                for (UpnpDevice newUpnpData : device.getUpnpData()) {
                    boolean isExisting = false;
                    if (newUpnpData.getDevice() != null && !TextUtils.isEmpty(newUpnpData.getDevice().getDeviceType()) ) {

                        for (UpnpDevice existingUpnp : tmp.getUpnpData()) {
                            if (existingUpnp.getDevice() != null && !TextUtils.isEmpty(existingUpnp.getDevice().getDeviceType())
                                    && existingUpnp.getDevice().getDeviceType().equalsIgnoreCase(newUpnpData.getDevice().getDeviceType())) {
                                isExisting = true;
                                break;
                            }
                        }
                    }

                    // Different data, add new UPnP
                    if (!isExisting) {
                        tmp.getUpnpData().add(newUpnpData);
                    }
                }
            } else {
                // With nothing stored yet, every record is taken without comparison.
                for (UpnpDevice newUpnpData : device.getUpnpData()) {
                    tmp.getUpnpData().add(newUpnpData);
                }
            }

        }
    }

    private void addNsdInfo(NetworkBaseDevice device) {
        // The identity check stops a device's NSD list from being appended to itself. Entries are
        // appended without deduplication.
        if (getExistingDevice(device) != null && getExistingDevice(device) != device) {
            for (NsdServiceInfo nsdData : device.getmNsdServiceInfo()) {
                getExistingDevice(device).addNsdData(nsdData);
            }
        }
    }

    public void clearDevices() {
        // Installs a new map, so anyone holding the old map still sees the old devices.
        this.mNetworkDevices = new HashMap<>();
    }

    public void fullScanCompleted() {
        // Milliseconds since the epoch, taken when the full scan completes.
        mLastUpdate = System.currentTimeMillis();
    }

    public WifiInfo getmWifiInfo() {
        return mWifiInfo;
    }

    public void setmWifiInfo(WifiInfo mWifiInfo) {
        this.mWifiInfo = mWifiInfo;
    }

    public long getmLastUpdate() {
        return mLastUpdate;
    }

    public void setmLastUpdate(long mLastUpdate) {
        this.mLastUpdate = mLastUpdate;
    }
}

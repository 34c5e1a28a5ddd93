/*
 * Describes one device found on the local network. It can be built from a UPnP discovery result,
 * an NSD service record, a name and IP pair, or a copy of another device. The constructors resolve
 * the MAC address from the ARP cache using the IP, and they collect UPnP and NSD records into
 * lists that later sightings can extend. Getters fall back to empty strings instead of null.
 * Router and bridge checks are delegated to NetworkDeviceTools rather than read from mDeviceType.
 */
package de.meldalio.android.dslhilfe.network.device.base;

import android.net.nsd.NsdServiceInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.network.device.speedhome.api.IRefreshStatus;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.StationAll;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.TopologyAll;
import de.meldalio.android.dslhilfe.network.interfaces.IMeshInfos;
import de.meldalio.android.dslhilfe.network.upnp.UpnpDevice;
import de.meldalio.android.dslhilfe.network.utils.GenericNetworkTools;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetworkBaseDevice implements Serializable, Comparable<NetworkBaseDevice>, IMeshInfos {
    /**
     * NetworkData replaces a stored entry with a new one when the new one has ROUTER here and the
     * old one does not.
     */
    public NetworkConstants.DEVICETYPE mDeviceType = NetworkConstants.DEVICETYPE.GENERIC;
    /**
     * NetworkData stores devices under this value in upper case; a device with an empty value is
     * not stored there, except for the phone's own IP, which gets the phone's own MAC.
     */
    public String mHardwareAddress;
    public String mMeshDeviceId;

    //Network
    public String mIPAddress;
    public List<UpnpDevice> mUpnpData = new ArrayList<>();
    public List<NsdServiceInfo> mNsdServiceInfo = new ArrayList<>();
    /**
     * NONE means the device is not part of a mesh; isMesh and isMeshBase test only this field.
     */
    public NetworkConstants.MESH_ROLE mMeshRole = NetworkConstants.MESH_ROLE.NONE;

    //MESH Info
    public StationAll mStations;
    public TopologyAll mTopology;

    //EX DeviceInfo
    public String mDeviceName;
    public String mFriendlyName;
    public String mDeviceDescription;
    public String mDeviceUDN;

    public String mShortID;

    /**
     * Name falls back to the source address when the model name is empty; description and UDN fall
     * back to "". Without device details, mDeviceDescription stays null, which
     * getDeviceDescription turns into "".
     */
    public NetworkBaseDevice(UpnpDevice rd) {
        mIPAddress = rd.getSourceAddress();
        if (rd.getDevice() != null) {
            mDeviceName = !TextUtils.isEmpty(rd.getDevice().getModelName()) ? rd.getDevice().getModelName() : rd.getSourceAddress();
            mDeviceDescription = !TextUtils.isEmpty(rd.getDevice().getModelDescription()) ? rd.getDevice().getModelDescription() : "";
            mDeviceUDN = !TextUtils.isEmpty(rd.getDevice().getUDN()) ? rd.getDevice().getUDN() : "";
        } else {
            mDeviceName = rd.getSourceAddress();
            mDeviceUDN = "";
        }
        mFriendlyName = mDeviceName;

        // Empty or null when the IP is not in the ARP cache.
        mHardwareAddress = GenericNetworkTools.getMacFromArpCache(mIPAddress);

        addUpnpData(rd);
    }

    public NetworkBaseDevice(@Nullable String name, String ip) {
        mIPAddress = ip;
        // A null or empty name is replaced by the IP.
        mDeviceName = TextUtils.isEmpty(name) ? ip : name;
        mFriendlyName = mDeviceName;
        mHardwareAddress = GenericNetworkTools.getMacFromArpCache(mIPAddress);
    }

    /**
     * The lists are new ArrayLists holding the same record objects. Mesh role, stations, topology,
     * short ID and mesh device ID are not copied and keep their defaults.
     */
    public NetworkBaseDevice(final NetworkBaseDevice device) {
        this.mDeviceType = device.mDeviceType;
        this.mHardwareAddress = device.getHardwareAddress();
        this.mIPAddress = device.getIPAddress();
        this.mDeviceName = device.getDeviceName();
        this.mDeviceDescription = device.getDeviceDescription();
        this.mDeviceUDN = device.mDeviceUDN;

        if (device.getUpnpData() != null) {
            for (UpnpDevice upnp : device.getUpnpData()) {
                this.addUpnpData(upnp);
            }
        }

        if (device.getmNsdServiceInfo() != null) {
            for (NsdServiceInfo nsd : device.getmNsdServiceInfo()) {
                this.addNsdData(nsd);
            }
        }


        // Runs after the UPnP and NSD lists are filled, so the preferred name is computed from
        // this copy with its records.
        this.mDeviceName = NetworkDeviceTools.findPrioDeviceName(this);
        mFriendlyName = mDeviceName;
    }

    public NetworkBaseDevice(NsdServiceInfo nsd) {
        // Requires a resolved service: a null host throws NullPointerException here.
        mIPAddress = nsd.getHost().getHostAddress();
        if (!TextUtils.isEmpty(nsd.getServiceName())) {
            mDeviceName = nsd.getServiceName();
        } else {
            mDeviceName = nsd.getHost().getHostAddress();
        }
        mFriendlyName = mDeviceName;

        mHardwareAddress = GenericNetworkTools.getMacFromArpCache(mIPAddress);

        addNsdData(nsd);

    }

    public NetworkBaseDevice() {
    }

    // ********** Basic getter
    public String getHardwareAddress() {
        return mHardwareAddress;
    }

    public String getDeviceName() {
        // Fallback order is name, then IP, then "".
        return !TextUtils.isEmpty(mDeviceName) ? mDeviceName : !TextUtils.isEmpty(mIPAddress) ? mIPAddress : "";
    }

    public String getDeviceDescription() {
        return !TextUtils.isEmpty(mDeviceDescription) ? mDeviceDescription : "";
    }

    public String getFriendlyName() {
        return !TextUtils.isEmpty(mFriendlyName) ? mFriendlyName : "";
    }


    public String getShortID() {
        return !TextUtils.isEmpty(mShortID) ? mShortID : "";
    }

    public String getIPAddress() {
        return this.mIPAddress;
    }


    // ********** Data

    public List<UpnpDevice> getUpnpData() {
        return mUpnpData;
    }

    public void addUpnpData(UpnpDevice rd) {
        if (mUpnpData != null && rd != null) {
            mUpnpData.add(rd);
        }
    }


    public List<NsdServiceInfo> getmNsdServiceInfo() {
        return mNsdServiceInfo;
    }

    public void addNsdData(NsdServiceInfo nsd) {
        if (mNsdServiceInfo != null && nsd != null) {
            mNsdServiceInfo.add(nsd);
        }
    }


    // ******** Basic Helper
    public NetworkConstants.DEVICETYPE getmDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(NetworkConstants.DEVICETYPE type) {
        this.mDeviceType = type;
    }

    public boolean isRouter() {
        // Classification is recomputed on every call and does not read mDeviceType.
        return NetworkDeviceTools.identifyDeviceType(this).contains(NetworkConstants.DEVICETYPE.ROUTER);
    }

    public boolean isConfigurableRouter() {
        return NetworkDeviceTools.isConfigureableRouter(this);
    }


    public boolean isMesh() {
        return mMeshRole != NetworkConstants.MESH_ROLE.NONE;
    }

    public boolean isMeshBase() {
        return mMeshRole == NetworkConstants.MESH_ROLE.BASE;
    }

    public boolean isBridge() {
        return NetworkDeviceTools.identifyDeviceType(this).contains(NetworkConstants.DEVICETYPE.BRIDGE);
    }

    // ********** Device Data
    // Router Configuration
    // Get Infos from Upnp Device
    public String getDeviceType() {
        // Reads only the first UPnP record; later records do not affect the result.
        return (mUpnpData != null && mUpnpData.size() > 0 && mUpnpData.get(0).getDevice() != null) ? mUpnpData.get(0).getDevice().getDeviceType() : "";
    }

    public String getURLBase() {
        return (mUpnpData != null && mUpnpData.size() > 0) ? mUpnpData.get(0).getURLBase() : "";
    }

    public String getUDN() {
        return (mUpnpData != null && mUpnpData.size() > 0 && mUpnpData.get(0).getDevice() != null) ? mUpnpData.get(0).getDevice().getUDN() : "";
    }

    public String getSerial() {
        return (mUpnpData != null && mUpnpData.size() > 0 && mUpnpData.get(0).getDevice() != null) ? mUpnpData.get(0).getDevice().getSerialNumber() : "";
    }

    /**
     * Scans every UPnP record for the first whose device type matches one of the two gateway type
     * URNs, case-insensitively. Returns "" if none matches, or if that record has an empty control
     * URL.
     */
    public String getCtrlUrl() {
        if (mUpnpData != null && mUpnpData.size() > 0) {
            for (UpnpDevice rd : getUpnpData()) {
                if (rd.getDevice() != null && ("urn:telekom-de:device:TO_InternetGatewayDevice:2".equalsIgnoreCase(rd.getDevice().getDeviceType())
                        || "urn:dslforum-org:device:InternetGatewayDevice:1".equalsIgnoreCase(rd.getDevice().getDeviceType()))) {
                    return !TextUtils.isEmpty(rd.getCtrlUrl()) ? rd.getCtrlUrl() : "";
                }
            }
        }
        return "";
    }

    public String getSourceAddress() {
        return (mUpnpData != null && mUpnpData.size() > 0) ? mUpnpData.get(0).getSourceAddress() : "";
    }

    public String getmMeshDeviceId() {
        return mMeshDeviceId;
    }

    @Override
    public int compareTo(@NonNull NetworkBaseDevice another) {
        if (mIPAddress != null && another.getIPAddress() != null) {
            return mIPAddress.compareTo(another.getIPAddress());
        }
        return 0;

    }

    @Override
    public void fetchData(STATUSTYPE type, IRefreshStatus refreshCallback) {
        // A plain device has nothing to fetch, so the callback is told at once that no data was
        // found.
        if (refreshCallback != null) {
            refreshCallback.refreshFinished(false, null);
        }

    }

    @Override
    public void onDataFetched(boolean hasData, STATUSTYPE type, Object processedData) {
    }
}

/*
 * Turns a copied base device into a mesh device and fills in its mesh state by querying the device
 * over HTTP. Each fetch runs as a FetchMeshDataTask and reports through a wrapping callback into
 * onDataFetched. That method stores the topology, own role, own device id and station list in
 * inherited fields before any caller callback runs. The two fetches are independent, so either may
 * finish first.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.FetchMeshDataTask;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.IRefreshStatus;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.NodeExtended;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.StationAll;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.TopologyAll;
import de.meldalio.android.dslhilfe.network.interfaces.IMeshInfos;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import java.io.Serializable;

public class SpeedHomeWifi extends NetworkBaseDevice
											implements Serializable {

    public SpeedHomeWifi(NetworkBaseDevice device) {
        super(device);
        mDeviceType = NetworkConstants.DEVICETYPE.MESH;
        // Both fetches return at once, and the fields they fill stay unset until the tasks finish.
        // If the copied device has no UPnP data or no URL base, nothing is fetched.
        fetchData(IMeshInfos.STATUSTYPE.TPLG_ALL, null);
        fetchData(IMeshInfos.STATUSTYPE.STATION_ALL, null);
    }

    @Override
    public void onDataFetched(boolean result, IMeshInfos.STATUSTYPE statustype, Object data) {

        // A failed fetch returns early, so earlier topology or station data is kept rather than
        // cleared.
        if (!result) {
            return;
        }

        switch (statustype) {
            case TPLG_ALL:
                if (data instanceof TopologyAll) {
                    mTopology = (TopologyAll) data;
                    if (mTopology.nodes != null && mTopology.nodes.size() > 0) {
                        for (NodeExtended n : mTopology.nodes) {
                            if (null != n.deviceInfo && !TextUtils.isEmpty(n.deviceInfo.deviceIP)) {

                                // The node whose IP equals this device's own address is taken as
                                // this device. The loop stops at the first match, so later nodes
                                // with the same IP are ignored.
                                if (mIPAddress.equals(n.deviceInfo.deviceIP)) {
                                    //own topology
                                    mMeshRole = NetworkConstants.MESH_ROLE.getValue(n.deviceInfo.connectedRole);
                                    mMeshDeviceId = n.deviceInfo.deviceId;
                                    break;
                                }
                            }
                        }
                    }
                }
                break;

            case STATION_ALL:
                if (data instanceof StationAll) {
                    mStations = (StationAll) data;
                }
                break;
        }
    }

    @Override
    public void fetchData(IMeshInfos.STATUSTYPE statustype, IRefreshStatus refreshStatus) {

        // With no UPnP data or URL base the call returns without ever invoking refreshStatus.
        if (getUpnpData() == null || getUpnpData().size() <= 0 || TextUtils.isEmpty(getURLBase())) {
            return;
        }

        IRefreshStatus refreshStatusNew = (result, data) -> {
            onDataFetched(result, statustype, data);
            if (refreshStatus != null) {
                refreshStatus.refreshFinished(result, data);
            }
        };

        FetchMeshDataTask fetchMeshDataTask = new FetchMeshDataTask(getURLBase(), refreshStatusNew, statustype);
        // execute() returns immediately, and the result arrives later through refreshStatusNew on
        // the main thread.
        fetchMeshDataTask.execute();
    }

}

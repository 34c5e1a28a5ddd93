/*
 * Drives one Speedport Smart router model through TR-064 style get/set requests and a separate
 * mesh status endpoint, on top of the shared SpeedportSmart behaviour. Construction adjusts the
 * feature flags and asynchronously reads the firmware; if that firmware counts as mesh firmware,
 * topology and station lists are fetched. Results land in shared state: status (firmware, network
 * model, log text), mTopology, mStations, mMeshRole and mMeshDeviceId. Mesh fetches depend on
 * mUpnpData already holding devices, because fetchData does nothing without it. readHostList and
 * readDSLParams pass their caller's callback on to a follow-up step instead of answering it
 * themselves.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.domain.FirmwareVersion;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.FetchMeshDataTask;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.IRefreshStatus;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.NodeExtended;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.StationAll;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.TopologyAll;
import de.meldalio.android.dslhilfe.network.interfaces.IMeshInfos;
import de.meldalio.android.dslhilfe.network.interfaces.IRealtimeSampleReady;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.manager.ErrorManager;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV2;
import de.meldalio.android.dslhilfe.network.tr64.v2.GetParams;
import de.meldalio.android.dslhilfe.network.tr64.v2.Response;
import de.meldalio.android.dslhilfe.network.upnp.UpnpDevice;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.adapter.DataUsageItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpeedportSmartV3 extends SpeedportSmart implements IMeshInfos {

    /**
     * Reference firmware for mesh support; isMeshFirmware and refreshMeshInfos treat the router as
     * mesh-capable whenever compareWith against the current firmware returns non-zero.
     */
    private static final String minMeshFirmwareVersion = "010137.2.0.007.0";

    /**
     * Re-enables router UI, auto-login and always-renew-IP features and disables smart home, then
     * starts the firmware read whose callback may trigger the first mesh fetches.
     */
    public SpeedportSmartV3(NetworkBaseDevice base) {
        super(base);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_SUPPORTED);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_AUTOLOGIN_SUPPORTED);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW_ALWAYS);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_SMART_HOME);
        mDeviceType = NetworkConstants.DEVICETYPE.ROUTER;
        useOutgoingMapLongIdentifier = true;
        // The firmware read answers through this callback, so status.firmwareVersion is still
        // unset when the constructor returns.
        readRouterFirmware(new IRequestFinished() {
            @Override
            public void requestFinished(BaseResponse response) {
                if (response != null) {
                    // A missing SpeedportError counts as success, but only a StringResponse
                    // carries a firmware string to use.
                    if ((response.getSpeedportError() == null || response.getSpeedportError() == SpeedportError.None) && response instanceof StringResponse) {
                        StringResponse stresponse = (StringResponse) response;
                        if (!TextUtils.isEmpty(stresponse.getStringValue())) {
                            status.firmwareVersion = new FirmwareVersion(stresponse.getStringValue());
                            if (isMeshFirmware()) {
                                // Both fetches pass a null callback, so their results only reach
                                // onDataFetched; with no UPnP data loaded yet, fetchData returns
                                // without fetching.
                                fetchData(IMeshInfos.STATUSTYPE.TPLG_ALL, null);
                                fetchData(IMeshInfos.STATUSTYPE.STATION_ALL, null);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Success needs a response with no fault and a non-empty status in setParameterValueResponse;
     * a fault gives the mapped router error, and anything else, such as an empty status, gives
     * GenericError.
     */
    @Override
    public BaseResponse checkSetResponse(Response response, String action) {
        if (response != null && response.body != null && response.body.fault == null && response.body.setParameterValueResponse != null) {
            if (!TextUtils.isEmpty(response.body.setParameterValueResponse.getStatus())) {
                return new BaseResponse(SpeedportError.None);
            }
        }
        if (response != null && response.body != null && response.body.fault != null) {
            try {
                // Tracking fills the action, router model, method and fault code placeholders; any
                // exception here, such as a null fault detail, is swallowed so the mapped error is
                // still returned.
                String tealiumEvent = TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_TR64_V2_FAULT.toString().replace("%action%", "SetParameterValues"), mDeviceName);
                tealiumEvent = TealiumHelper.addTR64Method(tealiumEvent, action);
                tealiumEvent = tealiumEvent.replace("%faultcode%", response.body.fault.detail.faultCode);
                TealiumHelper.trackEvent(tealiumEvent);
            } catch (Exception e) {

            }
            return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault));
        }
        return new BaseResponse(SpeedportError.GenericError);
    }

    @Override
    public void readLog(IRequestFinished callback) {
        try {
            // Reads the device log in one get request; any communication failure is reported to
            // the callback with its SpeedportError.
            Response response = getRequest(GetParams.getDeviceLog(), true, "GetDeviceLog");
            if (checkGetResponse(response, "GetDeviceLog") == SpeedportError.None) {
                String log = ResponseParserV2.parseSingleString(response, "Device.DeviceInfo.X_T-ONLINE-DE_DeviceLog");
                StringBuilder realDeviceLog = new StringBuilder();
                if (!TextUtils.isEmpty(log)) {
                    // Lines without a parsable timestamp belong to the preceding entry
                    String[] lines = log.split("\\n");
                    StringBuilder tmp = new StringBuilder();
                    for (String line : lines) {
                        try {
                            // A line with no space, or with only one, makes a substring end index
                            // -1 and throws, so the outer catch drops that line entirely.
                            int space = line.indexOf(" ");
                            String date = line.substring(0, space);
                            String rest = line.substring(space + 1, line.length());
                            String time = rest.substring(0, rest.indexOf(" "));
                            SimpleDateFormat sdf = new SimpleDateFormat ("dd.MM.yyyy HH:mm:ss");
                            try {
                                String timestamp = date + " " + time;
                                // A line whose first two space-separated fields parse as
                                // "dd.MM.yyyy HH:mm:ss" starts a new entry, so the buffered
                                // previous entry is flushed first, followed by a line separator.
                                sdf.parse(timestamp);
                                if (!TextUtils.isEmpty(tmp)) {
                                    realDeviceLog.append(tmp.toString());
                                    realDeviceLog.append(System.getProperty("line.separator"));
                                    tmp = new StringBuilder();
                                }
                                tmp.append(line);
                            } catch (ParseException pE) {
                                // A line without a parsable timestamp is appended straight onto
                                // the current entry with no separator in between.
                                tmp.append(line);
                            }
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                    // Flushes the last buffered entry, which has no trailing separator.
                    if (!TextUtils.isEmpty(tmp)) {
                        realDeviceLog.append(tmp.toString());
                    }
                }
                // status keeps the merged log, while the callback receives the raw log string as
                // returned by the router.
                status.setLogFileContent(realDeviceLog.toString());
                callback.requestFinished(new StringResponse(log));
            } else {
                callback.requestFinished(new BaseResponse(checkGetResponse(response, "GetDeviceLog")));
            }
        } catch (RouterCommunicationException e) {
            callback.requestFinished(new BaseResponse(e.getSpeedportError()));
        }

    }

    @Override
    public BaseResponse writeAccessValues(Access access, ContractType contractType) {
        // A null access is rejected as GenericError without sending any request.
        if (access == null) {
            return new BaseResponse(SpeedportError.GenericError);
        } else {
            try {
                Response response = setRequest(GetParams.setPPPAccessInfo(access, false, contractType), true, "SetPPPAccessInfo");
                return checkSetResponse(response, "SetPPPAccessInfo");
            }  catch (RouterCommunicationException e) {
                return new BaseResponse(e.getSpeedportError());
            }
        }
    }

    @Override
    public void getRealtimeData(IRealtimeSampleReady callback) {
        try {
            // Fiber connections use a different parameter set; the same choice is repeated below
            // so that the value keys match the request.
            Response response = getRequest(status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER ? GetParams.getRealtimeDataFiber() : GetParams.getRealtimeData(), true, "GetRealtimeData");
            if (response != null && response.body != null && response.body.getParameterValuesResponse != null) {
                if (response.body.fault == null) {
                    try {
                        // Element 0 of the chosen parameter set is the receive value and element 1
                        // the transmit value; each is scaled by 1000, e.g. "250" becomes 250000. A
                        // missing or non-numeric value throws and is reported through onError.
                        long vRX = Long.valueOf(ResponseParserV2.parseSingleString(response, status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER ? GetParams.getRealtimeDataFiber()[0] : GetParams.getRealtimeData()[0])) * 1000;
                        long vTX = Long.valueOf(ResponseParserV2.parseSingleString(response, status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER ? GetParams.getRealtimeDataFiber()[1] : GetParams.getRealtimeData()[1])) * 1000;
                        // The sample is stamped with the phone's clock at parse time, not with a
                        // router time.
                        long ts = System.currentTimeMillis();
                        if (callback != null) {
                            callback.onSampleReady(new DataUsageItem(ts, vRX, vTX));
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError();
                }
            }
        } catch (RouterCommunicationException e) {
            if (callback != null) {
                callback.onError();
            }
        }
    }
    // Mesh -- //

    @Override
    public void onDataFetched(boolean success, STATUSTYPE type, Object data) {
        // A failed fetch leaves the previous mTopology and mStations untouched.
        if (!success) {
            return;
        }
        switch (type) {
            default:
                break;

            case TPLG_ALL:
                if (data instanceof TopologyAll) {
                    mTopology = (TopologyAll) data;
                    // Searches for the node whose IP equals this router's address; only the first
                    // match sets the role and device id, and with no match the earlier role stays.
                    if (mTopology != null && mTopology.nodes != null && mTopology.nodes.size() > 0) {
                        for (NodeExtended node : mTopology.nodes) {
                            if (node.deviceInfo != null && !TextUtils.isEmpty(node.deviceInfo.deviceIP) && mIPAddress.equals(node.deviceInfo.deviceIP)) {
                                // An "unconfigured" or empty connected role is treated as the mesh
                                // base.
                                if ("unconfigured".equalsIgnoreCase(node.deviceInfo.connectedRole) || TextUtils.isEmpty(node.deviceInfo.connectedRole)) {
                                    mMeshRole = NetworkConstants.MESH_ROLE.BASE;
                                } else {
                                    mMeshRole = NetworkConstants.MESH_ROLE.getValue(node.deviceInfo.connectedRole);
                                }
                                mMeshDeviceId = node.deviceInfo.deviceId;
                                break;
                            }
                        }
                    }
                }
                break;
            case STATION_ALL:
                if (data instanceof StationAll) {
                    // Station data replaces the previous snapshot as a whole.
                    mStations = (StationAll) data;
                }
                break;
        }
    }

    @Override
    public String getURLBase() {
        // Returns the URL base of the first UPnP device whose type contains
        // "TO_InternetGatewayDevice:2", or an empty string when there is none.
        if (mUpnpData != null && mUpnpData.size() > 0) {
            for (UpnpDevice dev : mUpnpData) {
                if (dev.getDevice() != null && !TextUtils.isEmpty(dev.getDevice().getDeviceType()) && dev.getDevice().getDeviceType().contains("TO_InternetGatewayDevice:2")) {
                    return dev.getURLBase();
                }
            }
        }
        return "";
    }

    /**
     * Prefers the URL base of an announced WLAN access point device; without one it falls back to
     * port 55661 with path /status on mIPAddress.
     */
    private String getMeshUrl() {
        if (mUpnpData != null && mUpnpData.size() > 0) {
            for (UpnpDevice dev : mUpnpData) {
                if (dev.getDevice() != null && !TextUtils.isEmpty(dev.getDevice().getDeviceType()) && dev.getDevice().getDeviceType().contains("schemas-upnp-org:device:WLANAccessPointDevice") && !TextUtils.isEmpty(dev.getURLBase())) {
                    return dev.getURLBase();
                }
            }
        }
        return "http://" + mIPAddress + ":55661/status";
    }

    @Override
    public void fetchData(STATUSTYPE type, final IRefreshStatus callback) {
        // Without UPnP data nothing is fetched and the callback is never invoked, so callers
        // waiting on it get no answer.
        if (getUpnpData() != null && getUpnpData().size() > 0) {
            FetchMeshDataTask task = new FetchMeshDataTask(getMeshUrl(), new IRefreshStatus() {
                @Override
                public void refreshFinished(Boolean success, Object data) {
                    // Shared state is updated before the caller's callback runs, so the caller can
                    // read mTopology or mStations directly.
                    onDataFetched(success, type, data);
                    if (callback != null) {
                        callback.refreshFinished(success, data);
                    }
                }
            }, type);
            task.execute();
        }
    }

    /**
     * Returns false while the firmware is still unknown, for example before the constructor's
     * firmware read has answered.
     */
    public boolean isMeshFirmware() {
        FirmwareVersion fv = new FirmwareVersion(minMeshFirmwareVersion);
        if (status != null && status.firmwareVersion != null) {
            return fv.compareWith(status.firmwareVersion) != 0;
        }
        return false;
    }

    @Override
    public boolean isMeshBase() {
        // A cached BASE role answers immediately; otherwise any announced WLAN access point device
        // marks and caches the router as base. This method never sets a non-base role.
        if (mMeshRole == NetworkConstants.MESH_ROLE.BASE) {
            return true;
        }
        // If not yet known check to be sure
        if (mUpnpData != null && mUpnpData.size() > 0) {
            for (UpnpDevice dev : mUpnpData) {
                if (dev.getDevice() != null && !TextUtils.isEmpty(dev.getDevice().getDeviceType()) && dev.getDevice().getDeviceType().contains("schemas-upnp-org:device:WLANAccessPointDevice")) {
                    mMeshRole = NetworkConstants.MESH_ROLE.BASE;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns without calling refreshStatus when the firmware is unknown.
     */
    public void refreshMeshInfos(final IRefreshStatus refreshStatus) {
        if (status == null || status.firmwareVersion == null) {
            return;
        }

        FirmwareVersion fv = new FirmwareVersion(minMeshFirmwareVersion);
        // Uses the same comparison as isMeshFirmware to mark the router as base before fetching.
        if (fv.compareWith(status.firmwareVersion) != 0) {
            mMeshRole = NetworkConstants.MESH_ROLE.BASE;
        }

        // Fetch topology and stations if a mesh access point is announced
        if (mUpnpData != null && mUpnpData.size() > 0) {
            for (UpnpDevice dev : mUpnpData) {
                if (dev.getDevice() != null && !TextUtils.isEmpty(dev.getDevice().getDeviceType()) && dev.getDevice().getDeviceType().contains("schemas-upnp-org:device:WLANAccessPointDevice")) {
                    // Topology and stations are fetched one after the other; if the topology fetch
                    // fails, or fetchData skips it, refreshStatus is never called.
                    fetchData(IMeshInfos.STATUSTYPE.TPLG_ALL, new IRefreshStatus() {
                        @Override
                        public void refreshFinished(Boolean success, Object data) {
                            if (success) {
                                fetchData(IMeshInfos.STATUSTYPE.STATION_ALL, new IRefreshStatus() {
                                    @Override
                                    public void refreshFinished(Boolean success, Object data) {
                                        // The caller learns only the station fetch's success; data
                                        // is always null here, and results are read from mStations
                                        // and mTopology.
                                        refreshStatus.refreshFinished(success, null);
                                    }
                                });
                            }
                        }
                    });
                    // One announced access point is enough, so several matching devices still
                    // start only one fetch chain.
                    break;
                }
            }
        }
    }

    // Mesh -- //

    @Override
    public void readHostList(IRequestFinished callback) {
        // The host list is cleared before the request, so any failure leaves it empty rather than
        // stale.
        status.networkModel.getHosts().clear();
        try {
            Response response = getRequest(GetParams.getLanHosts(), false, "GetLanHosts");
            if (checkGetResponse(response, "GetLanHosts") == SpeedportError.None) {
                // Guest AP references and the 2.4 GHz main AP reference are looked up once and
                // used to classify every host below.
                ArrayList<String> refGuestAps = routerWlanData.getRouterAPRefWlanByType(RouterWlan.ApType.GUEST);
                String refMainAP = routerWlanData.getRouterAPRefWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4);
                // traverse response and fill list
                Iterator<Map.Entry<String, String>> iterator = response.body.getParameterValuesResponse.createMap().entrySet().iterator();
                List<Integer> entries = new ArrayList<Integer>();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    // Host ids come from keys of the form "Device.Hosts.Host.<n>.HostName", e.g.
                    // "Device.Hosts.Host.3.HostName" gives "3" and then 3; ids that are not
                    // numbers are skipped.
                    if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().contains("Device.Hosts.Host.") && entry.getKey().contains(".HostName")) {
                        String hostId = entry.getKey().substring(entry.getKey().indexOf("Device.Hosts.Host.") + "Device.Hosts.Host.".length(), entry.getKey().indexOf(".HostName"));
                        if (!TextUtils.isEmpty(hostId)) {
                            try {
                                Integer intId = Integer.valueOf(hostId);
                                entries.add(intId);
                            } catch (NumberFormatException nE) {
                                // do nothing
                            }
                        }
                    }
                }
                for (Integer hostId : entries) {
                    GenericHostEntry hostEntry = ResponseParserV2.parseLanHost(response, hostId);
                    // Check if on guest network
                    for (String guestAp : refGuestAps) {
                        // A host whose interface matches any guest AP reference is marked guest
                        // and gets no frequency.
                        if (hostEntry.interfaceIdentifier.equals(guestAp)) {
                            hostEntry.guest = true;
                            break;
                        }
                    }
                    if (!hostEntry.guest) {
                        // Any non-guest host not on the 2.4 GHz main AP, including one on an
                        // interface that is not a WLAN at all, is recorded as 5 GHz.
                        if (hostEntry.interfaceIdentifier.equals(refMainAP)) {
                            hostEntry.frequency = RouterWlan.Frequency.FREQ_2_4;
                        } else {
                            hostEntry.frequency = RouterWlan.Frequency.FREQ_5;
                        }
                    }
                    status.networkModel.getHosts().add(hostEntry);
                }
                status.networkModel.setNumberOfHosts(status.networkModel.getHosts().size());
                // On success the callback is handed to readAssociatedDevices, which must answer
                // it; this method answers directly only on failure.
                readAssociatedDevices(callback);
            } else {
                callback.requestFinished(new BaseResponse(checkGetResponse(response, "GetLanHosts")));
            }
        } catch (RouterCommunicationException e) {
            callback.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    public void checkWANInterface(IRequestFinished callback) {
        try {
            // Two-step lookup: first the reference to the WAN access IP interface, then that
            // interface's Status parameter, built as "<reference>.Status".
            Response response = getRequest(GetParams.getWANAccessInterfaceReference(), true, "checkWANInterface");
            if (checkGetResponse(response, "GetWANAccessInterfaceReference") == SpeedportError.None) {
                String ipInterfaceRef = ResponseParserV2.parseSingleString(response, "Device.X_T-ONLINE-DE_WANAccess.AccessInterfaceRef");
                if (!TextUtils.isEmpty(ipInterfaceRef)) {
                    response = getRequest(new String[] {
                            ipInterfaceRef + ".Status"
                    }, true, "checkWANInterface");
                    if (checkGetResponse(response, "GetIPInterfaceStatus") == SpeedportError.None) {
                        String status = ResponseParserV2.parseSingleString(response, ipInterfaceRef + ".Status");
                        // A "Down" status switches the model to DSL and marks the physical link as
                        // down; any other status leaves the model as it is.
                        if ("Down".equalsIgnoreCase(status)) {
                            this.status.networkModel.setConnectionType(NetworkModel.CONNECTIONTYPE.DSL);
                            this.status.networkModel.setPhysicalLink(false);
                            this.status.networkModel.setPhysicalLinkStatus(NetworkModel.PhysicalLinkStatus.DOWN);
                        }
                    }
                }
            }
        } catch (RouterCommunicationException e) {
            // do nothing
        }
        // Errors are swallowed, so the callback receives BooleanResponse(true) on every path that
        // reaches this line.
        callback.requestFinished(new BooleanResponse(true));
    }

    @Override
    public void readDSLParams(IRequestFinished callback) {
        // The parent's DSL read runs first; only its successful BooleanResponse on a fiber
        // connection triggers the WAN interface check.
        super.readDSLParams(new IRequestFinished() {
            @Override
            public void requestFinished(BaseResponse response) {
                if (response != null && response instanceof BooleanResponse && ((BooleanResponse)response).getBooleanValue()) {
                    if (status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER) {
                        // The original callback goes to checkWANInterface and so receives its
                        // BooleanResponse(true) instead of the parent's response.
                        checkWANInterface(callback);
                    } else {
                        callback.requestFinished(response);
                    }
                } else {
                    callback.requestFinished(response);
                }
            }
        });
    }

    /**
     * String for configuring timerules for host access
     *
     * @return String
     */
    @Override
    public String getTimeruleString() {
        // Fixed time rule string for this model, returned as is.
        return "0300:0301";
    }

    @Override
    protected boolean overridePPPConnectionStateByOnlineCheck() {
        return true;
    }
}

/*
 * Gathers diagnostic data from the router, mesh devices, a Wi-Fi scan and a UPnP search into one
 * DataCollectionContent, and posts collected data to a backend REST service inside a message
 * chosen by context. collectAllData chains the steps through callbacks. An optional UPnP search
 * runs in parallel, while router collection, the Wi-Fi scan, mesh topology and access info are
 * fetched one after another, and the branch that ends last hands the content to the listener. A
 * shared cancelDataCollection flag is checked between steps, so a cancel ends the run early with
 * whatever was gathered. Heatmap buffers set on the singleton are consumed by a HEATMAP send and
 * cleared once a send with a non-empty token has been attempted.
 */
package de.meldalio.android.dslhilfe.network.controller;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkServiceStatusMessage;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.ObjectResponse;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.StationAll;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.TopologyAll;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IMeshInfos;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IUPnPSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.speedtest.interfaces.IDataCollectionRequests;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollection;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionBaseMessage;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionContent;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionErrorAssistant;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionErrorAssistantMessage;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionHeatmapFlashtest;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionHeatmapMessage;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionMyRouterMessage;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionSpeedtestMessage;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionTopology;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionUPNP;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionWifi;
import de.meldalio.android.dslhilfe.network.speedtest.model.Device;
import de.meldalio.android.dslhilfe.network.speedtest.util.OneBackendUtils;
import de.meldalio.android.dslhilfe.network.upnp.UpnpDevice;
import de.meldalio.android.dslhilfe.network.upnp.base.ServiceElement;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.rest.spring.annotations.RestService;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.web.client.ResourceAccessException;

/**
 * Singleton bean: all callers share one instance, so the cancel and running flags, the
 * error-assistant payload and the heatmap buffers below are shared across runs and screens.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DataCollectionController {
    private static final Logger logger = Logger.getLogger(DataCollectionController.class);
    /**
     * Injected; supplies the backend auth token and the installation ID, both read at send time.
     */
    @Bean
    protected UserPreferencesDAO userPreferencesDAO;
    /**
     * True only when the Wi-Fi list permission sequence is fulfilled; this gates the scan here and
     * its use inside collectAllData.
     */
    public boolean hasWifiScanPermission(Context context) {
        return PermissionManager.INSTANCE.permissionSequenceFullfilled(context, PermissionManager.PermissionSequence.WIFI_LIST);
    }

    /**
     * Starts a scan and reads the manager's current results straight away, without waiting, so the
     * list may hold results from an earlier scan. Returns an empty list when permission is missing
     * or the manager is null. Each entry holds SSID, BSSID, the channel derived from the
     * frequency, and the signal level, the last two as strings.
     */
    public ArrayList<DataCollectionWifi> getScanResults(Context context) {
        final ArrayList<DataCollectionWifi> wifiList = new ArrayList<>();
        if (hasWifiScanPermission(context)) {
            if (dslHilfeWifiManager != null) {
                dslHilfeWifiManager.startScan();
                List<ScanResult> scanResultList = dslHilfeWifiManager.getScanResults();
                logger.info("got " + scanResultList.size() + " wifis");
                for (ScanResult scanResult : scanResultList) {
                    wifiList.add(new DataCollectionWifi(scanResult.SSID, scanResult.BSSID, String.valueOf(dslHilfeWifiManager.convertFrequency2Channel(scanResult.frequency)), String.valueOf(scanResult.level)));
                }
            }
        }
        return wifiList;
    }

    /**
     * Injected Wi-Fi manager used for scanning and for converting frequency to channel.
     */
    @Bean
    protected DSLHilfeWifiManager dslHilfeWifiManager;

    /**
     * Collects UPnP device descriptors found by a data-collection search. If a network search is
     * already in the STARTED state, no new search starts and the listener gets an empty list at
     * once.
     */
    @Background
    public void searchUPNPDevices(final IUPNPSearchFinished iupnpSearchFinished) {
        final ArrayList<DataCollectionUPNP> upnpDeviceList = new ArrayList<>();
        if (NetworkServiceStatusMessage.STATE.STARTED.equals(NetworkManager.INSTANCE.searchState)) {
            //running upnp search, we don't need to start it again , just finish the search
            iupnpSearchFinished.searchFinished(upnpDeviceList);
        } else {
            // Raised before the search and lowered in onSearchComplete, so it stays set for as
            // long as this search runs.
            NetworkManager.INSTANCE.overrideStopCMD = true;
            RouterSearchManager.INSTANCE.searchUpnpDevices(new IUPnPSearchHandler() {
                @Override
                public void onSearchComplete() {
                    // The list has been filled by onDeviceFound calls before completion, and the
                    // listener receives that same list instance.
                    iupnpSearchFinished.searchFinished(upnpDeviceList);
                    NetworkManager.INSTANCE.overrideStopCMD = false;
                }

                @Override
                public void onDeviceFound(NetworkBaseDevice networkBaseDevice) {
                    // Devices without UPnP data are skipped. Each UPnP descriptor becomes one
                    // entry, and its service IDs are gathered into a list.
                    if (networkBaseDevice.getUpnpData() != null && networkBaseDevice.getUpnpData().size() > 0) {
                        for (UpnpDevice upnpDevice : networkBaseDevice.getUpnpData()) {
                            ArrayList<String> serviceIDList = new ArrayList<>();
                            for (ServiceElement serviceElement : upnpDevice.getDevice().getServiceList()) {
                                serviceIDList.add(serviceElement.getServiceId());
                            }
                            upnpDeviceList.add(new DataCollectionUPNP(upnpDevice.getDevice().getDeviceType(), upnpDevice.getDevice().getFriendlyName(), upnpDevice.getDevice().getManufacturer(), upnpDevice.getDevice().getManufacturerURL(), upnpDevice.getDevice().getModelDescription(), upnpDevice.getDevice().getModelName(), upnpDevice.getDevice().getModelNumber(), upnpDevice.getDevice().getSerialNumber(), upnpDevice.getSourceAddress(), serviceIDList));
                        }
                    }
                }
            }, RouterSearchManager.SEARCHTYPE.DATA_COLLECTION);
        }
    }

    @RestService
    protected IDataCollectionRequests dataCollectionRequests;

    /**
     * For each mesh base, fetches the topology and then the stations. After each base finishes, it
     * calls the listener with the shared, growing list. Example: with three bases the listener
     * fires three times, with list sizes 1, 2 and 3. With no bases it fires once with an empty
     * list.
     */
    @Background
    public void fetchSpeedhomeWifiTopology(final IRequestFinished iRequestFinished) {
        List<NetworkBaseDevice> allMeshBases = NetworkManager.INSTANCE.getAllMeshBases();
        final ArrayList<DataCollectionTopology> dataCollectionTopologies = new ArrayList<>();
        if (allMeshBases != null && !allMeshBases.isEmpty()) {
            for (final NetworkBaseDevice networkBaseDevice : allMeshBases) {
                networkBaseDevice.fetchData(IMeshInfos.STATUSTYPE.TPLG_ALL, (topologySuccess, topologyResult) -> {
                    final DataCollectionTopology dataCollectionTopology = new DataCollectionTopology();
                    // A failed or unexpected topology result still produces an entry, only without
                    // nodes, so a failing base does not block the count checked in collectAllData.
                    if (topologySuccess && topologyResult instanceof TopologyAll) {
                        TopologyAll topologyAll = (TopologyAll) topologyResult;
                        dataCollectionTopology.setNodes(topologyAll.nodes);
                    }
                    // Stations are requested inside the topology callback, so nodes and stations
                    // land on the same entry.
                    networkBaseDevice.fetchData(IMeshInfos.STATUSTYPE.STATION_ALL, (stationSuccess, stationResult) -> {
                        if (stationSuccess && stationResult instanceof StationAll) {
                            StationAll stationAll = (StationAll) stationResult;
                            dataCollectionTopology.setStations(stationAll.stations);
                        }
                        dataCollectionTopologies.add(dataCollectionTopology);
                        iRequestFinished.requestFinished(new ObjectResponse(dataCollectionTopologies));
                    });
                });
            }
        } else {
            iRequestFinished.requestFinished(new ObjectResponse(dataCollectionTopologies));
        }
    }

    /**
     * Asks the router to load its access values. When the result is a true BooleanResponse and
     * access info exists, replies with that info serialized to a JSON string. In every other case
     * (null, error, false, or no info) the original response is passed on unchanged.
     */
    @Background
    public void fetchAccessInfo(final IRequestFinished iRequestFinished) {
        RouterProvider.INSTANCE.getRouter().presentationController.getAccessValues(new ICommunicationFinished() {
            @Override
            public void communicationFinished(BaseResponse baseResponse) {
                if(baseResponse == null || baseResponse.getSpeedportError() != null){
                    iRequestFinished.requestFinished(baseResponse);
                }else if ((baseResponse instanceof BooleanResponse) && ((BooleanResponse) baseResponse).getBooleanValue()) {
                    if (RouterProvider.INSTANCE.getRouter().status.networkModel.getAccessInfo() != null) {
                        iRequestFinished.requestFinished(new StringResponse(RouterProvider.INSTANCE.getRouter().status.networkModel.getAccessInfo().toJSON()));
                    } else {
                        iRequestFinished.requestFinished(baseResponse);
                    }
                } else {
                    iRequestFinished.requestFinished(baseResponse);
                }
            }
        });
    }

    /**
     * Content snapshot that callers store and read through getDataCollectionStart and
     * setDataCollectionStart.
     */
    private DataCollectionContent dataCollectionStart;
    /**
     * Payload sent by sendErrorassistantDataCollection; callers must set it through its setter
     * before that call.
     */
    private DataCollectionErrorAssistant dataCollectionErrorAssistant;
    /**
     * Set by cancelDataCollection(). Checked between the steps of collectAllData, and reset to
     * false by whichever check acts on it.
     */
    private boolean cancelDataCollection = false;
    /**
     * Set when collectAllData starts, reset on its finishing paths, and also writable through
     * setRunning.
     */
    private boolean isRunning = false;
    /**
     * Runs one collection and delivers a DataCollectionContent to the listener. The content may be
     * only partly filled after a cancel or an exception.
     */
    @Background
    public void collectAllData(final IDataCollectionFinished dataCollectionFinishedListener, final boolean upnpsearch, final boolean isStartDataCollection) {
        isRunning = true;
        // These flags join the parallel UPnP branch with the sequential router branch, so
        // whichever finishes second calls the listener. isTopologyHandled makes sure only one
        // topology callback continues the chain.
        final AtomicBoolean isUPNPSearchFinished = new AtomicBoolean(false);
        final AtomicBoolean isReadyToFinish = new AtomicBoolean(false);
        final AtomicBoolean isTopologyHandled = new AtomicBoolean(false);
        final DataCollectionContent dataCollectionContent = new DataCollectionContent();
        // A cancel requested before the run starts returns the empty content at once and consumes
        // the flag.
        if (cancelDataCollection) {
            dataCollectionFinishedListener.collectionFinished(dataCollectionContent);
            cancelDataCollection = false;
        } else {
            // The search runs on a background thread, so it proceeds alongside the router steps
            // below.
            if (upnpsearch) {
                searchUPNPDevices(new IUPNPSearchFinished() {
                    @Override
                    public void searchFinished(ArrayList<DataCollectionUPNP> upnpDeviceList) {
                        dataCollectionContent.setUpnpDeviceList(upnpDeviceList);
                        final boolean finish;
                        // Shares its lock with markReadyUnlessSearchFinished, so exactly one
                        // branch sees the other as done. If access info arrived first,
                        // isReadyToFinish is already true and this callback finishes the run. If
                        // the search ends first, the access-info callback finds
                        // isUPNPSearchFinished true and finishes the run itself.
                        synchronized (isReadyToFinish) {
                            isUPNPSearchFinished.set(true);
                            finish = isReadyToFinish.get();
                        }
                        if (finish) {
                            dataCollectionFinishedListener.collectionFinished(dataCollectionContent);
                            isRunning = false;
                        }
                    }
                });
            }

            if (cancelDataCollection) {
                dataCollectionFinishedListener.collectionFinished(dataCollectionContent);
                cancelDataCollection = false;
                isRunning = false;
            } else {
                // The router collection result is read afterwards from router info, not from
                // baseResponse.
                RouterProvider.INSTANCE.getRouter().presentationController.getRouterDataCollection(new ICommunicationFinished() {
                    @Override
                    public void communicationFinished(BaseResponse baseResponse) {
                        logger.debug("Fetch Data collection done!");
                        try {
                            // Exceptions thrown synchronously from here up to starting the
                            // topology fetch land in the catch below, which delivers the partial
                            // content.
                            dataCollectionContent.setTr064(RouterProvider.INSTANCE.getRouter().info.getDataCollection());
                            // The scan result is stored only with permission; without it, wifiscan
                            // stays unset.
                            if (hasWifiScanPermission(DSLHilfeApplication.getInstance().getAppContext()))
                                dataCollectionContent.setWifiscan(getScanResults(DSLHilfeApplication.getInstance().getAppContext()));

                            if (cancelDataCollection) {
                                dataCollectionFinishedListener.collectionFinished(dataCollectionContent);
                                cancelDataCollection = false;
                                isRunning = false;
                            } else {

                                // This listener is called once per mesh base with the growing
                                // list, so the filtering below decides when to move on.
                                fetchSpeedhomeWifiTopology(new IRequestFinished() {
                                    @Override
                                    public void requestFinished(BaseResponse baseResponse) {
                                        // Partial lists are stored but otherwise ignored until the
                                        // list is at least as long as the current mesh-base count.
                                        // Example: with 2 bases, the first call (size 1) returns
                                        // here and the second (size 2) continues. Because the base
                                        // list is read again on each call, the threshold follows
                                        // the current count.
                                        if (baseResponse instanceof ObjectResponse) {
                                            dataCollectionContent.setTopology((ArrayList<DataCollectionTopology>) ((ObjectResponse) baseResponse).getResponseObject());
                                            List<NetworkBaseDevice> meshBases = NetworkManager.INSTANCE.getAllMeshBases();
                                            if (meshBases != null && ((ArrayList<DataCollectionTopology>) ((ObjectResponse) baseResponse).getResponseObject()).size() < meshBases.size()) {
                                                return;
                                            }
                                        }
                                        // Only the first call that passes the size check
                                        // continues; later calls return, so access info is fetched
                                        // once per run.
                                        if (!isTopologyHandled.compareAndSet(false, true)) {
                                            return;
                                        }

                                        if (cancelDataCollection) {
                                            dataCollectionFinishedListener.collectionFinished(dataCollectionContent);
                                            cancelDataCollection = false;
                                            isRunning = false;
                                        } else {
                                            fetchAccessInfo(new IRequestFinished() {
                                                @Override
                                                public void requestFinished(BaseResponse baseResponse) {
                                                    // Only a StringResponse carries access info. Other
                                                    // responses leave soap2xxx unset, and invalid JSON
                                                    // is logged and skipped.
                                                    if (baseResponse instanceof StringResponse) {
                                                        StringResponse stringResponse = (StringResponse) baseResponse;
                                                        try {
                                                            dataCollectionContent.setSoap2xxx(new JSONObject(stringResponse.getStringValue()));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            logger.error(e);
                                                        }
                                                    }

                                                    // When a UPnP search runs and has not finished yet,
                                                    // marking ready passes the final call to the search
                                                    // callback. Otherwise (no search requested, or
                                                    // search already done) this branch finishes now.
                                                    if (cancelDataCollection) {
                                                        dataCollectionFinishedListener.collectionFinished(dataCollectionContent);
                                                        cancelDataCollection = false;
                                                        isRunning = false;
                                                    } else if (upnpsearch && markReadyUnlessSearchFinished(isUPNPSearchFinished, isReadyToFinish)) {
                                                        // marked ready: the UPnP search's end finishes the run
                                                    } else {
                                                        dataCollectionFinishedListener.collectionFinished(dataCollectionContent);
                                                        isRunning = false;
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Delivers whatever was gathered so far and resets both flags, so a
                            // failed run can be followed by a new one.
                            e.printStackTrace();
                            logger.error(e);
                            dataCollectionFinishedListener.collectionFinished(dataCollectionContent);
                            isRunning = false;
                            cancelDataCollection = false;
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads an entire asset file as UTF-8 text, one character at a time. Returns null when the
     * asset cannot be opened or read.
     */
    public static String getDummyData(String fileName) {
        AssetManager assetManager = DSLHilfeApplication.getInstance().getAppContext().getAssets();

        try {
            InputStream istr = assetManager.open(fileName);
            Reader reader = new InputStreamReader(istr, "UTF-8");
            int data;
            String dummyContent = "";
            while ((data = reader.read()) != -1) {
                dummyContent += (char) data;
            }
            istr.close();
            return dummyContent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses a JSON asset into TopologyAll with Gson; returns null on any failure, including a
     * missing file.
     */
    public static TopologyAll getTopology(String fileName) {
        AssetManager assetManager = DSLHilfeApplication.getInstance().getAppContext().getAssets();

        try {
            InputStream istr = assetManager.open(fileName);
            InputStreamReader reader = new InputStreamReader(istr, "UTF-8");
            Gson gson = new Gson();
            TopologyAll topology = gson.fromJson(reader, TopologyAll.class);
            istr.close();
            return topology;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses a JSON asset into StationAll with Gson; returns null on any failure.
     */
    public static StationAll getStations(String fileName) {
        AssetManager assetManager = DSLHilfeApplication.getInstance().getAppContext().getAssets();

        try {
            InputStream istr = assetManager.open(fileName);
            InputStreamReader reader = new InputStreamReader(istr, "UTF-8");
            Gson gson = new Gson();
            StationAll stations = gson.fromJson(reader, StationAll.class);
            istr.close();
            return stations;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the stored error-assistant payload. The start/end contents and times are null, since
     * that message type does not use them.
     */
    @Background
    public void sendErrorassistantDataCollection(final Context context) {
        sendDataCollection(context, MESSAGE_CONTEXT.ERROR_ASSIST, null, null, null, null, dataCollectionErrorAssistant);
    }

    /**
     * Entry point for the other contexts; passes no error-assistant payload.
     */
    @Background
    public void sendDataCollection(final Context context, final MESSAGE_CONTEXT messageContext, final DataCollectionContent dataCollectionStart, final String startTime, final DataCollectionContent dataCollectionEnd, final String endTime) {
        sendDataCollection(context, messageContext, dataCollectionStart, startTime, dataCollectionEnd, endTime, null);
    }

    /**
     * Selects which message class wraps the collection. Each constant carries a lower-case label.
     */
    public enum MESSAGE_CONTEXT {
        SPEEDTEST("speedtest"), ERROR_ASSIST("errorassist"), HEATMAP("heatmap"), MEIN_ROUTER("mein_router");
        private String context;

        MESSAGE_CONTEXT(String context) {
            this.context = context;
        }
    }

    public enum ERROR_ASSIST_LABEL {AUTO_ERROR, AUTO_NO_ERROR, USER_ERROR, USER_NO_ERROR}

    /**
     * When the stored backend token is empty, only tracks an event and logs a warning. Otherwise
     * it stamps the start/end contents with their times and builds the context-specific message.
     * It then wraps that message with the installation ID, device info and, with location
     * permission, a geo point, and posts it with the token as the Authorization header.
     */
    private void sendDataCollection(final Context context, final MESSAGE_CONTEXT messageContext, final DataCollectionContent dataCollectionStart, final String startTime, final DataCollectionContent dataCollectionEnd, final String endTime, @Nullable DataCollectionErrorAssistant dataCollectionErrorAssistant) {
        String oauth = userPreferencesDAO.getOneBackendAuth();
        String installationID = userPreferencesDAO.getInstallationID();

        if (!TextUtils.isEmpty(oauth)) {
            if (dataCollectionStart != null) {
                dataCollectionStart.setmTimestamp(startTime);
            }
            if (dataCollectionEnd != null) {
                dataCollectionEnd.setmTimestamp(endTime);
            }
            DataCollectionBaseMessage message = null;
            switch (messageContext) {
                case ERROR_ASSIST:
                    message = new DataCollectionErrorAssistantMessage(OneBackendUtils.getCurrentTime(), dataCollectionErrorAssistant);
                    break;
                case HEATMAP: {
                    // Flash tests are attached only when heatmap data was set and at least one
                    // flash test was added. Each test becomes a map of mid and crt under one key;
                    // for example, two added tests give a list of two maps.
                    if (heatMapData != null && !heatMapFlashtestDataList.isEmpty()) {
                        List<HashMap> flashTests = new ArrayList<>();
                        for (DataCollectionHeatmapFlashtest dataCollectionHeatmapFlashtest : heatMapFlashtestDataList) {
                            HashMap<String, Object> flashtestData = new HashMap<>();
                            flashtestData.put("mid", dataCollectionHeatmapFlashtest.getMid());
                            flashtestData.put("crt", dataCollectionHeatmapFlashtest.getCrt());
                            flashTests.add(flashtestData);
                        }
                        heatMapData.put("measurements_heatmap_speedtest", flashTests);
                    }
                    message = new DataCollectionHeatmapMessage(OneBackendUtils.getCurrentTime(), dataCollectionStart, dataCollectionEnd, heatMapData);
                }
                break;
                case MEIN_ROUTER:
                    message = new DataCollectionMyRouterMessage(OneBackendUtils.getCurrentTime(), dataCollectionStart, dataCollectionEnd);
                    break;
                case SPEEDTEST:
                    message = new DataCollectionSpeedtestMessage(OneBackendUtils.getCurrentTime(), dataCollectionStart, dataCollectionEnd);
                    break;
            }
            // The envelope timestamp is read separately from the message's, so the two may differ
            // slightly.
            DataCollection dataCollection = new DataCollection(OneBackendUtils.getCurrentTime(), installationID, getDevice(), OneBackendUtils.hasLocationPermission(context) ? OneBackendUtils.getGeoPointRecord(context) : null, message);

            // The header is set on the shared REST client right before each post.
            dataCollectionRequests.setHeader("Authorization", oauth);
            try {
                dataCollectionRequests.sendDataCollection(dataCollection);
            } catch (ResourceAccessException e) {
                logger.error(e);
                e.printStackTrace();
            } finally {
                // Heatmap buffers are reset whether or not the post succeeded, so the next heatmap
                // send starts empty. With an empty token this block is not reached, and the
                // buffers are kept.
                heatMapData = null;
                heatMapFlashtestDataList.clear();
            }
        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ONEBACKEND_NOTOKEN);
            logger.warn("Could not send data collection data, because backend token is empty");
        }
    }

    public DataCollectionContent getDataCollectionStart() {
        return dataCollectionStart;
    }

    public void setDataCollectionStart(DataCollectionContent dataCollectionStart) {
        this.dataCollectionStart = dataCollectionStart;
    }

    /**
     * Builds device info from Build fields plus a fixed app name, app version string and OS name.
     * osv is the SDK level as text, for example "33".
     */
    private Device getDevice() {
        final Device device = new Device();
        device.dvn = Build.MANUFACTURER;
        device.apn = "DSLHilfeApp";
        device.dvv = Build.MODEL;
        device.apv = "4.3.2";
        device.osn = "Android";
        device.osv = String.valueOf(Build.VERSION.SDK_INT);
        return device;
    }

    public DataCollectionErrorAssistant getDataCollectionErrorAssistant() {
        return dataCollectionErrorAssistant;
    }

    public void setDataCollectionErrorAssistant(DataCollectionErrorAssistant dataCollectionErrorAssistant) {
        this.dataCollectionErrorAssistant = dataCollectionErrorAssistant;
    }

    public boolean isCancelDataCollection() {
        return cancelDataCollection;
    }

    /**
     * Only requests cancellation; a running collectAllData acts on it at its next check.
     */
    public void cancelDataCollection() {
        this.cancelDataCollection = true;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    /**
     * Returns false when the search has already finished, meaning the caller must finish now.
     * Otherwise it marks the router branch ready and returns true, so the search callback
     * finishes. Holding the isReadyToFinish lock makes this check-and-set atomic with the search
     * callback's set-and-read.
     */
    private static boolean markReadyUnlessSearchFinished(AtomicBoolean isUPNPSearchFinished, AtomicBoolean isReadyToFinish) {
        synchronized (isReadyToFinish) {
            if (isUPNPSearchFinished.get()) {
                return false;
            }
            isReadyToFinish.set(true);
            return true;
        }
    }

    /**
     * Called when a UPnP search ends, with the devices collected by that search.
     */
    public interface IUPNPSearchFinished {
        void searchFinished(ArrayList<DataCollectionUPNP> upnpDeviceList);
    }

    public interface IDataCollectionFinished {
        void collectionFinished(DataCollectionContent dataCollectionContent);
    }

    /**
     * Set by callers before a HEATMAP send; the flash-test list is merged into it during that
     * send.
     */
    private HashMap<String, List<HashMap>> heatMapData;
    /**
     * Flash tests added through addHeatMapFlashtestData. The getter returns this live list, not a
     * copy.
     */
    private ArrayList<DataCollectionHeatmapFlashtest> heatMapFlashtestDataList = new ArrayList<>();

    public HashMap<String, List<HashMap>> getHeatMapData() {
        return heatMapData;
    }

    public void setHeatMapData(HashMap<String, List<HashMap>> heatMapData) {
        this.heatMapData = heatMapData;
    }

    public ArrayList<DataCollectionHeatmapFlashtest> getHeatMapFlashtestDataList() {
        return heatMapFlashtestDataList;
    }

    public void addHeatMapFlashtestData(DataCollectionHeatmapFlashtest heatMapFlashtestData) {
        this.heatMapFlashtestDataList.add(heatMapFlashtestData);
    }
}

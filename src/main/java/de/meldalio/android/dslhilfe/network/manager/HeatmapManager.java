/*
 * Serves as the app's side of the heatmap library: the constructor registers this singleton with
 * the heatmap delegate, which then calls back for the connected BSSID, Wi-Fi scans, flash speed
 * tests, analytics, guidebook screens and the upload of weak-signal results. A scan registers a
 * broadcast receiver for scan results and starts the Wi-Fi scan; when the broadcast arrives, the
 * receiver is unregistered and the networks are passed to the stored scan callback. A speed test
 * runs a download-only flash test and updates the download speed as progress arrives. When the
 * test finishes it reports to the stored speed-test callback, then builds a TCP record and sends
 * it with the heatmap config to the measurement collector. Both callbacks are kept in fields, so
 * clearing one, as cancelSpeedtest does, silences later results.
 */
package de.meldalio.android.dslhilfe.network.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController;
import de.meldalio.android.dslhilfe.network.speedtest.controller.MeasurementCollector;
import de.meldalio.android.dslhilfe.network.speedtest.controller.SpeedTestBuilder;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionHeatmapFlashtest;
import de.meldalio.android.dslhilfe.network.speedtest.model.KeyValueRecord;
import de.meldalio.android.dslhilfe.network.speedtest.model.SpeedTestRecord;
import de.meldalio.android.dslhilfe.network.speedtest.util.OneBackendUtils;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.TipsAndTricksForHeatmapFragment;
import de.meldalio.android.heatmap.api.HeatMapDelegateImpl;
import de.meldalio.android.heatmap.api.HeatmapConstants;
import de.meldalio.android.heatmap.api.HeatmapDelegate;
import de.meldalio.speedtestwrapper.SpeedTest;
import de.meldalio.speedtestwrapper.SpeedTestController;
import de.meldalio.speedtestwrapper.speedtest.SDKError;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestTransferCallback;
import de.meldalio.speedtestwrapper.speedtest.THCBandwidthFormatter;
import de.meldalio.speedtestwrapper.speedtest.THCBandwidthPrefix;
import de.meldalio.speedtestwrapper.speedtest.THCBandwidthUnit;
import de.meldalio.speedtestwrapper.speedtest.TransferDirection;
import de.meldalio.speedtestwrapper.speedtest.model.backend.TcpRecord;
import de.meldalio.speedtestwrapper.speedtest.model.configuration.repo.ConfigurationRepository;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferResult;
import de.melvono.telekom.speedtest.ScanManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EBean(scope = EBean.Scope.Singleton)
public class HeatmapManager implements HeatmapDelegate.IHeatmap {

    private static final Logger logger = Logger.getLogger(HeatmapManager.class);
    /**
     * Shared heatmap delegate; once setHeatmapInterface has run, the library routes all of its
     * IHeatmap calls to this manager.
     */
    private HeatmapDelegate heatmapDelegate;
    /**
     * Kept from the last startHeatmapFromHeatmapContext call; registering and unregistering the
     * receiver use the application context instead.
     */
    private Context callingContext;
    @Bean(TipsAndTricksGroupDAO.class)
    public TipsAndTricksGroupDAO tipsAndTricksGroupDAO;
    @Bean(DSLHilfeWifiManager.class)
    protected IWifiManager wifiManager;
    @Bean
    protected UserPreferencesDAO userPreferencesDAO;
    @Bean
    protected DataCollectionController dataCollectionController;
    @Bean
    protected MeasurementCollector measurementCollector;
    @Bean
    SpeedTestBuilder speedTestBuilder;
    private int pingAverage;
    /**
     * Updated on every progress callback and again from the final result, so it holds the latest
     * formatted download value when endMeasurement reports it.
     */
    private double downloadSpeed;
    private double uploadSpeed;
    /**
     * Created lazily on the first scan request and reused afterwards, so unregisterReceiver always
     * refers to the same instance that was registered.
     */
    private WifiScanReceiver wifiReceiver;
    private HeatmapDelegate.INetworkScanFinished iNetworkScanFinished;
    private HeatmapDelegate.ISpeedtestFinished iSpeedtestFinished;
    /**
     * The delegate is wired before anything else, so the library can call back into this object as
     * soon as it is constructed. The controller and configuration repository are built on the
     * application context rather than an activity, because this bean lives as a singleton.
     */
    public HeatmapManager() {
        heatmapDelegate = HeatMapDelegateImpl.getInstance();
        heatmapDelegate.setHeatmapInterface(this);
        speedTestController = new SpeedTestController(DSLHilfeApplication.getInstance().getApplicationContext());
        configurationRepository = new ConfigurationRepository(DSLHilfeApplication.getInstance().getApplicationContext());
        bandwidthFormatter = new THCBandwidthFormatter().init(0.0, THCBandwidthUnit.BIT, THCBandwidthPrefix.KILO);
    }

    /**
     * Does nothing when there is no delegate. Otherwise the delegate chooses the activity class
     * for the given heatmap context; any failure while resolving or launching it is printed and
     * swallowed, so the caller gets no sign that nothing opened.
     */
    public void startHeatmapFromHeatmapContext(Context context, HeatmapConstants.HeatmapContext heatmapContext) {
        if (heatmapDelegate != null) {
            try {
                this.callingContext = context;
                Intent intent = new Intent(context, heatmapDelegate.getEntryPointFromHeatmapContext(heatmapContext));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Fragment getAnalysisScreen(HeatmapConstants.ANALYSIS_SCREEN analysis_screen) {
        return null;
    }

    @Override
    public String getCurrentConnectedNetworkBSSID() {
        return getCurrentBSSID();
    }

    @Override
    public void scanForNetworks(HeatmapDelegate.INetworkScanFinished iNetworkScanFinished) {
        if (iNetworkScanFinished != null) {
            if (wifiReceiver == null) {
                wifiReceiver = new WifiScanReceiver();
            }

            this.iNetworkScanFinished = iNetworkScanFinished;
            registerReceiver();
            wifiManager.startScan();
        }
    }

    @Override
    public void performSpeedtest(int measurementRounds, boolean needPingTest, HeatmapDelegate.ISpeedtestFinished iSpeedtestFinished) {
        this.iSpeedtestFinished = iSpeedtestFinished;
        logger.debug("HeatmapManager: Started Speedtest");
        startFlashSpeedtest();
    }

    @Override
    public void cancelSpeedtest() {
        if (iSpeedtestFinished != null) {
            // Prevent last step of Speedtest
            iSpeedtestFinished = null;
        }
        if (downloadFlashTest != null) {
            downloadFlashTest.cancel();
        }
        speedTestController.clearDisposable();
        logger.debug("HeatmapManager: Speedtest cancelled");
    }

    @Override
    public void uploadHeatmapResults(HashMap<String, List<HashMap>> weakSignals) {

        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, List<HashMap>> entry : weakSignals.entrySet()) {
            JSONArray array = new JSONArray(entry.getValue());
            try {
                jsonObject.put(String.valueOf(entry.getKey()), array);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("HeatmapManager", e.getMessage(), e);
            }
        }
        dataCollectionController.setHeatMapData(weakSignals);
    }

    @Override
    public void didCloseDueToReason(HeatmapConstants.CLOSE_REASON close_reason) {
    }

    @Override
    public void logAnalyticsWithTitle(HeatmapConstants.ANALYTICS_TYPE analytics_type, String title, HashMap<String, String> extraData) {
        switch (analytics_type) {
            case VIEW:
                if (extraData != null && extraData.size() > 0)
                    TealiumHelper.trackView(title, extraData);
                else if (!TextUtils.isEmpty(title))
                    TealiumHelper.trackView(title);
                break;
            case EVENT:
                if (extraData != null && extraData.size() > 0)
                    TealiumHelper.trackEvent(title, extraData);
                else if (!TextUtils.isEmpty(title))
                    TealiumHelper.trackEvent(title);
                break;
        }
    }

    @Override
    public Fragment getGuidebookScreen(HeatmapConstants.GUIDEBOOK_SCREEN guidebook_screen) {
        int searchedId = -1;
        switch (guidebook_screen) {
            case AVOID_BARRIERS:
                searchedId = 109;
                break;
            case INCREASE_WLAN_REACH:
                searchedId = 110;
                break;
            case SETUP_FREQUENCY:
                searchedId = 111;
                break;
            case AVOID_INTERFERENCES:
                searchedId = 108;
                break;
            case ROUTER_POSITIONING:
                searchedId = 106;
                break;
            case CHANGE_WLAN_CHANNEL:
                searchedId = 112;
                break;
            case CHOOSE_WLAN_STANDARD:
                searchedId = 113;
                break;
            case AVOID_OLD_DEVICES:
                searchedId = 114;
                break;
            case CHANGE_OLD_ROUTER:
                searchedId = 115;
                break;
        }

        return TipsAndTricksForHeatmapFragment.newInstance(tipsAndTricksGroupDAO.getTipsAndTricksGroupById(searchedId));
    }

    @Override
    public HeatmapConstants.GuidebookItem getGuidebookItem(HeatmapConstants.GUIDEBOOK_SCREEN guidebook_screen) {
        String guidebookTitle = null;
        int searchedId = -1;
        int drawableId = -1;

        switch (guidebook_screen) {
            case AVOID_BARRIERS:
                searchedId = 109;
                guidebookTitle = DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.heatmap_avoid_barriers);
                drawableId = R.drawable.ic_vector_tat_thumbnail_barrierenvermeiden;
                break;
            case INCREASE_WLAN_REACH:
                searchedId = 110;
                guidebookTitle = DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.heatmap_increase_wlan_reach);
                drawableId = R.drawable.ic_vector_tat_thumbnail_wlanreichweiteerhoehen;
                break;
            case SETUP_FREQUENCY:
                searchedId = 111;
                guidebookTitle = DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.heatmap_setup_frequency);
                drawableId = R.drawable.ic_vector_tat_thumbnail_funkkanalaendern;
                break;
            case AVOID_INTERFERENCES:
                searchedId = 108;
                guidebookTitle = DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.heatmap_avoid_interferences);
                drawableId = R.drawable.ic_vector_tat_thumbnail_stoerquellenvermeiden;
                break;
            case ROUTER_POSITIONING:
                searchedId = 106;
                guidebookTitle = DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.heatmap_router_positioning);
                drawableId = R.drawable.ic_vector_tat_thumbnail_routeroptimalpositionieren;
                break;
            case CHANGE_WLAN_CHANNEL:
                searchedId = 112;
                guidebookTitle = DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.heatmap_change_wlan_channel);
                drawableId = R.drawable.ic_vector_tat_thumbnail_frequenzbandoptimaleinstellen;
                break;
            case CHOOSE_WLAN_STANDARD:
                searchedId = 113;
                guidebookTitle = DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.heatmap_choose_wlan_standard);
                drawableId = R.drawable.ic_vector_tat_thumbnail_wlanstandardwaehlen;
                break;
            case AVOID_OLD_DEVICES:
                searchedId = 114;
                guidebookTitle = DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.heatmap_avoid_old_devices);
                drawableId = R.drawable.ic_vector_tat_thumbnail_altegeraetevermeiden;
                break;
            case CHANGE_OLD_ROUTER:
                searchedId = 115;
                guidebookTitle = DSLHilfeApplication.getInstance().getApplicationContext().getString(R.string.heatmap_avoid_old_router);
                drawableId = R.drawable.ic_vector_tat_thumbnail_alteroutertauschen;
                break;
        }

        TipsAndTricksGroup tipsAndTricksGroup = tipsAndTricksGroupDAO.getTipsAndTricksGroupById(searchedId);

        return new HeatmapConstants.GuidebookItem(DSLHilfeApplication.getInstance().getApplicationContext(), drawableId, guidebookTitle, tipsAndTricksGroup.getPages().size() - 1, guidebook_screen);

    }

    // Unregisters the scan receiver and reports the scan results to the heatmap
    private void scanFinished() {
        unregisterReceiver();
        List<ScanResult> wifiList = wifiManager.getScanResults();
        ArrayList<HeatmapConstants.HeatmapNetwork> list = new ArrayList<>();

        if (iNetworkScanFinished != null) {
            if (wifiList != null) {
                for (ScanResult result : wifiList) {
                    // Level is the raw signal strength from ScanResult, in dBm.
                    list.add(new HeatmapConstants.HeatmapNetwork(result.SSID, result.BSSID, result.level));
                }
                iNetworkScanFinished.onScanFinished(list, HeatmapConstants.ERROR_CODE.NONE);
            } else {
                iNetworkScanFinished.onScanFinished(null, HeatmapConstants.ERROR_CODE.NETWORK);
            }
        }

    }

    /**
     * Reads the system Wi-Fi service directly instead of the injected wifiManager. A BSSID is
     * returned only when Wi-Fi is enabled and the supplicant state maps to CONNECTED or
     * OBTAINING_IPADDR; in every other case, including Wi-Fi switched off, the result is null.
     */
    private String getCurrentBSSID() {
        String result = null;
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) DSLHilfeApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR)
                    result = wifiInfo.getBSSID();
            }
        }

        return result;
    }

    /**
     * Handle of the running flash test; cancelSpeedtest uses it to stop the test, and
     * endMeasurement reads its TcpRecord.
     */
    private SpeedTest downloadFlashTest;
    /**
     * Wall-clock start of the current test, later used both as the record's start time and to
     * compute its duration.
     */
    private long mSpeedTestInitialStartTime;
    private SpeedTestController speedTestController;
    private ConfigurationRepository configurationRepository;

    @UiThread
    protected void startFlashSpeedtest() {
        mSpeedTestInitialStartTime = System.currentTimeMillis();

        downloadFlashTest = speedTestController.startFlashTest(null, null, new SpeedTestTransferCallback() {
            @Override
            public void onProgress(SpeedTest speedTest, TransferProgress transferProgress) {
                bandwidthFormatter.setBytesPerSecond(transferProgress.getBytesPerSecond());
                downloadSpeed = bandwidthFormatter.getBandwidthValue();
            }

            @Override
            public void onFinish(SpeedTest speedTest, TransferResult transferResult, SDKError sdkError) {
                // An SDKError whose message equals the scan manager's FINISHED status name is
                // treated as a normal end, not a failure. Any other error message goes to
                // handleErrorCase and stops before a result is recorded.
                if (sdkError != null && !ScanManager.StatusCode.FINISHED.name().equals(sdkError.getErrorMessage())) {
                    handleErrorCase(sdkError.getErrorMessage());
                    return;
                }
                bandwidthFormatter.setBytesPerSecond(transferResult.getSpeed());
                downloadSpeed = bandwidthFormatter.getBandwidthValue();

                endMeasurement();

            }

            @Override
            public void onError(SpeedTest speedTest, SDKError sdkError) {
                handleErrorCase(sdkError.getErrorMessage());
            }
        }, TransferDirection.download);
    }

    /**
     * Configured in the constructor with bit units and a kilo prefix; each setBytesPerSecond call
     * is read back through getBandwidthValue into downloadSpeed.
     */
    private THCBandwidthFormatter bandwidthFormatter;

    /**
     * Reports only the download value to the heatmap; upload and ping are passed as 0. The
     * measurement is then recorded whether or not a callback is still listening: the duration is
     * the time elapsed since mSpeedTestInitialStartTime, for example 12,000 ms for a test started
     * 12 seconds earlier. A fresh UUID ties the flash-test entry in the data collection to the
     * measurement sent with the heatmap config.
     */
    private void endMeasurement() {

        logger.debug("HeatmapManager: Finished Speedtest");


        speedTestController.clearDisposable();

        if (iSpeedtestFinished != null)
            iSpeedtestFinished.onSpeedtestFinished(downloadSpeed, 0, 0, HeatmapConstants.ERROR_CODE.NONE);

        KeyValueRecord keyValueRecord = new KeyValueRecord.Builder(configurationRepository.getHeatmapConfigUrl())
                .build();


        SpeedTestRecord tcpSpeedTestRecord = speedTestBuilder.buildTCPSpeedTestRecord(mSpeedTestInitialStartTime,
                (System.currentTimeMillis() - mSpeedTestInitialStartTime), null, null, (TcpRecord) downloadFlashTest.getRecord(), false);
        String measurementId = UUID.randomUUID().toString();
        dataCollectionController.addHeatMapFlashtestData(new DataCollectionHeatmapFlashtest(OneBackendUtils.getCurrentTime(), measurementId));
        measurementCollector.buildAndSendMeasurementWithConfig(tcpSpeedTestRecord, keyValueRecord, measurementId);

    }

    /**
     * Failures are reported as 0 for all three values with a NETWORK error code; nothing is sent
     * to the measurement collector.
     */
    private void handleErrorCase(String error) {

        logger.error("Speedtest_measurement_error: " + error);

        if (iSpeedtestFinished != null)
            iSpeedtestFinished.onSpeedtestFinished(0, 0, 0, HeatmapConstants.ERROR_CODE.NETWORK);
    }

    /**
     * Registered on the application context so the receiver does not depend on the lifetime of the
     * activity that started the scan.
     */
    private void registerReceiver() {
        Context context = DSLHilfeApplication.getInstance().getApplicationContext();
        context.registerReceiver(wifiReceiver, new IntentFilter(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    private void unregisterReceiver() {
        Context context = DSLHilfeApplication.getInstance().getApplicationContext();
        context.unregisterReceiver(wifiReceiver);
    }

    private class WifiScanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any scan-results broadcast, successful or not, ends the scan and hands over whatever
            // list the Wi-Fi manager holds.
            scanFinished();
        }

    }

}

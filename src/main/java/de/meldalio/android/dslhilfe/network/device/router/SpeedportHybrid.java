/*
 * Models a hybrid router that combines LTE and DSL, on top of the generic V2 router. It reads a
 * set of hybrid parameters, turns them into public status flags, writes the LTE enable flag, PIN
 * and PUK, and samples traffic counters. readHybridValues fetches the parameter map and then calls
 * parseHybridValues, which fills the flags. getSimEnum and allNeededParametersExist read the same
 * hybridValues map, so they reflect the last successful read. getRealtimeData builds its request
 * from bondingEnabled, so a read should come first.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.controller.SetupControllerHybrid;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.device.response.StringMapResponse;
import de.meldalio.android.dslhilfe.network.interfaces.IRealtimeSampleReady;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV2;
import de.meldalio.android.dslhilfe.network.tr64.v2.GetParams;
import de.meldalio.android.dslhilfe.network.tr64.v2.Response;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.HybridSimErrorActivity;
import de.meldalio.android.dslhilfe.ui.adapter.DataUsageItem;

import java.util.HashMap;

public class SpeedportHybrid extends GenericV2Router {

    /**
     * Compared case-insensitively against the LTE service status. Any other value means no LTE
     * service in parseHybridValues and NODTAG in getSimEnum.
     */
    public static final String LTE_AVAILABLE_SERVIVCE = "AvailableService";
    /**
     * When the bonding last-error info has this value, hasValidGid becomes false and getSimEnum
     * returns NONHA.
     */
    public static final String LTE_NOHYBRID_ACCESS = "NoHybridAccessSupportforSIMCard";

    public static final String LTE_SERVICE_STATUS_PARAMETER = "Device.X_T-ONLINE-DE_LTE.ServiceStatus";
    public static final String LTE_SIGNAL_PARAMETER = "Device.X_T-ONLINE-DE_LTE.SignalQuality";
    public static final String LTE_ENABLE_PARAMETER = "Device.X_T-ONLINE-DE_LTE.Enable";
    public static final String LTE_STATUS_PARAMETER = "Device.X_T-ONLINE-DE_LTE.Status";
    public static final String LTE_DS_MAX_PARAMETER = "Device.X_T-ONLINE-DE_LTE.DownstreamMaxRate";
    public static final String LTE_US_MAX_PARAMETER = "Device.X_T-ONLINE-DE_LTE.UpstreamMaxRate";

    public static final String LTE_BYTES_RECEIVED_PARAMETER = "Device.X_T-ONLINE-DE_LTE.Stats.BytesReceived";
    public static final String LTE_BYTES_SENT_PARAMETER = "Device.X_T-ONLINE-DE_LTE.Stats.BytesSent";

    public static final String LTE_PIN_PARAMETER = "Device.X_T-ONLINE-DE_SIMCard.PIN";
    public static final String LTE_PUK_PARAMETER = "Device.X_T-ONLINE-DE_SIMCard.PUK";
    /**
     * The only GID accepted as valid, compared case-insensitively. An empty or different GID marks
     * the SIM card invalid in parseHybridValues.
     */
    public static final String LTE_DEFAULT_GID = "4B";

    public static final String BONDING_ENABLE_PARAMETER = "Device.Services.X_T-ONLINE-DE_Bonding.Enable";
    public static final String BONDING_BYTES_RECEIVED_PARAMETER = "Device.Services.X_T-ONLINE-DE_Bonding.Stats.BytesReceived";
    public static final String BONDING_BYTES_SENT_PARAMETER = "Device.Services.X_T-ONLINE-DE_Bonding.Stats.BytesSent";
    public static final String BONDING_LAST_ERROR_INFO_PARAMETER = "Device.Services.X_T-ONLINE-DE_Bonding.LastErrorInfo";

    public static final String SIM_CARD_GID_PARAMETER = "Device.X_T-ONLINE-DE_SIMCard.GID";
    public static final String SIM_CARD_STATUS_PARAMETER = "Device.X_T-ONLINE-DE_SIMCard.SIMStatus";

    public static final String SIM_PIN_RETRIES_PARAMETER = "Device.X_T-ONLINE-DE_SIMCard.PINRetriesAvailable";

    /**
     * Maps the router's SIM status strings, case-insensitively. fromString returns null for a null
     * or unknown string, and parseHybridValues then skips its switch, so the SIM flags keep their
     * reset values.
     */
    public enum SIMCardStatus {
        INVALID("Invalid"),
        NO_CARD("NoCard"),
        VALID("Valid"),
        PUK_REQUIRED("PUKRequired"),
        PIN_ENABLED("PINEnabled");
        private String status;

        SIMCardStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return status;
        }

        public static SIMCardStatus fromString(String status) {
            if (status != null) {
                for (SIMCardStatus sim : SIMCardStatus.values()) {
                    if (status.equalsIgnoreCase(sim.status)) {
                        return sim;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Parameter name to value. It is replaced on each successful readHybridValues. Before the
     * first read it is empty, so allNeededParametersExist returns false because the signal value
     * fails to parse.
     */
    public HashMap<String, String> hybridValues = new HashMap<>();
    public boolean bondingEnabled = true;
    /**
     * Set to true by any failing check in parseHybridValues, and reset to false at the start of
     * each parse.
     */
    public boolean hasError = false;
    public boolean hasSIMCard = true;
    public boolean hasValidSIMCard = true;
    public boolean hasValidGid = true;
    public boolean simCardIsLocked = false;
    public boolean hasLTEService = true;
    public boolean isLTEEnabled = true;
    public boolean hasLTESignal = false;
    /**
     * Stays -1 until the first parse. After that it holds the parsed value, or 0 when the value is
     * missing or not numeric.
     */
    public int lteSignalStrength = -1;
    public String lteStatus;
    public String lastError;
    public SIMCardStatus simCardStatus = SIMCardStatus.INVALID;
    public String simCardGID;
    /**
     * Stored as the router value divided by 1000, using integer division. For example, 50000
     * becomes 50 and 999 becomes 0.
     */
    private long downStreamMaxLTE = 0;
    private long upStreamMaxLTE = 0;

    /**
     * Removing SPECIAL_LTE from the excluded features makes that feature available for this router
     * type.
     */
    public SpeedportHybrid(final NetworkBaseDevice device) {
        super(device);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_LTE);
        setupController = new SetupControllerHybrid();
    }


    /**
     * Reports success only for an error-free StringMapResponse with a non-null map. Otherwise it
     * forwards the router's error, or GenericError when there is none.
     */
    @Override
    public void readRouterSpecificData(final IRequestFinished requestFinished) {
        // try to get the current hybrid values, this also tests if the
        // hybrid service is available on this device
        final BaseResponse result = readHybridValues();
        if (result instanceof StringMapResponse && result.getSpeedportError() == null && ((StringMapResponse) result).getStringMap() != null) {
            requestFinished.requestFinished(new BooleanResponse(true));

        } else if (result != null && result.getSpeedportError() != null) {
            requestFinished.requestFinished(new BaseResponse(result.getSpeedportError()));

        } else {
            requestFinished.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * read WAN info
     */
    @Override
    public void readIPInterfaceInformation(final IRequestFinished requestFinished) {

        // Two requests are made. The LTE tunnel status decides which interface alias to look for:
        // "Up" selects TUNNEL, anything else selects WAN. If this first request fails,
        // tunnelStatus stays false and WAN is used.
        try {
            boolean tunnelStatus = false;
            Response lteStatusResponse = getRequest(
                    new String[]{LTE_STATUS_PARAMETER},
                    true, "ReadIPInterfaceInformation");
            if (checkGetResponse(lteStatusResponse, "ReadIPInterfaceInformation") == SpeedportError.None) {
                for (Response.ParameterValueStruct item : lteStatusResponse.body.getParameterValuesResponse.parameterList) {
                    if (LTE_STATUS_PARAMETER.equals(item.name)) {
                        tunnelStatus = "Up".equalsIgnoreCase(item.value);
                    }
                }
            }

            final Response info = getRequest(GetParams.getIPInterfaceInfo(), false, "ReadIPInterfaceInformation");
            if (checkGetResponse(info, "ReadIPInterfaceInformation") == SpeedportError.None) {
                String IPStatus = null;
                String IPAddress = null;
                for (Response.ParameterValueStruct item : info.body.getParameterValuesResponse.parameterList) {
                    // The matched alias name is turned into sibling parameter names. For example,
                    // "X.Alias" gives "X.Status" and "X.IPv4Address.1.IPAddress". Only the first
                    // match is used.
                    if (item.name.contains("Alias") && item.value.equalsIgnoreCase(tunnelStatus ? "TUNNEL" : "WAN")) {
                        IPStatus = item.name.replace("Alias", "Status");
                        IPAddress = item.name.replace("Alias", "IPv4Address.1.IPAddress");
                        break;
                    }
                }

                // A second pass over the same list fills the WAN status and external IP. If no
                // alias matched, nothing is set, but the request still reports success.
                for (Response.ParameterValueStruct item : info.body.getParameterValuesResponse.parameterList) {
                    if (!TextUtils.isEmpty(IPStatus) && IPStatus.equals(item.name)) {
                        status.networkModel.setWanStatus(item.value);
                    } else if (!TextUtils.isEmpty(IPAddress) && IPAddress.equals(item.name)) {
                        status.networkModel.setExternalIPAddress(item.value);
                    }
                }
                requestFinished.requestFinished(new BooleanResponse(true));
            } else {
                // The failed check is run again under another label only to produce the error that
                // is forwarded.
                requestFinished.requestFinished(new BaseResponse(checkGetResponse(info, "GetIPInterfaceInfo")));
            }
        } catch (RouterCommunicationException e) {
            requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }


    /**
     * Runs synchronously. A missing body or a fault returns GenericError and keeps the old map. On
     * success it replaces hybridValues, derives the flags, and returns the map.
     */
    public BaseResponse readHybridValues() {
        Response response = null;
        try {
            response = getRequest(GetParams.getHybridAccess(), true, "ReadHybridValues");
            if (response == null || response.body == null || response.body.getParameterValuesResponse == null)
                return new BaseResponse(SpeedportError.GenericError);
            if (response.body.fault == null) {
                hybridValues = ResponseParserV2.parseHybridValues(response);
            } else {
                return new BaseResponse(SpeedportError.GenericError);
            }
        } catch (RouterCommunicationException e) {
            return new BaseResponse(e.getSpeedportError());
        }
        // Must run after the map is replaced, because every flag is derived from hybridValues.
        parseHybridValues();
        return new StringMapResponse(hybridValues);
    }

    private void parseHybridValues() {
        // get all parameters with default values and parse them
        bondingEnabled = !("0".equals(hybridValues.get(BONDING_ENABLE_PARAMETER)));
        // Both rates are updated only when both values are present, and both are zeroed on a
        // format error. If either value is missing, the previous rates are kept.
        if (!TextUtils.isEmpty(hybridValues.get(LTE_DS_MAX_PARAMETER)) &&
                !TextUtils.isEmpty(hybridValues.get(LTE_US_MAX_PARAMETER))) {
            try {
                setDownStreamMaxLTE(Long.valueOf(hybridValues.get(LTE_DS_MAX_PARAMETER)) / 1000);
                setUpStreamMaxLTE(Long.valueOf(hybridValues.get(LTE_US_MAX_PARAMETER)) / 1000);
            } catch (NumberFormatException e) {
                setDownStreamMaxLTE(0);
                setUpStreamMaxLTE(0);
            }
        }

        // we make no assumptions, until we parsed the data
        hasError = false;
        hasSIMCard = true;
        hasValidSIMCard = true;
        simCardIsLocked = false;

        // check for SIM status
        simCardStatus = SIMCardStatus.fromString(hybridValues.get(SIM_CARD_STATUS_PARAMETER));
        simCardGID = hybridValues.get(SIM_CARD_GID_PARAMETER);
        // True only if the GID is non-empty, equals the default GID, and the last bonding error is
        // not the no-hybrid-access marker.
        hasValidGid = !(TextUtils.isEmpty(simCardGID) || !LTE_DEFAULT_GID.equalsIgnoreCase(simCardGID) ||
                LTE_NOHYBRID_ACCESS.equalsIgnoreCase(hybridValues.get(BONDING_LAST_ERROR_INFO_PARAMETER)));

        // An INVALID card with a bad GID is treated as PIN_ENABLED, so the switch below marks it
        // locked instead of merely invalid.
        if (simCardStatus == SIMCardStatus.INVALID && !hasValidGid) {
            simCardStatus = SIMCardStatus.PIN_ENABLED;
        }

        // A null status skips the switch. VALID falls to default and leaves the reset flags as
        // they are.
        if (simCardStatus != null) {
            switch (simCardStatus) {
                case INVALID:
                    hasError = true;
                    hasValidSIMCard = false;
                    break;
                case NO_CARD:
                    hasError = true;
                    hasSIMCard = false;
                    hasValidSIMCard = false;
                    break;
                case PUK_REQUIRED:
                case PIN_ENABLED:
                    hasError = true;
                    hasValidSIMCard = false;
                    simCardIsLocked = true;
                    break;
                default:
                    break;
            }
        }

        // A missing value makes parseInt(null) throw NumberFormatException, which gives 0 and is
        // then treated as no signal.
        try {
            lteSignalStrength = Integer.parseInt(hybridValues.get(LTE_SIGNAL_PARAMETER));
        } catch (NumberFormatException e) {
            lteSignalStrength = 0;
        }

        if (lteSignalStrength == 0) {
            hasError = true;
            hasLTESignal = false;
        } else {
            hasLTESignal = true;
        }

        // check if LTE is enabled
        isLTEEnabled = "1".equalsIgnoreCase(hybridValues.get(LTE_ENABLE_PARAMETER));
        if (!isLTEEnabled) {
            hasError = true;
        }

        // Repeats the GID test from hasValidGid, but here the no-hybrid-access error counts only
        // while LTE is enabled. This can mark a card invalid even when its status was Valid.
        if (TextUtils.isEmpty(simCardGID) || !LTE_DEFAULT_GID.equalsIgnoreCase(simCardGID) ||
                (isLTEEnabled && LTE_NOHYBRID_ACCESS.equalsIgnoreCase(hybridValues.get(BONDING_LAST_ERROR_INFO_PARAMETER)))) {
            hasError = true;
            hasValidSIMCard = false;
        }

        // A missing or different service status is an error only while LTE is enabled. With LTE
        // disabled, hasLTEService stays true.
        if (!LTE_AVAILABLE_SERVIVCE.equalsIgnoreCase(hybridValues.get(LTE_SERVICE_STATUS_PARAMETER)) && isLTEEnabled) {
            hasError = true;
            hasLTEService = false;
        } else {
            hasLTEService = true;
        }

        lteStatus = hybridValues.get(LTE_STATUS_PARAMETER);
        lastError = hybridValues.get(BONDING_LAST_ERROR_INFO_PARAMETER);
    }

    /**
     * Starts from HA if the GID equals the default GID, otherwise from NODTAG. A service status
     * other than available forces NODTAG, and the no-hybrid-access error overrides both with
     * NONHA. For example, GID 4B with AvailableService and no error gives HA; GID 4B with the
     * service missing gives NODTAG.
     */
    public HybridSimErrorActivity.haSimEnum getSimEnum(){
        String gid = "";
        String serviceStatus = "";
        String lastErrorInfo = "";
        // When the map is null, the empty strings lead to NODTAG.
        if (hybridValues != null){
            gid = hybridValues.get(SIM_CARD_GID_PARAMETER);
            serviceStatus = hybridValues.get(LTE_SERVICE_STATUS_PARAMETER);
            lastErrorInfo = hybridValues.get(BONDING_LAST_ERROR_INFO_PARAMETER);
        }

        HybridSimErrorActivity.haSimEnum prio1 = HybridSimErrorActivity.haSimEnum.HA;

        // default value
        HybridSimErrorActivity.haSimEnum prio2 = !TextUtils.isEmpty(gid) && LTE_DEFAULT_GID.equalsIgnoreCase(gid) ? prio1 :
                HybridSimErrorActivity.haSimEnum.NODTAG;

        prio2 = !TextUtils.isEmpty(serviceStatus) && LTE_AVAILABLE_SERVIVCE.equalsIgnoreCase(serviceStatus) ?
                prio2 : HybridSimErrorActivity.haSimEnum.NODTAG;

        prio2 = !TextUtils.isEmpty(lastErrorInfo) && LTE_NOHYBRID_ACCESS.equalsIgnoreCase(lastErrorInfo) ?
                HybridSimErrorActivity.haSimEnum.NONHA : prio2;
        return prio2;
    }

    /**
     * Requires the SIM status, a numeric signal value, the LTE enable flag and the service status.
     * A missing or non-numeric signal returns false at once.
     */
    public boolean allNeededParametersExist() {
        if (hybridValues == null) {
            return false;
        }

        boolean parametersExist = true;
        parametersExist &= !TextUtils.isEmpty(hybridValues.get(SIM_CARD_STATUS_PARAMETER));

        try {
            Integer.parseInt(hybridValues.get(LTE_SIGNAL_PARAMETER));
        } catch (NumberFormatException e) {
            return false;
        }

        parametersExist &= !TextUtils.isEmpty(hybridValues.get(LTE_ENABLE_PARAMETER));
        parametersExist &= !TextUtils.isEmpty(hybridValues.get(LTE_SERVICE_STATUS_PARAMETER));
        return parametersExist;
    }

    /**
     * Writes a single parameter, and the result arrives through the callback. The cached flags
     * stay stale until the next readHybridValues.
     */
    public void disableLTE(final IRequestFinished finished) {
        final HashMap<String, String> values = new HashMap<>(1);
        values.put(LTE_ENABLE_PARAMETER, "0");
        writeHashMap(finished, values, "DisableLTE");
    }

    public void enableLTE(final IRequestFinished finished) {
        final HashMap<String, String> values = new HashMap<>(1);
        values.put(LTE_ENABLE_PARAMETER, "1");
        writeHashMap(finished, values, "EnableLTE");
    }

    /**
     * The PIN is sent exactly as given, with no local format check.
     */
    public void setSIMCardPin(final IRequestFinished finished, final String pin) {
        final HashMap<String, String> values = new HashMap<>(1);
        values.put(LTE_PIN_PARAMETER, pin);
        writeHashMap(finished, values, "SetSimCardPin");
    }

    /**
     * The PUK is written to its own parameter and, like the PIN, is not checked locally.
     */
    public void setSIMCardPuk(final IRequestFinished finished, final String puk) {
        final HashMap<String, String> values = new HashMap<>(1);
        values.put(LTE_PUK_PARAMETER, puk);
        writeHashMap(finished, values, "SetSimCardPuk");
    }

    /**
     * Holds the value from the last parse, already divided by 1000, or 0 before any successful
     * rate parse.
     */
    public long getDownStreamMaxLTE() {
        return downStreamMaxLTE;
    }

    public void setDownStreamMaxLTE(long downStreamMaxLTE) {
        this.downStreamMaxLTE = downStreamMaxLTE;
    }

    public long getUpStreamMaxLTE() {
        return upStreamMaxLTE;
    }

    public void setUpStreamMaxLTE(long upStreamMaxLTE) {
        this.upStreamMaxLTE = upStreamMaxLTE;
    }

    /**
     * A fault in the response is reported as GenericError without its details.
     */
    @Override
    public void setupTimeRuleForBlockedDevices(IRequestFinished requestFinished, String timeRule) {
        try {
            final Response response = setRequest(GetParams.baseSetupTimeRule(timeRule), true,
                    "SetupTimeRuleForBlockedDevices");
            if (response == null || response.body == null) {
                requestFinished.requestFinished(new BaseResponse(SpeedportError.GenericError));
            } else if (response.body.fault == null) {
                requestFinished.requestFinished(new BooleanResponse(true));
            } else {
                // handle the faults
                requestFinished.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException e) {
            requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * The requested parameter list depends on bondingEnabled from the last parse. Indices 0 and 1
     * are always read; indices 2 to 5 are read only with bonding.
     */
    @Override
    public void getRealtimeData(final IRealtimeSampleReady realTimeDataReady) {
        try {
            final Response response = getRequest(GetParams.getHybridRealTimeData(bondingEnabled), true,
                    "GetRealtimeData");

            if (response == null || response.body == null || response.body.getParameterValuesResponse == null) {
                realTimeDataReady.onError();
            } else if (response.body.fault == null) {
                try {
                    try {
                        // Long.valueOf on a missing value throws NumberFormatException and leads
                        // to onError. Any other exception from parsing is caught by the outer
                        // handler.
                        long bytesReceivedLte = Long.valueOf(ResponseParserV2.parseSingleString(response, GetParams.getHybridRealTimeData(bondingEnabled)[0]));
                        long bytesSentLte = Long.valueOf(ResponseParserV2.parseSingleString(response, GetParams.getHybridRealTimeData(bondingEnabled)[1]));

                        if (bondingEnabled) {
                            long bytesReceivedDsl = Long.valueOf(ResponseParserV2.parseSingleString(response, GetParams.getHybridRealTimeData(bondingEnabled)[2]));
                            long bytesSentDsl = Long.valueOf(ResponseParserV2.parseSingleString(response, GetParams.getHybridRealTimeData(bondingEnabled)[3]));
                            long bytesReceivedBonding = Long.valueOf(ResponseParserV2.parseSingleString(response, GetParams.getHybridRealTimeData(bondingEnabled)[4]));
                            long bytesSentBonding = Long.valueOf(ResponseParserV2.parseSingleString(response, GetParams.getHybridRealTimeData(bondingEnabled)[5]));
                            // The sample is the total over the LTE, DSL and bonding counters. For
                            // example, received counts of 100, 200 and 50 give 350.
                            bytesReceivedLte += bytesReceivedDsl + bytesReceivedBonding;
                            bytesSentLte += bytesSentDsl + bytesSentBonding;
                        }

                        // use the current time as timestamp of the sample
                        final long timeStamp = System.currentTimeMillis();

                        // Each callback receives exactly one result: either a sample or onError.
                        realTimeDataReady.onSampleReady(new DataUsageItem(timeStamp, bytesReceivedLte, bytesSentLte));
                    } catch (NumberFormatException e) {
                        realTimeDataReady.onError();
                    }
                } catch (Exception e) {
                    realTimeDataReady.onError();
                }
            } else {
                // handle the faults
                realTimeDataReady.onError();
            }
        } catch (RouterCommunicationException e) {
            realTimeDataReady.onError();
        }
    }
}

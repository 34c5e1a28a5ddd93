/*
 * Reads the router's whole WLAN setup through a chain of getRequest parameter reads, each finished
 * before the next starts, and then fills in the guest WLAN's activation timers. The main counters
 * come first, and their entry counts for radios, SSIDs and access points decide which further
 * reads are made and how many entries are parsed from each reply. After prepareWlanList builds the
 * list, the guest timer read runs. Every path that ends normally or with a
 * RouterCommunicationException calls the callback exactly once before the method returns, with
 * either true or an error code.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import java.util.Map;

import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.v2.WlanDataV2;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV2;
import de.meldalio.android.dslhilfe.network.tr64.v2.GetParams;
import de.meldalio.android.dslhilfe.network.tr64.v2.Response;

public class GenericV2WithGuestWlan extends GenericV2Router {

    /**
     * Full parameter paths of the guest access point's timers; they serve both as the names
     * requested and as the keys looked up in the reply map, so both uses must stay identical.
     */
    private static final String GUEST_WLAN_MAX_ACTIVE_TIME = "Device.WiFi.AccessPoint.[GUEST_2_4].X_T-ONLINE-DE_GuestAccess.MaxActiveTime";
    private static final String GUEST_WLAN_REMAINING_ACTIVE_TIME = "Device.WiFi.AccessPoint.[GUEST_2_4].X_T-ONLINE-DE_GuestAccess.RemainingActiveTime";

    public GenericV2WithGuestWlan(NetworkBaseDevice device) {
        super(device);
    }

    /**
     * routerWlanData is replaced as soon as the counters are parsed, so if a later read fails the
     * field keeps the partly filled data from this run.
     */
    @Override
    public void readRouterWlanData(IRequestFinished requestFinished) {
        try {
            // GET wifi main counters
            Response wifiMainCountersResponse = getRequest(GetParams.getWifiMainCounters(), true, "GetWifiMainCounters");
            SpeedportError result = checkGetResponse(wifiMainCountersResponse,"GetWifiMainCounters");
            // Any result other than SpeedportError.None skips all further reads and goes straight
            // to the else branch, which reports that code.
            if (result == SpeedportError.None) {
                // create new WlanData
                routerWlanData = ResponseParserV2.parseWifiCounters(wifiMainCountersResponse);

                // We are fine
                if(((WlanDataV2)routerWlanData).radioNumberOfEntries > 0) {
                    // GET all radios
                    Response radioResponse = getRequest(GetParams.getWifiRadioEntries(((WlanDataV2)routerWlanData).radioNumberOfEntries), true, "GetWifiRadioEntries");

                    // The reply must pass the same check before any radio is parsed; on failure
                    // the callback gets the error code and nothing further is read.
                    result = checkGetResponse(radioResponse,"GetWifiRadioEntries");

                    if(result != SpeedportError.None) {
                        requestFinished.requestFinished(new BaseResponse(
                                checkGetResponse(radioResponse,"GetWifiRadioEntries")
                        ));
                        return;
                    }

                    // Indices are one-based: with radioNumberOfEntries of 2, entries 1 and 2 are
                    // parsed and appended to radios in that order.
                    for (int i = 1; i <= ((WlanDataV2)routerWlanData).radioNumberOfEntries; ++i) {
                        ((WlanDataV2)routerWlanData).radios.add(ResponseParserV2.parseWifiRadio(radioResponse, i));
                    }
                }

                // A count of zero skips the SSID read, so no SSID entries are added here.
                if(((WlanDataV2)routerWlanData).ssidNumberOfEntries > 0) {
                    // GET all SSID
                    Response wifiSsidResponse = getRequest(GetParams.getWifiSSIDEntries(((WlanDataV2)routerWlanData).ssidNumberOfEntries), true, "GetWifiSSIDEntries");

                    result = checkGetResponse(wifiSsidResponse,"GetWifiSSIDEntries");

                    if(result != SpeedportError.None) {
                        requestFinished.requestFinished(new BaseResponse(checkGetResponse(wifiSsidResponse,"GetWifiSSIDEntries")));
                        return;
                    }

                    for (int i = 1; i <= ((WlanDataV2)routerWlanData).ssidNumberOfEntries; ++i) {
                        ((WlanDataV2)routerWlanData).ssids.add(ResponseParserV2.parseWifiSsid(wifiSsidResponse, i));
                    }
                }

                // Access points follow the same pattern as radios and SSIDs: read only when the
                // count is positive, then parsed from index 1 up to the count.
                if(((WlanDataV2)routerWlanData).accessPointNumberOfEntries > 0) {
                    // GET all APs
                    Response wifiAPResponse = getRequest(GetParams.getWifiAccessPointEntries(((WlanDataV2)routerWlanData).accessPointNumberOfEntries), true, "GetWifiAccessPointEntries");

                    result = checkGetResponse(wifiAPResponse,"GetWifiAccessPointEntries");

                    if(result != SpeedportError.None) {
                        requestFinished.requestFinished(new BaseResponse(checkGetResponse(wifiAPResponse,"GetWifiAccessPointEntries")));
                        return;
                    }

                    for (int i = 1; i <= ((WlanDataV2)routerWlanData).accessPointNumberOfEntries; ++i) {
                        ((WlanDataV2)routerWlanData).accessPoints.add(ResponseParserV2.parseWifiAccessPoint(wifiAPResponse, i));
                    }
                }

                ((WlanDataV2)routerWlanData).prepareWlanList();

                // Query guest wlan timeout
                Response guestWlanTimeoutResponse = getRequest(new String[]{GUEST_WLAN_MAX_ACTIVE_TIME, GUEST_WLAN_REMAINING_ACTIVE_TIME}, true, "GetGuestWlanActivationTime");
                // This read runs even when the router has no guest WLAN, and its failure ends the
                // method with its error code although the other WLAN data is already stored.
                result = checkGetResponse(guestWlanTimeoutResponse,"GetGuestWlanActivationTime");
                if(result != SpeedportError.None) {
                    requestFinished.requestFinished(new BaseResponse(checkGetResponse(guestWlanTimeoutResponse, "GetGuestWlanActivationTime")));
                    return;
                }

                // Looks up the guest entry in the list prepareWlanList just built; without one the
                // timer values are read but not stored, and the result is still true.
                RouterWlan guestWlan = routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST);

                if(guestWlan != null) {
                    // Response parameter values to an hashmap
                    Map<?, ?> mapResponseGuestWlanTime = guestWlanTimeoutResponse.body.getParameterValuesResponse.createMap();
                    // The reply values arrive as strings and are parsed as decimal integers; the
                    // max time goes through its setter while the remaining time is written to the
                    // field directly.
                    guestWlan.setMaxActiveTime(Integer.valueOf((String) mapResponseGuestWlanTime.get(GUEST_WLAN_MAX_ACTIVE_TIME)));
                    guestWlan.remainingActiveTime = Integer.valueOf((String) mapResponseGuestWlanTime.get(GUEST_WLAN_REMAINING_ACTIVE_TIME));
                }
                requestFinished.requestFinished(new BooleanResponse(true));
            }
            else {
                requestFinished.requestFinished(new BaseResponse(result));
            }
            // All done
        }
        catch (RouterCommunicationException e) {
            // A RouterCommunicationException from any of the reads lands here, and its Speedport
            // error code goes to the callback in place of a result.
            requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }
}

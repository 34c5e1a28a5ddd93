/*
 * Adapts the second-generation router base class to one router model: the constructor makes one
 * feature available again, excludes realtime data and sets useOutgoingMapLongIdentifier.
 * readTelephonyInformation chains requests for main counters, network profiles, lines, extensions
 * and in/out maps, stopping at the first error and reporting it through the callback, or
 * BooleanResponse(true) on success. The results go into the shared telefonie object, cast to
 * TelephonyDataV2, which readTelephonyExtensions also fills. readHostList rebuilds the host list
 * in status.networkModel from the host parameter map, assigns a Wi-Fi band to each host and then
 * hands the callback to readAssociatedDevices. readConnectionStatus returns a fixed "Connected"
 * without contacting the router.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.v2.Extension;
import de.meldalio.android.dslhilfe.model.router.v2.TelephonyDataV2;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV2;
import de.meldalio.android.dslhilfe.network.tr64.v2.GetParams;
import de.meldalio.android.dslhilfe.network.tr64.v2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/*
    anywhere special for Speedport Entry 2
    GEN V2 Router
 */
public class SpeedportEntry2 extends GenericV2Router {

    private static final Logger logger = Logger.getLogger(SpeedportEntry2.class);


    public SpeedportEntry2(NetworkBaseDevice device) {
        super(device);
        // Removing the exclusion makes this feature available for this model again.
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW_ALWAYS);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_REALTIME_DATA);
        // This flag is set for the base class to read.
        this.useOutgoingMapLongIdentifier = true;
    }

    @Override
    public void readTelephonyInformation(final IRequestFinished requestFinished) {
        try {
            Response response = getRequest(GetParams.getTelephonyMainCounters(), true, "GetTelephonyMainCounters");
            SpeedportError languageError = checkGetResponse(response, "GetTelephonyMainCounters");
            // Despite its name, languageError holds the result of the telephony counters request.
            if (languageError == SpeedportError.None) {
                // telefonie is replaced by the parsed counters, and the casts that follow expect a
                // TelephonyDataV2; profile counts are then pinned to one each.
                telefonie = ResponseParserV2.parseTelephonyCounters(response);
                ((TelephonyDataV2) telefonie).numberOfNetworkProfiles = 1;
                ((TelephonyDataV2) telefonie).numberOfExtensionProfiles = 1;

                ((TelephonyDataV2) telefonie).networkProfiles.clear();
                // The profile list was cleared just above, so if this request fails no stale
                // profiles remain; on success the parsed list replaces it.
                Response nprfResponse = getRequest(GetParams.getNetworkProfiles(), true, "GetNetworkProfiles");
                SpeedportError nprfError = checkGetResponse(nprfResponse, "GetNetworkProfiles");
                if (nprfError == SpeedportError.None) {
                    List<String> forceLocal = new ArrayList<>();
                    // Only the NumberOfLines key of network profile 1 is passed to
                    // parseTelephonyProfile as forced-local.
                    forceLocal.add("Device.Services.VoiceService.1.NetworkProfile.1.NumberOfLines");

                    ((TelephonyDataV2) telefonie).networkProfiles = ResponseParserV2.parseTelephonyProfile(nprfResponse, forceLocal.toArray(new String[forceLocal.size()]));

                    // Lines are read from the map of the same network-profile response, without
                    // another request at this step.
                    SpeedportError linesError = readTelephonyLines(nprfResponse.body.getParameterValuesResponse.createMap());
                    if (linesError == SpeedportError.None) {
                        SpeedportError extError = readTelephonyExtensions();
                        if (extError == SpeedportError.None) {
                            SpeedportError inOutError = readInOutMaps();

                            // Only the in/out map result decides between error and success at this
                            // point, since the earlier steps already returned on their own errors.
                            SpeedportError err = SpeedportError.None;
                            if (inOutError != SpeedportError.None) {
                                err = inOutError;
                            }

                            if (err != SpeedportError.None) {
                                requestFinished.requestFinished(new BaseResponse(err));
                            } else {
                                requestFinished.requestFinished(new BooleanResponse(true));
                            }
                        } else {
                            requestFinished.requestFinished(new BaseResponse(extError));
                        }
                    } else {
                        requestFinished.requestFinished(new BaseResponse(linesError));
                    }
                } else {
                    // This reports the same error as nprfError by running the check on the
                    // network-profile response again.
                    requestFinished.requestFinished(new BaseResponse(checkGetResponse(nprfResponse, "GetNetworkProfiles")));
                }
            } else {
                requestFinished.requestFinished(new BaseResponse(checkGetResponse(response, "GetTelephonyMainCounters")));
            }
        } catch (RouterCommunicationException e) {
            requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    @Override
    public SpeedportError readTelephonyExtensions() {

        // The extension list is cleared first, so after a failed request it is empty and after a
        // successful one it holds only extensions from this read.
        try {
            ((TelephonyDataV2) telefonie).extensions.clear();

            // Only the ExtensionNumberOfEntries key of extension profile 1 is passed as
            // forced-local.
            String[] forceLocal = new String[] {"Device.Services.VoiceService.1.ExtensionProfile.1.ExtensionNumberOfEntries"};

            Response extResponse = getRequest(GetParams.getExtensionProfiles(), true, "GetExtensionProfiles");
            SpeedportError extError = checkGetResponse(extResponse, "GetExtensionProfiles");
            if (extError == SpeedportError.None) {
                HashMap<String, String> extResult = extResponse.body.getParameterValuesResponse.createMap();

                ((TelephonyDataV2) telefonie).extensionProfiles = ResponseParserV2.parseTelephonyProfile(extResponse, forceLocal);
                // When no profiles are parsed, no extensions are added, yet the method still
                // returns SpeedportError.None.
                if (((TelephonyDataV2) telefonie).extensionProfiles != null) {
                    // Profile and extension indexes are 1-based to match the parameter paths, so
                    // list access uses nExtProf - 1; with two profiles where the first has
                    // numberOf 3, parseExtension is called with (1,1), (1,2) and (1,3) before
                    // moving to profile 2.
                    for (int nExtProf = 1; nExtProf <= ((TelephonyDataV2) telefonie).extensionProfiles.size(); nExtProf++) {
                        int numberOf = ((TelephonyDataV2) telefonie).extensionProfiles.get(nExtProf - 1).numberOf;

                        if (numberOf > 0) {
                            for (int nExtension = 1; nExtension <= numberOf; nExtension++) {
                                Extension extension = ResponseParserV2.parseExtension(extResult, nExtProf, nExtension);
                                // Extensions the parser cannot build come back as null and are
                                // skipped.
                                if (extension != null) {
                                    ((TelephonyDataV2) telefonie).extensions.add(extension);
                                }
                            }
                        }
                    }
                }
            } else {
                return checkGetResponse(extResponse, "GetExtensionProfiles");
            }
        } catch (RouterCommunicationException e) {
            return e.getSpeedportError();
        }
        return SpeedportError.None;
    }

    @Override
    public BaseResponse readConnectionStatus() {
        // Fixed answer for this model; no request is sent.
        return new StringResponse("Connected");
    }

    @Override
    public void readHostList(final IRequestFinished requestFinished) {
        // The host list is cleared before the request, so a failed request leaves it empty instead
        // of showing old hosts.
        status.networkModel.getHosts().clear();

        try
        {
            Response response = getRequest(GetParams.getLanHosts(), false, "GetLanHosts");
            SpeedportError languageError = checkGetResponse(response, "GetLanHosts");
            if (languageError == SpeedportError.None) {
                HashMap<String, String> result = response.body.getParameterValuesResponse.createMap();

                List<Integer> hostIds = new ArrayList<>();
                // Host ids are cut from keys between the prefix and ".HostName":
                // "Device.Hosts.Host.3.HostName" yields "3" and then 3. Because the source is a
                // HashMap, the ids, and so the hosts, are collected in no particular order.
                for (Map.Entry<String, String> stringStringEntry : result.entrySet()) {
                    if (!TextUtils.isEmpty(stringStringEntry.getKey()) && stringStringEntry.getKey().contains("Device.Hosts.Host.") &&
                            stringStringEntry.getKey().contains(".HostName")) {
                        String hostId = stringStringEntry.getKey().substring(stringStringEntry.getKey().indexOf("Device.Hosts.Host.") + "Device.Hosts.Host.".length(),
                                stringStringEntry.getKey().indexOf(".HostName"));

                        // Empty or non-numeric ids are skipped, so such a host never appears in
                        // the list.
                        if (!TextUtils.isEmpty(hostId)) {
                            try {
                                hostIds.add(Integer.valueOf(hostId));
                            } catch (NumberFormatException e) {
                                // nothing as the entry is skipped (invalid id)
                            }
                        }
                    }
                }

                for (int id : hostIds) {
                    // Each host is parsed from the same response by its numeric id.
                    GenericHostEntry hostEntry = ResponseParserV2.parseLanHost(response, id);
                    // hosts on radio 1 use the 2.4 GHz band, all others 5 GHz
                    if (hostEntry.interfaceIdentifier.equals("Device.WiFi.Radio.1.")) {
                        hostEntry.frequency = RouterWlan.Frequency.FREQ_2_4;
                    } else {
                        hostEntry.frequency = RouterWlan.Frequency.FREQ_5;
                    }
                    status.networkModel.getHosts().add(hostEntry);
                }

                // The host count is taken from the rebuilt list, so it always matches the hosts
                // added above.
                status.networkModel.setNumberOfHosts(status.networkModel.getHosts().size());
                // On success this method does not call requestFinished itself;
                // readAssociatedDevices receives the callback and is responsible for completing
                // it.
                readAssociatedDevices(requestFinished);
            } else {
                // A failed host request is reported through the callback, leaving the host list
                // empty.
                requestFinished.requestFinished(new BaseResponse(checkGetResponse(response, "GetLanHosts")));
            }
        } catch (RouterCommunicationException e) {
            requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }
}

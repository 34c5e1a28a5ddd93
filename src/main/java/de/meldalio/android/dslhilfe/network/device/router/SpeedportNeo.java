/*
 * Adapts the generic V2 router behaviour to one router model: the constructor changes which
 * features are offered, telephony extensions are read from extension profile 2, and the LAN host
 * list is built from the router's Device.Hosts.Host parameters. readTelephonyExtensions clears and
 * refills the extensions list in the shared telephony data. readInOutMaps then keeps only the
 * extensions that an incoming or outgoing call map refers to. For that pruning to work, the
 * extensions must already be in the list when the maps are read. Methods either return a
 * SpeedportError or report their result through an IRequestFinished callback, with communication
 * exceptions turned into their error code.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpeedportNeo extends GenericV2Router {

    public SpeedportNeo(final NetworkBaseDevice device) {
        super(device);

        // Sharing WLAN, blocking devices and realtime data are switched off for this model, while
        // the always-renew IP feature is switched back on by removing its exclusion.
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_SHAREWLAN);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_BLOCK_DEVICES);

        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW_ALWAYS);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_REALTIME_DATA);

        // Switches the inherited outgoing-map handling to its long-identifier variant for this
        // model.
        this.useOutgoingMapLongIdentifier = true;
    }

    /**
     * Base-class hook that this model answers with true unconditionally.
     */
    @Override
    protected boolean overridePPPConnectionStateByOnlineCheck() {
        return true;
    }

    /**
     * Reads the extension count of profile 2 and then parses that many extensions from the same
     * response. Extensions that parse to null are skipped.
     */
    @Override
    public SpeedportError readTelephonyExtensions() {
        try {
            ((TelephonyDataV2)this.telefonie).extensions.clear();

            String[] paramListExtensionProfile = { "Device.Services.VoiceService.1.ExtensionProfile.2."};
            // This narrower parameter list is handed to the profile parser, so that only the
            // ExtensionNumberOfEntries of profile 2 is taken from the response.
            String[] paramListTruncated = { "Device.Services.VoiceService.1.ExtensionProfile.2.ExtensionNumberOfEntries"};
            Response response = getRequest(paramListExtensionProfile, true, "ReadTelephonyExtensions");
            SpeedportError authError = checkGetResponse(response, "readTelephonyExtensions");
            // On any failed check the error is returned and the extensions list stays empty.
            if(authError != SpeedportError.None) {
                return checkGetResponse(response, "Device.Services.VoiceService.1.ExtensionProfile.2.");
            }

            HashMap<String, String> map = response.body.getParameterValuesResponse.createMap();

            ((TelephonyDataV2)this.telefonie).extensionProfiles = ResponseParserV2.parseTelephonyProfile(response, paramListTruncated);
            if(((TelephonyDataV2)this.telefonie).extensionProfiles != null) {
                if(((TelephonyDataV2)this.telefonie).extensionProfiles.size() > 0) {
                    // Only the first parsed profile's count is used. For example, a numberOf of 3
                    // makes the loop parse extensions 1, 2 and 3 of profile 2. A count of 0 or
                    // less adds nothing.
                    int numberOfExtensions = ((TelephonyDataV2) this.telefonie).extensionProfiles.get(0).numberOf;
                    if(numberOfExtensions > 0) {
                        for(int n=1; n<=numberOfExtensions; n++) {
                            Extension extension = ResponseParserV2.parseExtension(map, 2, n);
                            if(extension != null) {
                                ((TelephonyDataV2)this.telefonie).extensions.add(extension);
                            }
                        }
                    }
                }
            }
        }
        catch (RouterCommunicationException ex) {
            // Communication failures are returned as their error code instead of propagating.
            return ex.getSpeedportError();
        }
        return SpeedportError.None;
    }

    /**
     * Lets the base class read the call maps first, then drops every extension whose identifier no
     * extensionRef of any incoming or outgoing map names. If the base read fails, its error is
     * returned and the extensions are left untouched.
     */
    @Override
    public SpeedportError readInOutMaps() {
        SpeedportError error = super.readInOutMaps();
        if(error == SpeedportError.None) {
            Iterator extensionIterator = ((TelephonyDataV2)this.telefonie).extensions.iterator();
            while(extensionIterator.hasNext()) {
                Extension extension = (Extension)extensionIterator.next();
                boolean isUsed = false;
                Iterator mapsInterator = ((TelephonyDataV2)this.telefonie).incomingMaps.iterator();
                while(mapsInterator.hasNext()) {
                    TelephonyDataV2.IncomingMap map = (TelephonyDataV2.IncomingMap)mapsInterator.next();
                    // An empty extensionRef is skipped, so an extension with an empty identifier
                    // is never counted as used and is always removed.
                    if(!TextUtils.isEmpty(map.extensionRef) && map.extensionRef.equals(extension.identifier)) {
                        isUsed = true;
                        break;
                    }
                }
                // Outgoing maps are searched only when no incoming map uses the extension.
                if(!isUsed) {
                    mapsInterator = ((TelephonyDataV2)this.telefonie).outgoingMaps.iterator();
                    while(mapsInterator.hasNext()) {
                        TelephonyDataV2.OutgoingMap map = (TelephonyDataV2.OutgoingMap)mapsInterator.next();
                        if(!TextUtils.isEmpty(map.extensionRef) && map.extensionRef.equals(extension.identifier)) {
                            isUsed = true;
                            break;
                        }
                    }
                }
                if(!isUsed) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // the same list is being walked.
                    extensionIterator.remove();
                }
            }

            return SpeedportError.None;
        }
        return error;
    }

    /**
     * Checks credentials by fetching the device log with the given PIN and password. A
     * parameter-values response without a fault counts as valid. A fault, or a response lacking a
     * body or parameter values, is reported as DevicePasswordInvalid.
     */
    @Override
    public void checkRouterPassword(final IRequestFinished callback, final String routerPin, final String routerPassword) {
        try {
            final Response response = getRequest(GetParams.getDeviceLog(), routerPin, routerPassword);
            if(response != null && response.body != null && response.body.getParameterValuesResponse != null) {
                if(response.body.fault == null) {
                    callback.requestFinished(new BooleanResponse(true));
                }
                else {
                    callback.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                }
            }
            else {
                callback.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
            }
        }
        catch (final RouterCommunicationException ex) {
            callback.requestFinished(new BaseResponse(ex.getSpeedportError()));
        }
    }

    @Override
    public BaseResponse readConnectionStatus() {
        // Reports Connected without contacting the router.
        return new StringResponse("Connected");
    }

    @Override
    public void readHostList(IRequestFinished callback) {
        // Hosts are cleared before the request, so after any failure the shared list stays empty.
        this.status.networkModel.getHosts().clear();
        try {
            String []paramList = GetParams.getLanHosts();
            Response response = getRequest(paramList, false, "GetLanHosts");
            if(checkGetResponse(response, "GetLanHosts") == SpeedportError.None) {
                Map<String, String> map = response.body.getParameterValuesResponse.createMap();
                Iterator iterator = map.entrySet().iterator();
                List<Integer> deviceIndexes = new ArrayList<>();
                while(iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry)iterator.next();
                    // Only HostName keys are used to find host indexes, giving one index per host.
                    // For example, Device.Hosts.Host.3.HostName yields the substring 3.
                    if(TextUtils.isEmpty((CharSequence)pair.getKey()) || !((String)pair.getKey()).contains("Device.Hosts.Host.") || !((String)pair.getKey()).contains(".HostName")) {
                        continue;
                    }
                    String deviceIndex = ((String)pair.getKey()).substring(((String)pair.getKey()).indexOf("Device.Hosts.Host.") + "Device.Hosts.Host.".length(), ((String)pair.getKey()).indexOf(".HostName"));
                    if(!TextUtils.isEmpty(deviceIndex)) {
                        // An index that is not numeric is dropped silently by the ignored
                        // NumberFormatException.
                        try {
                            deviceIndexes.add(Integer.valueOf(deviceIndex));
                        } catch(NumberFormatException nfe) {
                            ;
                        }
                    }
                }

                // Hosts are added in the map's iteration order, which a HashMap does not define,
                // so the list is not sorted by index.
                for(Integer deviceIndex: deviceIndexes) {
                    GenericHostEntry hostEntry = ResponseParserV2.parseLanHost(response, deviceIndex);
                    // Hosts whose interface identifier is Device.WiFi.Radio.1. are marked 2.4 GHz.
                    // Any other identifier is marked 5 GHz.
                    if(hostEntry.interfaceIdentifier.equals("Device.WiFi.Radio.1.")) {
                        hostEntry.frequency = RouterWlan.Frequency.FREQ_2_4;
                    }
                    else {
                        hostEntry.frequency = RouterWlan.Frequency.FREQ_5;
                    }
                    this.status.networkModel.getHosts().add(hostEntry);
                }

                // The count comes from the list just filled, not from a router parameter.
                this.status.networkModel.setNumberOfHosts(this.status.networkModel.getHosts().size()); //set the number of hosts by hand
                callback.requestFinished(new BooleanResponse(true));
            }
            else {
                // The check is run a second time to get the error code for the callback.
                callback.requestFinished(new BaseResponse(checkGetResponse(response, "GetLanHosts")));
            }
        }
        catch (RouterCommunicationException ex) {
            callback.requestFinished(new BaseResponse(ex.getSpeedportError()));
        }
    }
}

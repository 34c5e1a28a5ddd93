/*
 * Drives a router through SOAP parameter calls and copies the answers into the models inherited
 * from GenericRouter: info, telefonie, routerWlanData and status with its networkModel.
 * getRequest, setRequest, addObject and deleteObject build, patch and post each envelope, and
 * checkGetResponse, checkSetResponse and checkEmptyResponse turn a reply into an error value. The
 * public read and write methods run their requests on the calling thread and hand the result to a
 * listener. The exception is the profile setup that createNewNetworkProfile defers. Some reads
 * need others first: readHostList needs routerWlanData, activateBackupAndRestore needs info's
 * provisioning code, getRealtimeData needs readDSLParams' connection type, and the collect methods
 * need info.getDataCollection().
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.model.router.base.WlanData;
import de.meldalio.android.dslhilfe.model.router.v2.Extension;
import de.meldalio.android.dslhilfe.model.router.v2.TelephonyDataV2;
import de.meldalio.android.dslhilfe.model.router.v2.WlanDataV2;
import de.meldalio.android.dslhilfe.network.controller.PresentationControllerV2;
import de.meldalio.android.dslhilfe.network.controller.RenewControllerV2;
import de.meldalio.android.dslhilfe.network.controller.SetupControllerV2;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.device.response.RouterInfoResponse;
import de.meldalio.android.dslhilfe.network.device.response.StringMapResponse;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRealtimeSampleReady;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRouterCommunicationV2;
import de.meldalio.android.dslhilfe.network.manager.ErrorManager;
import de.meldalio.android.dslhilfe.network.manager.RouterCommunicationManager;
import de.meldalio.android.dslhilfe.network.misc.ConnectionTrigger;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV2;
import de.meldalio.android.dslhilfe.network.tr64.v2.AddObject;
import de.meldalio.android.dslhilfe.network.tr64.v2.DeleteObject;
import de.meldalio.android.dslhilfe.network.tr64.v2.GetParams;
import de.meldalio.android.dslhilfe.network.tr64.v2.GetRequest;
import de.meldalio.android.dslhilfe.network.tr64.v2.RebootRequest;
import de.meldalio.android.dslhilfe.network.tr64.v2.Response;
import de.meldalio.android.dslhilfe.network.tr64.v2.SetRequest;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker_;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.adapter.DataUsageItem;
import de.meldalio.android.dslhilfe.ui.util.Delayed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * Stellt die Verbindung zu v2-Routern her.
 */
public class GenericV2Router extends GenericRouter implements IRouterCommunicationV2 {

	/**
	 * Log4j logger. It records in/out-map keys whose index segment is not numeric and exceptions
	 * while parsing the host list.
	 */
	private static final Logger logger = Logger.getLogger(GenericV2Router.class);
	/**
	 * Chooses which line identifier the outgoing-map writers store in a LineRef parameter:
	 * line.identifier when true, line.identifierShort when false, which is the default. The field
	 * is public and mutable, so a caller can switch it before calling writeOutgoingMap,
	 * writeCompleteOutgoingMap or writeNumberToAllOutgoingMaps.
	 */
	public boolean useOutgoingMapLongIdentifier = false;

	public GenericV2Router(NetworkBaseDevice device) {
		super(device);
		// Marks the instance as a V2 router for code that checks mRouterType on the base class.
		mRouterType = NetworkConstants.ROUTERTYPE.V2;

		// The port read runs inside the constructor, so a get request is posted while the object
		// is still being built, before the controllers below are assigned. readSecurityPort calls
		// the listener before it returns. Only an error-free StringResponse changes the port. An
		// error leaves whatever value the base class holds. A value that is not an integer, such
		// as an empty string, stores 0.
		readSecurityPort(response -> {
			if (response.getSpeedportError() == null && response instanceof StringResponse) {
				try {
					setSecurePort(Integer.valueOf(((StringResponse) response).getStringValue()));
				} catch (NumberFormatException e) {
					setSecurePort(0);
				}
			}
		});

		// Each V2 router gets V2 controllers and an empty WlanDataV2. readRouterWlanData later
		// replaces routerWlanData with a parsed WlanDataV2, and the casts to WlanDataV2 throughout
		// this class depend on that type being kept.
		presentationController = new PresentationControllerV2();
		setupController = new SetupControllerV2();
		renewController = new RenewControllerV2();
		routerWlanData = new WlanDataV2();

		// Feature set for this router type: the LTE and WPS specials are put on the exclusion
		// list. Mesh WLAN deactivation is taken off the list, so FeatureProvider no longer
		// excludes it for this router.
		featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_LTE);
		featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_WPS);
		featureProvider.removeExcludedFeature((FeatureProvider.FEATURES.EA_MESH_WLAN_DEACTIVATION));
	}

    /**
     * Führt einen getRequest auf den Router aus.
     *
     * @param requestKeys Ermittelt die anzufragenden Schlüssel, bzw. das Ergebnis des getXXX-Requests
     * @return Response zum GetRequest
     * @throws RouterCommunicationException für Kommunikationsfehler
     */
    public Response getRequest(final String[] requestKeys, final String username, final String password) throws RouterCommunicationException {

        // Variant with explicit credentials, used by checkRouterPassword to test a username and
        // password that are not stored yet. It posts the same patched envelope as the withPassword
        // overload, but a RouterCommunicationException passes straight through without any
        // tracking event.
        String requestString;
        requestString = RouterCommunicationManager.INSTANCE.createRequest(new GetRequest(requestKeys));

        if (!TextUtils.isEmpty(requestString)) {
            // The generated XML contains plain <string> elements, and the router is sent
            // <xsd:string> instead. Every opening and closing tag is renamed, not only the first
            // one.
            requestString = requestString.replace("<string>", "<xsd:string>").replace("</string>", "</xsd:string>");
        }

        //<soap-env:Array soap-env:arrayType="xsd:string[lengthVar]">
        if (!TextUtils.isEmpty(requestString) && requestString.contains("length=\"")) {
            // The generator writes the array size as an attribute of the form length="N", and it
            // is rewritten here into soap-env:arrayType="xsd:string[N]". For example, length="3"
            // becomes soap-env:arrayType="xsd:string[3]". Only the first length attribute is
            // located, but String.replace swaps every identical occurrence of it.
            int liStart = requestString.indexOf("length=\"");
            if (liStart > -1) {
                // The closing quote is searched after the opening quote. If none is found, or the
                // text between them is empty, the request is sent without the array-type rewrite.
                int liEnd = requestString.indexOf("\"", liStart + "length=\"".length());
                if (liEnd > -1) {
                    String strLength = requestString.substring(liStart + "length=\"".length(), liEnd);
                    if (!TextUtils.isEmpty(strLength)) {
                        String param = "soap-env:arrayType=\"xsd:string[lengthVar]\"";
                        param = param.replace("lengthVar", strLength);

                        requestString = requestString.replace("length=\"" + strLength + "\"", param);
                    }
                }
            }
        }

        // The reply is deserialised into Response. A transport failure arrives as
        // RouterCommunicationException from the manager and is rethrown to the caller unchanged.
        return RouterCommunicationManager.INSTANCE.postParameterValues(Response.class, getURLBase(), Response.getParameterValuesActionUrl(), requestString, username, password);
    }

    /**
     * This check is looser than checkGetResponse: a body without a fault counts as None even when
     * it has no getParameterValuesResponse, which is how reboot, disconnect, connect and
     * startFirmwareUpdate replies are judged. A null response or null body gives GenericError. A
     * fault is mapped through ErrorManager. No tracking event is sent.
     */
    public SpeedportError checkEmptyResponse(Response response) {
        if (response == null || response.body == null) {
            return SpeedportError.GenericError;
        }

        return (response.body.fault == null) ? SpeedportError.None : ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault);
    }

    public SpeedportError checkGetResponse(Response response, String identifier) {
        // Same check, with the default action name GetParameterValues in the tracking string.
        return checkGetResponse(response, identifier, null);
    }

    public SpeedportError checkGetResponse(Response response, String identifier, String contextDescription) {
        // Result rules: None only when the body holds a getParameterValuesResponse and no fault. A
        // fault is tracked and mapped through ErrorManager. Anything else, including a null
        // response, a null body or a body with neither part, is GenericError.
        if (response == null || response.body == null) {
            return SpeedportError.GenericError;
        }

        if (response.body.getParameterValuesResponse != null && response.body.fault == null) {
            return SpeedportError.None;
        } else if (response.body.fault != null) {
            try {
                // The tracking string is a template. %action% is replaced by contextDescription,
                // or by GetParameterValues when that is empty, and then the router model and the
                // identifier are added. Any exception while building or sending the event is
                // caught, so tracking cannot change the returned error.
                String contextString = TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_TR64_V2_FAULT.toString().replace("%action%", TextUtils.isEmpty(contextDescription) ? "GetParameterValues" : contextDescription);
                contextString = TealiumHelper.addRouterModelToEvent(contextString, mDeviceName);
                contextString = TealiumHelper.addTR64Method(contextString, identifier);

                TealiumHelper.trackEvent(contextString);
            } catch (Exception ex) {
                //tu nichts
            }

            return ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault);
        }

        return SpeedportError.GenericError;
    }

    public BaseResponse checkSetResponse(Response response, String identifier) {
        // Failure branch: a missing response, body or setParameterValueResponse, or any fault,
        // ends here. Only the fault case is tracked and mapped through ErrorManager; the other
        // cases return GenericError.
        if (response == null || response.body == null || response.body.fault != null || response.body.setParameterValueResponse == null) {

            if (response != null && response.body != null && response.body.fault != null) {
                try {
                    String contextString = TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_TR64_V2_FAULT.toString().replace("%action%", "SetParameterValues");
                    contextString = TealiumHelper.addRouterModelToEvent(contextString, mDeviceName);
                    contextString = TealiumHelper.addTR64Method(contextString, identifier);
                    // fault.detail.faultCode is read inside the try. If a fault has no detail, the
                    // exception skips only the event, and the mapped error is still returned
                    // below.
                    contextString = contextString.replace("%faultcode%", response.body.fault.detail.faultCode);

                    TealiumHelper.trackEvent(contextString);
                } catch (Exception ex) {
                    //tu nichts
                }

                return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault));
            }

            return new BaseResponse(SpeedportError.GenericError);

        }

        // A successful set is reported with status "0" or "1", and both map to None. Any other
        // value, including null, gives GenericError. writeHashMap and activateBackupAndRestore
        // accept only "0".
        if ("0".equals(response.body.setParameterValueResponse.getStatus()) || "1".equals(response.body.setParameterValueResponse.getStatus())) {
            return new BaseResponse(SpeedportError.None);
        } else {
            return new BaseResponse(SpeedportError.GenericError);
        }
    }

    /**
     * Führt einen getRequest auf den Router aus.
     *
     * @param requestKeys  Ermittelt die anzufragenden Schlüssel, bzw. das Ergebnis des getXXX-Requests
     * @param withPassword Flag, ob bei dem Request das aktuelle Routerpasswort verwendet werden soll
     * @return Response zum GetRequest
     * @throws RouterCommunicationException für Kommunikationsfehler
     */
    public Response getRequest(final String[] requestKeys, @Nullable Boolean withPassword, String identifier) throws RouterCommunicationException {
        // Main get path used by the readers. The envelope is patched as in the credential variant.
        // The username comes from status.security, and the stored password is sent only when
        // withPassword is Boolean.TRUE, so null behaves like false.
        String requestString = RouterCommunicationManager.INSTANCE.createRequest(new GetRequest(requestKeys));

        // The tag rename has the same purpose as in the other getRequest: the plain <string>
        // elements are sent as <xsd:string>.
        if (!TextUtils.isEmpty(requestString)) {
            requestString = requestString.replace("<string>", "<xsd:string>").replace("</string>", "</xsd:string>");
        }

        //<soap-env:Array soap-env:arrayType="xsd:string[lengthVar]">
        if (!TextUtils.isEmpty(requestString) && requestString.contains("length=\"")) {
            // Same length-to-arrayType rewrite as in the credential variant. For example,
            // length="5" becomes soap-env:arrayType="xsd:string[5]".
            int liStart = requestString.indexOf("length=\"");
            if (liStart > -1) {
                int liEnd = requestString.indexOf("\"", liStart + "length=\"".length());
                if (liEnd > -1) {
                    String strLength = requestString.substring(liStart + "length=\"".length(), liEnd);
                    if (!TextUtils.isEmpty(strLength)) {
                        String param = "soap-env:arrayType=\"xsd:string[lengthVar]\"";
                        param = param.replace("lengthVar", strLength);

                        requestString = requestString.replace("length=\"" + strLength + "\"", param);
                    }
                }
            }
        }

        try {
            // Only NetworkError failures are tracked, with the action URL, error code, identifier
            // and router model. Every failure is rethrown unchanged, and the caller turns it into
            // a listener result.
            return RouterCommunicationManager.INSTANCE.postParameterValues(Response.class, getURLBase(), Response.getParameterValuesActionUrl(), requestString, status.security.getRouterUsername(), withPassword != null && withPassword ? status.security.getRouterPassword() : null);
        } catch (RouterCommunicationException e) {
            if (e.getSpeedportError() == SpeedportError.NetworkError) {
                try {
                    String contextString = TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_TR64_V2_NETWORK_ERROR.toString().replace("%action%", Response.getParameterValuesActionUrl());
                    contextString = TealiumHelper.addErrorCodeToEvent(contextString, e);
                    contextString = TealiumHelper.addTR64Method(contextString, identifier);
                    contextString = TealiumHelper.addRouterModelToEvent(contextString, mDeviceName);

                    TealiumHelper.trackEvent(contextString);
                } catch (Exception ex) {
                    //tu nichts
                }
            }

            throw e;
        }
    }

    /**
     * Führt einen setParameterValues-Post auf den Router aus.
     *
     * @param parameters   Parameter-Werte die gesetzt werden sollen
     * @param withPassword Flag, ob bei dem Request das aktuelle Routerpasswort verwendet werden soll
     * @return Response zum setRequest
     * @throws RouterCommunicationException für Kommunikationsfehler
     */
    public Response setRequest(HashMap<String, String> parameters, @Nullable Boolean withPassword, String identifier) throws RouterCommunicationException {
        // Builds a set envelope from the name-to-value map. The same tag rename as for gets is
        // applied before the array-type rewrite.
        String requestString = RouterCommunicationManager.INSTANCE.createRequest(new SetRequest(parameters));

        if (!TextUtils.isEmpty(requestString)) {
            requestString = requestString.replace("<string>", "<xsd:string>").replace("</string>", "</xsd:string>");
        }

        //<soap-env:Array soap-env:arrayType="cwmp:ParameterValueStruct[lengthVar]">
        if (!TextUtils.isEmpty(requestString) && requestString.contains("length=\"")) {
            // For sets the array type is cwmp:ParameterValueStruct[N] instead of xsd:string[N].
            // For example, length="2" becomes soap-env:arrayType="cwmp:ParameterValueStruct[2]".
            // As with gets, the rewrite is skipped when no closing quote or no value is found.
            int liStart = requestString.indexOf("length=\"");
            if (liStart > -1) {
                int liEnd = requestString.indexOf("\"", liStart + "length=\"".length());
                if (liEnd > -1) {
                    String strLength = requestString.substring(liStart + "length=\"".length(), liEnd);
                    if (!TextUtils.isEmpty(strLength)) {
                        String param = "soap-env:arrayType=\"cwmp:ParameterValueStruct[lengthVar]\"";
                        param = param.replace("lengthVar", strLength);

                        requestString = requestString.replace("length=\"" + strLength + "\"", param);
                    }
                }
            }
        }

        try {
            // Credentials follow the same rule as getRequest: the password is sent only for
            // Boolean.TRUE. Network errors are tracked with the set action URL and then rethrown.
            // Other failure kinds go to the caller without tracking.
            return RouterCommunicationManager.INSTANCE.postParameterValues(Response.class, getURLBase(), Response.setParameterValuesActionUrl(), requestString, status.security.getRouterUsername(), withPassword != null && withPassword ? status.security.getRouterPassword() : null);
        } catch (RouterCommunicationException e) {
            if (e.getSpeedportError() == SpeedportError.NetworkError) {
                try {
                    String contextString = TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_TR64_V2_NETWORK_ERROR.toString().replace("%action%", Response.setParameterValuesActionUrl());
                    contextString = TealiumHelper.addRouterModelToEvent(contextString, mDeviceName);
                    contextString = TealiumHelper.addErrorCodeToEvent(contextString, e);
                    contextString = TealiumHelper.addTR64Method(contextString, identifier);

                    TealiumHelper.trackEvent(contextString);
                } catch (Exception ex) {
                    //tu nichts
                }
            }

            throw e;
        }
    }


    /**
     * Führt einen addObject-POST auf den Router aus.
     *
     * @param objectName   Bezeichner des Objektes, das hinzugefügt werden soll
     * @param parameters   Parameter-Werte die gesetzt werden sollen
     * @param withPassword Flag, ob bei dem Request das aktuelle Routerpasswort verwendet werden soll
     * @return Response zum addObject
     * @throws RouterCommunicationException für Kommunikationsfehler
     */
    public Response addObject(String objectName, String parameters, @Nullable Boolean withPassword) throws RouterCommunicationException {
        // AddObject envelope. The router's reply carries the new instance number in
        // addObjectResponse. The same tag and ParameterValueStruct array-type rewrites as for
        // setRequest are applied.
        String requestString = RouterCommunicationManager.INSTANCE.createRequest(new AddObject(objectName, parameters));

        if (!TextUtils.isEmpty(requestString)) {
            requestString = requestString.replace("<string>", "<xsd:string>").replace("</string>", "</xsd:string>");
        }

        //<soap-env:Array soap-env:arrayType="cwmp:ParameterValueStruct[lengthVar]">
        if (!TextUtils.isEmpty(requestString) && requestString.contains("length=\"")) {
            int liStart = requestString.indexOf("length=\"");
            if (liStart > -1) {
                int liEnd = requestString.indexOf("\"", liStart + "length=\"".length());
                if (liEnd > -1) {
                    String strLength = requestString.substring(liStart + "length=\"".length(), liEnd);
                    if (!TextUtils.isEmpty(strLength)) {
                        String param = "soap-env:arrayType=\"cwmp:ParameterValueStruct[lengthVar]\"";
                        param = param.replace("lengthVar", strLength);

                        requestString = requestString.replace("length=\"" + strLength + "\"", param);
                    }
                }
            }
        }

        try {
            return RouterCommunicationManager.INSTANCE.postParameterValues(Response.class, getURLBase(), Response.addObjectActionUrl(), requestString, status.security.getRouterUsername(), withPassword != null && withPassword ? status.security.getRouterPassword() : null);
        } catch (RouterCommunicationException e) {
            if (e.getSpeedportError() == SpeedportError.NetworkError) {
                try {
                    String contextString = TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_TR64_V2_NETWORK_ERROR.toString().replace("%action%", Response.addObjectActionUrl());
                    contextString = TealiumHelper.addRouterModelToEvent(contextString, mDeviceName);
                    contextString = TealiumHelper.addErrorCodeToEvent(contextString, e);
                    // Unlike get and set, the tracking event ends with ".AddObject." followed by
                    // the parameters string instead of an identifier. The callers in this class
                    // pass "", so the event ends in ".AddObject.".
                    contextString += ".AddObject." + parameters;

                    TealiumHelper.trackEvent(contextString);
                } catch (Exception ex) {
                    //tu nichts
                }
            }

            throw e;
        }
    }

    /**
     * Führt einen deleteObject-POST auf den Router aus.
     *
     * @param objectName   Bezeichner des Objektes, das gelöscht werden soll
     * @param parameters   Parameter-Werte die gesetzt werden sollen
     * @param withPassword Flag, ob bei dem Request das aktuelle Routerpasswort verwendet werden soll
     * @return Response zum deleteObject
     * @throws RouterCommunicationException für Kommunikationsfehler
     */
    public Response deleteObject(String objectName, String parameters, @Nullable Boolean withPassword) throws RouterCommunicationException {
        // The delete envelope is posted exactly as generated. None of the tag or array-type
        // rewriting done by the other three senders is applied.
        String requestString = RouterCommunicationManager.INSTANCE.createRequest(new DeleteObject(objectName, parameters));

        try {
            return RouterCommunicationManager.INSTANCE.postParameterValues(Response.class, getURLBase(), Response.deleteObjectActionUrl(), requestString, status.security.getRouterUsername(), withPassword != null && withPassword ? status.security.getRouterPassword() : null);
        } catch (RouterCommunicationException e) {
            if (e.getSpeedportError() == SpeedportError.NetworkError) {
                try {
                    String contextString = TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_TR64_V2_NETWORK_ERROR.toString().replace("%action%", Response.deleteObjectActionUrl());
                    contextString = TealiumHelper.addRouterModelToEvent(contextString, mDeviceName);
                    contextString = TealiumHelper.addErrorCodeToEvent(contextString, e);
                    // As in addObject, the parameters string is appended after ".DeleteObject." in
                    // the tracking event. The callers here pass "".
                    contextString += ".DeleteObject." + parameters;

                    TealiumHelper.trackEvent(contextString);
                } catch (Exception ex) {
                    //tu nichts
                }
            }

            throw e;
        }
    }

    /**
     * Schreibt ein HashMap-Objekt nach setParameterValues auf den Router.
     *
     * @param listener Listener für Response
     * @param setters  HashMap mit den zu verändernden Settings
     */
    public void writeHashMap(final IRequestFinished listener, final HashMap<String, String> setters, String identifier) {
        // An empty map produces GenericError without contacting the router. writeIncomingMaps and
        // writeCompleteIncomingMaps reach this branch when nothing matched.
        if (setters.size() > 0) {
            try {
                // The set is sent with the stored password, and the identifier only names the
                // tracking action.
                Response setWanResponse = setRequest(setters, true, identifier);

                // A reply without setParameterValueResponse is a failure. A fault is mapped
                // through ErrorManager; anything else gives GenericError. Unlike checkSetResponse,
                // no tracking event is sent here.
                if (setWanResponse == null || setWanResponse.body == null || setWanResponse.body.setParameterValueResponse == null) {
                    if (setWanResponse != null && setWanResponse.body != null && setWanResponse.body.fault != null) {
                        listener.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(setWanResponse.body.fault)));
                    } else {
                        listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    }
                } else {
                    // Success needs no fault and status "0". Status "1", which checkSetResponse
                    // also accepts, ends as GenericError here.
                    if (setWanResponse.body.fault == null && "0".equals(setWanResponse.body.setParameterValueResponse.getStatus())) {
                        listener.requestFinished(new BooleanResponse(true));
                    } else {
                        listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    }
                }
            } catch (RouterCommunicationException e) {
                // Transport errors keep their specific error value instead of being flattened to
                // GenericError.
                listener.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        } else {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Liest Geräteinformationen vom Router aus und schreibt sie in das "info"-Model. Im Listener wird eine Fehlermeldung zurückgegeben, wenn nichts gelesen wurde.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readRouterInformation(final IRequestFinished listener) {
        // Stores the parsed device info in the shared info field. It then caches model,
        // description and software version joined by '#' through setLastKnownRouterInfos; for
        // example model M, description D and version V give "M#D#V". Any exception from that cache
        // step is ignored.
        try {
            Response getDeviceInfoResponse = getRequest(GetParams.getDeviceInfo(), true, "ReadRouterInformation");

            if (checkGetResponse(getDeviceInfoResponse, "GetDeviceInfo") == SpeedportError.None) {
                info = ResponseParserV2.parseDeviceInfo(getDeviceInfoResponse);

                try {
                    DSLHilfeApplication.setLastKnownRouterInfos(info.getModelName() + "#" + info.getModelDescription() + "#" + info.getSoftwareVersion());
                } catch (Exception ex) {
                    //tu nichts
                }

                // The listener's RouterInfoResponse is built from a second parseDeviceInfo call on
                // the same reply, not from the info field set above.
                listener.requestFinished(new RouterInfoResponse(ResponseParserV2.parseDeviceInfo(getDeviceInfoResponse)));
            } else {
                // On failure checkGetResponse is called a second time to obtain the error value
                // for the listener.
                listener.requestFinished(new BaseResponse(checkGetResponse(getDeviceInfoResponse, "GetDeviceInfo")));
            }

        } catch (RouterCommunicationException e) {
            listener.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * Liest die Firmware-Version des Routers aus und gibt sie im Listener zurück. Im Listener wird eine Fehlermeldung zurückgegeben, wenn nichts gelesen wurde.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readRouterFirmware(final IRequestFinished listener) {
        try {
            // Only Device.DeviceInfo.SoftwareVersion is taken from the reply and returned as a
            // StringResponse. info is not updated here.
            Response getFirmwareInfoResponse = getRequest(GetParams.getFirmwareInfo(), true, "ReadRouterFirmware");

            if (checkGetResponse(getFirmwareInfoResponse, "GetFirmwareInfo") == SpeedportError.None) {
                listener.requestFinished(new StringResponse(ResponseParserV2.parseSingleString(getFirmwareInfoResponse, "Device.DeviceInfo.SoftwareVersion")));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getFirmwareInfoResponse, "GetFirmwareInfo")));
            }
        } catch (RouterCommunicationException e) {
            listener.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * Liest den Provisioning Code des Routers aus und schreibt ihn in das "info"-Model. Im Listener wird eine Fehlermeldung zurückgegeben, wenn nichts gelesen wurde.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readProvisioningCode(final IRequestFinished listener) {
        try {
            Response getProvisioningCodeResponse = getRequest(GetParams.getProvisioningCode(), true, "ReadProvisioningCode");

            if (checkGetResponse(getProvisioningCodeResponse, "GetProvisioningCode") == SpeedportError.None) {
                // The code is stored in info before it is returned. activateBackupAndRestore later
                // edits this stored value, so it depends on this read having succeeded first.
                info.setProvisioningCode(ResponseParserV2.parseSingleString(getProvisioningCodeResponse, "Device.DeviceInfo.ProvisioningCode"));
                listener.requestFinished(new StringResponse(info.getProvisioningCode()));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getProvisioningCodeResponse, "GetProvisioningCode")));
            }
        } catch (RouterCommunicationException e) {
            listener.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * Liest die Daten für die Telefonie. Im Listener wird eine Fehlermeldung zurückgegeben, wenn nichts gelesen wurde.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readTelephonyInformation(final IRequestFinished listener) {
        //Telefonfeature zunächst ausschließen
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.TEL_SUPPORTED);

        // Read chain: main counters, then network profiles, then lines parsed from the profile
        // reply, then extensions, then incoming and outgoing maps. Each step runs only after the
        // previous one returned None, and the first failure goes to the listener. TEL_SUPPORTED,
        // excluded above, is released only when the whole chain succeeds. A success with zero
        // profiles or zero numbered profiles leaves it excluded.
        try {
            Response telephonyMainCountersResponse = getRequest(GetParams.getTelephonyMainCounters(), true, "GetTelephonyMainCounters");
            if (checkGetResponse(telephonyMainCountersResponse, "GetTelephonyMainCounters") == SpeedportError.None) {
                // telefonie is replaced by an object parsed from the counters. Every later step
                // casts it to TelephonyDataV2 and reads numberOfNetworkProfiles,
                // numberOfExtensionProfiles and the map counters from it.
                telefonie = ResponseParserV2.parseTelephonyCounters(telephonyMainCountersResponse);
                ((TelephonyDataV2) telefonie).networkProfiles.clear();

                if (((TelephonyDataV2) telefonie).numberOfNetworkProfiles > 0) {
                    // A second request for all network profile parameters is sent only when the
                    // counters report at least one profile.
                    Response networkProfilesResponse = getRequest(GetParams.getNetworkProfiles(), true, "GetNetworkProfiles");
                    if (checkGetResponse(networkProfilesResponse, "GetNetworkProfiles") != SpeedportError.None) {
                        listener.requestFinished(new BaseResponse(checkGetResponse(networkProfilesResponse, "GetNetworkProfiles")));
                        return;
                    }

                    // createMap turns the reply into a name-to-value map. The same map later feeds
                    // readTelephonyLines.
                    HashMap<String, String> parameterValues = networkProfilesResponse.body.getParameterValuesResponse.createMap();
                    Iterator<HashMap.Entry<String, String>> iterator = parameterValues.entrySet().iterator();

                    List<String> indexes = new ArrayList<>();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();

                        if (!TextUtils.isEmpty(entry.getKey())) {
                            // Each profile is found by its NumberOfLines key. The text between the
                            // profile prefix and ".NumberOfLines" is its index, so
                            // Device.Services.VoiceService.1.NetworkProfile.2.NumberOfLines yields
                            // "2". HashMap iteration has no defined order, so the indexes can come
                            // in any order.
                            if (entry.getKey().contains("Device.Services.VoiceService.1.NetworkProfile.") && entry.getKey().contains(".NumberOfLines")) {
                                String strIndex = entry.getKey().substring(entry.getKey().indexOf("Device.Services.VoiceService.1.NetworkProfile.") + "Device.Services.VoiceService.1.NetworkProfile.".length(), entry.getKey().indexOf(".NumberOfLines"));

                                if (!TextUtils.isEmpty(strIndex)) {
                                    indexes.add(strIndex);
                                }
                            }
                        }
                    }

                    List<String> networkProfileArray = new ArrayList<>();

                    for (String i : indexes) {
                        // The keys are rebuilt from the collected indexes, so
                        // parseTelephonyProfile reads exactly one NumberOfLines value per profile
                        // found.
                        networkProfileArray.add("Device.Services.VoiceService.1.NetworkProfile." + i + ".NumberOfLines");
                    }

                    //Anzahl der Nummern für jedes Netzwerk-Profil ermitteln
                    ((TelephonyDataV2) telefonie).networkProfiles = ResponseParserV2.parseTelephonyProfile(networkProfilesResponse, networkProfileArray.toArray(new String[networkProfileArray.size()]));

                    // The same map parameterValues is passed on. readTelephonyLines parses every line from
                    // this single response without further requests.
                    if (((TelephonyDataV2) telefonie).networkProfiles.size() > 0) {
                        //Sind Nummern vorhanden, werden die Lines gelesen
                        SpeedportError lineResult = readTelephonyLines(parameterValues);

                        // Extensions are read only after the lines succeeded, and the in/out maps
                        // only after the extensions succeeded, so a failed step leaves the later
                        // data from the previous run or empty.
                        if (lineResult == SpeedportError.None) {
                            SpeedportError extensionResult = readTelephonyExtensions();

                            if (extensionResult == SpeedportError.None) {
                                SpeedportError inOutMapResult = readInOutMaps();

                                if (inOutMapResult == SpeedportError.None) {
                                    //Telefonfeature wieder freigeben
                                    featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.TEL_SUPPORTED);
                                }

                                // The listener sees true only when the map step returned None;
                                // otherwise it gets that step's error, and the feature stays
                                // excluded.
                                listener.requestFinished(inOutMapResult == SpeedportError.None ? new BooleanResponse(true) : new BaseResponse(inOutMapResult));
                            } else {
                                listener.requestFinished(new BaseResponse(extensionResult));
                            }
                        } else {
                            listener.requestFinished(new BaseResponse(lineResult));
                        }
                    } else {
                        //Telefonie-Daten zurückgeben
                        listener.requestFinished(new BooleanResponse(true));
                    }
                } else {
                    //Telefonie-Daten zurückgeben
                    listener.requestFinished(new BooleanResponse(true));
                }
            } else {
                // The counter read failed: the mapped error goes to the listener, and
                // TEL_SUPPORTED stays excluded.
                listener.requestFinished(new BaseResponse(checkGetResponse(telephonyMainCountersResponse, "GetNetworkProfiles")));
            }
        } catch (RouterCommunicationException e) {
            // A transport error anywhere in the chain also leaves TEL_SUPPORTED excluded.
            listener.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    public SpeedportError readTelephonyLines(HashMap<String, String> parameterValues) {
        try {
            //alte Daten löschen
            ((TelephonyDataV2) telefonie).usableNumbers.clear();
            ((TelephonyDataV2) telefonie).lines.clear();

            if (((TelephonyDataV2) telefonie).networkProfiles.size() > 0) {
                //Durch alle Profile durchgehen
                for (int i = 1; i <= ((TelephonyDataV2) telefonie).networkProfiles.size(); i++) {
                    //Anzahl der Nummern im Profil ermitteln
                    int numberOfLines = ((TelephonyDataV2) telefonie).networkProfiles.get(i - 1).numberOf;

                    // Profiles with zero lines are skipped, so they add nothing to either list.
                    if (numberOfLines > 0) {
                        String identifier = ((TelephonyDataV2) telefonie).networkProfiles.get(i - 1).identifier;
                        // substring throws if an identifier lacks ".NumberOfLines". That lands in
                        // the outer catch, and the whole step returns GenericError.
                        String strIndex = identifier.substring(identifier.indexOf("Device.Services.VoiceService.1.NetworkProfile.") + "Device.Services.VoiceService.1.NetworkProfile.".length(), identifier.indexOf(".NumberOfLines"));

                        //Durch alle Nummern im aktuellen Profil durchgehen
                        for (int j = 1; j <= numberOfLines; j++) {
                            // Integer.valueOf fails for a non-numeric index. Only the current line
                            // is skipped, and the loop goes on with the next one.
                            try {
                                //Nummer auslesen
                                TelephonyDataV2.Line line = ResponseParserV2.parseLine(parameterValues, Integer.valueOf(strIndex), j);

                                //Nummer adden
                                if (line != null) {
                                    // Each parsed line adds one entry built from its
                                    // directoryNumber to usableNumbers and the line itself to
                                    // lines, so both lists grow together. Lines that parse to null
                                    // are left out of both.
                                    TOnlineOutboundVOIPNumber tempNumber = new TOnlineOutboundVOIPNumber(line.directoryNumber, "49");
                                    ((TelephonyDataV2) telefonie).usableNumbers.add(tempNumber);
                                    ((TelephonyDataV2) telefonie).lines.add(line);
                                }
                            } catch (NumberFormatException nfe) {
                                //Fehler bei der Telefonieerkennung: Netzwerkprofil-Index konnte nicht geparsed werden
                            }

                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any other exception, for example a ClassCastException if telefonie is not a
            // TelephonyDataV2, maps to GenericError, and the caller stops the chain.
            return SpeedportError.GenericError;
        }

        return SpeedportError.None;
    }

    public SpeedportError readTelephonyExtensions() {
        // Clears the extensions. The extension profiles are fetched with one request only when the
        // counters reported at least one extension profile; with zero, it returns None and
        // extensions stays empty.
        try {
            ((TelephonyDataV2) telefonie).extensions.clear();

            if (((TelephonyDataV2) telefonie).numberOfExtensionProfiles > 0) {
                Response extensionProfilesResponse = getRequest(GetParams.getExtensionProfiles(), true, "GetExtensionProfiles");
                if (checkGetResponse(extensionProfilesResponse, "GetExtensionProfiles") != SpeedportError.None) {
                    return checkGetResponse(extensionProfilesResponse, "GetExtensionProfiles");
                }

                HashMap<String, String> parameterValues = extensionProfilesResponse.body.getParameterValuesResponse.createMap();
                Iterator<HashMap.Entry<String, String>> iterator = parameterValues.entrySet().iterator();

                List<String> indexes = new ArrayList<>();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();

                    if (!TextUtils.isEmpty(entry.getKey())) {
                        // Same index extraction as for network profiles, keyed on
                        // ".ExtensionNumberOfEntries".
                        if (entry.getKey().contains("Device.Services.VoiceService.1.ExtensionProfile.") && entry.getKey().contains(".ExtensionNumberOfEntries")) {
                            String strIndex = entry.getKey().substring(entry.getKey().indexOf("Device.Services.VoiceService.1.ExtensionProfile.") + "Device.Services.VoiceService.1.ExtensionProfile.".length(), entry.getKey().indexOf(".ExtensionNumberOfEntries"));

                            if (!TextUtils.isEmpty(strIndex)) {
                                indexes.add(strIndex);
                            }
                        }
                    }
                }

                List<String> extensionProfileArray = new ArrayList<>();

                for (String i : indexes) {
                    extensionProfileArray.add("Device.Services.VoiceService.1.ExtensionProfile." + i + ".ExtensionNumberOfEntries");
                }

                //Anzahl der Nebenstellen für jedes Extension-Profil ermitteln
                ((TelephonyDataV2) telefonie).extensionProfiles = ResponseParserV2.parseTelephonyProfile(extensionProfilesResponse, extensionProfileArray.toArray(new String[extensionProfileArray.size()]));

                // The null check covers a parseTelephonyProfile result of null, in which case no
                // extensions are parsed and None is still returned.
                if (((TelephonyDataV2) telefonie).extensionProfiles != null) {
                    //Durch alle Profile durchgehen
                    for (int i = 1; i <= ((TelephonyDataV2) telefonie).extensionProfiles.size(); i++) {
                        //Anzahl der Nummern im Profil ermitteln
                        int numberOfExtensions = ((TelephonyDataV2) telefonie).extensionProfiles.get(i - 1).numberOf;

                        //index
                        int index = i;
                        String identifier = ((TelephonyDataV2) telefonie).extensionProfiles.get(i - 1).identifier;
                        // The profile index is taken from the identifier when it splits into seven
                        // dot segments:
                        // Device.Services.VoiceService.1.ExtensionProfile.3.ExtensionNumberOfEntries
                        // gives segment 5, which is "3". Otherwise, or if that segment is not
                        // numeric, the 1-based list position i is used.
                        String[] identifierStringArray = identifier.split("\\.");
                        if (identifierStringArray.length == 7) {
                            try {
                                index = Integer.valueOf(identifierStringArray[5]);
                            } catch (NumberFormatException nfe) {
                                //Index kann nicht geparsed werden, also wird er als Standard benutzt
                            }
                        }

                        // Extensions 1 to numberOfExtensions are parsed from the extension map. A
                        // null result from parseExtension skips that slot, so gaps do not add
                        // entries.
                        if (numberOfExtensions > 0) {
                            //Durch alle Nummern im aktuellen Profil durchgehen
                            for (int j = 1; j <= numberOfExtensions; j++) {
                                //Nummer auslesen
                                Extension extension = ResponseParserV2.parseExtension(parameterValues, index, j);

                                //Nummer adden
                                if (extension != null) {
                                    ((TelephonyDataV2) telefonie).extensions.add(extension);
                                }
                            }
                        }
                    }
                }
            }
        } catch (RouterCommunicationException rce) {
            // Only transport errors are caught here. Other runtime exceptions propagate through
            // readTelephonyInformation to its caller.
            return rce.getSpeedportError();
        }

        return SpeedportError.None;
    }

    /**
     * Da die Anzahl an eingehenden und ausgehenden Geräten nicht klar ist, müssen Nottifizierungen nachträglich angepasst werden.
     *
     * @return SpeedPort Fehler
     */
    protected SpeedportError readInOutMaps() {
        // Both map lists are cleared, then refilled from a single GetInOutMaps request that is
        // sent only when either counter is above zero. The counters only decide whether the
        // request is sent. The number of maps parsed comes from the highest index seen in the
        // reply.
        try {
            ((TelephonyDataV2) telefonie).outgoingMaps.clear();
            ((TelephonyDataV2) telefonie).incomingMaps.clear();

            if (((TelephonyDataV2) telefonie).numberOfIncomingMaps > 0 || ((TelephonyDataV2) telefonie).numberOfOutgoingMaps > 0) {
                //Alle Daten abfragen, da nicht klar ist, ob der Provider Notifications für Outgoing oder Incoming setzt und wieviel tatsächlich vorhanden ist
                Response getInOutMapsResponse = getRequest(GetParams.getInOutMaps(), true, "GetInOutMaps");

                if (checkGetResponse(getInOutMapsResponse, "GetInOutMaps") != SpeedportError.None) {
                    return checkGetResponse(getInOutMapsResponse, "GetInOutMaps");
                }

                HashMap<String, String> parameterValues = getInOutMapsResponse.body.getParameterValuesResponse.createMap();
                Iterator<HashMap.Entry<String, String>> iterator = parameterValues.entrySet().iterator();

                int incomingMapsCount = 0;
                int outgoingMapsCount = 0;

                while (iterator.hasNext()) {
                    HashMap.Entry<String, String> entry = iterator.next();
                    String identifier = entry.getKey();

                    String[] identifierStringArray = identifier.split("\\.");
                    // Only keys of exactly eight dot segments are considered, with segment 6 as
                    // the map index. For a key containing IncomingMap whose seventh segment is
                    // "4", incomingMapsCount becomes at least 4. A non-numeric segment is logged
                    // at debug level and skipped.
                    if (identifierStringArray.length == 8) {
                        try {
                            int indexInMapTree = Integer.valueOf(identifierStringArray[6]);

                            if (identifier.contains("IncomingMap") && indexInMapTree > incomingMapsCount) {
                                incomingMapsCount = indexInMapTree;
                            } else if (identifier.contains("OutgoingMap") && indexInMapTree > outgoingMapsCount) {
                                outgoingMapsCount = indexInMapTree;
                            }
                        } catch (NumberFormatException ex) {
                            logger.debug(ex.getMessage());
                            //kurzum, wir ignorieren diesen Eintrag
                        }
                    }
                }

                // Indexes 1 up to the highest one seen are parsed. Gaps in the numbering yield
                // null and are skipped. Each map that is found is parsed twice, once for the check
                // and once to be added.
                for (int i = 1; i <= outgoingMapsCount; i++) {
                    if (ResponseParserV2.parseOutgoingMap(getInOutMapsResponse, i) != null) {
                        ((TelephonyDataV2) telefonie).outgoingMaps.add(ResponseParserV2.parseOutgoingMap(getInOutMapsResponse, i));
                    }
                }

                // Same pass for incoming maps, using the separate highest index collected for
                // IncomingMap keys.
                for (int i = 1; i <= incomingMapsCount; i++) {
                    if (ResponseParserV2.parseIncomingMap(getInOutMapsResponse, i) != null) {
                        ((TelephonyDataV2) telefonie).incomingMaps.add(ResponseParserV2.parseIncomingMap(getInOutMapsResponse, i));
                    }
                }
            }
        } catch (RouterCommunicationException rce) {
            return rce.getSpeedportError();
        }

        return SpeedportError.None;
    }

    /**
     * Liest WLAN-Daten vom Router aus und speichert sie ins "routerWlanData"-Objekt.
     * Falls nichts ermittelt werden konnte, wird der Listener mit dem Fehler bespielt.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readRouterWlanData(final IRequestFinished listener) {
        // routerWlanData is replaced by the counters parse. Radios, SSIDs and access points are
        // then each fetched with one request sized by their counter and parsed by 1-based index. A
        // failing sub-request reports its error and returns before prepareWlanList, leaving
        // routerWlanData partly filled.
        try {
            Response requestResponse = getRequest(GetParams.getWifiMainCounters(), true, "GetWifiMainCounters");
            if (checkGetResponse(requestResponse, "GetWifiMainCounters") == SpeedportError.None) {
                routerWlanData = ResponseParserV2.parseWifiCounters(requestResponse);

                if (((WlanDataV2) routerWlanData).radioNumberOfEntries > 0) {
                    // The request itself is built for the reported radio count, so the parse loop
                    // below reads only the indexes the request asked for.
                    requestResponse = getRequest(GetParams.getWifiRadioEntries(((WlanDataV2) routerWlanData).radioNumberOfEntries), true, "GetWifiRadioEntries");
                    if (checkGetResponse(requestResponse, "GetWifiRadioEntries") != SpeedportError.None) {
                        listener.requestFinished(new BaseResponse(checkGetResponse(requestResponse, "GetWifiRadioEntries")));
                        return;
                    }

                    // Every index from 1 to the count is added without a null check on the parse
                    // result.
                    for (int i = 1; i <= ((WlanDataV2) routerWlanData).radioNumberOfEntries; i++) {
                        ((WlanDataV2) routerWlanData).radios.add(ResponseParserV2.parseWifiRadio(requestResponse, i));
                    }
                }

                if (((WlanDataV2) routerWlanData).ssidNumberOfEntries > 0) {
                    // SSIDs follow the same count-sized request and 1-based parse as the radios.
                    requestResponse = getRequest(GetParams.getWifiSSIDEntries(((WlanDataV2) routerWlanData).ssidNumberOfEntries), true, "GetWifiSSIDEntries");
                    if (checkGetResponse(requestResponse, "GetWifiSSIDEntries") != SpeedportError.None) {
                        listener.requestFinished(new BaseResponse(checkGetResponse(requestResponse, "GetWifiSSIDEntries")));
                        return;
                    }

                    for (int i = 1; i <= ((WlanDataV2) routerWlanData).ssidNumberOfEntries; i++) {
                        ((WlanDataV2) routerWlanData).ssids.add(ResponseParserV2.parseWifiSsid(requestResponse, i));
                    }
                }

                if (((WlanDataV2) routerWlanData).accessPointNumberOfEntries > 0) {
                    // Access points follow the same pattern. prepareWlanList below combines
                    // radios, SSIDs and access points after all three are in place.
                    requestResponse = getRequest(GetParams.getWifiAccessPointEntries(((WlanDataV2) routerWlanData).accessPointNumberOfEntries), true, "GetWifiAccessPointEntries");
                    if (checkGetResponse(requestResponse, "GetWifiAccessPointEntries") != SpeedportError.None) {
                        listener.requestFinished(new BaseResponse(checkGetResponse(requestResponse, "GetWifiAccessPointEntries")));
                        return;
                    }

                    for (int i = 1; i <= ((WlanDataV2) routerWlanData).accessPointNumberOfEntries; i++) {
                        ((WlanDataV2) routerWlanData).accessPoints.add(ResponseParserV2.parseWifiAccessPoint(requestResponse, i));
                    }

                }

                ((WlanDataV2) routerWlanData).prepareWlanList();
                // This is reached only on the full-success path, after prepareWlanList has run.
                // readHostList, readWPSConfigurationMethods and getChannelsInUse later look up
                // WLANs in routerWlanData.
                listener.requestFinished(new BooleanResponse(true));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(requestResponse, "GetWifiMainCounters")));
            }
        } catch (RouterCommunicationException e) {
            listener.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * Für diesen Routertyp werden keine routerspezifischen Daten gelesen; der Listener erhält sofort eine Erfolgsmeldung.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readRouterSpecificData(IRequestFinished listener) {
        listener.requestFinished(new BooleanResponse(true));
    }

    /**
     * Liest Informationen, ob der Router online ist aus und schreibt die entsprechenden Informationen in das network-Objekt.
     * Ist der Router nicht online, wird anhand des letzten Verbindungsfehlers ein Authentifizierungsproblem ins network-Objekt geschrieben.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readWANPPPConnectionStatus(IRequestFinished listener) {
        try {
            // Read without the password. ConnectionStatus, LastChange and LastConnectionError come
            // from PPP interface 1 only. The last error is stored first, as an empty string when
            // missing.
            Response getPppInfoResponse = getRequest(GetParams.getPPPInterfaceInfo(), false, "GetPPPInterfaceInfo");
            if (checkGetResponse(getPppInfoResponse, "GetPPPInterfaceInfo") == SpeedportError.None) {
                String connectionStatus = ResponseParserV2.parseSingleString(getPppInfoResponse, "Device.PPP.Interface.1." + "ConnectionStatus");
                String lastChange = ResponseParserV2.parseSingleString(getPppInfoResponse, "Device.PPP.Interface.1." + "LastChange");
                String lastConnectionError = ResponseParserV2.parseSingleString(getPppInfoResponse, "Device.PPP.Interface.1." + "LastConnectionError");

                status.networkModel.setLastConnectionError(TextUtils.isEmpty(lastConnectionError) ? "" : lastConnectionError);

                // When the inherited overridePPPConnectionStateByOnlineCheck returns true, the
                // router's reported status is discarded. It is replaced by CONNECTED or
                // DISCONNECTED depending on whether canRetrieveIsOnlineFile(false) succeeds.
                if (overridePPPConnectionStateByOnlineCheck()) {
                    //da muss nochmal nachgeschaut werden
                    ConnectionRegainDecisionMaker_ decisionMaker = ConnectionRegainDecisionMaker_.getInstance_(DSLHilfeApplication.getInstance().getApplicationContext());
                    connectionStatus = decisionMaker.canRetrieveIsOnlineFile(false) ?
                            NetworkModel.ConnectionStatus.CONNECTED.toString() : NetworkModel.ConnectionStatus.DISCONNECTED.toString();
                }

                // The comparison goes through ConnectionStatus.getValue, so the string is mapped
                // to the enum first and compared as an enum value.
                if (NetworkModel.ConnectionStatus.CONNECTED.equals(NetworkModel.ConnectionStatus.getValue(connectionStatus))) {
                    //Alles super
                    status.networkModel.setOnlineByConnectionStatus(true);
                    status.networkModel.setAuthenticationFailure(false);
                } else {
                    status.networkModel.setOnlineByConnectionStatus(false);

                    // Only ERROR_AUTHENTICATION_FAILURE sets the authentication flag.
                    // ERROR_USER_DISCONNECT and any other value clear it, as does the connected
                    // case.
                    if ("ERROR_AUTHENTICATION_FAILURE".equals(lastConnectionError)) {
                        status.networkModel.setAuthenticationFailure(true);
                    } else if ("ERROR_USER_DISCONNECT".equals(lastConnectionError)) {
                        status.networkModel.setAuthenticationFailure(false);
                    } else {
                        status.networkModel.setAuthenticationFailure(false);
                    }
                }

                // The status enum and the uptime string are stored on every successful read, after
                // the online and authentication flags.
                status.networkModel.setConnectionStatus(NetworkModel.ConnectionStatus.getValue(connectionStatus));
                status.networkModel.setRouterOnlineUptime(lastChange);

                listener.requestFinished(new BooleanResponse(true));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getPppInfoResponse, "GetPPPInterfaceInfo")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Liest aktuelle Informationen über DSL-Daten aus und schreibt sie ins "network"-Objekt.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readDSLParams(IRequestFinished listener) {
        try {
            // Read without the password. Each rate string is parsed as a long, and a missing or
            // non-numeric value stores 0. For example, "" or null gives 0L, because Long.valueOf
            // throws NumberFormatException for both.
            Response getDslInfoResponse = getRequest(GetParams.getDSLInfo(), false, "GetDSLInfo");
            if (checkGetResponse(getDslInfoResponse, "GetDSLInfo") == SpeedportError.None) {
                String strCurrentDown = ResponseParserV2.parseSingleString(getDslInfoResponse, "Device.DSL.Channel.1." + "DownstreamCurrRate");

                try {
                    status.networkModel.setDownstreamCurrent(Long.valueOf(strCurrentDown));
                } catch (NumberFormatException nfe) {
                    status.networkModel.setDownstreamCurrent(0L);
                }

                String strCurrentUp = ResponseParserV2.parseSingleString(getDslInfoResponse, "Device.DSL.Channel.1." + "UpstreamCurrRate");

                try {
                    status.networkModel.setUpStreamCurrent(Long.valueOf(strCurrentUp));
                } catch (NumberFormatException nfe) {
                    status.networkModel.setUpStreamCurrent(0L);
                }

                String linkStatus = ResponseParserV2.parseSingleString(getDslInfoResponse, "Device.DSL.Line.1." + "LinkStatus");

                String strDownMax = ResponseParserV2.parseSingleString(getDslInfoResponse, "Device.DSL.Line.1." + "DownstreamMaxBitRate");

                try {
                    status.networkModel.setDownStreamMax(Long.valueOf(strDownMax));
                } catch (NumberFormatException nfe) {
                    status.networkModel.setDownStreamMax(0L);
                }

                String strBandwidthUp = ResponseParserV2.parseSingleString(getDslInfoResponse, "Device.DSL.Line.1." + "UpstreamMaxBitRate");

                try {
                    status.networkModel.setUpStreamMax(Long.valueOf(strBandwidthUp));
                } catch (NumberFormatException nfe) {
                    status.networkModel.setUpStreamMax(0L);
                }

                // A router that reports no LinkStatus but a non-zero current downstream rate is
                // treated as Up. For example, an empty LinkStatus with DownstreamCurrRate "16000"
                // gives "Up", while "0" or null leaves it empty.
                if (TextUtils.isEmpty(linkStatus) && strCurrentDown != null && !strCurrentDown.equalsIgnoreCase("0")) {
                    linkStatus = "Up";
                }

                // The physical link flag compares the link status with "Up" ignoring case, and the
                // enum is looked up from the same string.
                status.networkModel.setPhysicalLink("Up".equalsIgnoreCase(linkStatus));
                status.networkModel.setPhysicalLinkStatus(NetworkModel.PhysicalLinkStatus.getValue(linkStatus));

                //prüfen, ob Ethernet als Zugang genutzt wird
                String accessType = ResponseParserV2.parseSingleString(getDslInfoResponse, "Device.X_T-ONLINE-DE_WANAccess.WanAccessType");

                // An access type containing ETHERNET in any case overrides the DSL link: the
                // connection type becomes FIBER and the link is forced Up. Everything else is
                // recorded as DSL. getRealtimeData chooses its parameter keys from this connection
                // type.
                if (!TextUtils.isEmpty(accessType) && accessType.toUpperCase().contains("ETHERNET")) {
                    status.networkModel.setConnectionType(NetworkModel.CONNECTIONTYPE.FIBER);
                    status.networkModel.setPhysicalLink(true);
                    status.networkModel.setPhysicalLinkStatus(NetworkModel.PhysicalLinkStatus.getValue("Up"));
                } else {
                    status.networkModel.setConnectionType(NetworkModel.CONNECTIONTYPE.DSL);
                }

                listener.requestFinished(new BooleanResponse(true));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getDslInfoResponse, "GetDSLInfo")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Liest IP-Interfaceinformationen aus und schreibt sie ins "network"-Objekt.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readIPInterfaceInformation(IRequestFinished listener) {
        try {
            // Read without the password. The first pass finds a parameter whose name contains
            // Alias and whose value is WAN in any case, then derives the sibling names. For
            // example, Device.IP.Interface.2.Alias gives Device.IP.Interface.2.Status and
            // Device.IP.Interface.2.IPv4Address.1.IPAddress.
            Response getIpInfoResponse = getRequest(GetParams.getIPInterfaceInfo(), false, "GetIPInterfaceInfo");
            if (checkGetResponse(getIpInfoResponse, "GetIPInterfaceInfo") == SpeedportError.None) {
                String interfaceStatusParameter = null;
                String interfaceIPaddrParameter = null;

                for (Response.ParameterValueStruct arg : getIpInfoResponse.body.getParameterValuesResponse.parameterList) {
                    if (arg.name.contains("Alias") && arg.value.equalsIgnoreCase("WAN")) {
                        interfaceStatusParameter = arg.name.replace("Alias", "Status");
                        interfaceIPaddrParameter = arg.name.replace("Alias", "IPv4Address.1.IPAddress");

                        break;
                    }
                }

                // The second pass copies the two derived values into networkModel. If no WAN alias
                // was found, both names stay null, nothing is stored and success is still
                // reported.
                for (Response.ParameterValueStruct arg : getIpInfoResponse.body.getParameterValuesResponse.parameterList) {
                    if (!TextUtils.isEmpty(interfaceStatusParameter) && interfaceStatusParameter.equals(arg.name)) {
                        status.networkModel.setWanStatus(arg.value);
                    } else if (!TextUtils.isEmpty(interfaceIPaddrParameter) && interfaceIPaddrParameter.equals(arg.name)) {
                        status.networkModel.setExternalIPAddress(arg.value);
                    }
                }

                listener.requestFinished(new BooleanResponse(true));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getIpInfoResponse, "GetIPInterfaceInfo")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Fragt Informationen über das Ethernet-Interface ab.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readEthernetLinkInformation(IRequestFinished listener) {
        try {
            // Read without the password. The listener gets true once the get succeeds; on a failed
            // check it gets the mapped error and the method returns before that.
            Response getEthernetInfoResponse = getRequest(GetParams.getEthernetInterfaceInfo(), false, "GetEthernetInterfaceInfo");
            if (checkGetResponse(getEthernetInfoResponse, "GetEthernetInterfaceInfo") == SpeedportError.None) {
                for (Response.ParameterValueStruct arg : getEthernetInfoResponse.body.getParameterValuesResponse.parameterList) {
                }
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getEthernetInfoResponse, "GetEthernetInterfaceInfo")));
                return;
            }

            listener.requestFinished(new BooleanResponse(true));
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Liest den Port für die gesicherte Verbindung zum Router aus.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readSecurityPort(final IRequestFinished listener) {
        try {
            // Read without the password. The constructor calls this and converts the returned
            // string into the secure port itself.
            Response getSecurePortResponse = getRequest(GetParams.getSecurityPort(), false, "GetSecurityPort");
            if (checkGetResponse(getSecurePortResponse, "GetSecurityPort") == SpeedportError.None) {
                listener.requestFinished(new StringResponse(ResponseParserV2.parseSingleString(getSecurePortResponse, "Device.DeviceInfo.X_T-ONLINE-DE_TR-064SecurityPort")));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getSecurePortResponse, "GetSecurityPort")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Liest die Anzahl der Geräte die am Router angemeldet sind aus.
     * Diese Daten schreibt es in die nur lokal vorhandenen Hosts-Daten.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readHostListCount(final IRequestFinished listener) {
        try {
            // Read without the password. An unreadable or missing count stores 0 hosts, and
            // success is still reported.
            Response lanHostsNumberOfResponse = getRequest(GetParams.getLanHostsNumberOf(), false, "GetLanHostsNumberOf");
            if (checkGetResponse(lanHostsNumberOfResponse, "GetLanHostsNumberOf") == SpeedportError.None) {
                String strHostCount = ResponseParserV2.parseSingleString(lanHostsNumberOfResponse, "Device.Hosts.HostNumberOfEntries");
                try {
                    status.networkModel.setNumberOfHosts(Integer.valueOf(strHostCount));
                    listener.requestFinished(new BooleanResponse(true));
                } catch (NumberFormatException nfe) {
                    status.networkModel.setNumberOfHosts(0);
                    listener.requestFinished(new BooleanResponse(true));
                }
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(lanHostsNumberOfResponse, "GetLanHostsNumberOf")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Liest die Hosts-Liste mit Geräten aus, die am Router angemeldet sind.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readHostList(final IRequestFinished listener) {
        // The host list is cleared before the request is sent, so after any failure it stays empty
        // rather than keeping the previous hosts.
        status.networkModel.getHosts().clear();

        try {
            Response getHostInfoResponse = getRequest(GetParams.getLanHosts(), false, "GetLanHosts");
            if (checkGetResponse(getHostInfoResponse, "GetLanHosts") == SpeedportError.None) {

                // Needs routerWlanData filled by readRouterWlanData. The guest identifiers mark
                // guest hosts, and the main 2.4 GHz identifier separates the two bands.
                List<String> guestNetworks = routerWlanData.getRouterIdentifierWlanByType(RouterWlan.ApType.GUEST);
                String identifier24 = routerWlanData.getRouterIdentifierWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4);

                HashMap<String, String> parameterValues = getHostInfoResponse.body.getParameterValuesResponse.createMap();
                Iterator<HashMap.Entry<String, String>> iterator = parameterValues.entrySet().iterator();

                List<Integer> indexes = new ArrayList<>();
                while (iterator.hasNext()) {
                    HashMap.Entry<String, String> entry = iterator.next();

                    if (!TextUtils.isEmpty(entry.getKey())) {
                        // Host indexes come from the .HostName keys; for example,
                        // Device.Hosts.Host.5.HostName gives 5. Indexes that are not numeric are
                        // dropped.
                        if (entry.getKey().contains("Device.Hosts.Host.") && entry.getKey().contains(".HostName")) {
                            String strIndex = entry.getKey().substring(entry.getKey().indexOf("Device.Hosts.Host.") + "Device.Hosts.Host.".length(), entry.getKey().indexOf(".HostName"));
                            if (!TextUtils.isEmpty(strIndex)) {

                                try {
                                    indexes.add(Integer.valueOf(strIndex));
                                } catch (NumberFormatException nfe) {
                                    //nicht schön
                                }
                            }
                        }
                    }
                }


                List<GenericHostEntry> hosts = new ArrayList<>();

                try {
                    for (Integer index : indexes) {
                        GenericHostEntry host = ResponseParserV2.parseLanHost(getHostInfoResponse, index);

                        // Hosts without an interfaceIdentifier are left out. A host matching any
                        // guest identifier is flagged as guest and gets no band. Every other host
                        // gets FREQ_2_4 when its interface equals the main 2.4 GHz WLAN and FREQ_5
                        // in every other case.
                        if (host.interfaceIdentifier != null) {
                            for (String gn : guestNetworks) {
                                if (host.interfaceIdentifier.equals(gn)) {
                                    host.guest = true;
                                    break;
                                }
                            }

                            if (!host.guest) {
                                if (host.interfaceIdentifier.equals(identifier24)) {
                                    host.frequency = RouterWlan.Frequency.FREQ_2_4;
                                } else {
                                    host.frequency = RouterWlan.Frequency.FREQ_5;
                                }
                            }

                            hosts.add(host);
                        }
                    }
                } catch (Exception ex) {
                    // An exception stops the parse loop, and the hosts gathered up to that point
                    // are still stored.
                    logger.error(ex);
                }

                status.networkModel.getHosts().addAll(hosts);
                // The host count is overwritten with the size of the stored list. This can be
                // lower than readHostListCount's value, because hosts without an interface are
                // dropped.
                status.networkModel.setNumberOfHosts(status.networkModel.getHosts().size());

                //am ende readAssociatedDevices um wlan-daten zu befüllen
                readAssociatedDevices(listener);
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getHostInfoResponse, "GetLanHosts")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Mechanismus zum überschreiben der gelesenen, lokalen Host-Daten mit den entsprechenden Rückmeldungen des Routers.
     *
     * @param listener Listener für Response
     */
    public void readAssociatedDevices(IRequestFinished listener) {
        try {
            // Adds signal strength (rssi) and a speed from LastDataUplinkRate to hosts already in
            // networkModel, matched by MAC address ignoring case. Failed checks, transport errors
            // and unreadable counts all end in the same success result below, leaving the hosts as
            // they are.
            Response getNumberOfAPResponse = getRequest(GetParams.getAccessPointNumberOfEntries(), true, "readAssociatedDevices");
            if (checkGetResponse(getNumberOfAPResponse, "GetAccessPointNumberOfEntries") == SpeedportError.None) {
                try {
                    int numberOfEntriesAP = Integer.parseInt(ResponseParserV2.parseSingleString(getNumberOfAPResponse, "Device.WiFi.AccessPointNumberOfEntries"));

                    // One request fetches AssociatedDeviceNumberOfEntries for access points 1 to
                    // numberOfEntriesAP. Each access point that has devices then gets its own
                    // request for devices 1 to its count.
                    Response getNumberOfDeviceForAPResponse = getRequest(GetParams.getAssociatedDeviceNumberOfEntries(numberOfEntriesAP), true, "readAssociatedDevices");
                    if (checkGetResponse(getNumberOfDeviceForAPResponse, "GetAssociatedDeviceNumberOfEntries") == SpeedportError.None) {
                        for (int i = 1; i <= numberOfEntriesAP; i++) {
                            // An unreadable count for one access point throws
                            // NumberFormatException to the outer catch, so the later access points
                            // are skipped as well.
                            int numberOfDeviceForAP = Integer.parseInt(ResponseParserV2.parseSingleString(getNumberOfDeviceForAPResponse, "Device.WiFi.AccessPoint." + i + ".AssociatedDeviceNumberOfEntries"));

                            if (numberOfDeviceForAP != 0) {
                                Response getAssociatedDeviceResponse = getRequest(GetParams.getAssociatedDeviceInfos(i, numberOfDeviceForAP), true, "readAssociatedDevices");
                                if (checkGetResponse(getAssociatedDeviceResponse, "GetAccessPointNumberOfEntries") == SpeedportError.None) {

                                    for (int ai = 1; ai <= numberOfDeviceForAP; ai++) {
                                        // The per-device parameters are read under a root of the
                                        // form Device.WiFi.AccessPoint.i.AssociatedDevice.ai. For
                                        // example, access point 2 and device 1 give
                                        // Device.WiFi.AccessPoint.2.AssociatedDevice.1.
                                        String rootString = "Device.WiFi.AccessPoint." + i + ".AssociatedDevice." + ai + ".";

                                        String hostMacAddress = ResponseParserV2.parseSingleString(getAssociatedDeviceResponse, rootString + "MACAddress");
                                        String lastDataDownlinkRate = ResponseParserV2.parseSingleString(getAssociatedDeviceResponse, rootString + "LastDataDownlinkRate");
                                        String lastDataUplinkRate = ResponseParserV2.parseSingleString(getAssociatedDeviceResponse, rootString + "LastDataUplinkRate");
                                        String hostSignalStrength = ResponseParserV2.parseSingleString(getAssociatedDeviceResponse, rootString + "SignalStrength");

                                        // A device without a MAC address, or an empty host list,
                                        // changes nothing. Every host with an equal MAC is
                                        // updated, not only the first.
                                        if (status.networkModel.getHosts() != null && status.networkModel.getHosts().size() > 0 && !TextUtils.isEmpty(hostMacAddress)) {
                                            for (GenericHostEntry entry : status.networkModel.getHosts()) {
                                                if (!TextUtils.isEmpty(entry.macAddress) && entry.macAddress.equalsIgnoreCase(hostMacAddress)) {
                                                    try {
                                                        // A non-numeric signal strength leaves the old rssi.
                                                        // The speed is parsed in its own try, so one bad
                                                        // value does not block the other.
                                                        entry.rssi = Integer.valueOf(hostSignalStrength);
                                                    } catch (NumberFormatException nfe) {
                                                        //nicht schön
                                                    }

                                                    try {
                                                        // The uplink rate is multiplied by 1000, so "866"
                                                        // becomes 866000.
                                                        entry.speedbitpersecond = Long.valueOf(lastDataUplinkRate) * 1000;
                                                    } catch (NumberFormatException nfe) {
                                                        //nicht schön
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (NumberFormatException nfe) {
                    //Anzahl nicht lesbar, Host-Daten bleiben unverändert
                }

            }
        } catch (RouterCommunicationException rce) {
            //Kommunikationsfehler, Host-Daten bleiben unverändert
        }

        listener.requestFinished(new BooleanResponse(true));
    }


    /**
     * Liest Logdaten vom Router aus und speichert sie in den status.
     *
     * @param listener Listener für Response
     */
    @Override
    public void readLog(final IRequestFinished listener) {
        try {
            // The log text is stored in status and also returned as a StringResponse, so both hold
            // the same value on success.
            Response getDeviceLogResponse = getRequest(GetParams.getDeviceLog(), true, "GetDeviceLog");

            if (checkGetResponse(getDeviceLogResponse, "GetDeviceLog") == SpeedportError.None) {
                String logFileData = ResponseParserV2.parseSingleString(getDeviceLogResponse, "Device.DeviceInfo.X_T-ONLINE-DE_DeviceLog");
                status.setLogFileContent(logFileData);

                listener.requestFinished(new StringResponse(logFileData));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getDeviceLogResponse, "GetDeviceLog")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Liest DHCP Daten aus
     *
     * @param listener Listener für Response
     */
    @Override
    public void readDhcpInformations(final IRequestFinished listener) {
        try {
            Response getDhcpInfoResponse = getRequest(GetParams.getDHCPInfo(), true, "GetDHCPInfo");
            if (checkGetResponse(getDhcpInfoResponse, "GetDHCPInfo") == SpeedportError.None) {
                // status.routerDhcp is replaced only when the read succeeds; on failure the
                // previous value stays.
                status.routerDhcp = ResponseParserV2.parseDhcpInfos(getDhcpInfoResponse);
                listener.requestFinished(new BooleanResponse(true));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getDhcpInfoResponse, "GetDHCPInfo")));
            }
        } catch (RouterCommunicationException e) {
            listener.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /*
     * ----------------------------------------------------------------------------------
	 * SCHREIBEND (SetRequests)
	 * ----------------------------------------------------------------------------------
	 */
    @Override
    public void writeOutgoingMap(IRequestFinished listener, List<TelephonyData.SocketData> socketList) {
        // Writes at most one LineRef. It uses the first changed socket whose identifier contains
        // an outgoing map's extensionRef, and that socket's first enabled number equal to a line's
        // directoryNumber. The value is that line's identifier, long or short according to
        // useOutgoingMapLongIdentifier. With no match, GenericError is reported without a request.
        if (socketList == null || socketList.size() == 0) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            return;
        }

        String identifier = null;
        String value = null;

        socketLoop:
        for (TelephonyData.SocketData socket : socketList) {
            if (socket.changed) {
                for (TelephonyDataV2.OutgoingMap outgoingMap : ((TelephonyDataV2) telefonie).outgoingMaps) {
                    if (socket.identifier.contains(outgoingMap.extensionRef)) {
                        //die erste passende Nummer wird verwendet
                        //Das NumberEntry wird ermittelt
                        for (TelephonyData.NumberEntry num : socket.outgoingEntries) {
                            if (num.enabled) {
                                for (TelephonyDataV2.Line line : ((TelephonyDataV2) telefonie).lines) {
                                    if (line.directoryNumber.equals(num.identifier)) {
                                        // The parameter name is outgoingMap.identifier with
                                        // "LineRef" appended directly. The labelled break below
                                        // ends all loops at the first match.
                                        identifier = outgoingMap.identifier + "LineRef";

                                        if (useOutgoingMapLongIdentifier) {
                                            value = line.identifier;
                                        } else {
                                            value = line.identifierShort;
                                        }

                                        //beende alle Schleifen
                                        break socketLoop;
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        // Both parts must be non-empty, so a line whose chosen identifier is empty also ends in
        // GenericError.
        if (!TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(value)) {
            HashMap<String, String> setters = new HashMap<>();
            setters.put(identifier, value);
            writeHashMap(listener, setters, "WriteOutgoingMap");
        } else {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Writes LineRef for every socket in one set request, whether or not it is marked changed. The
     * passed socket and number objects are modified in place. A later match for the same outgoing
     * map overwrites the earlier one in the HashMap, so the last matching enabled number wins.
     */
    @Override
    public void writeCompleteOutgoingMap(IRequestFinished listener, List<TelephonyData.SocketData> socketList) {
        if (socketList == null || socketList.size() == 0) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            return;
        }

        HashMap<String, String> setters = new HashMap<>();

        for (TelephonyData.SocketData socket : socketList) {
            //übertrage die ursprüngliche identifier
            for (TelephonyData.SocketData sd : telefonie.getSocketData()) {
                // Each socket takes the identifier of the stored socket with the same
                // friendlyName. Sockets or stored entries without a friendlyName keep their
                // current identifier.
                if (socket.friendlyName != null && sd.friendlyName != null) {
                    if (socket.friendlyName.equals(sd.friendlyName)) {
                        socket.identifier = sd.identifier;

                        //beende die forschleife
                        break;
                    }
                }
            }

            for (TelephonyDataV2.OutgoingMap outgoingMap : ((TelephonyDataV2) telefonie).outgoingMaps) {
                if (socket.identifier.contains(outgoingMap.extensionRef)) {
                    //Das NumberEntry wird ermittelt
                    for (TelephonyData.NumberEntry num : socket.outgoingEntries) {
                        if (num.enabled) {

                            //liste aus useablenumbers
                            for (TOnlineOutboundVOIPNumber commonNumber : telefonie.usableNumbers) {
                                // The number's identifier is replaced by tr064Raw of the usable
                                // number whose domestic representation equals
                                // telNumberFriendlyName. Without a match, num.identifier keeps its
                                // previous value and is compared with the lines as it is.
                                if (num.telNumberFriendlyName != null && num.telNumberFriendlyName.equals(commonNumber.getDomesticRepresentation())) {
                                    num.identifier = commonNumber.tr064Raw;
                                    //beende die forschleife
                                    break;
                                }
                            }

                            for (TelephonyDataV2.Line line : ((TelephonyDataV2) telefonie).lines) {
                                if (line.directoryNumber.equals(num.identifier)) {
                                    String identifier = outgoingMap.identifier + "LineRef";

                                    String value;

                                    if (useOutgoingMapLongIdentifier) {
                                        value = line.identifier;
                                    } else {
                                        value = line.identifierShort;
                                    }

                                    setters.put(identifier, value);
                                }
                            }
                        }
                    }
                }
            }
        }

        // If nothing matched, GenericError is reported without a request. Otherwise writeHashMap
        // sends all entries at once under the tracking name WriteOutgoingMap.
        if (setters.size() > 0) {
            writeHashMap(listener, setters, "WriteOutgoingMap");
        } else {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Points every outgoing map that belongs to a known extension at the line whose
     * directoryNumber equals toDialNumber. A map belongs to an extension when its extensionRef
     * contains the extension's identifierShort. For each such map only the first equal line is
     * used. An empty number, or a number that no line carries, gives GenericError without a
     * request.
     */
    @Override
    public void writeNumberToAllOutgoingMaps(IRequestFinished listener, String toDialNumber) {
        if (TextUtils.isEmpty(toDialNumber)) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            return;
        }

        HashMap<String, String> setters = new HashMap<>();

        for (Extension extension : ((TelephonyDataV2) telefonie).extensions) {
            for (TelephonyDataV2.OutgoingMap o : ((TelephonyDataV2) telefonie).outgoingMaps) {
                if (o.extensionRef.contains(extension.identifierShort)) {
                    //die erste passende Line wird verwendet
                    for (TelephonyDataV2.Line line : ((TelephonyDataV2) telefonie).lines) {
                        if (toDialNumber.equals(line.directoryNumber)) {

                            String identifier = o.identifier + "LineRef";
                            String value;

                            if (useOutgoingMapLongIdentifier) {
                                value = line.identifier;
                            } else {
                                value = line.identifierShort;
                            }

                            // Because the key is the map's LineRef path, a map matched by several
                            // extensions still gets a single entry in the request.
                            setters.put(identifier, value);

                            //beende die forschleife
                            break;
                        }
                    }
                }
            }
        }

        if (setters.size() > 0) {
            writeHashMap(listener, setters, "WriteNumberToAllOutgoingMaps");
        } else {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Writes Enable flags only for the first changed socket that matches an incoming map. For each
     * incoming number that some line carries, the value is "1" when enabled and "0" otherwise,
     * under num.identifier plus "Enable". Later sockets are not written, even if they are marked
     * changed.
     */
    @Override
    public void writeIncomingMaps(IRequestFinished listener, List<TelephonyData.SocketData> socketList) {
        if (socketList == null || socketList.size() == 0) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            return;
        }

        HashMap<String, String> setters = new HashMap<>();

        //nur der erste geänderte Socket mit passender IncomingMap wird geschrieben
        socketLoop:
        for (TelephonyData.SocketData socket : socketList) {
            if (!socket.changed) {
                continue;
            }

            for (TelephonyDataV2.IncomingMap incomingMap : ((TelephonyDataV2) telefonie).incomingMaps) {
                if (socket.identifier.contains(incomingMap.extensionRef)) {
                    for (TelephonyData.NumberEntry num : socket.incomingEntries) {
                        for (TelephonyDataV2.Line line : ((TelephonyDataV2) telefonie).lines) {
                            // Numbers are matched to lines by rawNumber here, while the outgoing
                            // writers compare identifier or the domestic representation.
                            if (line.directoryNumber.equals(num.rawNumber)) {
                                String identifier = num.identifier + "Enable";
                                String value = num.enabled ? "1" : "0";

                                setters.put(identifier, value);
                            }
                        }
                    }

                    // The labelled break runs after the first matching map even if none of its
                    // numbers matched a line. In that case setters is empty, and writeHashMap
                    // reports GenericError.
                    break socketLoop;
                }
            }
        }

        // There is no emptiness check here; writeHashMap turns an empty map into GenericError
        // without a request.
        writeHashMap(listener, setters, "WriteIncomingMaps");
    }

    /**
     * Like writeIncomingMaps, but every socket is written whether or not it is marked changed, and
     * all incoming maps are checked. Entries collected for the same number path overwrite each
     * other in the HashMap, so each Enable parameter is sent once with the last value set.
     */
    @Override
    public void writeCompleteIncomingMaps(IRequestFinished listener, List<TelephonyData.SocketData> socketList) {
        if (socketList == null || socketList.size() == 0) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            return;
        }

        HashMap<String, String> setters = new HashMap<>();

        for (TelephonyData.SocketData socket : socketList) {
            for (TelephonyDataV2.IncomingMap incomingMap : ((TelephonyDataV2) telefonie).incomingMaps) {
                if (socket.identifier.contains(incomingMap.extensionRef)) {
                    for (TelephonyData.NumberEntry num : socket.incomingEntries) {
                        for (TelephonyDataV2.Line line : ((TelephonyDataV2) telefonie).lines) {
                            if (line.directoryNumber.equals(num.rawNumber)) {
                                String identifier = num.identifier + "Enable";
                                String value = num.enabled ? "1" : "0";

                                setters.put(identifier, value);
                            }
                        }
                    }
                }
            }
        }

        writeHashMap(listener, setters, "WriteIncomingMaps");
    }

    /**
     * The local enabled flag follows valueToSet, where only "1" means on. It is set before the
     * reply is checked, so it changes even when checkSetResponse reports a failure. A transport
     * exception skips it.
     */
    @Override
    public void writeEasySupportEnabled(IRequestFinished listener, String valueToSet) {
        try {
            Response setResponse = setRequest(GetParams.setEnableEasySupport(valueToSet), true, "SetEnableEasySupport");

            if ("1".equals(valueToSet)) {
                status.setEasysupportEnabled(true);
            } else {
                status.setEasysupportEnabled(false);
            }

            listener.requestFinished(checkSetResponse(setResponse, "SetEnableEasySupport"));

        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Stores the parsed flag in status.firmwareUpgradeInProgress and returns it; true means an
     * upgrade is running.
     */
    @Override
    public void isFirmwareUpgradeInProgress(IRequestFinished listener) {
        try {
            Response requestResponse = getRequest(GetParams.getFWUpdateInProgress(), true, "GetFWUpdateInProgress");
            if (checkGetResponse(requestResponse, "GetFWUpdateInProgress") == SpeedportError.None) {
                boolean upgradeInProgress = ResponseParserV2.parseFirmwareUpgradeInProgress(requestResponse);
                status.firmwareUpgradeInProgress = upgradeInProgress;
                listener.requestFinished(new BooleanResponse(upgradeInProgress));

            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(requestResponse, "GetFWUpdateInProgress")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Tests the given credentials through the credential getRequest overload, which sends them
     * instead of the stored ones. Success needs a fault-free reply with at least one parameter.
     * Anything else, including an empty list, is DevicePasswordInvalid, while a transport error
     * keeps its own error value.
     */
    @Override
    public void checkRouterPassword(final IRequestFinished listener, String username, String password) {
        try {
            Response requestResponse = getRequest(GetParams.getCheckDevicePasswordParam(), username, password);
            if (requestResponse != null && requestResponse.body != null && requestResponse.body.fault == null && requestResponse.body.getParameterValuesResponse != null && !requestResponse.body.getParameterValuesResponse.createMap().isEmpty()) {
                listener.requestFinished(new BooleanResponse(true));
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Reads Device.ManagementServer.EnableCWMP. Only the exact string "1" counts as enabled, so a
     * missing or any other value stores false.
     */
    @Override
    public void checkEasySupportEnabled(final IRequestFinished listener) {

        try {
            Response getEasySupportResponse = getRequest(GetParams.getEasySupportInfo(), true, "GetEasySupportInfo");
            if (checkGetResponse(getEasySupportResponse, "GetEasySupportInfo") == SpeedportError.None) {
                String easysupportEnabled = ResponseParserV2.parseSingleString(getEasySupportResponse, "Device.ManagementServer.EnableCWMP");

                if ("1".equals(easysupportEnabled)) {
                    status.setEasysupportEnabled(true);
                } else {
                    status.setEasysupportEnabled(false);
                }

                listener.requestFinished(new BooleanResponse(true));

            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getEasySupportResponse, "GetEasySupportInfo")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Without a URL base no request is made, and the listener gets false instead of an error. The
     * reboot sends the stored password directly. A fault-free body is success; otherwise
     * checkGetResponse supplies the error and tracks it with the action name Reboot.
     */
    @Override
    public void rebootRouter(final IRequestFinished listener) {
        if (!TextUtils.isEmpty(getURLBase())) {
            try {
                String requestString = RouterCommunicationManager.INSTANCE.createRequest(new RebootRequest());
                Response response = RouterCommunicationManager.INSTANCE.postParameterValues(Response.class, getURLBase(), RebootRequest.getActionUrl(), requestString, status.security.getRouterUsername(), status.security.getRouterPassword());

                if (checkEmptyResponse(response) == SpeedportError.None) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(checkGetResponse(response, "RebootRequest", "Reboot")));
                }
            } catch (RouterCommunicationException rce) {
                listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
            }
        } else {
            listener.requestFinished(new BooleanResponse(false));
        }
    }

    /**
     * This router type has no login URL, so null is returned.
     */
    @Override
    public String generateLoginUrl() {
        return null;
    }

    /**
     * Switches WAN PPP off, sending the stored password whatever withPassword holds. It has the
     * same URL-base guard as rebootRouter. A fault-free body is success; otherwise
     * checkSetResponse maps the error.
     */
    @Override
    public void disconnect(final IRequestFinished listener, @Nullable Boolean withPassword) {
        if (!TextUtils.isEmpty(getURLBase())) {
            try {
                Response reconnectResponse = setRequest(GetParams.setWANPPP(false), true, "SetWanPPP");

                if (checkEmptyResponse(reconnectResponse) == SpeedportError.None) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(checkSetResponse(reconnectResponse, "SetWANPPP"));
                }

            } catch (RouterCommunicationException rce) {
                listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
            }
        } else {
            listener.requestFinished(new BooleanResponse(false));
        }
    }

    /**
     * The PPP reset and the WAN PPP enable parameters go out in one set request. putAll lets the
     * enable values win if both maps share a key. A fault-free body is success.
     */
    @Override
    public void connect(IRequestFinished listener) {
        //PPP zurücksetzen und WAN-PPP aktivieren
        HashMap<String, String> setPppStatus = GetParams.setPPPReset();
        setPppStatus.putAll(GetParams.setWANPPP(true));

        if (!TextUtils.isEmpty(getURLBase())) {
            try {
                Response setWanResponse = setRequest(setPppStatus, true, "SetPPPReset");
                SpeedportError response = checkEmptyResponse(setWanResponse);

                if (response == SpeedportError.None) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(checkSetResponse(setWanResponse, "SetWANPPP"));
                }
            } catch (RouterCommunicationException rce) {
                listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
            }
        } else {
            listener.requestFinished(new BooleanResponse(false));
        }
    }

    /**
     * A null withPassword defaults to sending the password. Any non-success result, whether a
     * fault or not, is reported as GenericError, so the mapped fault value is not passed on.
     */
    @Override
    public void startFirmwareUpdate(final IRequestFinished listener, @Nullable Boolean withPassword, String updateString) {
        HashMap<String, String> setUpdateInputString = GetParams.startFirmwareUpgrade(updateString);
        if (!TextUtils.isEmpty(getURLBase())) {
            try {
                SpeedportError response = checkEmptyResponse(setRequest(setUpdateInputString, withPassword != null ? withPassword.booleanValue() : true, "StartFirmwareUpgrade"));

                if (response == SpeedportError.None) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } catch (RouterCommunicationException rce) {
                listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
            }
        } else {
            listener.requestFinished(new BooleanResponse(false));
        }
    }

    /**
     * Liest TOnline-Zugangsdaten aus
     *
     * @param listener Listener für Response
     */
    @Override
    public void readTonlineAccessData(IRequestFinished listener) {
        // The username is read under the first parameter name in GetParams.getUsername(), so that
        // array must list the username key first.
        try {
            Response getUserResponse = getRequest(GetParams.getUsername(), true, "GetUsername");
            if (checkGetResponse(getUserResponse, "GetUsername") == SpeedportError.None) {
                String accessDataUsername = ResponseParserV2.parseSingleString(getUserResponse, GetParams.getUsername()[0]);

                status.setTonlineUsername(accessDataUsername);

                listener.requestFinished(new BooleanResponse(true));

            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getUserResponse, "GetUsername")));
            }
        } catch (RouterCommunicationException e) {
            listener.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * Reads the device log, not an upgrade flag, and lets parseFirmwareUpgradeInProgress decide
     * from it. The listener receives true while an upgrade is judged to be in progress, the same
     * polarity as isFirmwareUpgradeInProgress.
     */
    @Override
    public void isFWUpgradeComplete(IRequestFinished listener) {
        try {
            Response deviceLog = getRequest(GetParams.getDeviceLog(), true, "GetDeviceLog");

            if (checkGetResponse(deviceLog, "GetDeviceLog") == SpeedportError.None) {
                boolean upgradeInProgress = ResponseParserV2.parseFirmwareUpgradeInProgress(deviceLog);

                status.firmwareUpgradeInProgress = upgradeInProgress;
                listener.requestFinished(new BooleanResponse(upgradeInProgress));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(deviceLog, "GetDeviceLog")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void readBackupAndRestore(IRequestFinished listener) {
        // Gated by the feature: without SPECIAL_BACKUP_AND_RESTORE the listener gets GenericError
        // and no request is made.
        if (!featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_BACKUP_AND_RESTORE)) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            return;
        }

        try {
            Response response = getRequest(GetParams.getBackupAndRestoreInfo(), true, "GetBackupAndRestoreInfo");

            if (checkGetResponse(response, "GetBackupAndRestoreInfo") == SpeedportError.None) {
                HashMap<String, String> valueMap = response.body.getParameterValuesResponse.createMap();
                // Dates are parsed as yyyy-MM-dd'T'HH:mm:ss in UTC, and a missing key clears the
                // stored date. A ParseException on the backup date leaves the restore date
                // unchanged, and success is still reported.
                DateFormat utcFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMANY);
                utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                try {
                    if (valueMap.get("Device.X_T-ONLINE-DE_BackupAndRestore.LastBackupDate") != null) {
                        status.backupAndRestore.setLastBackupDate(utcFormatter.parse(valueMap.get("Device.X_T-ONLINE-DE_BackupAndRestore.LastBackupDate")));
                    } else {
                        status.backupAndRestore.setLastBackupDate(null);
                    }

                    if (valueMap.get("Device.X_T-ONLINE-DE_BackupAndRestore.LastRestoreDate") != null) {
                        status.backupAndRestore.setLastRestoreDate(utcFormatter.parse(valueMap.get("Device.X_T-ONLINE-DE_BackupAndRestore.LastRestoreDate")));
                    } else {
                        status.backupAndRestore.setLastRestoreDate(null);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                listener.requestFinished(new BooleanResponse(true));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(response, "GetBackupAndRestoreInfo")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void activateBackupAndRestore(IRequestFinished listener, boolean enable) {
        if (!featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_BACKUP_AND_RESTORE)) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            return;
        }

        try {
            // Precondition: info must hold a provisioning code from readProvisioningCode with at
            // least three characters. The third character is set to '3' to enable or '0' to
            // disable, so "ab5cd" becomes "ab3cd" or "ab0cd". A null or shorter code throws an
            // exception that is not caught here.
            StringBuffer bufferedProvCode = new StringBuffer(info.getProvisioningCode());
            bufferedProvCode.setCharAt(2, enable ? '3' : '0');

            Response response = setRequest(GetParams.setProvisioningCode(bufferedProvCode.toString()), true, "SetProvisioningCode");

            if (response == null || response.body == null || response.body.setParameterValueResponse == null) {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            } else {
                // Only status "0" counts as success, as in writeHashMap. A fault or any other
                // status gives GenericError.
                if (response.body.fault == null && "0".equals(response.body.setParameterValueResponse.getStatus())) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void getRealtimeData(final IRealtimeSampleReady realtimeDataListener) {
        try {
            // Chooses the fiber or the DSL key set from the connection type stored by
            // readDSLParams. Element 0 is read as downstream and element 1 as upstream, both as
            // longs, and the sample is stamped with System.currentTimeMillis().
            Response response = getRequest(status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER ? GetParams.getRealtimeDataFiber() : GetParams.getRealtimeData(), true, "GetRealtimeData");

            // Every failure path calls onError, including a non-numeric value caught below, and a
            // null listener is tolerated on each of them.
            if (response == null || response.body == null || response.body.getParameterValuesResponse == null) {
                if (realtimeDataListener != null) {
                    realtimeDataListener.onError();
                }
            } else {
                if (response.body.fault == null) {
                    try {
                        long dataDown = Long.valueOf(ResponseParserV2.parseSingleString(response, status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER ? GetParams.getRealtimeDataFiber()[0] : GetParams.getRealtimeData()[0]));
                        long dataUp = Long.valueOf(ResponseParserV2.parseSingleString(response, status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER ? GetParams.getRealtimeDataFiber()[1] : GetParams.getRealtimeData()[1]));
                        long dateTime = System.currentTimeMillis();

                        if (realtimeDataListener != null) {
                            realtimeDataListener.onSampleReady(new DataUsageItem(dateTime, dataDown, dataUp));
                        }
                    } catch (Exception ex) {
                        if (realtimeDataListener != null) {
                            realtimeDataListener.onError();
                        }
                    }
                } else {
                    if (realtimeDataListener != null) {
                        realtimeDataListener.onError();
                    }
                }
            }
        } catch (RouterCommunicationException rce) {
            if (realtimeDataListener != null) {
                realtimeDataListener.onError();
            }
        }
    }

    @Override
    public void readSmartHomeStatus(IRequestFinished listener) {

    }

    /**
     * Returns its result directly instead of through a listener. A null access gives GenericError
     * without a request. Otherwise the PPP access info for the contract type is set and checked
     * with checkSetResponse.
     */
    @Override
    public BaseResponse writeAccessValues(Access access, ContractType contractType) {
        if (access == null) {
            return new BaseResponse(SpeedportError.GenericError);
        }

        try {
            Response setConnectResponse = setRequest(GetParams.setPPPAccessInfo(access, contractType), true, "SetPPPAccessInfo");
            return checkSetResponse(setConnectResponse, "SetPPPAccessInfo");

        } catch (RouterCommunicationException rce) {
            return new BaseResponse(rce.getSpeedportError());
        }
    }

    /**
     * Synchronous read that returns the raw ConnectionStatus string of PPP interface 1, or the
     * mapped error, without updating networkModel.
     */
    public BaseResponse readConnectionStatus() {
        try {
            Response getConnectionStatusResponse = getRequest(GetParams.getConnectionStatus(), true, "GetConnectionStatus");

            if (checkGetResponse(getConnectionStatusResponse, "GetConnectionStatus") == SpeedportError.None) {
                return new StringResponse(ResponseParserV2.parseSingleString(getConnectionStatusResponse, "Device.PPP.Interface.1.ConnectionStatus"));
            } else {
                return new BaseResponse(checkGetResponse(getConnectionStatusResponse, "GetConnectionStatus"));
            }
        } catch (RouterCommunicationException rce) {
            return new BaseResponse(rce.getSpeedportError());
        }
    }

    /**
     * Sends the combined PPP reset and provisioning code parameters from GetParams in one set
     * request and returns checkSetResponse's result.
     */
    public BaseResponse pppResetAndProvCode() {
        try {
            Response pppResetAndProvCode = setRequest(GetParams.setPPPResetAndProvisioningCode(), true, "SetPPPResetAndProvisioningCode");

            return checkSetResponse(pppResetAndProvCode, "SetPPPResetAndProvisioningCode");
        } catch (RouterCommunicationException rce) {
            return new BaseResponse(rce.getSpeedportError());
        }
    }

    /**
     * A null trigger gives GenericError without a request; otherwise the trigger is written and
     * checked with checkSetResponse.
     */
    public BaseResponse setConnectionTrigger(ConnectionTrigger connectionTrigger) {
        if (connectionTrigger == null) {
            return new BaseResponse(SpeedportError.GenericError);
        }

        try {
            Response pppResetAndProvCode = setRequest(GetParams.setConnectionTrigger(connectionTrigger), true, "SetConnectionTrigger");

            return checkSetResponse(pppResetAndProvCode, "SetConnectionTrigger");
        } catch (RouterCommunicationException rce) {
            return new BaseResponse(rce.getSpeedportError());
        }
    }

    /**
     * Schreibt eine neue SSID auf den Router
     *
     * @param listener listener für die response
     * @param newSsid  die neue SSID
     */
    @Override
    public void writeWlanSSID(IRequestFinished listener, String newSsid, RouterWlan.ApType apType, RouterWlan.Frequency frequency) {
        // Success needs only a body without a fault; setParameterValueResponse and its status are
        // not checked, unlike in checkSetResponse. Faults are reported as GenericError, not
        // mapped. The other WLAN and time-rule writers below use the same reply rule.
        try {
            Response response = setRequest(GetParams.setSSID(frequency, apType, newSsid), true, "SetSSID");
            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Aktiviert oder deaktiviert das Gast-WLAN
     *
     * @param listener listener für die response
     * @param enabled  enabled true / disabled false
     */
    @Override
    public void setGuestWlan(IRequestFinished listener, boolean enabled) {
        // Same reply rule as writeWlanSSID; the enabled flag is turned into parameters by
        // GetParams.setGuestWlan.
        try {
            Response response = setRequest(GetParams.setGuestWlan(enabled), true, "SetGuestWlan");
            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void getGuestWlanActivationTime(IRequestFinished listener) {

    }

    /**
     * Schreibt einen neuen PassPhrase auf den WLAN-Schlüssel
     *
     * @param listener   listener für die response
     * @param passphrase der neuen Passphrase
     */
    @Override
    public void writeWlanSecurityKeys(IRequestFinished listener, String passphrase, RouterWlan.ApType apType, RouterWlan.Frequency frequency) {
        // The passphrase for the WLAN chosen by frequency and AP type goes in one set request,
        // using the same reply rule as writeWlanSSID.
        try {
            Response response = setRequest(GetParams.setWlanKeyPassphrase(frequency, apType, passphrase), true, "SetWlanKeyPassphrase");
            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Schreibt eine neue Guest-Wlan-Aktivierungszeit auf den Router
     *
     * @param listener           listener für die response
     * @param activationTimeSpan die neue Aktivierungszeit
     */
    @Override
    public void writeGuestWlanActivationTime(IRequestFinished listener, int activationTimeSpan) {
        // Uses the int overload of setGuestWlan for the activation time span and is tracked as
        // SetGuestWlan, like the on/off switch.
        try {
            Response response = setRequest(GetParams.setGuestWlan(activationTimeSpan), true, "SetGuestWlan");
            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Schreibt eine neue Aktivierungsaktion für WPS
     *
     * @param listener           listener für die response
     * @param wpsType            die Methode, die zur WPS-Erkennung verwendet werden soll
     * @param frequency          das Frequenzband
     * @param apType             der AccessPointType
     */
    @Override
    public void writeWPSConfig(IRequestFinished listener, WPSType wpsType, RouterWlan.Frequency frequency, RouterWlan.ApType apType) {
        try {
            // The WPS method, band and AP type are written in one set request, using the same
            // reply rule as writeWlanSSID.
            Response response = setRequest(GetParams.setWPSConfig(wpsType, frequency, apType), true, "SetWPSConfig");
            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Liest die zur Verfügung stehenden WPS-Methoden aus
     *
     * @param listener  listener für die response
     * @param frequency das Frequenzband
     * @param type      der AccessPointType
     */
    @Override
    public void readWPSConfigurationMethods(IRequestFinished listener, RouterWlan.Frequency frequency, RouterWlan.ApType type) {
        try {
            // The supported-methods request takes no frequency or type. The string is handed to
            // the WLAN found in routerWlanData for that type and frequency. With no such WLAN, for
            // example before readRouterWlanData has run, the listener gets false instead of an
            // error.
            Response response = getRequest(GetParams.getWPSConfigMethodsSupported(), true, "GetWPSConfigMethodsSupported");

            if (checkGetResponse(response, "GetWPSConfigMethodsSupported") == SpeedportError.None) {
                String methods = ResponseParserV2.parseSingleString(response, GetParams.getWPSConfigMethodsSupported()[0]);

                RouterWlan wlan = routerWlanData.getRouterWlanByTypeAndFrequency(type, frequency);

                if (wlan != null) {
                    wlan.parseSupportedWPSMethods(methods);
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BooleanResponse(false));
                }
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(response, "GetWPSConfigMethodsSupported")));
            }
        } catch (RouterCommunicationException e) {
            listener.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * Aktiviert oder deaktiviert WPS für ein WLAN
     *
     * @param listener  listener für die response
     * @param frequency das Frequenzband
     * @param apType    der AccessPointType
     * @param enable    true/false für an/aus
     */
    @Override
    public void enableWPSForWlan(IRequestFinished listener, RouterWlan.Frequency frequency, RouterWlan.ApType apType, boolean enable) {
        try {
            // Although built by getWPSEnable, this is a set request, judged by the same reply rule
            // as writeWlanSSID.
            Response response = setRequest(GetParams.getWPSEnable(frequency, apType, enable), true, "GetWPSEnable");
            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Enables WAN and resets PPP in one set request and returns checkSetResponse's result
     * directly.
     */
    public BaseResponse activateWANandResetPPP() {
        try {
            Response response = setRequest(GetParams.setPPPResetAndWANEnable(), true, "SetPPPResetAndWANEnable()");
            return checkSetResponse(response, "SetPPPResetAndWANEnable");
        } catch (RouterCommunicationException rce) {
            return new BaseResponse(rce.getSpeedportError());
        }
    }

    @Override
    public void writeWlanChannel(IRequestFinished listener, RouterWlan newRouterWlan24, RouterWlan newRouterWlan5, String channel24, String channel5) {
        try {
            // The AP type comes from the 2.4 GHz WLAN when it is given, otherwise from the 5 GHz
            // one. At least one must be non-null, or a NullPointerException escapes this method.
            // Both channel strings go into one set request.
            Response response = setRequest(GetParams.setWlanChannel(newRouterWlan24 != null ? newRouterWlan24.getApType() : newRouterWlan5.getApType(), channel24, channel5), true, "SetWlanChannel");

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void addTimeRuleObject(IRequestFinished listener) {
        try {
            // Creates a time-rule object and returns the router's new instance number as a
            // StringResponse. A fault gives GenericError.
            Response response = addObject(GetParams.addTimeRule(), "", true);

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new StringResponse(response.body.addObjectResponse.getInstanceNumber()));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void deleteTimeRuleObject(IRequestFinished listener, String identifier) {
        try {
            // The object path is built from identifier by GetParams. The router's delete status
            // string is returned on success.
            Response response = deleteObject(GetParams.deleteTimeRule(identifier), "", true);

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new StringResponse(response.body.deleteObjectResponse.getStatus()));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void setupTimeRuleForBlockedDevices(IRequestFinished listener, String timeRuleIdentifier) {
        try {
            // Fills in the time rule named by timeRuleIdentifier, using the same reply rule as
            // writeWlanSSID.
            Response response = setRequest(GetParams.setupTimeRule(timeRuleIdentifier), true, "SetupTimeRule");

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void readTimeRulesInstanceNumber(IRequestFinished listener) {
        try {
            Response response = getRequest(GetParams.getTimeRule(), true, "GetTimeRule");

            // Looks for a .Name parameter equal, ignoring case, to the fixed rule name in the
            // code, and returns the third dot segment of its path; for example, A.B.7.Name gives
            // "7". With no match an empty string is returned as a success.
            if (checkGetResponse(response, "GetTimeRule") == SpeedportError.None) {
                List<Response.ParameterValueStruct> list = response.body.getParameterValuesResponse.parameterList;
                String instanceNumber = "";

                for (Response.ParameterValueStruct parameter : list) {
                    if (parameter.name.endsWith(".Name")) {
                        if ("DSLHilfe_Internetsperre".equalsIgnoreCase(parameter.value)) {
                            instanceNumber = parameter.name.split("\\.")[2];
                            break;
                        }
                    }
                }

                listener.requestFinished(new StringResponse(instanceNumber));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(response, "GetTimeRule")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void addDeviceObjectToTimeRule(IRequestFinished listener, String timeRuleIdentifier) {
        try {
            // Creates a device entry under the given time rule and returns its instance number as
            // a StringResponse.
            Response response = addObject(GetParams.addDeviceToTimeRule(timeRuleIdentifier), "", true);

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new StringResponse(response.body.addObjectResponse.getInstanceNumber()));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void addDeviceToTimeRule(IRequestFinished listener, String hostRef, String timeRuleIdentifier, String deviceIdentifier) {
        try {
            // Links the host reference to the device entry of the rule in one set request.
            Response response = setRequest(GetParams.setHostRefToTimeRule(hostRef, timeRuleIdentifier, deviceIdentifier), true, "SetHostRefToTimeRule");

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void getBlockedDevices(IRequestFinished listener, String timeRuleIdentifier) {
        try {
            Response response = getRequest(GetParams.getBlockedDevices(timeRuleIdentifier), true, "GetBlockedDevices");

            // Marks hosts in networkModel as blocked when a value in the reply equals their
            // hostRef plus a trailing dot, and stores the reply key as timeRuleDevicePath. Hosts
            // that match nothing keep their previous isBlocked and path. Entries are removed from
            // the freshly created map as they are processed.
            if (checkGetResponse(response, "GetBlockedDevices") == SpeedportError.None) {
                Iterator<Map.Entry<String, String>> iterator = response.body.getParameterValuesResponse.createMap().entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();

                    for (GenericHostEntry host : status.networkModel.getHosts()) {
                        if ((host.hostRef + ".").equals(entry.getValue())) {
                            host.timeRuleDevicePath = entry.getKey();
                            host.isBlocked = true;
                        }
                    }

                    iterator.remove();
                }

                listener.requestFinished(new BooleanResponse(true));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(response, "GetBlockedDevices")));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void deleteDeviceFromTimeRule(IRequestFinished listener, String devicePath) {
        try {
            // devicePath is passed unchanged as the object name to delete, and the same reply rule
            // as writeWlanSSID applies.
            Response response = deleteObject(devicePath, "", true);

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Liest die Kanäle aus, die aktuell verwendet werden.
     *
     * @param listener Listener für Response
     */
    @Override
    public void getChannelsInUse(IRequestFinished listener) {
        try {
            Response requestResponse = getRequest(GetParams.getChannelInUse(), true, "GetChannelInUse");
            if (checkGetResponse(requestResponse, "GetChannelInUse") == SpeedportError.None) {
                // The channels are looked up under the literal keys containing [WLAN_2_4] and
                // [WLAN_5], so the reply must use these names. Each channel is written only into
                // the main WLAN of its band in routerWlanData. An empty, missing or non-numeric
                // value, or a missing WLAN, leaves the stored channel as it was.
                HashMap<String, String> valueMap = requestResponse.body.getParameterValuesResponse.createMap();

                String channel24 = valueMap.get("Device.WiFi.Radio.[WLAN_2_4].Channel");
                String channel5 = valueMap.get("Device.WiFi.Radio.[WLAN_5].Channel");

                if (!TextUtils.isEmpty(channel24)) {
                    RouterWlan wlan24 = routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4);
                    if (wlan24 != null) {
                        try {
                            wlan24.setChannel(Integer.valueOf(valueMap.get("Device.WiFi.Radio.[WLAN_2_4].Channel")));
                        } catch (NumberFormatException ex) {
                            //tu nichts
                        }
                    }
                }

                if (!TextUtils.isEmpty(channel5)) {
                    RouterWlan wlan5 = routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_5);
                    if (wlan5 != null) {
                        try {
                            wlan5.setChannel(Integer.valueOf(valueMap.get("Device.WiFi.Radio.[WLAN_5].Channel")));
                        } catch (NumberFormatException ex) {
                            //tu nichts
                        }
                    }
                }

                listener.requestFinished(new BooleanResponse(true));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(requestResponse, "GetChannelsInUse")));
            }
        } catch (RouterCommunicationException e) {
            listener.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    @Override
    public void setupGuestWlan(IRequestFinished listener, GuestWlanSetupHelper setupHelper) {
        try {
            // All guest WLAN settings from setupHelper go in one set request, using the same reply
            // rule as writeWlanSSID.
            Response setResponse = setRequest(GetParams.getSetupGuestWlanParams(setupHelper), true, "GetSetupGuestWlanParams");

            if (setResponse != null && setResponse.body != null) {
                if (setResponse.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void writeWlanSSIDAndSecurityKeysToAll(IRequestFinished listener, WlanData wlanData) {
        try {
            // Writes SSIDs and passphrases for all WLANs in wlanData in a single request.
            Response response = setRequest(GetParams.setWlanSSIDAndPassphraseToAll(wlanData), true, "SetWlanKeyPassphrase");
            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    @Override
    public void writeWifiStatus(IRequestFinished listener, RouterWlan.Frequency newFrequency, boolean enabled) {
        try {
            // Switches the WLAN of the given band on or off in one set request.
            Response response = setRequest(GetParams.getEnabelWifiParams(newFrequency, enabled), true, "writeWifiStatus");

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }

        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /*
     * ----------------------------------------------------------------------------------
	 * AB HIER SIP ACCOUNTS
	 * ----------------------------------------------------------------------------------
	 */

    @Override
    public void addOrUpdateSIPAccount(final ICommunicationFinished callback, final Access access) {
        //Das Flag, das wir verwenden wollen, um weitere Aktionen zu stoppen
        final AtomicBoolean exceptionalExit = new AtomicBoolean(false);

        // Registers every phone number of access as a SIP line. For each number it reads all SIP
        // lines and deletes lines already carrying that number. Only for the last number does it
        // also find the profile instance, creating one if none exists, and add and set up a line
        // for every number. exceptionalExit is atomic because createNewNetworkProfile continues on
        // a background thread after a delay.
        ICommunicationFinished lastCommunicationFinished = basicResponse -> {
            // Final per-line callback. A successful setup reports the number it set, and only the
            // report for the last number in the list ends the whole operation with true; earlier
            // numbers produce no callback. The first error goes to the caller and sets
            // exceptionalExit.
            if (basicResponse.getSpeedportError() == null) {
                StringResponse response = (StringResponse) basicResponse;

                if (access.getPhoneNumbers().get(access.getPhoneNumbers().size() - 1).equals(response.getStringValue())) {
                    //wir sind am ende angekommen
                    callback.communicationFinished(new BooleanResponse(true));
                }
            } else {
                //schreibe den orginalen callback
                callback.communicationFinished(basicResponse);

                //und klinke mich aus
                exceptionalExit.set(true);
            }
        };

        //Für jede Nummer werden vorhandene Einträge gelöscht und die Nummern neu eingetragen,
        //entweder in ein neues oder in das bestehende Netzwerkprofil
        for (String phoneNumber : access.getPhoneNumbers()) {
            // Stops scheduling further numbers once an error was reported. The reads and deletes
            // run on this thread, so an error for one number is seen before the next number
            // starts.
            if (exceptionalExit.get()) {
                break;
            }

            //objekt auslesen
            readAllSIPLines(basicSipBasicResponse -> {
                // On success readAllSIPLines delivers a StringMapResponse holding all network
                // profile parameters.
                if (basicSipBasicResponse.getSpeedportError() == null) {
                    StringMapResponse sipLineResponse = (StringMapResponse) basicSipBasicResponse;
                    Map<String, String> lineMap = sipLineResponse.getStringMap();

                    //vorhandene Nummer suchen und ggf. löschen
                    findAndDeletePhoneNumber(basicSipNumberCheck -> {
                        if (basicSipNumberCheck.getSpeedportError() == null) {
                            // Profile lookup and line creation happen only in the pass for the
                            // last number, after the earlier passes removed old lines for their
                            // numbers. All numbers are then added together in this pass.
                            if (access.getPhoneNumbers().get(access.getPhoneNumbers().size() - 1).equals(phoneNumber)) {
                                //hole die instanznummer des netzwerkprofils
                                readNetworkProfileInstanceNumber(basicNetworkProfileAccess -> {
                                    if (basicNetworkProfileAccess.getSpeedportError() == null) {
                                        StringResponse networkProfileResponse = (StringResponse) basicNetworkProfileAccess;
                                        String currentInstance = networkProfileResponse.getStringValue();

                                        // An empty instance means no profile carries the fixed
                                        // name that readNetworkProfileInstanceNumber searches for,
                                        // so a profile is created first.
                                        if (TextUtils.isEmpty(networkProfileResponse.getStringValue())) {
                                            //Netzwerkprofil anlegen
                                            createNewNetworkProfile(basicCreateNetworkProfile -> {
                                                if (basicCreateNetworkProfile.getSpeedportError() == null) {
                                                    StringResponse createdId = (StringResponse) basicCreateNetworkProfile;

                                                    // Runs inside the delayed background callback of
                                                    // createNewNetworkProfile. Each number gets its own
                                                    // new line object in the created profile.
                                                    for (String number : access.getPhoneNumbers()) {
                                                        addLineToNetworkProfileObject(basicAddLineToNetworkProfileResponse -> {
                                                            if (basicAddLineToNetworkProfileResponse.getSpeedportError() == null) {
                                                                StringResponse newLineObject = (StringResponse) basicAddLineToNetworkProfileResponse;

                                                                // createdId holds the profile instance that
                                                                // setupNetworkProfileObject passed back on success.
                                                                setupLineOfNetworkProfileObject(lastCommunicationFinished::communicationFinished, createdId.getStringValue(), newLineObject.getStringValue(), number, access.getTonlinePassword());
                                                            } else {
                                                                // Only the first failure is reported; once the flag
                                                                // is set, later failures return without calling the
                                                                // caller again.
                                                                if (exceptionalExit.get()) {
                                                                    return;
                                                                }

                                                                //ich klinke mich aus
                                                                exceptionalExit.set(true);

                                                                //und schreibe den orginalen callback
                                                                callback.communicationFinished(basicAddLineToNetworkProfileResponse);
                                                            }
                                                        }, createdId.getStringValue());
                                                    }
                                                } else {
                                                    if (exceptionalExit.get()) {
                                                        return;
                                                    }

                                                    //ich klinke mich aus
                                                    exceptionalExit.set(true);

                                                    //und schreibe den orginalen callback
                                                    callback.communicationFinished(basicCreateNetworkProfile);
                                                }
                                            });
                                        } else {
                                            //ohne Netzwerkprofil anlegen
                                            for (final String number : access.getPhoneNumbers()) {
                                                // Existing profile: each number gets a new line
                                                // object in currentInstance, created and set up on
                                                // this thread.
                                                addLineToNetworkProfileObject(basicAddLineToNetworkProfileResponse -> {
                                                    if (basicAddLineToNetworkProfileResponse.getSpeedportError() == null) {
                                                        StringResponse newLineObject = (StringResponse) basicAddLineToNetworkProfileResponse;
                                                        setupLineOfNetworkProfileObject(lastCommunicationFinished::communicationFinished, currentInstance, newLineObject.getStringValue(), number, access.getTonlinePassword());
                                                    } else {
                                                        if (exceptionalExit.get()) {
                                                            return;
                                                        }

                                                        //ich klinke mich aus
                                                        exceptionalExit.set(true);

                                                        //und schreibe den orginalen callback
                                                        callback.communicationFinished(basicAddLineToNetworkProfileResponse);
                                                    }
                                                }, currentInstance);
                                            }
                                        }
                                    } else {
                                        if (exceptionalExit.get()) {
                                            return;
                                        }

                                        //ich klinke mich aus
                                        exceptionalExit.set(true);

                                        //und schreibe den orginalen callback
                                        callback.communicationFinished(basicNetworkProfileAccess);
                                    }
                                });
                            }
                        } else {
                            // A failed delete, or a failed search for existing lines, for any
                            // number ends the operation here.
                            if (exceptionalExit.get()) {
                                return;
                            }

                            //ich klinke mich aus
                            exceptionalExit.set(true);

                            //und schreibe den orginalen callback
                            callback.communicationFinished(basicSipNumberCheck);
                        }
                    }, lineMap, phoneNumber);
                } else {
                    if (exceptionalExit.get()) {
                        return;
                    }

                    //ich klinke mich aus
                    exceptionalExit.set(true);

                    //und schreibe den orginalen callback
                    callback.communicationFinished(basicSipBasicResponse);
                }
            });
        }
    }

    @Override
    public void createNewNetworkProfile(final ICommunicationFinished callback) {
        // Adds a network profile object, then runs setupNetworkProfileObject on an AsyncTask
        // thread after 2000 ms. The callback therefore arrives later on that thread, after this
        // method has returned. Add failures reach the callback at once.
        addNetworkProfileObject(basicAddNetworkProfileForAccess -> {
            if (basicAddNetworkProfileForAccess.getSpeedportError() == null) {

                final String networkProfileInstanceNumber = ((StringResponse) basicAddNetworkProfileForAccess).getStringValue();

                //das neue Profil nach 2 Sekunden im Hintergrund einrichten
                Delayed.perform(() -> AsyncTask.execute(() -> setupNetworkProfileObject(callback, networkProfileInstanceNumber)), 2000);
            } else {
                callback.communicationFinished(basicAddNetworkProfileForAccess);
            }
        });
    }

    /**
     * Sucht nach der speziell angeforderten Nummer.
     * Stößt jedoch auch ein Löschen an, wenn die Nummer auf eine andere Instanz verdrahtet ist;
     * Dadurch ist es möglich einer Nummer immer nur einer Instanz des Profils zuzuordnen.
     *
     * @param listener    Listener für Response
     * @param lineMap     Parameter der aktuellen SIP-Lines
     * @param phoneNumber PhoneNumber die nach gesucht werden soll
     */
    private void findAndDeletePhoneNumber(ICommunicationFinished listener, Map<String, String> lineMap, String phoneNumber) {
        //Nummer suchen und löschen
        Iterator<Map.Entry<String, String>> iterator = lineMap.entrySet().iterator();

        // Set once any line carrying the number is found. In that case the delete result, not a
        // BooleanResponse, goes to the listener, once for each matching line.
        boolean deletedNumbers = false;

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Line objects are found by keys ending in DirectoryNumber. Cutting that suffix gives
            // the object path, so a key ending in Line.3.DirectoryNumber becomes a path ending in
            // Line.3. for deleteObject.
            if (entry.getKey() != null && entry.getKey().toString().endsWith("DirectoryNumber")) {
                if (entry.getValue() != null) {

                    //Hole den Wert
                    String fetchedPhoneNumber = entry.getValue().toString();

                    //Eintrag löschen
                    if (fetchedPhoneNumber.equals(phoneNumber)) {
                        deletedNumbers = true;
                        deleteSIPLine(listener, entry.getKey().toString().replace("DirectoryNumber", ""));
                    }
                }
            }
            // Every visited entry is removed, so lineMap is empty afterwards.
            iterator.remove();
        }

        if (!deletedNumbers) {
            //gabs nicht, super
            listener.communicationFinished(new BooleanResponse(true));
        }
    }

    private void deleteSIPLine(ICommunicationFinished listener, String identifier) {
        // Adapts the communication listener to the request listener that deleteSIPLineObject
        // expects.
        deleteSIPLineObject(listener::communicationFinished, identifier);
    }

    /**
     * Liest die aktuelle Instanznummer des DSLHilfe-Netzwerkprofils aus
     *
     * @param listener Listener für Response
     */
    private void readNetworkProfileInstanceNumber(IRequestFinished listener) {
        try {
            // Finds the network profile whose .Name equals, ignoring case, the fixed profile name
            // in the code, and returns the sixth dot segment:
            // Device.Services.VoiceService.1.NetworkProfile.2.Name gives "2". No match returns an
            // empty string as a success, which addOrUpdateSIPAccount treats as a reason to create
            // a profile.
            Response userInfo = getRequest(GetParams.getNetworkProfiles(), true, "readNetworkProfileInstanceNumber");

            if (checkGetResponse(userInfo, "readNetworkProfileInstanceNumber") == SpeedportError.None) {
                List<Response.ParameterValueStruct> list = userInfo.body.getParameterValuesResponse.parameterList;
                String instanceNumber = "";

                for (Response.ParameterValueStruct parameter : list) {
                    if (parameter.name.endsWith(".Name")) {
                        if ("DSLHilfe_ZuhauseStart".equalsIgnoreCase(parameter.value)) {
                            instanceNumber = parameter.name.split("\\.")[5];
                            break;
                        }
                    }
                }

                listener.requestFinished(new StringResponse(instanceNumber));
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(userInfo, "readNetworkProfileInstanceNumber")));
            }
        } catch (RouterCommunicationException e) {
            listener.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * Legt ein neues NetworkProfile-Objekt an.
     *
     * @param listener Listener für Response
     */
    @Override
    public void addNetworkProfileObject(IRequestFinished listener) {
        try {
            // Creates a network profile instance and returns its instance number as a string.
            // Faults are reported as GenericError without mapping.
            Response response = addObject(GetParams.allNetworkProfiles(), "", true);

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new StringResponse(response.body.addObjectResponse.getInstanceNumber()));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Legt ein Line-Objekt im NetworkProfile an.
     *
     * @param listener        Listener für Response
     * @param profileInstance aktuelles Profil
     */
    private void addLineToNetworkProfileObject(IRequestFinished listener, String profileInstance) {
        try {
            // Creates a line object inside profileInstance and returns the new line's instance
            // number, which setupLineOfNetworkProfileObject then fills.
            Response response = addObject(GetParams.addLineToNetworkProfile(profileInstance), "", true);

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new StringResponse(response.body.addObjectResponse.getInstanceNumber()));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Setzt den DSLHilfe - Account
     *
     * @param listener        Listener für Response
     * @param profileInstance aktuelles Profil
     */
    @Override
    public void setupNetworkProfileObject(ICommunicationFinished listener, String profileInstance) {
        try {
            // Applies the base profile parameters that GetParams builds from this router. On
            // success profileInstance itself is returned, so the caller can add lines to it.
            Response response = setRequest(GetParams.baseSetupNetworkProfile(profileInstance, this), true, "setupNetworkProfileObject");

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.communicationFinished(new StringResponse(profileInstance));
                } else {
                    listener.communicationFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.communicationFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Setzt das erstellte Line-Objekt im NetworkProfile entsprechend.
     *
     * @param listener         Listener für Response
     * @param profileInstance  aktuelles Profil
     * @param networkInstance  aktuelle Accounts im Profile
     * @param voipNumber       MSISDN
     * @param voipNumberSecret Passwort
     */
    private void setupLineOfNetworkProfileObject(IRequestFinished listener, String profileInstance, String networkInstance, String voipNumber, String voipNumberSecret) {
        try {
            // Writes the number and its secret into the given line of the profile. On success
            // voipNumber is returned, and lastCommunicationFinished compares it with the last
            // number.
            Response response = setRequest(GetParams.addLineToNetworkProfile(profileInstance, networkInstance, voipNumber, voipNumberSecret), true, "setupLineOfNetworkProfileObject");

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new StringResponse(voipNumber));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /**
     * Liest alle Daten aus NetworkProfile mit Telefondaten aus.
     *
     * @param listener Listener für Response
     */
    private void readAllSIPLines(IRequestFinished listener) {
        try {
            // Returns all network profile parameters as a map, which findAndDeletePhoneNumber
            // scans for existing numbers.
            Response getDeviceSpecificData = getRequest(GetParams.getNetworkProfiles(), true, "readAllSIPLines");
            if (checkGetResponse(getDeviceSpecificData, "readAllSIPLines") == SpeedportError.None) {
                if (getDeviceSpecificData.body.fault == null) {
                    listener.requestFinished(new StringMapResponse(getDeviceSpecificData.body.getParameterValuesResponse.createMap()));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(checkGetResponse(getDeviceSpecificData, "readAllSIPLines")));
            }
        } catch (RouterCommunicationException e) {
            listener.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * Löscht den Node mit dem Identifier.
     *
     * @param listener Listener für Response
     * @param nodeName Identifier
     */
    private void deleteSIPLineObject(IRequestFinished listener, String nodeName) {
        try {
            // Deletes the node named nodeName and returns the router's delete status string.
            Response response = deleteObject(nodeName, "", true);

            if (response != null && response.body != null) {
                if (response.body.fault == null) {
                    listener.requestFinished(new StringResponse(response.body.deleteObjectResponse.getStatus()));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /*
     * ----------------------------------------------------------------------------------
	 * BEHANDLUNG SPEEDLOGGER DATENERFASSUNG
	 * ----------------------------------------------------------------------------------
	 */

    public void collectDeviceInfo(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // Copies every returned parameter into a new map. A fault, or a reply without a body,
            // gives GenericError instead of a map.
            Response deviceInfoResponse = getRequest(GetParams.getDeviceInfoForDataCollection(), true, "collectDeviceInfo");

            if (deviceInfoResponse != null && deviceInfoResponse.body != null) {
                if (deviceInfoResponse.body.fault == null) {
                    deviceInfo.putAll(deviceInfoResponse.body.getParameterValuesResponse.createMap());
                    listener.requestFinished(new StringMapResponse(deviceInfo));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    public void collectDSLInfoRouterData(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();
        // Fetches DSL info for index 1 and then index 2 into one shared map. The second call runs
        // whatever the first returned, and the final listener gets the merged map even if one or
        // both failed. Each call finishes before returning, so the map is complete when the
        // listener runs.
        collectDSLInfoFromIndex(response -> collectDSLInfoFromIndex(finalResponse -> listener.requestFinished(new StringMapResponse(deviceInfo)), 2, deviceInfo), 1, deviceInfo);
    }

    private void collectDSLInfoFromIndex(IRequestFinished listener, int index, HashMap<String, String> deviceInfo) {
        try {
            // Adds this index's parameters to the shared map; a fault adds nothing, but the chain
            // still continues.
            Response dslResponse = getRequest(GetParams.getDSLInfo(index), true, "collectDSLInfoFromIndex");

            if (dslResponse != null && dslResponse.body != null) {
                if (dslResponse.body.fault == null) {
                    deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    public void collectDSLChannelRouterData(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();
        // Same two-index pattern as collectDSLInfoRouterData, applied to DSL channels.
        collectDSLChannelFromIndex(response -> collectDSLChannelFromIndex(finalResponse -> listener.requestFinished(new StringMapResponse(deviceInfo)), 2, deviceInfo), 1, deviceInfo);
    }

    private void collectDSLChannelFromIndex(IRequestFinished listener, int index, HashMap<String, String> deviceInfo) {
        try {
            Response dslResponse = getRequest(GetParams.getDSLChannel(index), true, "collectDSLChannelFromIndex");

            if (dslResponse != null && dslResponse.body != null) {
                if (dslResponse.body.fault == null) {
                    deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    public void collectDSLPPPInfoRouterData(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();
        // Same two-index pattern, applied to PPP info.
        collectDSLPPPInfoFromIndex(response -> collectDSLPPPInfoFromIndex(finalResponse -> listener.requestFinished(new StringMapResponse(deviceInfo)), 2, deviceInfo), 1, deviceInfo);
    }

    private void collectDSLPPPInfoFromIndex(IRequestFinished listener, int index, HashMap<String, String> deviceInfo) {
        try {
            Response dslResponse = getRequest(GetParams.getPPPInfo(index), true, "collectDSLPPPInfoFromIndex");

            if (dslResponse != null && dslResponse.body != null) {
                if (dslResponse.body.fault == null) {
                    deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                    listener.requestFinished(new BooleanResponse(true));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    public void collectDSLWifiRadio(IRequestFinished listener) {

        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // The radio count comes from info.getDataCollection(), which must already hold
            // Device.WiFi.RadioNumberOfEntries. A missing or non-numeric count throws
            // NumberFormatException, reported as GenericError. Radios 1 to count are fetched one
            // per request. Faulted replies add nothing, and the merged map is delivered after the
            // last index.
            int maxIndex = Integer.parseInt(info.getDataCollection().get("Device.WiFi.RadioNumberOfEntries"));

            for (int i = 1; i <= maxIndex; i++) {

                Response dslResponse = getRequest(GetParams.getWifiRadioAndRadioStats(i), true, "collectDSLWifiRadioFromIndex");

                if (dslResponse != null && dslResponse.body != null) {
                    if (dslResponse.body.fault == null) {
                        deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                    }

                    if (i == maxIndex) {
                        listener.requestFinished(new StringMapResponse(deviceInfo));
                    }
                } else {
                    // A reply without a body stops the loop with GenericError, and the parameters
                    // collected so far are dropped.
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    return;
                }
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        } catch (NumberFormatException nfe) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    public void collectDSLWifiSSID(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // Same per-index pattern as collectDSLWifiRadio, with the count taken from
            // Device.WiFi.SSIDNumberOfEntries.
            int maxIndex = Integer.parseInt(info.getDataCollection().get("Device.WiFi.SSIDNumberOfEntries"));

            for (int i = 1; i <= maxIndex; i++) {

                Response dslResponse = getRequest(GetParams.getWifiSSIDAndSSIDStats(i), true, "collectDSLWifiRadioFromIndex");

                if (dslResponse != null && dslResponse.body != null) {
                    if (dslResponse.body.fault == null) {
                        deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                    }

                    if (i == maxIndex) {
                        listener.requestFinished(new StringMapResponse(deviceInfo));
                    }
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    return;
                }
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        } catch (NumberFormatException nfe) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    public void collectDSLWifiAccessPoint(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // Same per-index pattern, with the count taken from
            // Device.WiFi.AccessPointNumberOfEntries.
            int maxIndex = Integer.parseInt(info.getDataCollection().get("Device.WiFi.AccessPointNumberOfEntries"));

            for (int i = 1; i <= maxIndex; i++) {

                Response dslResponse = getRequest(GetParams.getWifiAccessPoint(i), true, "collectDSLWifiAccessPoint");

                if (dslResponse != null && dslResponse.body != null) {
                    if (dslResponse.body.fault == null) {
                        deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                    }

                    if (i == maxIndex) {
                        listener.requestFinished(new StringMapResponse(deviceInfo));
                    }
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    return;
                }
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        } catch (NumberFormatException nfe) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    public void collectDSLWifiAPAssociatedDevice(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // Access points without a device-count key in the data collection are skipped, and
            // those with zero devices send no request. The map is delivered when the loop handles
            // the last access point index.
            int maxIndexActivePoint = Integer.parseInt(info.getDataCollection().get("Device.WiFi.AccessPointNumberOfEntries"));

            for (int i = 1; i <= maxIndexActivePoint; i++) {
                if (info.getDataCollection().containsKey("Device.WiFi.AccessPoint." + i + ".AssociatedDeviceNumberOfEntries")) {
                    int maxIndexAPAD = Integer.parseInt(info.getDataCollection().get("Device.WiFi.AccessPoint." + i + ".AssociatedDeviceNumberOfEntries"));

                    if (maxIndexAPAD > 0) {
                        Response dslResponse = getRequest(GetParams.getWifiAccessPointAssociatedDevice(i, maxIndexAPAD), true, "collectDSLWifiAPAssociatedDevice");

                        if (dslResponse != null && dslResponse.body != null) {
                            if (dslResponse.body.fault == null) {
                                deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                            }

                            if (i == maxIndexActivePoint) {
                                listener.requestFinished(new StringMapResponse(deviceInfo));
                            }
                        } else {
                            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            return;
                        }
                    } else {
                        if (i == maxIndexActivePoint) {
                            listener.requestFinished(new StringMapResponse(deviceInfo));
                        }
                    }
                }
            }

        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        } catch (NumberFormatException nfe) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    public void collectHostDevices(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // All hosts from 1 to count come back in one request. A zero count delivers a
            // BooleanResponse instead of a map. A reply without parameters still delivers the map,
            // which is then empty.
            Integer maxIndex = Integer.parseInt(info.getDataCollection().get("Device.Hosts.HostNumberOfEntries"));

            if (maxIndex > 0) {
                Response dslResponse = getRequest(GetParams.getHostInfo(maxIndex), true, "collectHostDevices");

                if (dslResponse != null && dslResponse.body != null && dslResponse.body.getParameterValuesResponse != null) {
                    deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                }

                listener.requestFinished(new StringMapResponse(deviceInfo));

            } else {

                listener.requestFinished(new BooleanResponse(true));
            }

        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        } catch (NumberFormatException nfe) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    public void collectEthernetDevices(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // Same single-request pattern as collectHostDevices, with the count taken from
            // Device.Ethernet.InterfaceNumberOfEntries.
            Integer maxIndex = Integer.parseInt(info.getDataCollection().get("Device.Ethernet.InterfaceNumberOfEntries"));

            if (maxIndex > 0) {
                Response dslResponse = getRequest(GetParams.getDeviceEthernetInterface(maxIndex), true, "collectEthernetDevices");

                if (dslResponse != null && dslResponse.body != null && dslResponse.body.getParameterValuesResponse != null) {
                    deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                }

                listener.requestFinished(new StringMapResponse(deviceInfo));

            } else {

                listener.requestFinished(new BooleanResponse(true));
            }

        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        } catch (NumberFormatException nfe) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    public void collectEthernetLinks(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // Same single-request pattern, with the count taken from
            // Device.Ethernet.LinkNumberOfEntries.
            int maxIndex = Integer.parseInt(info.getDataCollection().get("Device.Ethernet.LinkNumberOfEntries"));

            if (maxIndex > 0) {
                Response dslResponse = getRequest(GetParams.getDeviceEthernetLink(maxIndex), true, "collectEthernetLinks");

                if (dslResponse != null && dslResponse.body != null && dslResponse.body.getParameterValuesResponse != null) {
                    deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                }

                listener.requestFinished(new StringMapResponse(deviceInfo));

            } else {

                listener.requestFinished(new BooleanResponse(true));
            }

        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        } catch (NumberFormatException nfe) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    public void collectIEEE1905Device(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // The count is read from Device.Ethernet.LinkNumberOfEntries. Unlike the neighbouring
            // collectors, a reply without parameters is reported as GenericError.
            Integer maxIndex = Integer.parseInt(info.getDataCollection().get("Device.Ethernet.LinkNumberOfEntries"));

            if (maxIndex > 0) {
                Response dslResponse = getRequest(GetParams.getIEEE1905Device(maxIndex), true, "collectIEEE1905Device");

                if (dslResponse != null && dslResponse.body != null && dslResponse.body.getParameterValuesResponse != null) {
                    deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                    listener.requestFinished(new StringMapResponse(deviceInfo));
                } else {
                    listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } else {
                listener.requestFinished(new BooleanResponse(true));
            }
        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        } catch (NumberFormatException nfe) {
            listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    public void collectLTEStatus(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // A fault still delivers the empty map as a success; only a reply without a body is an
            // error.
            Response dslResponse = getRequest(GetParams.getLTEStatus(), true, "collectLTEStatus");

            if (dslResponse != null && dslResponse.body != null) {
                if (dslResponse.body.fault == null) {
                    deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                }

                listener.requestFinished(new StringMapResponse(deviceInfo));
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }

        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    public void collectBondingStatus(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // Same rule as collectLTEStatus: a fault gives an empty map, and a reply without a
            // body gives GenericError.
            Response dslResponse = getRequest(GetParams.getBondingStatus(), true, "collectBondingStatus");

            if (dslResponse != null && dslResponse.body != null) {
                if (dslResponse.body.fault == null) {
                    deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                }

                listener.requestFinished(new StringMapResponse(deviceInfo));
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }

        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }


    public void collectFONStatus(IRequestFinished listener) {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // Same rule as collectLTEStatus, applied to the telephony status parameters.
            Response dslResponse = getRequest(GetParams.getFonStatus(), true, "collectFONStatus");

            if (dslResponse != null && dslResponse.body != null) {
                if (dslResponse.body.fault == null) {
                    deviceInfo.putAll(dslResponse.body.getParameterValuesResponse.createMap());
                }

                listener.requestFinished(new StringMapResponse(deviceInfo));
            } else {
                listener.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }

        } catch (RouterCommunicationException rce) {
            listener.requestFinished(new BaseResponse(rce.getSpeedportError()));
        }
    }

    /*
     * ----------------------------------------------------------------------------------
	 * ENUMS
	 * ----------------------------------------------------------------------------------
	 */
    public enum WPSType {
        /**
         * Each constant carries the method name as the router spells it, and toString returns that
         * string instead of the constant name.
         */
        PIN("PIN"),
        PUSH_BUTTON("PushButton"),
        NFC_TOKEN("IntegratedNFCToken");

        /**
         * The wire spelling returned by toString and matched by getValue.
         */
        private final String value;

        WPSType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Reverse lookup that ignores case; for example, "pushbutton" gives PUSH_BUTTON. Unknown
         * or null input returns null, because equalsIgnoreCase(null) is false for every constant.
         */
        public static WPSType getValue(String value) {
            for (WPSType s : WPSType.values()) {
                if (s.toString().equalsIgnoreCase(value)) {
                    return s;
                }
            }

            return null;
        }
    }
}

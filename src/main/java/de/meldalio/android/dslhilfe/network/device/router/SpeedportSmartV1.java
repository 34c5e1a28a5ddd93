/*
 * Adapts the Speedport Smart driver for one router model. The constructor turns on the
 * backup/restore and router-UI features, then reads the firmware version in the background and
 * switches the base class to long phone identifiers when the version check passes. Login to the
 * router web page is a generated JavaScript URL that fills both password fields and clicks the
 * login button. The PPP status read weighs the router's reported state against the app's own
 * online check and writes the outcome into the shared status.networkModel. Profile creation
 * repeats the add call until the router returns an ID of at least 5.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.os.AsyncTask;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.domain.FirmwareVersion;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV2;
import de.meldalio.android.dslhilfe.network.tr64.v2.GetParams;
import de.meldalio.android.dslhilfe.network.tr64.v2.Response;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker_;
import de.meldalio.android.dslhilfe.ui.util.Delayed;

import org.apache.log4j.Logger;

public class SpeedportSmartV1 extends SpeedportSmart {
	
	private static final Logger logger = Logger.getLogger(SpeedportSmartV1.class);

	// Minimale Firmware-Version damit LongPhoneIdentifier verwendet werden darf
	private final static String minLongPhoneIdentifierFirmwareVersion = "050129.3.5.001.0";
	
	public SpeedportSmartV1(NetworkBaseDevice networkDevice) {
		super(networkDevice);
		featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_BACKUP_AND_RESTORE);
		featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_SUPPORTED);
		featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_AUTOLOGIN_SUPPORTED);
		
		// The firmware read finishes through a callback, so useOutgoingMapLongIdentifier keeps its
		// inherited value until the answer arrives. A null, failed, non-string or empty result
		// leaves status.firmwareVersion unchanged.
		readRouterFirmware(baseResult -> {
			if (baseResult != null) {
				if (baseResult.getSpeedportError() == null || baseResult.getSpeedportError() == SpeedportError.None) {
					if (baseResult instanceof StringResponse) {
						if (!TextUtils.isEmpty(((StringResponse) baseResult).getStringValue())) {
							status.firmwareVersion = new FirmwareVersion(((StringResponse) baseResult).getStringValue());
							
							// This runs only after status.firmwareVersion has been set, because
							// the check reads that field.
							if (isLongPhoneIdentifierFirmware()) {
								super.useOutgoingMapLongIdentifier = true;
							}
						}
					}
				}
			}
		});
	}

	@Override
	public String generateLoginUrl() {
		// When no router password is stored the method returns null, and no login script is
		// produced.
		if (!TextUtils.isEmpty(status.security.getRouterPassword())) {
			// escape the password for use inside a single-quoted JavaScript string
			String escapedPassword = status.security.getRouterPassword().replace("\\", "\\\\").replace("'", "\\'");
			// The visible field and the shadowed field both get the same escaped value, so the
			// password a'b appears inside the script as a\'b.
			String routerPassword = "javascript: {" +
					"document.getElementById('" + "router_password" +
					"').value = '" + escapedPassword + "';" +
					"document.getElementById('" + "shaddowed_router_password" +
					"').value = '" + escapedPassword + "';" +
					"var now = new Date().getTime();" +
					"while(new Date().getTime() < now + 2000){ /* do nothing */ }" + // wait 2000ms before clicking the login button
					"document.getElementById('" + "loginbutton" +
					"').click();};";
			return routerPassword;
		}
		return null;
	}

	@Override
	public void readWANPPPConnectionStatus(final IRequestFinished result) {
		try {
			// If the response, its body or its parameter list is missing, or a fault is present,
			// control falls through to GenericError below. A RouterCommunicationException reports
			// its own error instead.
			Response btResponse = getRequest(GetParams.getPPPInterfaceInfo(), false, "GetPPPInterfaceInfo");
			if (btResponse != null) {
				if (btResponse.body != null) {
					if (btResponse.body.getParameterValuesResponse != null) {
						if (btResponse.body.fault == null) {
							String connectionStatus = ResponseParserV2.parseSingleString(btResponse, "Device.PPP.Interface.1." + "ConnectionStatus");
							// The app's own check, whether the online file can be fetched, gives
							// the reference status regardless of what the router reports.
							NetworkModel.ConnectionStatus nUserConnectionStatus = ConnectionRegainDecisionMaker_.getInstance_(DSLHilfeApplication.getInstance().getApplicationContext()).canRetrieveIsOnlineFile(false) ? NetworkModel.ConnectionStatus.CONNECTED : NetworkModel.ConnectionStatus.DISCONNECTED;
							String userConnectionStatus = nUserConnectionStatus.toString();
							String lastChange = ResponseParserV2.parseSingleString(btResponse, "Device.PPP.Interface.1." + "LastChange");
							String lastConnectionError = ResponseParserV2.parseSingleString(btResponse, "Device.PPP.Interface.1." + "LastConnectionError");
							
							// When the router string equals the app's status string, the router's
							// values are taken as they are. Otherwise the app's view decides the
							// status and the router's data is used only in part.
							if (connectionStatus.equals(userConnectionStatus)) {
								// App-Status stimmt mit Router-Status ueberein
								if (!TextUtils.isEmpty(lastConnectionError)) {
									status.networkModel.setLastConnectionError(lastConnectionError);
								} else {
									status.networkModel.setLastConnectionError("");
								}
								
								if (NetworkModel.ConnectionStatus.CONNECTED.equals(NetworkModel.ConnectionStatus.getValue(connectionStatus))) {
									status.networkModel.setOnlineByConnectionStatus(true);
									status.networkModel.setAuthenticationFailure(false);
								} else {
									status.networkModel.setOnlineByConnectionStatus(false);
									// An authentication failure is flagged only for this exact
									// error string. Every other disconnect reason clears the flag.
									if ("ERROR_AUTHENTICATION_FAILURE".equals(lastConnectionError)) {
										status.networkModel.setAuthenticationFailure(true);
									} else if ("ERROR_USER_DISCONNECT".equals(lastConnectionError)) {
										status.networkModel.setAuthenticationFailure(false);
									} else {
										status.networkModel.setAuthenticationFailure(false);
									}
								}
								status.networkModel.setConnectionStatus(NetworkModel.ConnectionStatus.getValue(connectionStatus));
								status.networkModel.setRouterOnlineUptime(lastChange);
							} else {
								// App-Status stimmt nicht mit Router-Status ueberein
								status.networkModel.setConnectionStatus(NetworkModel.ConnectionStatus.getValue(userConnectionStatus));
								
								// The app sees the connection as online while the router
								// disagrees, so the router's LastChange is still kept as the
								// uptime.
								if (NetworkModel.ConnectionStatus.CONNECTED.equals(NetworkModel.ConnectionStatus.getValue(userConnectionStatus))) {
									status.networkModel.setRouterOnlineUptime(lastChange);
									status.networkModel.setOnlineByConnectionStatus(true);
									status.networkModel.setLastConnectionError(!TextUtils.isEmpty(lastConnectionError) ? lastConnectionError : "");
									status.networkModel.setAuthenticationFailure(false);
								} else {
									// The app sees the connection as offline, so uptime is
									// reported as "0". Any error other than a user disconnect is
									// recorded as an authentication failure, even if the router
									// reported none.
									status.networkModel.setRouterOnlineUptime("0");
									status.networkModel.setOnlineByConnectionStatus(false);
									if ("ERROR_USER_DISCONNECT".equals(lastConnectionError)) {
										status.networkModel.setLastConnectionError(lastConnectionError);
										status.networkModel.setAuthenticationFailure(false);
									} else {
										status.networkModel.setLastConnectionError("ERROR_AUTHENTICATION_FAILURE");
										status.networkModel.setAuthenticationFailure(true);
									}
								}
							}
							
							// Success is signalled only after the model has been updated. All
							// outcomes are carried by status.networkModel; the boolean only marks
							// that the call finished.
							result.requestFinished(new BooleanResponse(true));
							return;
						}
					}
				}
			}
			result.requestFinished(new BaseResponse(SpeedportError.GenericError));
		} catch (RouterCommunicationException e) {
			result.requestFinished(new BaseResponse(e.getSpeedportError()));
		}
	}

	@Override
	public void createNewNetworkProfile(final ICommunicationFinished result) {
		addNetworkProfileObject(baseResult -> {
			// Only a null error counts as success, and the value is then read as the new profile
			// ID string. Any other error, including None, goes straight back to the caller.
			if (baseResult.getSpeedportError() == null) {
				String newProfileId = ((StringResponse) baseResult).getStringValue();
				
				// wait two seconds before configuring the new profile
				Delayed.perform(() -> AsyncTask.execute(() -> {
					// With IDs 3 and 4 another profile is added, and with ID 5 or higher setup
					// runs on that ID. Each round waits 2000 ms and then runs in the background
					// through AsyncTask.
					if (Integer.valueOf(newProfileId) < 5) {
						// keep creating profiles until the returned ID reaches 5
						createNewNetworkProfile(result);
					} else {
						setupNetworkProfileObject(result, newProfileId);
					}
				}), 2000);
			} else {
				result.communicationFinished(baseResult);
			}
		});
	}

	/**
	 * Builds the minimum version from the constant on each call and compares it with the firmware
	 * read in the constructor. A missing status or firmware version yields false.
	 */
	private boolean isLongPhoneIdentifierFirmware() {
		FirmwareVersion minLongPhoneIdentifierFirmwareVersionV1 = new FirmwareVersion(minLongPhoneIdentifierFirmwareVersion);
		if (status != null && status.firmwareVersion != null) {
			logger.debug("Router-FW: " + status.firmwareVersion.toFullString() + " | Comparison: " + minLongPhoneIdentifierFirmwareVersionV1.compareWith(status.firmwareVersion));
			// A comparison result of 0 is the only one that yields false; any other result yields
			// true.
			if (minLongPhoneIdentifierFirmwareVersionV1.compareWith(status.firmwareVersion) == 0) {
				return false;
			}
			return true;
		} else {
			return false; // Let's assume that we have an older firmware
		}
	}
}

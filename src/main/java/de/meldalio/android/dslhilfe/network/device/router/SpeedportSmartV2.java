/*
 * Adapts the Speedport Smart driver for another router model in the same way as the sibling class,
 * but with a different minimum firmware version for long phone identifiers. The constructor
 * enables backup/restore and router-UI features and then reads the firmware in the background to
 * set useOutgoingMapLongIdentifier. Profile creation adds profiles in delayed rounds until the
 * returned ID reaches 5.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.os.AsyncTask;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.FirmwareVersion;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.util.Delayed;

import org.apache.log4j.Logger;

public class SpeedportSmartV2 extends SpeedportSmart {
	private static final Logger logger = Logger.getLogger(SpeedportSmartV2.class);

	// Minimal firmware-version for LongPhoneIdentifier
	private final static String minLongPhoneIdentifierFirmwareVersion = "050136.3.5.001.0";
	
	public SpeedportSmartV2(NetworkBaseDevice networkDevice) {
		super(networkDevice);
		featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_BACKUP_AND_RESTORE);
		featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_SUPPORTED);
		featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_AUTOLOGIN_SUPPORTED);
		
		// The result arrives later through a callback; a null, failed, non-string or empty result
		// leaves the firmware version and identifier mode unchanged.
		readRouterFirmware(baseResult -> {
			if (baseResult != null) {
				if (baseResult.getSpeedportError() == null || baseResult.getSpeedportError() == SpeedportError.None) {
					if (baseResult instanceof StringResponse) {
						if (!TextUtils.isEmpty(((StringResponse) baseResult).getStringValue())) {
							// get current firmware version
							status.firmwareVersion = new FirmwareVersion(((StringResponse) baseResult).getStringValue());
							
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
	public void createNewNetworkProfile(final ICommunicationFinished result) {
		addNetworkProfileObject(baseResult -> {
			// A null error is the only success case here; the value is then read as the new
			// profile ID string.
			if (baseResult.getSpeedportError() == null) {
				String newProfileId = ((StringResponse) baseResult).getStringValue();
				
				// wait two seconds before configuring the new profile
				Delayed.perform(() -> AsyncTask.execute(() -> {
					// With ID 4 another round starts after 2000 ms, and with ID 5 the setup for
					// profile 5 runs instead.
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
	 * A missing status or firmware version yields false. Otherwise the result is false only when
	 * compareWith returns 0 against the minimum version.
	 */
	private boolean isLongPhoneIdentifierFirmware() {
		FirmwareVersion minLongPhoneIdentifierFirmwareVersionV2 = new FirmwareVersion(minLongPhoneIdentifierFirmwareVersion);
		if (status != null && status.firmwareVersion != null) {
			logger.debug("Router-FW: " + status.firmwareVersion.toFullString() + " | Comparison: " + minLongPhoneIdentifierFirmwareVersionV2.compareWith(status.firmwareVersion));
			if (minLongPhoneIdentifierFirmwareVersionV2.compareWith(status.firmwareVersion) == 0) {
				return false;
			}
			return true;
		} else {
			return false; // Let's assume that we have an older firmware
		}
	}
}

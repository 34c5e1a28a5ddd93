/*
 * Adapts the V1 router handling for one router model: two features are excluded on top of the
 * generic set, and two status queries are answered locally without a router request. It also
 * identifies the device by UDN and prefers the serial already stored in info.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;

public class Speedport503A extends GenericV1Router {

    public Speedport503A(NetworkBaseDevice device) {
        super(device);

	    // Speedport 503A not supporting easysupport
	    featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_EASYSUPPORT);
	    // Speedport 503A not supporting GetAutoReconnection action
	    featureProvider.addExcludedFeature(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW);
    }

    /**
     * Marks the upgrade as not running and reports false at once; isAnonymous is ignored.
     */
    @Override
    public void isFirmwareUpgradeInProgress(IRequestFinished requestFinished, @Nullable Boolean isAnonymous) {
        status.firmwareUpgradeInProgress = false;
        requestFinished.requestFinished(new BooleanResponse(false));
    }

    @Override
    public void readEasySupportEnabled(IRequestFinished requestFinished, @Nullable Boolean isAnonymous) {
	    // workaround: always report easysupport as enabled
	    status.setEasysupportEnabled(true);
	    requestFinished.requestFinished(new BooleanResponse(true));
    }

    @Override
    public String getUniqueID() {
	    return getUDN();
    }

	/**
	 * Falls back to the superclass serial when info is null or holds an empty serial.
	 */
	@Override
    public String getSerial() {
        // Initialized from SetupController?
        if( info != null && ! TextUtils.isEmpty(info.getSerial()) ) {
            return info.getSerial();
        }
        // from Router: use default
        return super.getSerial();
    }
}

/*
 * Adapts the generic version 1 router to a Speedport model. It re-enables fiber and both
 * ZuhauseStart features, excludes realtime data, and checks a router password by requesting the
 * WLAN security keys with the given credentials. A valid response counts as success, any router
 * fault as DevicePasswordInvalid, and a transport failure keeps its own SpeedportError. It also
 * sets a model-specific DSL sync delay.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.manager.RouterCommunicationManager;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetSecurityKeys_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetSecurityKeys_Response;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.apache.log4j.Logger;

public class Speedport724TypB extends GenericV1Router {
    private static final Logger logger = Logger.getLogger(Speedport724TypB.class);

    /**
     * All feature changes follow super, so they adjust the exclusion set left by the base
     * constructor.
     */
    public Speedport724TypB(NetworkBaseDevice device) {
        super(device);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_FIBER);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_REALTIME_DATA);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART_PHONE);
    }

    /**
     * Checks the credentials by requesting the WLAN security keys with the supplied username and
     * password through postParameterValues.
     */
    @Override
    public void checkRouterPassword(IRequestFinished finishedCallback, String username, String password) {
        final String request = RouterCommunicationManager.INSTANCE.createRequest(new GetSecurityKeys_1());
        // A missing WLANConfiguration1 control path ends the method here, and the check is left to
        // handle the callback.
        if (!checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1, finishedCallback))
            return;

        try {
            GetSecurityKeys_Response response = RouterCommunicationManager.INSTANCE.postParameterValues(
                    GetSecurityKeys_Response.class,
                    createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1),
                    GetSecurityKeys_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1),
                    request,
                    username,
                    password);
            switch (checkResponse(response, GetSecurityKeys_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1))) {
                case VALID:
                    logger.debug("Check Router Password finished");
                    finishedCallback.requestFinished(new BooleanResponse(true));
                    break;
                // Every router-side fault maps to DevicePasswordInvalid, and the UPnP error code
                // only reaches the log.
                case UPNPFAULT:
                    logger.debug("Check Router Password UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                    finishedCallback.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                    break;
                case UNKNOWN:
                case FAULT:
                    logger.debug("Check Router Password Unknown Error");
                    finishedCallback.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                    break;
            }

        } catch (RouterCommunicationException rce) {
            // A transport failure forwards its own SpeedportError.
            logger.debug("Check Router Password Error: " + rce.getSpeedportError().code());
            finishedCallback.requestFinished(new BaseResponse(rce.getSpeedportError()));
        } catch (IllegalArgumentException iae) {
            // The "unsupported auth scheme" message is read as a rejected password. Any other
            // IllegalArgumentException is rethrown without a callback.
            if (iae.getMessage() != null && iae.getMessage().startsWith("unsupported auth scheme")) {
                logger.error("Check Router Password Error: " + iae.getMessage(), iae);
                finishedCallback.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
            } else {
                throw iae;
            }
        }

    }

    /**
     * Opts into the base class's online-check handling of the PPP state.
     */
    @Override
    protected boolean overridePPPConnectionStateByOnlineCheck() {
        return true;
    }

    /**
     * Public per-model sync delay of 90; its unit is defined by the callers that read it.
     */
    @Override
    public int getDSLSyncDelay() {
        return 90;
    }

}

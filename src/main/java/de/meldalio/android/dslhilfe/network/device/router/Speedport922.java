/*
 * Adapts the generic version-1 router to one model mainly through feature flags: real-time data is
 * switched off, while fiber and the two ZUHAUSESTART features are switched on. The password check
 * sends a GetSecurityKeys request with the supplied credentials and maps the result to the
 * IRequestFinished callback, following the same steps as the other version-1 model. The model also
 * answers true to the inherited PPP-state hook.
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

public class Speedport922 extends GenericV1Router {

    private static final Logger logger = Logger.getLogger(Speedport922.class);

    public Speedport922(NetworkBaseDevice device) {
        super(device);
        // SPECIAL_REALTIME_DATA is added to the exclusions, turning it off for this model, while
        // the three features below are taken off the list and so turned on.
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_REALTIME_DATA);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_FIBER);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART_PHONE);
    }

    /**
     * Checks the supplied credentials with a GetSecurityKeys request. A valid answer gives
     * BooleanResponse(true), any fault answer gives DevicePasswordInvalid, and communication
     * errors pass on their own code.
     */
    @Override
    public void checkRouterPassword(IRequestFinished requestFinished, String deviceUsername, String devicePassword) {

        // The body is built even if the control-path check below fails and nothing is sent.
        String content = RouterCommunicationManager.INSTANCE.createRequest(new GetSecurityKeys_1());
        // When no control path for WLANConfiguration1 is known, the method returns after the
        // check, which is given the callback.
        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1,requestFinished)) {
            try {
                // The keys in the response are never read; only the success of the call matters.
                GetSecurityKeys_Response getSecurityKeys_Response = RouterCommunicationManager.INSTANCE.postParameterValues(GetSecurityKeys_Response.class,
                        createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1),
                        GetSecurityKeys_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1),
                        content, deviceUsername, devicePassword);

                final RESPONSE_STATE responseResult = checkResponse(getSecurityKeys_Response, GetSecurityKeys_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1));

                switch (responseResult) {
                    case VALID:
                        logger.debug("Check Router Password finished");
                        requestFinished.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        // The error code is only logged; the reported result is always
                        // DevicePasswordInvalid.
                        logger.debug("Check Router Password UPNP Error: " + getSecurityKeys_Response.body.fault.detail.upnpError.errorCode);
                        requestFinished.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Check Router Password Unknown Error");
                        requestFinished.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                        break;
                }
            } catch (RouterCommunicationException e){
                logger.debug("Check Router Password Error: " + e.getSpeedportError().code());
                // A communication failure keeps its own error, so it is not mistaken for a wrong
                // password.
                requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
            } catch (IllegalArgumentException e) {
                // an unsupported auth scheme is treated as an invalid password
                if(e.getMessage() != null && e.getMessage().startsWith("unsupported auth scheme")) {
                    logger.error("Check Router Password Error: " + e.getMessage(), e);
                    requestFinished.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                } else {
                    throw e;
                }
            }
        }
    }

    /**
     * Answers true on every call for this model, in place of the inherited behaviour.
     */
    @Override
    protected boolean overridePPPConnectionStateByOnlineCheck() {
        return true;
    }
}

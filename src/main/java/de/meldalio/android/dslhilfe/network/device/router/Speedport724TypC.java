/*
 * Adapts the generic version 1 router to a Speedport model. It re-enables fiber and both
 * ZuhauseStart features, returns a fixed VoIP registrar host and sets a communication delay. It
 * starts a firmware upgrade through the StartFWUpgrade action of the ManagementServer1 service.
 * That method reports success on a valid response, on an unrecognised response and on a
 * communication failure. Only a UPnP fault or another fault reaches the callback as an error.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.support.annotation.Nullable;

import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.manager.ErrorManager;
import de.meldalio.android.dslhilfe.network.manager.RouterCommunicationManager;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.EmptyResponse;
import de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer.StartFWUpgrade;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.apache.log4j.Logger;

public class Speedport724TypC extends GenericV1Router {
    private static final Logger logger = Logger.getLogger(Speedport724TypC.class);

    /**
     * Removals follow super so they act on the exclusion set the base constructor prepared.
     */
    public Speedport724TypC(NetworkBaseDevice device) {
        super(device);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_FIBER);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART_PHONE);
    }

    @Override
    public void startFirmwareUpdate(IRequestFinished finishedCallback, @Nullable Boolean authRequired, String url) {
        // The download URL goes into the StartFWUpgrade request, which is built before the service
        // check.
        final String request = RouterCommunicationManager.INSTANCE.createRequest(new StartFWUpgrade(url));

        // The check reports nothing itself, so UnknownAction is the only result when it returns false.
        if (!checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.ManagementServer1)) {
            finishedCallback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
            return;
        }

        try {
            final String controlPath = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.ManagementServer1);
            // A null authRequired means the request is authenticated, and only an explicit false
            // sends it without authentication.
            EmptyResponse response = makeParameterRequest(EmptyResponse.class, controlPath,
                    StartFWUpgrade.getActionUrl(),
                    request,
                    authRequired == null || authRequired);
            switch (checkResponse(response, StartFWUpgrade.getActionUrl())) {
                case VALID:
                    logger.debug("Firmware Upgrade started successfully");
                    finishedCallback.requestFinished(new BooleanResponse(true));
                    break;
                // ErrorManager translates the UPnP error into a SpeedportError for the caller.
                case UPNPFAULT:
                    logger.debug("Firmware Upgrade Error: " + response.body.fault.detail.upnpError.errorCode);
                    finishedCallback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                    break;
                // An unrecognised response counts as a started upgrade, unlike FAULT below.
                case UNKNOWN:
                    logger.debug("Firmware Upgrade started successfully");
                    finishedCallback.requestFinished(new BooleanResponse(true));
                    break;
                case FAULT:
                    logger.debug("Firmware Upgrade Unknown Error");
                    finishedCallback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    break;
            }

        } catch (RouterCommunicationException rce) {
            // a communication error is treated as a started upgrade
            logger.debug("Firmware Upgrade started successfully");
            finishedCallback.requestFinished(new BooleanResponse(true));
        }
    }

    /**
     * Returns a fixed registrar host name for this model without asking the router.
     */
    @Override
    public String getVoipRegistrar() {
        return "tel.zuhausestart.qsc.de";
    }

    /**
     * Per-model communication delay of 50, interpreted by the base class.
     */
    @Override
    protected long getCommunicationDelay() {
        return 50;
    }
}

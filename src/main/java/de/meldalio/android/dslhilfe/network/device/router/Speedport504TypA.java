/*
 * Adapts the generic version 1 router to a Speedport model. It excludes EasySupport, answers the
 * firmware-upgrade and EasySupport queries with fixed values, and checks a router password by
 * requesting the WLAN security keys with the given credentials. The check succeeds only when the
 * router returns a valid response. Any router-side fault is reported as DevicePasswordInvalid,
 * while transport failures keep their own SpeedportError. It also overrides the timing, retry and
 * phone-jack values that the base class reads.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.support.annotation.Nullable;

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

public class Speedport504TypA extends GenericV1Router {
    private static final Logger logger = Logger.getLogger(Speedport504TypA.class);

    public Speedport504TypA(NetworkBaseDevice device) {
        super(device);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_EASYSUPPORT);
    }

    /**
     * Always reports no upgrade in progress, without a router request.
     */
    @Override
    public void isFirmwareUpgradeInProgress(IRequestFinished finishedCallback, @Nullable Boolean authRequired) {
        status.firmwareUpgradeInProgress = false;
        finishedCallback.requestFinished(new BooleanResponse(false));
    }

    /**
     * Always reports EasySupport as enabled, storing true in status first.
     */
    @Override
    public void readEasySupportEnabled(IRequestFinished finishedCallback, @Nullable Boolean authRequired) {
        status.setEasysupportEnabled(true);
        finishedCallback.requestFinished(new BooleanResponse(true));
    }

    /**
     * Checks the credentials by fetching the WLAN security keys through postParameterValues with
     * the supplied username and password. A valid answer is taken as proof that the password is
     * correct.
     */
    @Override
    public void checkRouterPassword(IRequestFinished finishedCallback, String username, String password) {
        final String request = RouterCommunicationManager.INSTANCE.createRequest(new GetSecurityKeys_1());
        // If the WLANConfiguration1 control path is missing, the method returns and leaves the
        // callback to the check.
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
                // UPnP faults and other faults are both reported as DevicePasswordInvalid, so the
                // caller cannot tell a wrong password from another router fault; the UPnP error
                // code reaches only the log.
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
            // Transport failures keep their own SpeedportError rather than being reported as a
            // wrong password.
            logger.debug("Check Router Password Error: " + rce.getSpeedportError().code());
            finishedCallback.requestFinished(new BaseResponse(rce.getSpeedportError()));
        } catch (IllegalArgumentException iae) {
            // An IllegalArgumentException whose message starts with "unsupported auth scheme" is
            // treated as a rejected password. Any other IllegalArgumentException is rethrown to
            // the caller, and no callback is made.
            if (iae.getMessage() != null && iae.getMessage().startsWith("unsupported auth scheme")) {
                logger.error("Check Router Password Error: " + iae.getMessage(), iae);
                finishedCallback.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
            } else {
                throw iae;
            }
        }

    }

    /**
     * Returning true opts this model into the base class's online-check handling of the PPP
     * connection state.
     */
    @Override
    protected boolean overridePPPConnectionStateByOnlineCheck() {
        return true;
    }

    /**
     * The constants below are per-model values, and the base class decides how they are used.
     */
    @Override
    protected long getCommunicationDelay() {
        return 50;
    }

    /**
     * This model reports two phone jacks.
     */
    @Override
    protected int getMaxPhoneJacks() {
        return 2;
    }

    /**
     * Five retries for this model.
     */
    @Override
    protected int getNumberOfRetries() {
        return 5;
    }
}

/*
 * Adapts the generic TR-64 version 1 router to one Speedport model by giving fixed answers to the
 * firmware-upgrade and EasySupport queries and by polling the host table one entry at a time. Each
 * method here ends by calling the given callback, with a BooleanResponse on success or a
 * BaseResponse carrying a SpeedportError on failure, unless the control-path check stops it first.
 * readHostList fills the host list of status.networkModel in place, so callers read the hosts from
 * that shared model rather than from the callback.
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
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV1;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.GetGenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.GetGenericHostEntry_Response;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.apache.log4j.Logger;

public class Speedport503C1 extends GenericV1Router {
    private static final Logger logger = Logger.getLogger(Speedport503C1.class);

    /**
     * Runs the base constructor first so that featureProvider exists, then excludes EasySupport
     * and router IP renewal for this model.
     */
    public Speedport503C1(NetworkBaseDevice device) {
        super(device);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_EASYSUPPORT);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW);
    }

    /**
     * Makes no request to the router: this model is always reported as not upgrading, and the
     * status flag is set before the callback so readers of status see the same answer.
     */
    @Override
    public void isFirmwareUpgradeInProgress(IRequestFinished finishedCallback, @Nullable Boolean authRequired) {
        status.firmwareUpgradeInProgress = false;
        finishedCallback.requestFinished(new BooleanResponse(false));
    }

    /**
     * Also answers without contacting the router, storing true in status before reporting true.
     */
    @Override
    public void readEasySupportEnabled(IRequestFinished finishedCallback, @Nullable Boolean authRequired) {
        status.setEasysupportEnabled(true);
        finishedCallback.requestFinished(new BooleanResponse(true));
    }

    /**
     * Rebuilds the host list by sending one GetGenericHostEntry per index, from 1 up to the host
     * count already held in the model.
     */
    @Override
    public void readHostList(IRequestFinished finishedCallback, @Nullable Boolean authRequired) {
        // The list is cleared before the control-path check, so it stays empty when the Hosts1
        // service is missing.
        status.networkModel.getHosts().clear();

        // The check is given the callback, and this method adds no callback of its own when the
        // check fails.
        if (!checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.Hosts1, finishedCallback))
            return;

        int numberOfHosts = status.networkModel.getNumberOfHosts();
        // A count of zero or less sends no requests and reports success with the empty list.
        if (numberOfHosts > 0) {
            // Indices are one-based: with a count of 3 the requests carry "1", "2" and "3".
            for (int i = 1; i <= numberOfHosts; i++) {
                final String request = RouterCommunicationManager.INSTANCE.createRequest(new GetGenericHostEntry(String.valueOf(i)));
                try {
                    String controlPath = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.Hosts1);
                    // A null authRequired falls back to the default in
                    // GetGenericHostEntry.authRequired.
                    GetGenericHostEntry_Response response = makeParameterRequest(GetGenericHostEntry_Response.class,
                            controlPath,
                            GetGenericHostEntry_Response.getActionUrl(),
                            request,
                            authRequired != null ? authRequired : GetGenericHostEntry.authRequired);

                    switch (checkResponse(response, GetGenericHostEntry_Response.getActionUrl())) {
                        case VALID:
                            logger.debug("Poll Host " + i + " finished");
                            status.networkModel.getHosts().add(ResponseParserV1.parseHost(response));
                            break;
                        // The first failing entry ends the poll with an error, and hosts added for
                        // earlier indices stay in the list.
                        case UPNPFAULT:
                            logger.debug("Poll Host " + i + " UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            finishedCallback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                            return;
                        case UNKNOWN:
                        case FAULT:
                            logger.debug("Poll Host " + i + " Unknown Error");
                            finishedCallback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            return;
                    }
                } catch (RouterCommunicationException rce) {
                    // A communication failure on any entry also stops the loop and forwards the
                    // exception's own SpeedportError.
                    logger.debug("Poll Host " + i + " Error: " + rce.getSpeedportError().code());
                    finishedCallback.requestFinished(new BaseResponse(rce.getSpeedportError()));
                    return;
                }
            }
            // Success is reported only after every index returned VALID.
            finishedCallback.requestFinished(new BooleanResponse(true));
        } else {
            finishedCallback.requestFinished(new BooleanResponse(true));
        }
    }
}

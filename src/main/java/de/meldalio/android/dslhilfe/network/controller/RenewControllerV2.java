/*
 * Renews the WAN connection on a GenericV2Router with one blocking reset call instead of a
 * separate disconnect and connect. renewIP installs an IIPRenewProgress whose onTerminationSuccess
 * triggers waitForConnection, and whose onRenewFinished wraps the error in a BaseResponse for the
 * caller. Both router calls run synchronously inside BackgroundExecutor tasks.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IIPRenewProgress;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;

import org.androidannotations.api.BackgroundExecutor;

public class RenewControllerV2 extends RenewController {

    /**
     * Callback object for the current renewal, replaced by each renewIP call.
     */
    private IIPRenewProgress iipRenewProgress;

    @Override
    public void renewIP(final ICommunicationFinished communicationFinished, final GenericRouter genericRouter) {
        this.iipRenewProgress = new IIPRenewProgress() {
            // Left empty; no step in this controller reports through it.
            @Override
            public void onConnectFinished(SpeedportError error) {
            }

            @Override
            public void onTerminationSuccess() {
                waitForConnection(genericRouter);
            }

            @Override
            public void onRenewFinished(SpeedportError error) {
                communicationFinished.communicationFinished(new BaseResponse(error));
            }
        };

        this.terminateConnection(genericRouter);
    }

    protected void terminateConnection(final GenericRouter genericRouter) {
        BackgroundExecutor.execute(() -> {
            GenericV2Router routerV2 = (GenericV2Router) genericRouter;

            BaseResponse baseResponse = routerV2.activateWANandResetPPP();

            // Success requires the response's error to be exactly SpeedportError.None; a null
            // response is reported as GenericError.
            if (baseResponse != null && baseResponse.getSpeedportError() != null && baseResponse.getSpeedportError() == SpeedportError.None) {
                iipRenewProgress.onTerminationSuccess();
            } else {
                SpeedportError speedportError = baseResponse != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                iipRenewProgress.onRenewFinished(speedportError);
            }
        });
    }

    protected void waitForConnection(final GenericRouter genericRouter) {
        // Called from the executor task of terminateConnection, so sleep(45) holds that background
        // thread before changeTransportTypeToWifi is called and the status is read.
        sleep(45);

        InternetAccessUtils.getInstance().changeTransportTypeToWifi();

        BackgroundExecutor.execute(() -> {

            GenericV2Router routerV2 = (GenericV2Router) genericRouter;

            BaseResponse baseResponse = routerV2.readConnectionStatus();

            // The status call's own error is the result, so SpeedportError.None from
            // readConnectionStatus means the renewal succeeded.
            iipRenewProgress.onRenewFinished(baseResponse != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError);
        });
    }
}

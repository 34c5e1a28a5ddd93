/*
 * Renews the router's WAN connection by disconnecting it and dialing it back in, through
 * asynchronous calls on a GenericV1Router. renewIP installs an IIPRenewProgress object that acts
 * as the state machine. terminateConnection reports into onTerminationSuccess, requestConnection
 * into onConnectFinished, and waitForConnection into onRenewFinished, which hands a BaseResponse
 * to the caller. Each router call is started on BackgroundExecutor, and the shared
 * remainingIterations counter limits how often a connect is repeated after a transient error.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IIPRenewProgress;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.GenericNetworkTools;

import org.androidannotations.api.BackgroundExecutor;

public class RenewControllerV1 extends RenewController {

    /**
     * Extra connect attempts allowed after a transient error; with 6, connect runs at most seven
     * times per renewal.
     */
    protected static int TR064_ACTION_RETRIES = 6;
    /**
     * Retry budget for the current renewal; it is refilled once the disconnect succeeds and
     * lowered by one per repeated connect.
     */
    protected int remainingIterations;
    /**
     * Pause passed to sleep before each repeated connect attempt.
     */
    protected static int TR064_ACTION_SLEEP = 5;

    /**
     * Callback object for the renewal in progress; each renewIP call replaces it, and every helper
     * reports to whichever object is current.
     */
    protected IIPRenewProgress iipRenewProgress;

    /**
     * Starts the chain with terminateConnection; the caller's communicationFinished gets
     * SpeedportError.None only when the final status check succeeds.
     */
    @Override
    public void renewIP(final ICommunicationFinished communicationFinished, final GenericRouter genericRouter) {
        this.iipRenewProgress = new IIPRenewProgress() {
            @Override
            public void onConnectFinished(SpeedportError error) {
                // Connected, but success is reported only after the PPP status has been checked.
                if (error == SpeedportError.None) {
                    waitForConnection(genericRouter);
                }
                else if (isDisconnecting(error) && remainingIterations > 0) {
                    // Transient error with retries left: changeTransportTypeToWifi is called, then
                    // a pause, then connect again; e.g. three DisconnectInProgress answers in a
                    // row leave 3 of the 6 retries.
                    remainingIterations--;

                    GenericNetworkTools.changeTransportTypeToWifi();
                    sleep(TR064_ACTION_SLEEP);

                    requestConnection(genericRouter);
                } else {
                    // Any other error, or a transient one with the budget at zero, ends the
                    // renewal with that error.
                    onRenewFinished(error);
                }
            }

            @Override
            public void onTerminationSuccess() {
                // Refilling here counts retries per renewal, so each renewal starts with all 6.
                remainingIterations = TR064_ACTION_RETRIES;
                sleep(30);
                requestConnection(genericRouter);
            }

            @Override
            public void onRenewFinished(SpeedportError error) {
                communicationFinished.communicationFinished(new BaseResponse(error));
            }
        };

        terminateConnection(genericRouter);
    }

    /**
     * Runs disconnect in the background; only a BooleanResponse holding true counts as success,
     * and anything else ends the renewal with the response's error, or GenericError when there is
     * none.
     */
    protected void terminateConnection(final GenericRouter genericRouter) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ((GenericV1Router)genericRouter).disconnect(new ICommunicationFinished() {
                    @Override
                    public void communicationFinished(BaseResponse baseResponse) {
                        if (baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue()) {
                            iipRenewProgress.onTerminationSuccess();
                        } else {
                            SpeedportError speedportError = baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                            iipRenewProgress.onRenewFinished(speedportError);
                        }
                    }
                }::communicationFinished, true);
            }
        });
    }

    /**
     * Unlike terminateConnection, every outcome goes to onConnectFinished, which decides whether
     * to retry; a null response or one without an error becomes GenericError.
     */
    protected void requestConnection(final GenericRouter genericRouter) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ((GenericV1Router)genericRouter).connect(new ICommunicationFinished() {
                    @Override
                    public void communicationFinished(BaseResponse baseResponse) {
                        if (baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue()) {
                            iipRenewProgress.onConnectFinished(SpeedportError.None);
                        } else {
                            SpeedportError speedportError = baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                            iipRenewProgress.onConnectFinished(speedportError);
                        }
                    }
                }::communicationFinished, true);
            }
        });
    }

    /**
     * sleep(45) blocks the calling thread before the status read is scheduled; success needs
     * readWANPPPConnectionStatus to return a BooleanResponse holding true.
     */
    protected void waitForConnection(final GenericRouter genericRouter) {
        sleep(45);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ((GenericV1Router)genericRouter).readWANPPPConnectionStatus(new ICommunicationFinished() {
                    @Override
                    public void communicationFinished(BaseResponse baseResponse) {
                        if (baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse)baseResponse).getBooleanValue()) {
                            iipRenewProgress.onRenewFinished(SpeedportError.None);
                        } else {
                            SpeedportError speedportError = baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                            iipRenewProgress.onRenewFinished(speedportError);
                        }
                    }
                }::communicationFinished, true);
            }
        });
    }

    /**
     * Only these three errors lead to a repeated connect; all others end the renewal.
     */
    protected boolean isDisconnecting(SpeedportError error) {
        return error == SpeedportError.DisconnectInProgress
                || error == SpeedportError.ConnectionAlreadyTerminated
                || error == SpeedportError.NetworkError;
    }
}

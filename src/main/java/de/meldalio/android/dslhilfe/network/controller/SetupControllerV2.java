/*
 * Writes DSL access data to a router in a fixed sequence: store the access values, set the
 * connection trigger to AlwaysOn, reset PPP, then poll the connection status until it reads
 * CONNECTED. The sequence runs on a background task and reports one BaseResponse through an
 * ICommunicationFinished callback. writeZD inspects that result. On success it records tracking
 * events, fetches speedtest data and tells the progress listener. If the router says it is busy,
 * it sleeps and calls itself again. Otherwise it reports the error. remainingIterations is the
 * only state shared across these recursive calls; it is refilled whenever a final outcome is
 * reported.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.INewSetupProgress;
import de.meldalio.android.dslhilfe.network.misc.ConnectionTrigger;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;

import org.androidannotations.api.BackgroundExecutor;
import org.apache.log4j.Logger;

public class SetupControllerV2 extends SetupController {

    private static final Logger logger = Logger.getLogger(SetupControllerV2.class);

    /**
     * Static and not final, so the value read when remainingIterations is refilled is whatever
     * this field holds at that moment.
     */
    protected static int TR064_ACTION_RETRIES = 6;
    /**
     * Passed to sleep, which multiplies by 1000, so each busy retry waits 5 s.
     */
    protected static int TR064_ACTION_SLEEP = 5; // in seconds
    /**
     * Held per instance and counted down across recursive writeZD calls. It is refilled when a
     * write reports its result, so each write gets 6 retries.
     */
    protected int remainingIterations = TR064_ACTION_RETRIES;

    /**
     * The first status read also waits this long, so it happens 5 s after the PPP reset.
     */
    private static int CONNECTION_STATUS_SLEEP = 5; // in seconds
    /**
     * At most 25 reads spaced 5 s apart, so Timeout is reported after about 125 s without
     * CONNECTED.
     */
    private static int MAX_CONNECTION_CHECKS = 25;

    public SetupControllerV2() {
    }

    @Override
    public void writeZD(final INewSetupProgress progress, final GenericRouter deviceController, final Access access, final ContractType contractType, final InternetSetupModel.RouterSetup routerSetup) {
        // The callback runs on the thread of writeAccessValues' own background task, so the retry
        // sleep and the recursive call block that thread.
        BackgroundExecutor.execute(() -> writeAccessValues(deviceController, response -> {
            if (response != null && response.getSpeedportError() == SpeedportError.None) {
                remainingIterations = TR064_ACTION_RETRIES;
                logger.debug("TR064 SUCCESS");
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_TR064_SUCCESS);
                if (routerSetup == InternetSetupModel.RouterSetup.New) {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_ZDSCHREIBENERFOLG);
                } else {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_ZDSCHREIBENERFOLG);
                }
                // The speedtest response is ignored; the listener always gets SpeedportError.None
                // once the fetch completes.
                deviceController.presentationController.getSpeedtestData(speedtestResponse -> progress.onTR064WriteFinished(SpeedportError.None, contractType, access));
            } else if (response != null && response.getSpeedportError() != null && isSessionActive(response.getSpeedportError()) && remainingIterations > 0) {
                remainingIterations--;
                sleep(TR064_ACTION_SLEEP);
                writeZD(progress, deviceController, access, contractType, routerSetup);
            } else {
                // Resets the budget so the next writeZD call on this instance starts again with
                // full retries.
                remainingIterations = TR064_ACTION_RETRIES;
                logger.error("TR064 ERROR: " + (response != null && response.getSpeedportError() != null ? response.getSpeedportError().code() : "Unknown error"));
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_TR064_ERROR);
                if (routerSetup == InternetSetupModel.RouterSetup.New) {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_ZDSCHREIBENFEHLER);
                } else {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_ZDSCHREIBENFEHLER);
                }
                // A null response is reported as GenericError. A response whose error is null
                // passes null through.
                progress.onTR064WriteFinished(response != null ? response.getSpeedportError() : SpeedportError.GenericError, contractType, access);
            }
        }, access, contractType));
    }

    @Override
    public void finalStep(final INewSetupProgress progress, NewACSUtils.SetupErrorType resultState, GenericRouter deviceController) {
        // Forwards the ACS result state unchanged; the router is not contacted here.
        progress.onFinalStep(resultState);
    }

    private void writeAccessValues(final GenericRouter deviceController, final ICommunicationFinished responseHandler, final Access access, final ContractType contractType) {
        BackgroundExecutor.execute(() -> {
            // The caller must pass a GenericV2Router; any other GenericRouter throws
            // ClassCastException inside the background task, and the handler is then never called.
            GenericV2Router deviceControllerV2 = (GenericV2Router) deviceController;
            // write access values
            BaseResponse response = deviceControllerV2.writeAccessValues(access, contractType);
            // Each step runs only if the previous one returned SpeedportError.None; the first
            // failing response ends the sequence and is handed to the callback.
            if (response.getSpeedportError() == SpeedportError.None) {
                // set ConnectionTrigger to AlwaysOn
                response = deviceControllerV2.setConnectionTrigger(ConnectionTrigger.AlwaysOn);
                if (response.getSpeedportError() != SpeedportError.None) {
                    // Only the error code is passed on, wrapped in a new BaseResponse.
                    responseHandler.communicationFinished(new BaseResponse(response.getSpeedportError()));
                } else {
                    // ppp reset
                    response = deviceControllerV2.pppResetAndProvCode();
                    if (response.getSpeedportError() == SpeedportError.None) {
                        int numberOfChecks = 0;
                        boolean connectionEstablished = false;

                        // Sleeps before every read, so a router that connects at once is still
                        // seen only after the first 5 s wait.
                        do {
                            sleep(CONNECTION_STATUS_SLEEP);
                            response = deviceControllerV2.readConnectionStatus();
                            // A read that is not a StringResponse still counts against the 25
                            // checks but can never mark the connection as established.
                            if (response instanceof StringResponse) {
                                // Compares case-insensitively with the text of the CONNECTED enum
                                // constant.
                                if (((StringResponse) response).getStringValue().equalsIgnoreCase(NetworkModel.ConnectionStatus.CONNECTED.toString())) {
                                    connectionEstablished = true;
                                }
                            }
                            numberOfChecks++;
                        } while (numberOfChecks < MAX_CONNECTION_CHECKS && !connectionEstablished);
                        responseHandler.communicationFinished(new BaseResponse(connectionEstablished ? SpeedportError.None : SpeedportError.Timeout));
                        // Without this return, the handler would be called a second time by the
                        // line below.
                        return;
                    }
                    // Reached only when the PPP reset failed; its response is passed on as is.
                    responseHandler.communicationFinished(response);
                }
            } else {
                responseHandler.communicationFinished(response);
            }
        });
    }

    protected boolean isSessionActive(SpeedportError speedportError) {
        // These two errors mean the router is busy with another session or configuration, which
        // writeZD treats as temporary and retries.
        return speedportError == SpeedportError.UISessionActive || speedportError == SpeedportError.ConfigurationInProgress;
    }

    protected void sleep(long seconds) {
        try {
            // The argument is a long, so 1000 * seconds is computed in long arithmetic. An
            // interrupt ends the wait early and is swallowed, so the caller carries on as if the
            // full time had passed.
            Thread.sleep(1000 * seconds);
        } catch (InterruptedException exceptionEvent) {
        }
    }
}

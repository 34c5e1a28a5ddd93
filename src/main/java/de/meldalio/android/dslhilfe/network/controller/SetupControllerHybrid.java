/*
 * Adds LTE handling around the setup flow inherited from SetupControllerV2 for a SpeedportHybrid
 * router. writeZD first disables LTE and then runs the inherited writeZD, and finalStep re-enables
 * LTE before reporting onFinalStep. Both LTE calls run on BackgroundExecutor. Each is repeated
 * after a sleep while the router answers with a session-active error and the inherited
 * remainingIterations counter is above zero.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.INewSetupProgress;
import de.meldalio.android.dslhilfe.network.misc.ContractType;

import org.androidannotations.api.BackgroundExecutor;

public class SetupControllerHybrid extends SetupControllerV2 {

    /**
     * The LTE outcome does not stop setup: success and non-retryable errors both refill the budget
     * and continue with the inherited writeZD, so only session-active errors change the flow.
     */
    @Override
    public void writeZD(final INewSetupProgress setupProgress, final GenericRouter genericRouter, final Access access, final ContractType contractType, final InternetSetupModel.RouterSetup routerSetup) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ((SpeedportHybrid) genericRouter).disableLTE(new ICommunicationFinished() {
                    @Override
                    public void communicationFinished(BaseResponse baseResponse) {
                        if (baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse)baseResponse).getBooleanValue()) {
                            // Refilled so the inherited steps start with a full retry budget.
                            remainingIterations = TR064_ACTION_RETRIES;
                        } else if (baseResponse != null && baseResponse.getSpeedportError() != null && isSessionActive(baseResponse.getSpeedportError()) && remainingIterations > 0) {
                            // Session busy: calling this overridden writeZD again repeats
                            // disableLTE; e.g. two busy answers and then true run disableLTE three
                            // times before delegating.
                            remainingIterations--;
                            sleep(TR064_ACTION_SLEEP);
                            writeZD(setupProgress, genericRouter, access, contractType, routerSetup);
                            // Returning keeps this abandoned attempt from also delegating to the
                            // inherited writeZD.
                            return;
                        } else {
                            remainingIterations = TR064_ACTION_RETRIES;
                        }

                        SetupControllerHybrid.super.writeZD(setupProgress, genericRouter, access, contractType, routerSetup);
                    }
                }::communicationFinished);
            }
        });
    }

    @Override
    public void finalStep(final INewSetupProgress setupProgress, final NewACSUtils.SetupErrorType errorType, final GenericRouter genericRouter) {
        // Without a router there is nothing to re-enable, so the error type is reported at once.
        if(genericRouter != null) {
            remainingIterations = TR064_ACTION_RETRIES;
            reenableLTE(setupProgress, errorType, genericRouter);
        } else {
            setupProgress.onFinalStep(errorType);
        }
    }

    /**
     * Retries enableLTE while the session is busy. Once it succeeds or fails with any other error,
     * onFinalStep gets the original errorType, so an LTE failure is not surfaced.
     */
    private void reenableLTE(final INewSetupProgress setupProgress, final NewACSUtils.SetupErrorType errorType, final GenericRouter genericRouter) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ((SpeedportHybrid) genericRouter).enableLTE(new ICommunicationFinished() {
                    @Override
                    public void communicationFinished(BaseResponse baseResponse) {
                        boolean allow = false;
                        if (baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse)baseResponse).getBooleanValue()) {
                            remainingIterations = TR064_ACTION_RETRIES;
                            allow = true;
                        } else if (baseResponse != null && baseResponse.getSpeedportError() != null && isSessionActive(baseResponse.getSpeedportError()) && remainingIterations > 0) {
                            remainingIterations--;
                            sleep(TR064_ACTION_SLEEP);
                            // The retry schedules a new background task, and this callback
                            // returns, so onFinalStep fires only from the last attempt.
                            reenableLTE(setupProgress, errorType, genericRouter);
                            return;
                        } else {
                            remainingIterations = TR064_ACTION_RETRIES;
                            allow = true;
                        }

                        if (allow) {
                            setupProgress.onFinalStep(errorType);
                        }
                    }
                }::communicationFinished);
            }
        });
    }
}

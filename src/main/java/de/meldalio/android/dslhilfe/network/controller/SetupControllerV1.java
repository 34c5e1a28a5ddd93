/*
 * Writes PPP access data to a GenericV1Router as a chain of TR-064 actions inside one
 * configuration session. writeZD installs an IConfigProgressV1 object as the state machine and
 * starts generateUUID. Each private step runs its router call on BackgroundExecutor and passes the
 * resulting SpeedportError to the matching callback, which starts the next step, repeats its own
 * step, or ends the chain through onTR064WriteFinished. The order is UUID, start configuration,
 * username, password, connection trigger (VoIP only), connection type, provisioning code and
 * finish. The session ID and retry budget are shared fields used by every step.
 */
package de.meldalio.android.dslhilfe.network.controller;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IConfigProgressV1;
import de.meldalio.android.dslhilfe.network.interfaces.INewSetupProgress;
import de.meldalio.android.dslhilfe.network.misc.ConnectionTrigger;
import de.meldalio.android.dslhilfe.network.misc.ConnectionTypeValue;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;

import org.androidannotations.api.BackgroundExecutor;

public class SetupControllerV1 extends SetupController {

    /**
     * Retries per step after a session-active error; with 15 retries and a TR064_ACTION_SLEEP of
     * 2, one step can wait about 30 seconds before giving up.
     */
    private static int TR064_ACTION_RETRIES = 15;
    /**
     * Budget shared by all steps; each successful step refills it to 15 before starting the next
     * one, so it counts the retries of a single step.
     */
    private int remainingIterations;
    /**
     * Seconds slept before a retry, since sleep multiplies by 1000.
     */
    private static int TR064_ACTION_SLEEP = 2;

    /**
     * State machine for the current write, replaced on each writeZD call.
     */
    private IConfigProgressV1 configProgress;
    /**
     * Session ID from generateUUID; later write steps send it, or an empty string while none is
     * stored.
     */
    private String sessionID;

    /**
     * When true, writeUsername uses getCombinedUsernameWithOneHashOnly. It is set after an
     * InvalidArguments answer and kept for later username writes by this object.
     */
    private boolean oneHashOnly = false;

    @Override
    public void writeZD(final INewSetupProgress setupProgress, final GenericRouter genericRouter, final Access access, final ContractType contractType, final InternetSetupModel.RouterSetup routerSetup) {
        // Each callback either advances, retries its own step, or reports the error; a retry keeps
        // the current sessionID and oneHashOnly values.
        this.configProgress = new IConfigProgressV1() {
            @Override
            public void onUUIDgenerated(SpeedportError error, String sessionID) {
                // An error and an empty ID both end the write at once, because UUID generation has
                // no retry branch.
                if (error == SpeedportError.None && !TextUtils.isEmpty(sessionID)) {
                    //save sessionID for further provisioning
                    SetupControllerV1.this.sessionID = sessionID;
                    startConfiguration(genericRouter, sessionID);
                } else {
                    setupProgress.onTR064WriteFinished(error, contractType, access);
                }
            }

            @Override
            public void onConfigStarted(SpeedportError error) {
                if (error == SpeedportError.None) {
                    // The budget is first filled here, once configuration has started; a
                    // one-second pause separates consecutive actions.
                    remainingIterations = TR064_ACTION_RETRIES;
                    sleep(1);

                    writeUsername(genericRouter, access, oneHashOnly, contractType);
                } else {
                    setupProgress.onTR064WriteFinished(error, contractType, access);
                }
            }

            @Override
            public void onUsernameSet(SpeedportError error) {
                if (error == SpeedportError.None) {
                    // Username accepted: refill the budget for the password step.
                    remainingIterations = TR064_ACTION_RETRIES;
                    sleep(1);

                    writePassword(genericRouter, access, contractType);
                } else if (error == SpeedportError.InvalidArguments && remainingIterations > 0) {
                    // InvalidArguments is retried at once with the single-hash username, without
                    // sleeping. It draws on the same budget as busy retries, so one
                    // InvalidArguments and then 14 busy answers use up all 15.
                    remainingIterations--;
                    oneHashOnly = true;
                    writeUsername(genericRouter, access, oneHashOnly, contractType);
                } else if (isSessionActive(error) && remainingIterations > 0) {
                    remainingIterations--;
                    sleep(TR064_ACTION_SLEEP);

                    writeUsername(genericRouter, access, oneHashOnly, contractType);
                } else {
                    setupProgress.onTR064WriteFinished(error, contractType, access);
                }
            }

            @Override
            public void onPasswordSet(SpeedportError error) {
                if (error == SpeedportError.None) {
                    remainingIterations = TR064_ACTION_RETRIES;
                    sleep(1);

                    // VoIP contracts first set the trigger to AlwaysOn, whose callback then sets
                    // the connection type; other contracts go straight to the connection type.
                    if(contractType == ContractType.VoIP)
                        setConnectionTrigger(genericRouter, ConnectionTrigger.AlwaysOn);
                    else
                        setConnectionType(genericRouter, ConnectionTypeValue.IP_Routed);
                } else if (isSessionActive(error) && remainingIterations > 0) {
                    // A retry repeats only the failed step with the same arguments.
                    remainingIterations--;
                    sleep(TR064_ACTION_SLEEP);

                    writePassword(genericRouter, access, contractType);
                } else {
                    setupProgress.onTR064WriteFinished(error, contractType, access);
                }
            }

            @Override
            public void onConnectionTriggerSet(SpeedportError error) {
                if (error == SpeedportError.None) {
                    // Trigger set, so continue with the connection type, as non-VoIP contracts did
                    // directly.
                    remainingIterations = TR064_ACTION_RETRIES;
                    sleep(1);

                    setConnectionType(genericRouter, ConnectionTypeValue.IP_Routed);
                } else if (isSessionActive(error) && remainingIterations > 0) {
                    remainingIterations--;
                    sleep(TR064_ACTION_SLEEP);

                    setConnectionTrigger(genericRouter, ConnectionTrigger.AlwaysOn);
                } else {
                    setupProgress.onTR064WriteFinished(error, contractType, access);
                }
            }

            @Override
            public void onConnectionTypeSet(SpeedportError error) {
                if (error == SpeedportError.None) {
                    remainingIterations = TR064_ACTION_RETRIES;
                    sleep(1);

                    // Fixed provisioning code; the retry below sends the same value.
                    setProvisioningCode(genericRouter, "000.003.000.000");
                } else if (isSessionActive(error) && remainingIterations > 0) {
                    remainingIterations--;
                    sleep(TR064_ACTION_SLEEP);

                    setConnectionType(genericRouter, ConnectionTypeValue.IP_Routed);
                } else {
                    setupProgress.onTR064WriteFinished(error, contractType, access);
                }
            }

            @Override
            public void onProvisioningCodeSet(SpeedportError error) {
                if (error == SpeedportError.None) {
                    // Provisioning code accepted: close the session.
                    remainingIterations = TR064_ACTION_RETRIES;
                    sleep(1);

                    finishConfiguration(genericRouter);
                } else if (isSessionActive(error) && remainingIterations > 0) {
                    remainingIterations--;
                    sleep(TR064_ACTION_SLEEP);

                    setProvisioningCode(genericRouter, "000.003.000.000");
                } else {
                    setupProgress.onTR064WriteFinished(error, contractType, access);
                }
            }

            @Override
            public void onConfigurationFinished(SpeedportError error, String uuid) {
                if (error == SpeedportError.None && !TextUtils.isEmpty(uuid)) {
                    // Success needs a non-empty string back; the speedtest data is then fetched
                    // and, whatever that call returns, the write is reported as
                    // SpeedportError.None.
                    genericRouter.presentationController.getSpeedtestData(new ICommunicationFinished() {
                        @Override
                        public void communicationFinished(BaseResponse baseResponse) {
                            setupProgress.onTR064WriteFinished(SpeedportError.None, contractType, access);
                        }
                    });
                } else if (isSessionActive(error) && remainingIterations > 0) {
                    remainingIterations--;
                    sleep(TR064_ACTION_SLEEP);

                    finishConfiguration(genericRouter);
                } else {
                    setupProgress.onTR064WriteFinished(error, contractType, access);
                }
            }
        };

        // The chain starts without a retry budget; only steps after startConfiguration can retry.
        generateUUID(genericRouter);
    }

    @Override
    public void finalStep(final INewSetupProgress setupProgress, final NewACSUtils.SetupErrorType errorType, final GenericRouter genericRouter) {
        // No router action here: the error type is passed straight through.
        setupProgress.onFinalStep(errorType);
    }

    /**
     * Only a StringResponse with a non-empty value counts; anything else reports the response's
     * error, or GenericError when absent, together with a null ID.
     */
    private void generateUUID(final GenericRouter genericRouter) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseResponse baseResponse = ((GenericV1Router) genericRouter).generateUUID();
                if (baseResponse != null && baseResponse instanceof StringResponse) {
                    StringResponse stringResponse = (StringResponse)baseResponse;
                    if (!TextUtils.isEmpty(stringResponse.getStringValue())) {
                        configProgress.onUUIDgenerated(SpeedportError.None, stringResponse.getStringValue());
                        return;
                    }
                }

                SpeedportError speedportError = baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                configProgress.onUUIDgenerated(speedportError, null);
            }
        });
    }

    /**
     * Opens the configuration with the given session ID; success is a BooleanResponse holding
     * true.
     */
    private void startConfiguration(final GenericRouter genericRouter, final String sessionID) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseResponse baseResponse = ((GenericV1Router) genericRouter).configurationStarted(sessionID);
                if (baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue()) {
                    configProgress.onConfigStarted(SpeedportError.None);
                } else {
                    SpeedportError error = baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                    configProgress.onConfigStarted(error);
                }
            }
        });
    }

    /**
     * Picks the username by contract: ZUHAUSE_START uses getTonlineEmail, others the combined
     * username, in its single-hash form when oneHashOnly is set.
     */
    private void writeUsername(final GenericRouter genericRouter, final Access access, final boolean oneHashOnly, final ContractType contractType) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String username = ContractType.ZUHAUSE_START.equals(contractType) ? access.getTonlineEmail() : oneHashOnly ? access.getCombinedUsernameWithOneHashOnly() : access.getCombinedUsername();
                // The session comes from the sessionID field, which onUUIDgenerated sets before
                // startConfiguration runs.
                BaseResponse baseResponse = ((GenericV1Router) genericRouter).setPPPUsername(username, !TextUtils.isEmpty(sessionID) ? sessionID : "");
                if (baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue()) {
                    configProgress.onUsernameSet(SpeedportError.None);
                } else {
                    SpeedportError error = baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                    configProgress.onUsernameSet(error);
                }
            }
        });
    }

    /**
     * Password follows the same contract rule: getTonlinePassword for ZUHAUSE_START, getPassword
     * otherwise.
     */
    private void writePassword(final GenericRouter genericRouter, final Access access, final ContractType contractType) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String password = ContractType.ZUHAUSE_START.equals(contractType) ? access.getTonlinePassword() : access.getPassword();
                BaseResponse baseResponse = ((GenericV1Router) genericRouter).setPPPPassword(password, !TextUtils.isEmpty(sessionID) ? sessionID : "");
                if (baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue()) {
                    configProgress.onPasswordSet(SpeedportError.None);
                } else {
                    SpeedportError error = baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                    configProgress.onPasswordSet(error);
                }
            }
        });
    }

    /**
     * Same result rule as the other write steps: a BooleanResponse holding true means None,
     * otherwise the response's error or GenericError.
     */
    private void setConnectionTrigger(final GenericRouter genericRouter, final ConnectionTrigger trigger) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseResponse baseResponse = ((GenericV1Router) genericRouter).setConnectionTrigger(trigger, !TextUtils.isEmpty(sessionID) ? sessionID : "");
                if (baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue()) {
                    configProgress.onConnectionTriggerSet(SpeedportError.None);
                } else {
                    SpeedportError error = baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                    configProgress.onConnectionTriggerSet(error);
                }
            }
        });
    }

    private void setConnectionType(final GenericRouter genericRouter, final ConnectionTypeValue value) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseResponse baseResponse = ((GenericV1Router) genericRouter).setConnectionType(value, !TextUtils.isEmpty(sessionID) ? sessionID : "");
                if (baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue()) {
                    configProgress.onConnectionTypeSet(SpeedportError.None);
                } else {
                    SpeedportError error = baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                    configProgress.onConnectionTypeSet(error);
                }
            }
        });
    }

    private void setProvisioningCode(final GenericRouter genericRouter, final String value) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseResponse baseResponse = ((GenericV1Router) genericRouter).setProvisioningCode(value, !TextUtils.isEmpty(sessionID) ? sessionID : "");
                if (baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue()) {
                    configProgress.onProvisioningCodeSet(SpeedportError.None);
                } else {
                    SpeedportError error = baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                    configProgress.onProvisioningCodeSet(error);
                }
            }
        });
    }

    /**
     * Closes the session; like generateUUID it needs a non-empty StringResponse, and that string
     * is passed on as uuid.
     */
    private void finishConfiguration(final GenericRouter genericRouter) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseResponse baseResponse = ((GenericV1Router) genericRouter).configurationFinished(sessionID);
                if (baseResponse != null && baseResponse instanceof StringResponse) {
                    StringResponse stringResponse = (StringResponse)baseResponse;
                    if (!TextUtils.isEmpty(stringResponse.getStringValue())) {
                        configProgress.onConfigurationFinished(SpeedportError.None, stringResponse.getStringValue());
                        return;
                    }
                }
                SpeedportError speedportError = baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError;
                configProgress.onConfigurationFinished(speedportError, null);
            }
        });
    }

    /**
     * Blocking pause in seconds on the current thread; an interrupt ends the pause early.
     */
    private void sleep(long duration) {
        try {
            Thread.sleep(duration * 1000);
        } catch (InterruptedException e) {}
    }

    /**
     * These two errors are the only ones retried after a TR064_ACTION_SLEEP pause.
     */
    private boolean isSessionActive(SpeedportError error) {
        return error == SpeedportError.UISessionActive || error == SpeedportError.ConfigurationInProgress;
    }
}

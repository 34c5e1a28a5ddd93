/*
 * Runs a router login on a FritzBoxRouter that the user confirms with a button press, built as a
 * chain of callbacks. startButtonLogin requests a LOGIN button config and passes the returned
 * state and token to evalResult. evalResult then finishes, polls the auth state until
 * AUTHENTICATED, or takes the retry path: LOGOUT, poll until STOPPED, then start over. Each wait
 * blocks the thread running the method or callback through Thread.sleep. Outcomes reach the caller
 * through finished.communicationFinished, with SpeedportError.None on success and GenericError on
 * failure.
 */
package de.meldalio.android.dslhilfe.network.controller;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.ButtonAuthResponse;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.interfaces.IButtonLoginProgress;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm.GetState;
import de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm.SetConfig;

import java.io.Serializable;

import javax.annotation.Nullable;

public class ButtonLoginController implements IButtonLoginProgress, Serializable {
    /**
     * All sleep values are seconds, because sleep multiplies by 1000. Five polls of 5 s let one
     * phase wait about 25 s.
     */
    private static int STATE_SLEEP = 5;
    private static int STATE_RETRIES = 5;

    private static int STOP_SLEEP = 5;
    private static int STOP_RETRIES = 5;

    private static int ERROR_RETRIES = 5;
    private static int ERROR_SLEEP = 5;

    public enum STATE_ERROR_TYPES {
        NONE,
        UNRECOVERABLE,
        RETRY;
    }

    /**
     * These budgets are decremented across the recursive calls and never restored. A restart from
     * waitForStateStopped, or a second login on the same instance, draws from what is left.
     */
    protected int remainingStateIterations = STATE_RETRIES;
    protected int remainingErrorIterations = ERROR_RETRIES;
    protected int stopIterations = STOP_RETRIES;

    /**
     * Set in startButtonLogin. The other methods skip their router calls while it is null.
     */
    private FritzBoxRouter fritzBoxRouter;

    @Override
    public void startButtonLogin(final ICommunicationFinished finished) {
        // Any router that is not a FritzBoxRouter ends at once as UNRECOVERABLE.
        if (RouterProvider.INSTANCE.getRouter() == null
                || !(RouterProvider.INSTANCE.getRouter() instanceof FritzBoxRouter)) {
            onSecondFactorAuthFinished(finished, STATE_ERROR_TYPES.UNRECOVERABLE, null);
            return;
        } else
            fritzBoxRouter = (FritzBoxRouter) RouterProvider.INSTANCE.getRouter();

        if (fritzBoxRouter != null) {
            fritzBoxRouter.startButtonConfig(response -> {
                // A ButtonAuthResponse carries the state and token that evalResult needs. Any
                // other response, such as an error, is handed straight to the caller.
                if (response instanceof ButtonAuthResponse) {
                    ButtonAuthResponse wsResponse = (ButtonAuthResponse) response;
                    evalResult(finished, wsResponse.getState(), wsResponse.getToken());
                } else {
                    finished.communicationFinished(response);
                }
            }, true, SetConfig.ACTION.LOGIN);

        } else {
            onSecondFactorAuthFinished(finished, STATE_ERROR_TYPES.UNRECOVERABLE, null);
            return;
        }
    }

    @Override
    public void onSecondFactorAuthStarted(final ICommunicationFinished finished, final String token) {
        // Each call uses one iteration and waits 5 s before asking for the state. Any answer other
        // than an AUTHENTICATED StringResponse recurses with the same token, so after five polls
        // the result is GenericError.
        if (remainingStateIterations > 0) {
            remainingStateIterations--;
            sleep(STATE_SLEEP);
            if (fritzBoxRouter != null) {
                fritzBoxRouter.getButtonAuthState(response -> {
                    if ((response instanceof StringResponse)
                            && GetState.STATE.getValue(((StringResponse) response).getStringValue()) == GetState.STATE.AUTHENTICATED) {
                        onSecondFactorAuthFinished(finished, STATE_ERROR_TYPES.NONE, token);
                    } else {
                        onSecondFactorAuthStarted(finished, token);
                    }
                }, true, null);
            }
        } else {
            finished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    @Override
    public void onSecondFactorAuthFinished(ICommunicationFinished finished, ButtonLoginController.STATE_ERROR_TYPES errorType, @Nullable String token) {

        switch (errorType) {
            case NONE:
                // The success response carries only SpeedportError.None; the token is not passed
                // on.
                finished.communicationFinished(new BaseResponse(SpeedportError.None));
                return;

            case RETRY:
                // Waits, then sends LOGOUT to clear the current session and polls until the router
                // reports STOPPED before logging in again. Once the budget is used up, the result
                // is GenericError.
                if (remainingErrorIterations > 0) {
                    sleep(ERROR_SLEEP);
                    remainingErrorIterations--;
                    if (fritzBoxRouter != null) {
                        fritzBoxRouter.startButtonConfig(response -> {
                            if (response instanceof ButtonAuthResponse)
                                waitForStateStopped(finished);
                            else
                                finished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
                        }, true, SetConfig.ACTION.LOGOUT);
                    }
                } else {
                    finished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
                    return;
                }
                break;
            case UNRECOVERABLE:
                finished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
                return;
        }
    }

    /**
     * On STOPPED the whole login restarts through startButtonLogin, which can take the retry path
     * again and spend more of remainingErrorIterations.
     */
    private void waitForStateStopped(final ICommunicationFinished finished) {
        if (stopIterations > 0) {
            stopIterations--;
            sleep(STOP_SLEEP);
            if (fritzBoxRouter != null) {
                fritzBoxRouter.getButtonAuthState(response -> {
                    if ((response instanceof StringResponse) && GetState.STATE.getValue(((StringResponse) response).getStringValue()) == GetState.STATE.STOPPED) {
                        startButtonLogin(finished);
                    } else {
                        waitForStateStopped(finished);
                    }
                }, true, null);
            }

        } else {
            finished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * BLOCKED and DISABLED fail for good. AUTHENTICATED or WAITINGFORAUTH need a token, and
     * without one they retry. ANOTHERAUTHPROCESS, FAILURE and STOPPED retry. Any other state falls
     * through the default branch without calling finished.
     */
    private void evalResult(ICommunicationFinished finished, final GetState.STATE state, @Nullable String token) {
        switch (state) {
            case BLOCKED:
            case DISABLED:
                onSecondFactorAuthFinished(finished, STATE_ERROR_TYPES.UNRECOVERABLE, null);
                break;
            case AUTHENTICATED:
            case WAITINGFORAUTH:
                // TextUtils.isEmpty treats both null and "" as missing.
                if (!TextUtils.isEmpty(token)) {
                    if (state == GetState.STATE.AUTHENTICATED)
                        onSecondFactorAuthFinished(finished, STATE_ERROR_TYPES.NONE, token);
                    else
                        onSecondFactorAuthStarted(finished, token);
                } else {
                    onSecondFactorAuthFinished(finished, STATE_ERROR_TYPES.RETRY, null);
                }
                break;
            case ANOTHERAUTHPROCESS:
            case FAILURE:
            case STOPPED:
                onSecondFactorAuthFinished(finished, STATE_ERROR_TYPES.RETRY, null);
                break;
            default:
                break;
        }
    }

    /**
     * time is in seconds. If interrupted, the wait ends early, and because the exception is caught
     * the thread's interrupt flag stays cleared.
     */
    public void sleep(long time) {
        try {
            Thread.sleep(time * 1000L);
        } catch (InterruptedException e) {
            // Ignore
        }
    }
}

/*
 * Handles "data" actions, whose JSON payload must carry a string under the key "p", by handing the
 * action to the host app's registered ActionDelegate. validate parses the payload and reports the
 * action invalid with a reason when parsing fails or "p" is missing, null or not a string. execute
 * forwards the action to the delegate and reports it executed; with no delegate registered it only
 * logs a warning and sends no report.
 */
package com.zenleren.sdk.tracking.d360.action.dispatcher;

import com.zenleren.sdk.tracking.d360.action.AbstractActionDispatcher;
import com.zenleren.sdk.tracking.d360.action.ActionController;
import com.zenleren.sdk.tracking.d360.action.ActionDelegate;
import com.zenleren.sdk.tracking.d360.action.ActionReporter;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.action.models.ApplicationContext;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DataActionDispatcher extends AbstractActionDispatcher {
    public static final String NAME = "data";

    private static final String LOG_PREFIX = "DataActionDispatcher";

    private final ActionController mActionController;

    public DataActionDispatcher(ActionController pActionController) {
        mActionController = pActionController;
    }

    @Override
    public void execute() {
        // The delegate is looked up on every execute, so one registered after this dispatcher was
        // built is still used.
        ActionDelegate actionDelegate = mActionController.getActionDelegate();
        if (actionDelegate != null) {
            actionDelegate.onActionReceived(getAction());
            getActionReporter().onActionExecuted(getAction());
        } else {
            D360Logger.w("[" + LOG_PREFIX + "#execute] ActionDelegate is null. Make sure you registered your D360DataServiceDelegate.");
        }
    }

    @Override
    public void preload(long pId) {

    }

    @Override
    public boolean validate(ApplicationContext pApplicationContext, ActionChannel pActionChannel) {
        // Holds at most one reason, and later checks overwrite earlier ones under the same key: a
        // payload that fails to parse leaves payloadObject null, so its parse message is replaced
        // by "The JSON payload received is null".
        HashMap<String, String> params = new HashMap<>();
        boolean isActionValid = false;
        JSONObject payloadObject = null;

        if (getAction() != null) {
            String payload = getAction().getPayload();

            if (payload != null) {
                try {
                    payloadObject = new JSONObject(payload);
                } catch (JSONException ex) {
                    params.put(ActionReporter.EV_PARAM_MESSAGE, "Invalid JSON payload received. " + ex.getMessage());
                    D360Logger.e("[" + LOG_PREFIX + "#validate()] Invalid JSON payload received. Message: " + ex.getMessage());
                }
            }

            // has alone would accept {"p":null}; the isNull check rejects a JSON null as well.
            if (payloadObject != null && payloadObject.has("p") && !payloadObject.isNull("p")) {
                try {
                    Object data = payloadObject.get("p");

                    // Only a string value passes: {"p":"5"} is valid, while {"p":5} or
                    // {"p":{"k":1}} is reported invalid.
                    if (data instanceof String) {
                        isActionValid = true;

                    } else {
                        params.put(ActionReporter.EV_PARAM_MESSAGE, "Invalid payload received. Payload is not a String.");
                        D360Logger.e("[" + LOG_PREFIX + "#validate()] Invalid payload received. Message: Payload is not a String.");
                    }
                } catch (JSONException ex) {
                    params.put(ActionReporter.EV_PARAM_MESSAGE, "Invalid payload received. " + ex.getMessage());
                    D360Logger.e("[" + LOG_PREFIX + "#validate()] Invalid JSON payload received. Message: " + ex.getMessage());
                }

            } else {
                params.put(ActionReporter.EV_PARAM_MESSAGE, "The JSON payload received is null");
                D360Logger.e("[" + LOG_PREFIX + "#validate()] Invalid JSON payload received. Message: Payload doesn't exist.");
            }
        }

        // When no reporter is set, an invalid action is rejected without any report.
        if (!isActionValid && getActionReporter() != null) {
            getActionReporter().onActionInvalid(getAction(), params);
        }

        return isActionValid;
    }
}

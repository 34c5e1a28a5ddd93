/*
 * Takes an event JSON string from the "event" extra of a broadcast and asks the Engine for a
 * matching stored action. It rewrites that action with an execute-now trigger and dispatches it on
 * the rule-engine channel. The Engine removes the chosen action from the database, so each
 * broadcast dispatches at most one action. createIntentFilter supplies the filter used to register
 * this receiver.
 */
package com.zenleren.sdk.tracking.d360.rules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenleren.sdk.tracking.d360.action.ActionController;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;

/**
 * BroadcastReceiver used to receive custom broadcast from app side. The have to use
 * <code>com.zenleren.sdk.Rule.Query</code> category to be processed here.
 */
public class RuleBroadcastReceiver extends BroadcastReceiver {

    private static final String PACKAGE_NAME = "com.zenleren.sdk";
    public static final String RULE_RECEIVER_ACTION = PACKAGE_NAME + ".Rule";
    public static final String RULE_RECEIVER_CATEGORY = PACKAGE_NAME + ".Rule.Query";

    public final static String RULE_RECEIVER_EVENT = "event";

    private Engine mEngine;
    private ActionController mActionController;

    public RuleBroadcastReceiver(Engine engine, ActionController actionController) {
        this.mEngine = engine;
        this.mActionController = actionController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extra is missing, the event is null and the broadcast is ignored without any
        // query.
        String event = intent.getStringExtra(RULE_RECEIVER_EVENT);
        String actionPayload = null;

        if (event != null) {
            actionPayload = mEngine.getActionPayloadForEvent(event);
        }

        if (actionPayload != null) {

            // The original trigger is replaced with a default ActionTrigger so the action runs now
            // instead of waiting for its own trigger.
            Action action = Action.fromString(mEngine.applyExecuteNowTrigger(actionPayload));
            ActionChannel actionChannel = ActionChannel.RULE_ENGINE;

            mActionController.dispatchAction(action, actionChannel);
        }
    }

    public static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // This is the same string as RULE_RECEIVER_ACTION.
        intentFilter.addAction(PACKAGE_NAME + ".Rule");
        intentFilter.addCategory(RULE_RECEIVER_CATEGORY);
        return intentFilter;
    }
}

package com.zenleren.sdk.tracking.d360.rules.filter.filter;

import com.zenleren.sdk.tracking.d360.rules.filter.ActionFilterResult;
import com.zenleren.sdk.tracking.d360.rules.filter.Filter;
import com.zenleren.sdk.tracking.d360.storage.ActionEntity;
import com.zenleren.sdk.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Passes the actions that have not expired: an expiry of 0 means never; an action whose expiry
 * (database timestamp) is now or past fails, with the reason "expired" for its report.
 */
public class Expired implements Filter {

    @Override
    public String getName() {
        return "Expired";
    }

    @Override
    public ActionFilterResult filterActions(ArrayList<ActionEntity> actions) {
        ActionFilterResult result = new ActionFilterResult();
        int now = DateUtil.dbTimestamp();

        for (ActionEntity action : actions) {
            if (action.getExpiresAt() != 0 && action.getExpiresAt() <= now) {
                HashMap<String, String> messages = new HashMap<>();
                messages.put("reason", "expired");
                messages.put("message", "action expired at " + action.getExpiresAt());
                action.setMessages(messages);
                result.addNotMatchingAction(action);
            } else {
                result.addMatchingAction(action);
            }
        }
        return result;
    }
}

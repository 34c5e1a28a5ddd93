/*
 * Collects what one filter step produces: each action it passes goes into the matching list, and
 * each it rejects goes into the other, in the order added.
 */
package com.zenleren.sdk.tracking.d360.rules.filter;

import com.zenleren.sdk.tracking.d360.storage.ActionEntity;

import java.util.ArrayList;

/**
 * The actions a filter passed and the ones it didn't.
 */
public class ActionFilterResult {

    private final ArrayList<ActionEntity> mMatchingActions = new ArrayList<>();
    private final ArrayList<ActionEntity> mNotMatchingActions = new ArrayList<>();

    public ArrayList<ActionEntity> getMatchingActions() {
        return mMatchingActions;
    }

    public ArrayList<ActionEntity> getNotMatchingActions() {
        return mNotMatchingActions;
    }

    /**
     * Returns this so a filter can chain adds. Both getters hand out the live lists, so a caller
     * that changes them changes this result.
     */
    public ActionFilterResult addMatchingAction(ActionEntity action) {
        mMatchingActions.add(action);
        return this;
    }

    public ActionFilterResult addNotMatchingAction(ActionEntity action) {
        mNotMatchingActions.add(action);
        return this;
    }
}

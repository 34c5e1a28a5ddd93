package com.zenleren.sdk.tracking.d360.action;

import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.action.models.ApplicationContext;

/**
 * Base class that receives the incoming actions and executes it in the app
 */
abstract public class AbstractActionDispatcher {

    /**
     * Set of payload taken from the incoming message
     */
    private Action mAction;

    /**
     * The reporter used to report the action's state
     */
    private ActionReporter mActionReporter;

    /**
     * Validate the action channel.
     * It's required to know if the action can be displayed or not
     *
     * @param channel of the action to validate to decide if you are allowed to execute the action
     * @return true if the action is valid / allowed to be executed in the provided channel otherwise false
     */
    public abstract boolean validate(ApplicationContext context, ActionChannel channel);

    public Action getAction() {
        return mAction;
    }

    /**
     * Setters return this so callers can chain them. ActionController sets both the action and the
     * reporter before it calls validate, execute or preload.
     */
    public AbstractActionDispatcher setAction(Action action) {
        this.mAction = action;
        return this;
    }

    public ActionReporter getActionReporter() {
        return mActionReporter;
    }

    /**
     * The reporter is the one from ActionController, so dispatchers report through the same
     * ActionReporter.
     */
    public AbstractActionDispatcher setActionReporter(ActionReporter actionReporter) {
        mActionReporter = actionReporter;
        return this;
    }

    /**
     * Perform the action.
     */
    public abstract void execute();

    /**
     * Preload used for actions persisted for later execution.
     *
     * @param rowId DB row ID of the ActionEntity which will be preloaded
     */
    public abstract void preload(long rowId);
}

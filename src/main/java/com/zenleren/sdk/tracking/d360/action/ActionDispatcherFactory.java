package com.zenleren.sdk.tracking.d360.action;

import com.zenleren.sdk.tracking.d360.action.models.Action;

import java.util.HashMap;

/**
 * Makes the dispatcher for an action by the action's name, through the creator registered for
 * that name.
 */
public class ActionDispatcherFactory {

    private static final HashMap<String, DispatcherCreator> sCreators = new HashMap<>();

    /**
     * A creator registered for the same name is replaced.
     */
    public static synchronized void registerCreator(String actionName, DispatcherCreator creator) {
        sCreators.put(actionName, creator);
    }

    /**
     * @return a new dispatcher for the action, or null when the action has no name or no creator
     * is registered for it
     */
    public static synchronized AbstractActionDispatcher createForAction(Action action) {
        if (action == null || action.getName() == null) {
            return null;
        }
        DispatcherCreator creator = sCreators.get(action.getName());
        return creator != null ? creator.create(action) : null;
    }

    public interface DispatcherCreator {
        AbstractActionDispatcher create(Action action);
    }
}

package com.zenleren.sdk.tracking.d360.rules;

import android.support.annotation.NonNull;

import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.tracking.d360.action.ActionReporter;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.action.models.ActionTrigger;
import com.zenleren.sdk.tracking.d360.rules.filter.ActionFilter;
import com.zenleren.sdk.tracking.d360.rules.filter.ActionFilterResult;
import com.zenleren.sdk.tracking.d360.rules.filter.filter.Expired;
import com.zenleren.sdk.tracking.d360.rules.predicate.Predicate;
import com.zenleren.sdk.tracking.d360.rules.predicate.PredicateException;
import com.zenleren.sdk.tracking.d360.rules.predicate.PredicateFactory;
import com.zenleren.sdk.tracking.d360.storage.ActionEntity;
import com.zenleren.sdk.tracking.d360.storage.ActionGateway;
import com.zenleren.sdk.utils.D360Logger;
import com.zenleren.sdk.utils.DateUtil;
import com.zenleren.sdk.utils.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Engine {

    private final String LOG_PREFIX = "Engine";

    private SQLiteDatabaseController mDatabase;
    private ActionFilter mActionFilter;
    private ActionReporter mActionReporter;

    public Engine(SQLiteDatabaseController database, ActionReporter actionReporter) {
        this.mDatabase = database;
        this.mActionReporter = actionReporter;
        this.mActionFilter = new ActionFilter();

        //Setup here the filters which will be apply on actions.
        mActionFilter.addFilter(new Expired());
    }

    /**
     * Try to find out if for the given event an action is available.
     * If the action has attached some filters, there it will be their validation against the event.
     *
     * @param eventPayload as JSON string; the event which the engine uses.
     * @return the action payload as String. If for given event no actions are found, there it will return null.
     */
    String getActionPayloadForEvent(String eventPayload) {
        String actionToBeExecuted;
        ActionGateway actionGateway = (ActionGateway) mDatabase.getGatewayForClass(ActionGateway.class);
        ArrayList<ActionEntity> availableActions = null;

        JSONObject event = prepareEvent(eventPayload);

        if (event != null) {
            try {
                //Retrieve all the actions which are binding with the given trigger name on the event
                availableActions = actionGateway.findAllWithEventTriggerName((String) JSONHelper.getWithDotNotation(event, "event.name"));
            } catch (JSONException e) {
                D360Logger.e("[" + LOG_PREFIX + "#getActionPayloadForEvent()] Can't process the event to extract the filters from an action. Message: " + e.getMessage());
            }
        }

        if (availableActions != null) {
            ActionFilterResult actionFilterResult;

            //Filter all the available actions
            actionFilterResult = mActionFilter.filterActions(availableActions);

            //The actions which passed the filters, here all the filters
            ArrayList<ActionEntity> matchingActions = actionFilterResult.getMatchingActions();

            //All the actions that are not matched them, further they it will be removed.
            //The last argument is true for reporting the removed actions.
            removeActions(actionFilterResult.getNotMatchingActions(), actionGateway, true);

            //Get only one action to be executed, the other matching ones are discarded.
            actionToBeExecuted = findMatchingAction(matchingActions, eventPayload);
        } else {
            return null;
        }

        return actionToBeExecuted;
    }

    /**
     * @param actions      , the actions which match all the filters
     * @param eventPayload as JSON, the event which should execute an action
     * @return the action encapsulated into {@link String} object which will be used.
     */
    private String findMatchingAction(@NonNull ArrayList<ActionEntity> actions, String eventPayload) {

        ArrayList<ActionEntity> actionsWithoutFilters = new ArrayList<>();
        ArrayList<ActionEntity> actionsWithFilters = new ArrayList<>();
        ActionEntity actionToExecute;
        ActionGateway actionGateway = (ActionGateway) mDatabase.getGatewayForClass(ActionGateway.class);

        /**
         * Filter the given actions which are with or without filters
         */
        for (ActionEntity actionEntity : actions) {
            JSONObject filtersInJson = extractFiltersFromAction(actionEntity.getPayload());
            if (filtersInJson != null) {
                actionsWithFilters.add(actionEntity);
            } else {
                actionsWithoutFilters.add(actionEntity);
            }
        }

        /**
         * If has actions with filters the must be matched against existing event
         */
        ArrayList<ActionEntity> allMatchedActions = matchActionsWithFilters(actionsWithFilters, eventPayload);

        /**
         * Use only when none of the actions with filters are matching, to look further for actions without filter
         */
        if (allMatchedActions.size() == 0) {
            allMatchedActions = actionsWithoutFilters;
        }

        /**
         * The last step is a LIFO policy: only the fresh actions has more priority than others.
         */
        actionToExecute = pickNewestAction(allMatchedActions);

        /**
         * Last step is to clean up the database and resume the work with some report.
         */
        String payloadToBeExecuted = null;
        if (actionToExecute != null) {
            //Remove the executed action from others
            allMatchedActions.remove(actionToExecute);
            payloadToBeExecuted = actionToExecute.getPayload();
            //Remove the action from DB
            actionGateway.removeAction(actionToExecute);

            //The rest of the matched actions are discarded, removed from DB and reported.
            if (allMatchedActions.size() > 0) {
                HashMap<String, String> messages = new HashMap<>();
                messages.put("reason", "discarded");
                messages.put("message", "lifo policy");

                for (ActionEntity actionEntity : allMatchedActions)
                    actionEntity.setMessages(messages);

                removeActions(allMatchedActions, actionGateway, true);
            }
        }

        return payloadToBeExecuted;
    }

    /**
     * @param actionEntities , which are attached with some filters
     * @param event          as JSON string which is validated against the filters
     * @return the actions whose filters match the event
     */
    private ArrayList<ActionEntity> matchActionsWithFilters(ArrayList<ActionEntity> actionEntities, String event) {
        ArrayList<ActionEntity> allMatchedActions = new ArrayList<>();
        JSONObject eventObject = prepareEvent(event);
        for (ActionEntity actionEntity : actionEntities) {

            JSONObject filtersInJSON = extractFiltersFromAction(actionEntity.getPayload());
            if (filtersInJSON == null) {
                continue;
            }

            Predicate<JSONObject> filtersPredicates;

            //Create the filter predicates from filters in JSON
            try {
                filtersPredicates = PredicateFactory.createFilterPredicate(filtersInJSON);

                //If the event is matching the action all the filters, here it will be added to the matched actions
                if (filtersPredicates != null && filtersPredicates.evaluate(eventObject))
                    allMatchedActions.add(actionEntity);
            } catch (PredicateException e) {
                D360Logger.e("[" + LOG_PREFIX + "#matchActionsWithFilters()] Can't process the event to extract the filters from an action. Message: " + e.getMessage());
                //The filter predicates couldn't be created or evaluated, so this action is not matched
            }
        }
        return allMatchedActions;
    }

    /**
     * A method which prepare further a valid JSONObject for further processes on the event.
     *
     * @param event the event, as String, from which it will be created the {@link JSONObject}
     * @return the {@link JSONObject} containing the event, under <code>"event"</code> key.
     */
    private JSONObject prepareEvent(String event) {
        JSONObject eventObject = null;
        if (event != null) {
            try {
                JSONObject parsedEvent = new JSONObject(event);
                JSONObject eventWrapper = new JSONObject();
                eventWrapper.put("event", parsedEvent);
                eventObject = eventWrapper;
            } catch (JSONException e) {
                D360Logger.e("[" + LOG_PREFIX + "#prepareEvent()] Can't create correct JSON object for given payload. Message: " + e.getMessage());
            }
        }
        return eventObject;
    }

    /**
     * Parse the given action and retrieve filters only if they are available.
     */
    private JSONObject extractFiltersFromAction(String action) {
        if (action == null)
            return null;

        JSONObject trigger = null;
        JSONObject customData = null;
        JSONObject filtersInJSON = null;

        try {
            trigger = (new JSONObject(action)).getJSONObject("trigger");

            if (trigger != null)
                customData = trigger.getJSONObject("p");

            if (customData != null) {
                filtersInJSON = customData.getJSONObject("filters");
            }

            if ((filtersInJSON != null) && (filtersInJSON.length() > 0)) {
                return filtersInJSON;
            }
        } catch (JSONException e) {
            D360Logger.e("[" + LOG_PREFIX + "#extractFiltersFromAction()] Couldn't create valid JSONObject for given action. Message: " + e.getMessage());
        }

        return null;
    }

    /**
     * By given actions here it will be picked only one for execution based on newest created date.
     *
     * @param actions , as ArrayList, from which the newest will be extracted.
     * @return the newest action from given ArrayList of {@link ActionEntity}
     */
    private ActionEntity pickNewestAction(ArrayList<ActionEntity> actions) {
        ActionEntity actionEntity = null;
        if (actions.size() == 1) {
            actionEntity = actions.get(0);
        } else if (actions.size() > 1) {
            ActionEntity newestAction = actions.get(0);
            for (ActionEntity candidate : actions)
                if (newestAction.getCreatedAt() < candidate.getCreatedAt())
                    newestAction = candidate;
            actionEntity = newestAction;
        }
        return actionEntity;
    }

    /**
     * Remove the actions which are expired at the current DB timestamp.
     *
     * @return true if there are some actions removed, false otherwise.
     */
    public boolean clearExpiredActions() {
        ActionGateway actionGateway = (ActionGateway) mDatabase.getGatewayForClass(ActionGateway.class);
        return actionGateway.removeExpiredActions(DateUtil.dbTimestamp()) > 0;
    }

    /**
     * Remove the actions from Database. When all the actions are successfully removed from DB, then the result will return true, otherwise false.
     *
     * @param actions       , as ArrayList, which should be removed from DB.
     * @param actionGateway , to perform removing.
     * @param withReport    , true for reporting each removed action as ignored, otherwise false.
     * @return true if all the actions are successfully removed from DB, otherwise false.
     */
    private boolean removeActions(ArrayList<ActionEntity> actions, ActionGateway actionGateway, boolean withReport) {

        int totalActionsToRemove = actions.size();
        int totalActionsRemoved = 0;

        for (ActionEntity actionEntity : actions) {
            if ((actionGateway.removeAction(actionEntity) > 0)) {
                if (withReport)
                    actionRemovedReport(actionEntity);
                ++totalActionsRemoved;
            }
        }

        return totalActionsRemoved == totalActionsToRemove;
    }

    /**
     * Reports the given removed action as ignored.
     *
     * @param actionEntity , the base for process
     */
    private void actionRemovedReport(ActionEntity actionEntity) {
        Action action = Action.fromString(actionEntity.getPayload());
        if (action != null)
            mActionReporter.onActionIgnored(action, actionEntity.getMessages());
    }

    /**
     * This method replaces the trigger of the action with a new {@link ActionTrigger}, so the action can be executed right away.
     *
     * @param actionPayload , based on which it will be applied new trigger.
     * @return <code>{ActionPayload} WITH {ActionTrigger}</code>, or null if the payload isn't a valid action
     */
    String applyExecuteNowTrigger(String actionPayload) {
        Action action = Action.fromString(actionPayload);
        if (action != null)
            action.setActionTrigger(new ActionTrigger());
        else return null;

        return action.toString();
    }
}

/*
 * Handles "deleteEntry" actions, which remove rows from the SDK's own "actions" or "events" table.
 * The payload fields "t" (table) and "w" (where clause) are read by whichever of validate or
 * execute runs first and kept in fields for the other. validate rejects a table name or where
 * clause that is missing, empty or the text "null". execute picks the gateway by table name,
 * deletes with the where clause, and reports the action executed, or ignored on an SQLite error,
 * an unknown table or missing values.
 */
package com.zenleren.sdk.tracking.d360.action.dispatcher;

import android.database.sqlite.SQLiteException;

import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.tracking.d360.action.AbstractActionDispatcher;
import com.zenleren.sdk.tracking.d360.action.ActionReporter;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.action.models.ApplicationContext;
import com.zenleren.sdk.tracking.d360.storage.ActionGateway;
import com.zenleren.sdk.tracking.d360.storage.EventGateway;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteActionDispatcher extends AbstractActionDispatcher {

    public static final String NAME = "deleteEntry";

    private static final String LOG_PREFIX = "DeleteActionDispatcher";

    private final SQLiteDatabaseController mSQLiteDatabaseController;

    /**
     * Set only by extractActionValues; stays null when the action, its payload or its JSON is
     * missing, which leads execute to report the action ignored.
     */
    private String mTableName;

    private String mWhereClause;

    public DeleteActionDispatcher(SQLiteDatabaseController pSQLiteDatabaseController) {
        mSQLiteDatabaseController = pSQLiteDatabaseController;
    }

    @Override
    public void execute() {
        // Extraction reruns only while mTableName is null, so a payload that failed to parse is
        // tried again, while a parsed one is read once.
        if (mTableName == null) {
            extractActionValues();
        }

        if (mTableName != null && mWhereClause != null) {
            int count = 0;
            boolean success = false;

            // Only these two names are accepted, matched exactly and case-sensitively; "Actions"
            // falls to the unknown-table branch.
            if (mTableName.contentEquals("actions")) {
                ActionGateway actionGateway = (ActionGateway) mSQLiteDatabaseController.getGatewayForClass(ActionGateway.class);
                try {
                    // The where clause is the whole selection and the arguments are null, so any
                    // values must already be written into the clause text.
                    count = actionGateway.delete("actions", mWhereClause, null);
                    success = true;
                } catch (SQLiteException e) {
                    D360Logger.e("[" + LOG_PREFIX + "#delete()] Error while deleting row: " + e.getMessage());
                    getActionReporter().onActionIgnored(getAction());
                }
                if (success) {
                    getActionReporter().onActionExecuted(getAction());
                }

            } else if (mTableName.contentEquals("events")) {
                EventGateway eventGateway = (EventGateway) mSQLiteDatabaseController.getGatewayForClass(EventGateway.class);
                try {
                    count = eventGateway.delete("events", mWhereClause, null);
                    // success is set only after the delete returns, so a thrown SQLiteException
                    // skips the executed report and yields the ignored report instead.
                    success = true;
                } catch (SQLiteException e) {
                    D360Logger.e("[" + LOG_PREFIX + "#delete()] Error while deleting row: " + e.getMessage());
                    getActionReporter().onActionIgnored(getAction());
                }
                if (success) {
                    getActionReporter().onActionExecuted(getAction());
                }

            } else {
                // This branch attaches the table name as the reason, unlike the SQLite-error
                // branches, which report without parameters.
                String errorMessage = "No table found for name '" + mTableName + "'.";
                D360Logger.e("[" + LOG_PREFIX + "#execute()] " + errorMessage);

                HashMap<String, String> params = new HashMap<>();
                params.put(ActionReporter.EV_PARAM_MESSAGE, errorMessage);
                getActionReporter().onActionIgnored(getAction(), params);
            }
            if (success && count != 1) {
                D360Logger.d("[" + LOG_PREFIX + "#execute()] " + count + " actions were deleted for clause '" + mWhereClause + "'.");
            } else {
                D360Logger.d("[" + LOG_PREFIX + "#execute()] " + 1 + " action was deleted for clause '" + mWhereClause + "'.");
            }
        } else {
            // Reached when the payload did not yield both fields; no reason is attached here.
            getActionReporter().onActionIgnored(getAction());
        }
    }

    @Override
    public void preload(long pId) {

    }

    @Override
    public boolean validate(ApplicationContext pApplicationContext, ActionChannel pActionChannel) {
        if (mTableName == null) {
            extractActionValues();
        }

        boolean isValid = true;
        // optString returns an empty string for a missing key, hence the isEmpty checks; the text
        // "null" is treated as absent too.
        boolean tableNameIsNull = (mTableName == null || mTableName.isEmpty() || mTableName.contentEquals("null"));
        boolean whereClauseIsNull = (mWhereClause == null || mWhereClause.isEmpty() || mWhereClause.contentEquals("null"));
        HashMap<String, String> params = new HashMap<>();
        String message = "";

        // Both problems are reported together: {"t":"","w":""} gives "The field d360.a.p.t is null
        // or empty. The field d360.a.p.w is null or empty. ".
        if (tableNameIsNull || whereClauseIsNull) {
            if (tableNameIsNull) {
                message += "The field d360.a.p.t is null or empty. ";
            }
            if (whereClauseIsNull) {
                message += "The field d360.a.p.w is null or empty. ";
            }

            D360Logger.e(
                    "[" + LOG_PREFIX + "#validate()] Invalid payload received. Message: Doesn't contain a table name.");
            isValid = false;
        }

        if (!isValid && getActionReporter() != null) {
            // Whenever isValid is false, at least one sentence was appended above, so the reason
            // is always attached.
            if (!message.isEmpty()) {
                params.put(ActionReporter.EV_PARAM_MESSAGE, message);
            }
            getActionReporter().onActionInvalid(getAction(), params);
        }

        return isValid;
    }

    /**
     * Leaves both fields unchanged when there is no action, no payload or unparseable JSON;
     * otherwise sets both, to an empty string for a missing key.
     */
    private void extractActionValues() {
        if (getAction() != null) {
            JSONObject payloadObject = null;
            String payload = getAction().getPayload();

            if (payload != null) {
                try {
                    payloadObject = new JSONObject(payload);
                } catch (JSONException ex) {
                    D360Logger.e(
                            "[" + LOG_PREFIX + "#validate()] Invalid JSON payload received. Message: " + ex.getMessage());
                }
            }

            if (payloadObject != null) {
                mTableName = payloadObject.optString("t");
                mWhereClause = payloadObject.optString("w");

            } else {
                D360Logger.e(
                        "[" + LOG_PREFIX + "#validate()] Invalid JSON payload received. Message: Payload doesn't exist.");
            }
        }
    }
}

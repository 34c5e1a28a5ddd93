package com.zenleren.sdk.tracking.d360.rules.predicate;

import android.support.annotation.Nullable;

import com.zenleren.sdk.utils.D360Logger;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Combines child predicates with AND or OR, stopping at the first child that decides the result.
 */
public class LogicalPredicate implements Predicate<JSONObject> {
  private static final String LOG_PREFIX = "LogicalPredicate";
  private ArrayList<Predicate<JSONObject>> mChildPredicates;
  private LogicalOperand mOperand;

  public enum LogicalOperand {
    AND, OR;

    /**
     * Operand strings are matched ignoring case, because they are upper-cased before comparison.
     */
    public static boolean isLogicalOperand(@Nullable String operand) {
      return isANDOperand(operand) || isOROperand(operand);
    }

    public static boolean isOROperand(@Nullable String operand) {
      return operand != null && operand.toUpperCase().equals(OR.toString());
    }

    public static boolean isANDOperand(@Nullable String operand) {
      return operand != null && operand.toUpperCase().equals(AND.toString());
    }
  }

  public LogicalPredicate(ArrayList<Predicate<JSONObject>> childPredicates, LogicalOperand operand) {
    mChildPredicates = childPredicates;
    mOperand = operand;
  }

  @Override
  public boolean evaluate(JSONObject jsonObject) {
    boolean returnValue = false;

    // A null child list or null operand gives false. An empty child list also gives false for both
    // AND and OR, since the loop never runs.
    if (mChildPredicates != null && mOperand != null) {
      boolean evalResult = false;

      for (Predicate<JSONObject> childPredicate : mChildPredicates) {
        try {
          evalResult = childPredicate.evaluate(jsonObject);
        }
        catch (RuntimeException e) {
          D360Logger.d("[LogicalPredicate#evaluate()] Can't get the result of the " + childPredicate.getClass()
            .getSimpleName() + " for the " + mOperand.toString() + " operand. Incorrect arguments given. Message: " +
                       e.getMessage());
          // A child that throws counts as false, so under AND it fails the whole predicate.
          evalResult = false;
        }

        // We can immediately get the result of the OR Operand, if one of the statements returns TRUE
        // It's not necessary to check the other filters
        if (mOperand == LogicalOperand.OR && evalResult) {
          returnValue = true;
          break;
        }

        // We can immediately get the result of the AND Operand, if one of the statements returns FALSE
        // It's not necessary to check the other filters
        if (mOperand == LogicalOperand.AND && !evalResult) {
          returnValue = false;
          break;
        }

        // Store the temporary result (used in case of the last loop is executed: The result will be taken from here)
        returnValue = evalResult;
      }
    }

    return returnValue;
  }
}

package com.zenleren.sdk.tracking.d360.rules.predicate;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenleren.sdk.tracking.d360.rules.comparator.JSONComparator;
import com.zenleren.sdk.utils.D360Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Factory class which creates filter predicates from a JSONObject tree structure like this:
 * <code>
 * {
 *   "and": [
 *     {
 *       "attribute": {
 *         "eq": "someattribute"
 *       }
 *     },
 *     {
 *       "other.attribute": {
 *         "eq": "may_be_this"
 *       }
 *     }
 *   ]
 * }
 * </code>
 */
public class PredicateFactory {
  private static final String LOG_PREFIX = "PredicateFactory";

  /**
   * Returns the filter predicate resulting from a number of filters by resolving them
   * recursively in a tree like structure
   */
  public static Predicate<JSONObject> createFilterPredicate(JSONObject filters) throws PredicateException {
    // The top-level filters form a single object, so at most one predicate is expected here. Null
    // or empty filters return null.
    ArrayList<Predicate<JSONObject>> cumulatedPredicates = new ArrayList<>();
    cumulatePredicates(cumulatedPredicates, filters);

    // only the first cumulated predicate is returned
    if (cumulatedPredicates.size() > 0) {
      return cumulatedPredicates.get(0);
    }

    return null;
  }

  private static void cumulatePredicates(ArrayList<Predicate<JSONObject>> predicates, Object node)
    throws PredicateException {
    if (node == null) {
      return;
    }

    if (node instanceof JSONArray) {
      // if the node is a JSONArray, then we need to resolve everything into a predicate array list
      JSONArray nodes = (JSONArray) node;
      ArrayList<Predicate<JSONObject>> currentCumulatedPredicates = new ArrayList<>();
      for (int i = 0; i < nodes.length(); i++) {
        try {
          // Array elements that are not objects make getJSONObject throw. Such elements are logged
          // and skipped, and the rest of the array still contributes predicates.
          cumulatePredicates(currentCumulatedPredicates, nodes.getJSONObject(i));
        }
        catch (JSONException e) {
          D360Logger.d("[PredicateFactory#cumulatePredicates()] Unable to create predicates for the following " +
                       "filters: " + nodes.toString() + ". Message: " + e.getMessage());
        }
      }
      predicates.addAll(currentCumulatedPredicates);
    }
    else if (node instanceof JSONObject) {
      JSONObject objectNode = (JSONObject) node;

      // only the first key is used: it is either a logical operand or an attribute name
      if (objectNode.length() == 0) {
        return;
      }
      // Any keys after the first are ignored.
      String key = objectNode.keys().next();

      // gets the value associated with the operand or the key
      Object condition;
      try {
        condition = objectNode.get(key);
      }
      catch (JSONException e) {
        throw new PredicateException("Could not get child arguments for operand " + key, e);
      }

      if (LogicalPredicate.LogicalOperand.isLogicalOperand(key)) {
        // if we are in the presence of a logical operand (AND, OR) this can be resolved starting from the
        // condition result of the operand and adding it as a LogicalPredicate to the predicate list
        ArrayList<Predicate<JSONObject>> logicalOperatorCumulatedPredicates = new ArrayList<>();
        // The condition is normally an array of child filters. A single object yields one child,
        // and any other value throws at the final else branch.
        cumulatePredicates(logicalOperatorCumulatedPredicates, condition);
        predicates.add(
          new LogicalPredicate(logicalOperatorCumulatedPredicates,
                               LogicalPredicate.LogicalOperand.valueOf(key.toUpperCase())));
      }
      else {
        Predicate<JSONObject> leaf = leafPredicate(objectNode);
        if (leaf != null) {
          predicates.add(leaf);
        }
      }
    }
    else {
      throw new PredicateException("Expected a JSON Object");
    }
  }

  private static Predicate<JSONObject> leafPredicate(JSONObject inputNode)
    throws PredicateException {
    // get the value of the key which is inside the node
    // { "age" : { "gt": 5} }
    try {
      String key = inputNode.keys().next();
      Object value = inputNode.get(key);
      // If the value is not a non-empty object, null is returned without an exception.
      if (value instanceof JSONObject && ((JSONObject) value).length() > 0) {
        // Only the first operator is used. With { "age": { "gt": 5 } }, key is "age", operator is
        // "gt" and argument is 5.
        String operator = ((JSONObject) value).keys().next();
        Object argument = inputNode.getJSONObject(key).get(operator);

        return simplePredicate(key, operator, argument);
      }
    }
    catch (JSONException e) {
      throw new PredicateException(
        "Unable to create leaf predicate for filters set: " + inputNode.toString(), e);
    }

    return null;
  }

  @Nullable
  private static Predicate<JSONObject> simplePredicate(@NonNull String key,
                                                       @NonNull String operator,
                                                       @NonNull Object argument)
    throws PredicateException {
    boolean invert = false;
    // "neq" and any "not_" prefix are rewritten to the positive operator and the result is wrapped
    // in a NotPredicate. For example, "not_in" becomes "in" inverted.
    if (operator.equals("neq")) {
      operator = "eq";
      invert = true;
    }
    if (operator.startsWith("not_")) {
      operator = operator.replace("not_", "");
      invert = true;
    }

    // translate the operator into a comparator predicate
    Predicate<JSONObject> predicate;

    // Comparison criteria are checked first. "in" needs a JSONArray argument and "contains" needs
    // a String argument. Anything else throws below.
    ComparatorPredicate.Criterion criterion = ComparatorPredicate.Criterion.fromString(operator);
    if (criterion != null) {
      predicate = ComparatorPredicate.comparatorPredicate(argument, new JSONComparator(key), criterion);
    }
    else if (operator.equalsIgnoreCase("in") && argument instanceof JSONArray) {
      predicate = new InPredicate((JSONArray) argument, key);
    }
    else if (operator.equalsIgnoreCase("contains") && argument instanceof String) {
      predicate = new ContainsPredicate((String) argument, key);
    }
    else {
      predicate = null;
    }

    if (predicate == null) {
      // The message shows the operator after "neq" or "not_" has been rewritten.
      throw new PredicateException("No predicate found for operator " + operator);
    }

    return invert ? NotPredicate.notPredicate(predicate) : predicate;
  }
}

package com.zenleren.sdk.tracking.d360.rules.predicate;

import com.zenleren.sdk.utils.D360Logger;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * The Comparator predicate which given a specific value (the first operand) and a {@link
 * Comparator} allows to apply a specific binary {@link Criterion} (a result)
 */
public class ComparatorPredicate implements Predicate<JSONObject> {
  private final String LOG_PREFIX = "ComparatorPredicate";

  /**
   * Codes are matched ignoring case. An unknown code gives null.
   */
  public enum Criterion {
    EQUAL("eq"), GREATER("gt"), LESS("lt"), GREATER_OR_EQUAL("gte"), LESS_OR_EQUAL("lte");
    private String val;

    Criterion(String val) {
      this.val = val;
    }

    public static Criterion fromString(String str) {
      for (Criterion c : values()) {
        if (c.val.equalsIgnoreCase(str)) {
          return c;
        }
      }
      return null;
    }
  }

  private final Object mObject;
  private final Comparator mComparator;
  private final Criterion mCriterion;


  /**
   * Initialises a Comparator Predicate.
   *
   * @param thisValue The first, fixed object to compare (aka: The Left Value)
   * @param comparator the comparator interface (see: One of the implementing classes)
   * @param criterion The <code>Criterion</code> object which specifies the binary operand
   */
  public ComparatorPredicate(Object thisValue, Comparator comparator, Criterion criterion) {
    mObject = thisValue;
    mComparator = comparator;
    mCriterion = criterion;
  }

  /**
   * Initialises a Comparator Predicate.
   *
   * @param thisValue The first, fixed object to compare (aka: The Left Value)
   * @param comparator the comparator interface (see: One of the implementing classes)
   * @param criterion The <code>Criterion</code> object which specifies the binary operand
   */
  public static Predicate<JSONObject> comparatorPredicate(Object thisValue, Comparator comparator,
                                                          Criterion criterion) {
    return new ComparatorPredicate(thisValue, comparator, criterion);
  }

  @Override
  public boolean evaluate(JSONObject jsonObject) {
    boolean result = false;

    try {
      // JSONComparator returns the JSON value relative to mObject, so GREATER means the JSON value
      // exceeds the fixed argument. For example, {"age":{"gt":5}} matches age 7.
      int comparatorCriteria = mComparator.compare(mObject, jsonObject);
      switch (mCriterion) {
        case EQUAL:
          result = comparatorCriteria == 0;
          break;
        case GREATER:
          result = comparatorCriteria > 0;
          break;
        case LESS:
          result = comparatorCriteria < 0;
          break;
        case GREATER_OR_EQUAL:
          result = comparatorCriteria >= 0;
          break;
        case LESS_OR_EQUAL:
          result = comparatorCriteria <= 0;
          break;
        default:
          // A null mCriterion throws a NullPointerException at the switch before reaching here.
          // That exception is caught below, and the predicate yields false.
          throw new IllegalStateException("The current criterion '" + mCriterion + "' is invalid.");
      }
    }
    catch (ClassCastException castEx) {
      D360Logger.e(
        "[ComparatorPredicate#evaluate()] Can't compare two objects of different classes. Message: " +
        castEx.getMessage());
    }
    catch (NullPointerException nullEx) {
      D360Logger.e(
        "[ComparatorPredicate#evaluate()] Unexpected NULL value to compare. Message: " + nullEx.getMessage());
    }
    catch (RuntimeException e) {
      D360Logger.e("[ComparatorPredicate#evaluate()] RuntimeException caught! Message " + e.getMessage());
    }

    return result;
  }
}

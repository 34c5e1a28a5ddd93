/*
 * Compares a fixed expected value with the value found at a dot-separated key path inside a JSON
 * object, for use as a Comparator in rule predicates. compare looks up the actual value; when both
 * sides are numbers, it scales them to longs by the same power of ten so that integers and
 * floating-point values compare by magnitude. Other Comparable pairs use compareTo directly. The
 * sign of the result follows the actual value relative to the expected one.
 */
package com.zenleren.sdk.tracking.d360.rules.comparator;

import android.support.annotation.NonNull;

import com.zenleren.sdk.utils.D360Logger;
import com.zenleren.sdk.utils.JSONHelper;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONComparator implements Comparator {
  private static final String LOG_PREFIX = "JSONComparator";
  /**
   * Key path passed to JSONHelper.getWithDotNotation on every compare call; it is set once in the
   * constructor.
   */
  private String jsonKeyPath;

  public JSONComparator(@NonNull String jsonKeyPath) {
    this.jsonKeyPath = jsonKeyPath;
  }

  /**
   * The first argument is the fixed expected value and the second must be a JSONObject; a positive
   * result means the value at the key path is greater than the expected one.
   */
  @Override
  public int compare(Object expected, Object jsonObject) {
    Object actual;
    try {
      actual = JSONHelper.getWithDotNotation((JSONObject) jsonObject, jsonKeyPath);
    }
    catch (JSONException e) {
      // Comparator.compare cannot declare checked exceptions, so a lookup failure is rethrown
      // unchecked.
      throw new RuntimeException(e);
    }
    if (actual instanceof Comparable && expected instanceof Comparable) {
      Comparable comparableActual = (Comparable) actual;
      Comparable comparableExpected = (Comparable) expected;
      if (comparableActual instanceof Number && comparableExpected instanceof Number) {
        ArrayList<Number> ints =
          convertAllToComparableIntegers((Number) comparableActual, (Number) comparableExpected);
        // The list keeps argument order, so index 0 holds the actual value and index 1 the
        // expected one.
        comparableActual = (Comparable) ints.get(0);
        comparableExpected = (Comparable) ints.get(1);
        D360Logger.i("[JSONComparator#compare()] Will compare an object of class: " +
                     comparableExpected.getClass() + " against the: " + comparableActual.getClass());
      }
      return comparableActual.compareTo(comparableExpected);
    }
    else {
      throw new ClassCastException(
        "Cannot compare classes that are not Comparable " + actual + " and " + expected);
    }
  }

  private ArrayList<Number> convertAllToComparableIntegers(Object ...args) {
    ArrayList<Number> ret = new ArrayList<>();

    // get the maximum precision value
    int maxPrecision = 0;
    for (Object param : args) {
      if (param instanceof Number) {
        int precision = getPrecision(param);
        if (precision > maxPrecision) {
          maxPrecision = precision;
        }
      }
    }
    // For 2.5 against 3, the maximum precision is 1 and the factor is 10, giving 25 and 30.
    long factor = (long) Math.pow(10, maxPrecision);

    // convert all the numbers in a comparable INTEGER
    for (Object param : args) {
      if (param instanceof Number) {
        Number newValue;
        if (param.getClass() == Double.class) {
          newValue = (Double) param * factor;
        }
        else if (param.getClass() == Float.class) {
          newValue = (Float) param * factor;
        }
        else if (param.getClass() == Integer.class) {
          // Integer, Long and Short products are long because the factor is long; Float and Double
          // products stay floating until longValue below.
          newValue = (Integer) param * factor;
        }
        else if (param.getClass() == Long.class) {
          newValue = (Long) param * factor;
        }
        else if (param.getClass() == Short.class) {
          newValue = (Short) param * factor;
        }
        else {
          break;
        }
        try {
          // This drops the fractional part of the scaled value. For example, a product of
          // 25.000000000000004 becomes 25.
          newValue = newValue.longValue();
        }
        catch (NumberFormatException e) {
          D360Logger.e(
            "[JSONComparator#convertAllToComparableIntegers()] Can't convert " + newValue + " to LONG! Message: " +
            e.getMessage());
        }
        ret.add(newValue);
      }
    }

    return ret;
  }

  private boolean isFloatingPointNumber(Object obj) {
    Class<?> objClass = obj.getClass();
    return (objClass == Float.class || objClass == Double.class);
  }

  /**
   * Returns the number of digits after the decimal separator
   *
   * @param obj A number of type {@link Float} or {@link Double}. Default return value 0.
   * @return int The number of position after the "."
   */
  private int getPrecision(Object obj) {
    int precision = 0;

    if (isFloatingPointNumber(obj)) {
      String objAsString = obj.toString();
      // Counts the characters after the first dot of toString; for example, "2.5" gives 3 - 1 - 1
      // = 1.
      precision = objAsString.length() - objAsString.indexOf(".") - 1;
    }

    return precision;
  }
}

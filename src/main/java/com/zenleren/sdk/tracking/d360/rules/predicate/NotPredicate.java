/*
 * Wraps one predicate and flips its result, so a rule can negate any other predicate.
 */
package com.zenleren.sdk.tracking.d360.rules.predicate;

import org.json.JSONObject;

/**
 * The inverse of another predicate, for the "neq" and "not_" operators.
 */
public class NotPredicate implements Predicate<JSONObject> {

    private final Predicate<JSONObject> mPredicate;

    public NotPredicate(Predicate<JSONObject> predicate) {
        mPredicate = predicate;
    }

    public static Predicate<JSONObject> notPredicate(Predicate<JSONObject> predicate) {
        return new NotPredicate(predicate);
    }

    @Override
    public boolean evaluate(JSONObject jsonObject) {
        // Exceptions from the wrapped predicate, such as for a missing key, pass through unchanged
        // rather than turning into true.
        return !mPredicate.evaluate(jsonObject);
    }
}

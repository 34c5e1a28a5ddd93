package com.zenleren.sdk.tracking.d360.rules.predicate;

import com.zenleren.sdk.tracking.d360.rules.comparator.JSONComparator;
import com.zenleren.sdk.utils.D360Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * True when the value at the key path (dot notation) equals one of the listed values, compared as
 * {@link JSONComparator} compares them, e.g. {"event.name": {"in": ["a", "b"]}}.
 */
public class InPredicate implements Predicate<JSONObject> {

    private final JSONArray mValues;
    private final JSONComparator mComparator;

    public InPredicate(JSONArray values, String jsonKeyPath) {
        mValues = values;
        mComparator = new JSONComparator(jsonKeyPath);
    }

    @Override
    public boolean evaluate(JSONObject jsonObject) {
        for (int i = 0; i < mValues.length(); i++) {
            try {
                if (mComparator.compare(mValues.opt(i), jsonObject) == 0) {
                    return true;
                }
            } catch (ClassCastException e) {
                D360Logger.d("[InPredicate#evaluate()] Can't compare with " + mValues.opt(i) + ". Message: " + e.getMessage());
            }
        }
        return false;
    }
}

package com.zenleren.sdk.tracking.d360.rules.predicate;

import com.zenleren.sdk.utils.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * True when the value at the key path (dot notation) is text that contains the given text, e.g.
 * {"event.properties.url": {"contains": "router"}}. A missing value throws, as the other
 * predicates do.
 */
public class ContainsPredicate implements Predicate<JSONObject> {

    private final String mText;
    private final String mJsonKeyPath;

    public ContainsPredicate(String text, String jsonKeyPath) {
        mText = text;
        mJsonKeyPath = jsonKeyPath;
    }

    @Override
    public boolean evaluate(JSONObject jsonObject) {
        Object value;
        try {
            value = JSONHelper.getWithDotNotation(jsonObject, mJsonKeyPath);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return value instanceof String && ((String) value).contains(mText);
    }
}

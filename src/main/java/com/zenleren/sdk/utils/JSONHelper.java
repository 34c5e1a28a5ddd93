/*
 * Helpers for org.json objects: a dotted-path lookup that descends one key at a time through
 * nested objects, and a shallow copy into a map. Failures are rethrown as JSONException with the
 * failing key added to the message.
 */
package com.zenleren.sdk.utils;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

    @NonNull
    public static Object getWithDotNotation(@NonNull JSONObject jsonObject, @NonNull String keyWithDots)
            throws JSONException {

        if (keyWithDots.contains(".")) {
            // Splits at the first dot only, so "a.b.c" becomes parent "a" and the remainder "b.c"
            // for the recursive call.
            int dotsIndex                 = keyWithDots.indexOf(".");
            String parentKey              = keyWithDots.substring(0, dotsIndex);
            // JSONObject.get throws JSONException when the parent key is missing.
            Object possibleNestedJsonObj  = jsonObject.get(parentKey);
            if (possibleNestedJsonObj == null || possibleNestedJsonObj instanceof JSONObject){
                jsonObject = (JSONObject) possibleNestedJsonObj;
            } else {
                throw new JSONException ("The value under the \"" + parentKey + "\" is not valid JSONObject");
            }
            if (jsonObject == null) {
                throw new JSONException (parentKey +  " is null");
            } else {
                try {
                    return getWithDotNotation(jsonObject, keyWithDots.substring(dotsIndex + 1));
                } catch (JSONException e) {
                    // Each level adds its own prefix, so a missing "c" in "a.b.c" reads "Error in
                    // subkey: "a": Error in subkey: "b": ...".
                    throw new JSONException("Error in subkey: " + "\"" + parentKey + "\": " + e.getMessage());
                }
            }
        } else {
            // The final segment's value is returned as it is, which may itself be a JSONObject or
            // JSONArray.
            return jsonObject.get(keyWithDots);
        }
    }

    @NonNull
    public static Map<String, Object> convertToMap(@NonNull JSONObject jsonObject)
            throws JSONException{

        // Shallow: nested objects and arrays stay as org.json types in the map.
        Map<String, Object> map = new HashMap<>();
        Iterator<?> keys = jsonObject.keys();

        while( keys.hasNext() ){
            String key = (String)keys.next();
            try {
                map.put(key, jsonObject.get(key));
            } catch (JSONException e) {
                throw new JSONException("Unable to get value for \"" + key + "\" key. Message: " + e.getMessage());
            }
        }
        return map;
    }
}

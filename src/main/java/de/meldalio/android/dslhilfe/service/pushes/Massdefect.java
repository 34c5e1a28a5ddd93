/*
 * Holds one outage notice with a start, an end, an id and a URL, read from JSON and written back
 * as JSON. The same parser takes two input forms: push payloads carry times in seconds, and JSON
 * written by toString carries milliseconds, and the fromSharedPrefs flag chosen in the constructor
 * tells the parser which form it has.
 */
package de.meldalio.android.dslhilfe.service.pushes;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Massdefect implements Serializable {

    public static final String TAG = "Massdefect";
    /**
     * Transient, so after Java deserialization it is false again and any later parse treats times
     * as seconds.
     */
    private transient boolean fromSharedPrefs = false;
    private Date startDate;
    private Date endDate;
    private String id;
    private String url;

    /**
     * Leaves every field null, so toString returns null until parseFromJSON has set both dates.
     */
    public Massdefect() { }

    public Massdefect(boolean isFromSharedPreferences, String json) {
        this.fromSharedPrefs = isFromSharedPreferences;
        parseFromJSON(json);
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private Date convertToLocalDate(final long time) {

        Calendar _local = Calendar.getInstance(Locale.getDefault());

        // Push times are seconds and are scaled to milliseconds: 1000 becomes 1,000,000 ms. Stored
        // JSON already holds the milliseconds from getTime and is used as is. The Calendar does
        // not shift the instant, so the locale has no effect on the result.
        _local.setTimeInMillis(!fromSharedPrefs ? TimeUnit.SECONDS.toMillis(time) : time);
        return _local.getTime();
    }

    public void parseFromJSON(String json) {
        Log.d(TAG, "Parsing from json: " + json);

        try {
            JSONObject payload = new JSONObject(json);

            if (payload.has("start")) {
                long start = payload.optLong("start");
                // A missing or zero value leaves the date null; optLong also returns 0 for a value
                // it cannot read as a number.
                if(start != 0) {
                    startDate = convertToLocalDate(start);
                }
            }

            if (payload.has("end")) {
                long end = payload.optLong("end");
                if(end != 0) {
                    endDate = convertToLocalDate(end);
                }
            }

            if (payload.has("id")) {
                id = payload.optString("id");
            }

            if (payload.has("url")) {
                url = payload.optString("url");
            }

        } catch (JSONException e) {
            // Text that is not valid JSON only logs the error and leaves every field as it was
            // before.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        // Both dates are required, and null here is what stops the payload receiver from storing
        // the notice.
        if(startDate == null || endDate == null) {
            return null;
        }

        JSONObject result = new JSONObject();
        try {
            result.put("start", startDate.getTime());
            result.put("end", endDate.getTime());
            // Times are written in milliseconds, so they must be read back with fromSharedPrefs
            // set to true. A missing id becomes an empty string, and a null or empty url is
            // replaced by a fixed fallback address.
            result.put("id", id != null ? id : "");
            result.put("url", !TextUtils.isEmpty(url) ? url : "https://www.provider.example/stoerung");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }

        return result.toString();
    }
}

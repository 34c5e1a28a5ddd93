/*
 * Bundles one Environment, one Device and a list of events into a single JSON payload under the
 * keys environment, device and events.
 */
package com.zenleren.sdk.tracking.d360.event.model;

import com.zenleren.sdk.tracking.models.Event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventBatch {

    private Environment mEnvironment;
    private Device mDevice;
    private ArrayList<Event> mEvents;

    public Environment getEnvironment() {
        return mEnvironment;
    }

    public EventBatch setEnvironment(Environment mEnvironment) {
        this.mEnvironment = mEnvironment;
        return this;
    }

    public Device getDevice() {
        return mDevice;
    }

    public EventBatch setDevice(Device mDevice) {
        this.mDevice = mDevice;
        return this;
    }

    public ArrayList<Event> getEvents() {
        return mEvents;
    }

    public EventBatch setEvents(ArrayList<Event> mEvents) {
        this.mEvents = mEvents;
        return this;
    }

    /**
     * All three parts must be set before this call, or dereferencing null throws. Events keep
     * their list order, each serialized by toSendableJson, and an empty list gives an empty array.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("environment", getEnvironment().toJson());
        json.put("device", getDevice().toJson());

        JSONArray evtArray = new JSONArray();
        for (Event e : getEvents()) {
            evtArray.put(e.toSendableJson());
        }
        json.put("events", evtArray);

        return json;
    }
}

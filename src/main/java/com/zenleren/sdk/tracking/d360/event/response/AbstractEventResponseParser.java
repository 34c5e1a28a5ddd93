/*
 * Turns the HTTP response to a tracked event into the EventResponse for that one event, for
 * subclasses whose parse method acts on the result. The body is read as a JSON object whose
 * optional events_status array holds one entry per event. The first entry whose id equals the
 * event's ID is converted. When no entry matches, a success response is made up instead.
 */
package com.zenleren.sdk.tracking.d360.event.response;

import com.zenleren.sdk.tracking.d360.http.Response;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.tracking.models.EventResponse;
import com.zenleren.sdk.utils.D360Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractEventResponseParser
{
    private static final String LOG_PREFIX = "AbstractEventResponseParser";

    public abstract void parse(final Response response, final Event event);

    /**
     * Returns null without parsing when the event, the response or its content is null. It also
     * returns null when the body is not valid JSON or an array entry is not an object.
     */
    protected EventResponse createEventResponseForEvent(final Event event, final Response response)
    {
        if(event != null && response != null && response.getContent() != null)
        {
            try
            {
                JSONObject jsonResponse = new JSONObject(new String(response.getContent()));

                boolean eventResponseFound = false;
                EventResponse eventResponse = null;

                if(jsonResponse.has("events_status"))
                {
                    JSONArray eventStatusList = jsonResponse.getJSONArray("events_status");

                    for(int i = 0; i < eventStatusList.length(); i++)
                    {
                        final JSONObject eventStatus = eventStatusList.getJSONObject(i);
                        if(eventStatus.optString("id") != null && eventStatus.optString("id").equals(event.getId()))
                        {
                            eventResponse = EventResponse.fromJsonObject(eventStatus);
                            eventResponseFound = true;
                            break;
                        }
                    }
                }

                // Covers both a body without events_status and an array with no entry for this
                // event; either way the event counts as delivered.
                if(!eventResponseFound)
                {
                    D360Logger.d("[AbstractEventResponseParser#createEventResponseForEvent()] The event with ID '" + event.getId() + "' has no match in the response. It is now considered SUCCESS.");
                    eventResponse = new EventResponse().setId(event.getId()).setStatus("success");
                }

                return eventResponse;
            }
            catch (JSONException e)
            {
                D360Logger.e("[AbstractEventResponseParser#createEventResponseForEvent()] Error while parsing JSON object. Message: " + e.getMessage());
            }
        }

        return null;
    }
}

/*
 * Handles the server's answer to a registration event. A 403 or 412 asks the SDK to shut down
 * through a local broadcast. A 401 clears the stored device ID, or shuts down when there is none.
 * Any other outcome reads the per-event entry, and when it carries registration data, the new
 * device ID and API token are stored.
 */
package com.zenleren.sdk.tracking.d360.event.response.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zenleren.sdk.tracking.d360.RegistrationManager;
import com.zenleren.sdk.tracking.d360.event.response.AbstractEventResponseParser;
import com.zenleren.sdk.tracking.d360.http.Response;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.tracking.models.EventResponse;
import com.zenleren.sdk.tracking.models.RegistrationData;
import com.zenleren.sdk.utils.D360Logger;

import java.net.HttpURLConnection;

public class RegistrationEventParser extends AbstractEventResponseParser
{
    private final RegistrationManager mRegistrationManager;
    private final Context             mContext;

    public RegistrationEventParser(final RegistrationManager registrationManager, final Context context)
    {
        mRegistrationManager = registrationManager;
        mContext = context;
    }

    @Override
    public void parse(final Response response, final Event event)
    {
        D360Logger.d("[RegistrationEventParser#parse()] is a register event");

        // Forbidden or precondition failed => shut the SDK down
        if(response != null && (HttpURLConnection.HTTP_FORBIDDEN == response.getStatusCode() || HttpURLConnection.HTTP_PRECON_FAILED == response.getStatusCode()) && mContext != null)
        {
            // LocalBroadcastManager delivers only to receivers registered in this process for this
            // action. When mContext is null, a 403 or 412 skips this branch and, not being 401,
            // ends in the final else.
            Intent sdkShutdownBroadcastEvent = new Intent("com.zenleren.sdk.core.SdkCore:shutdown");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(sdkShutdownBroadcastEvent);
        }
        // Unauthorized => reset the device ID if there is one
        else if(response != null && HttpURLConnection.HTTP_UNAUTHORIZED == response.getStatusCode())
        {
            // A 401 while a device ID is known resets it; without one, the SDK is shut down with
            // the same broadcast as above.
            if(mRegistrationManager.getDeviceId() != null)
            {
                mRegistrationManager.resetDeviceId();
            }
            // If there's no DeviceID and we get HTTP 401 we will shut down
            else
            {
                Intent sdkShutdownBroadcastEvent = new Intent("com.zenleren.sdk.core.SdkCore:shutdown");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(sdkShutdownBroadcastEvent);
            }
        }
        else
        {
            // Also reached for a null response; the helper then returns null and nothing is
            // stored.
            EventResponse registrationEventResponse = createEventResponseForEvent(event, response);
            RegistrationData registrationData = null;

            if(registrationEventResponse != null)
            {
                registrationData = registrationEventResponse.getRegistrationData();
            }

            if(registrationData != null)
            {
                // The device ID and token are saved before removeV2Data runs, and only when the
                // entry holds registration data.
                mRegistrationManager.setDeviceId(registrationData.getDeviceId());
                mRegistrationManager.setApiToken(registrationData.getApiToken());
                mRegistrationManager.removeV2Data();
            }
        }
    }
}

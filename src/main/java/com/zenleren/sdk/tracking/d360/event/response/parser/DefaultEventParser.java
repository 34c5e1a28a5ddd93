/*
 * Applies the outcome of a sent event to its stored row. The row is looked up by event ID, the
 * HTTP status and the body's per-event status pick a branch, and the gateway saves or deletes the
 * row. Nothing changes when the response is null or the event has no stored row. Branch order
 * matters because several conditions overlap.
 */
package com.zenleren.sdk.tracking.d360.event.response.parser;

import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.tracking.d360.RegistrationManager;
import com.zenleren.sdk.tracking.d360.event.response.AbstractEventResponseParser;
import com.zenleren.sdk.tracking.d360.http.Response;
import com.zenleren.sdk.tracking.d360.storage.EventEntity;
import com.zenleren.sdk.tracking.d360.storage.EventGateway;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.tracking.models.EventResponse;
import com.zenleren.sdk.utils.DateUtil;
import com.zenleren.sdk.utils.RandomUtil;

import java.net.HttpURLConnection;

public class DefaultEventParser extends AbstractEventResponseParser
{
    private EventGateway        mEventGateway;
    private RegistrationManager mRegistrationManager;

    public DefaultEventParser(final SQLiteDatabaseController databaseController, final RegistrationManager registrationManager)
    {
        mEventGateway = (EventGateway) databaseController.getGatewayForClass(EventGateway.class);
        mRegistrationManager = registrationManager;
    }

    @Override
    public void parse(final Response response, final Event event)
    {
        EventEntity    eventEntity   = mEventGateway.findOneById(event.getId());
        EventResponse  eventResponse = createEventResponseForEvent(event, response);

        if(response != null && eventEntity != null)
        {
            // HTTP 408 => Timeout, mark as failed
            if(HttpURLConnection.HTTP_CLIENT_TIMEOUT == response.getStatusCode())
            {
                // 408 also falls in the 4xx range below, so this check must come first. A
                // timed-out event is only marked FAILED and keeps its error count.
                eventEntity.setStatus(EventEntity.Status.FAILED)
                           .setUpdatedAt(DateUtil.dbTimestamp());
                mEventGateway.updateEvent(eventEntity);
            }
            // HTTP etc. 4xx => DEAD
            else if(-1 == response.getStatusCode() || (400 <= response.getStatusCode() && 500 > response.getStatusCode()))
            {
                // -1 is the status a Response keeps when no code could be read. A count of 1001 is
                // past the 1000 limit of the next branch, so if this row ever takes that branch it
                // is removed instead of retried.
                eventEntity.setStatus(EventEntity.Status.ERROR)
                           .setErrorCount(1001)
                           .setUpdatedAt(DateUtil.dbTimestamp());
                mEventGateway.updateEvent(eventEntity);

                if(response.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED)
                {
                    // A 401 also drops the stored API token, besides marking the event dead.
                    mRegistrationManager.resetApiToken();
                }
            }
            // HTTP etc. 5xx => 5xx handling
            else if(500 <= response.getStatusCode() || (eventResponse != null && eventResponse.getStatus().equals("failure")))
            {
                // Also reached with a 2xx or 3xx status when the body reports failure for this
                // event.
                eventEntity.setStatus(EventEntity.Status.ERROR);

                // Events that have failed too often are removed
                if(eventEntity.getErrorCount() >= 1000)
                {
                    mEventGateway.removeEvent(eventEntity);
                }
                else
                {
                    eventEntity.incrementErrorCount();
                    // Schedules the next attempt a random 60 to 300 units past now; with a draw of
                    // 120 the next try is the current timestamp plus 120.
                    eventEntity.setNextTryAt(DateUtil.dbTimestamp() + RandomUtil.getRandomNumberFromRange(60, 300));
                    mEventGateway.updateEvent(eventEntity);
                }
            }
            // HTTP etc. 2xx => SUCCESS
            else if(200 <= response.getStatusCode() && 300 > response.getStatusCode() && eventResponse != null && eventResponse.getStatus().equals("success"))
            {
                // Needs both a 2xx status and a success entry, which includes the one made up when
                // the body does not mention the event. A 3xx without a failure entry matches no
                // branch and leaves the row unchanged.
                eventEntity.setStatus(EventEntity.Status.SUCCESS);
                mEventGateway.updateEvent(eventEntity);
            }
        }
    }
}

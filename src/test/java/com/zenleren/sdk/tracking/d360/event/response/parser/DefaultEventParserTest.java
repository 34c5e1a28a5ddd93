/*
 * Checks how the parser turns a backend Response into the stored state of one event row. Each case
 * creates a row in SENDING with a chosen error count and builds a Response with a status code and
 * an optional body. The parser is then run for an Event carrying that row's id, and the row's
 * status, error count and next-try time are read back. A RegistrationManager holding a device id
 * and an API token is passed in, so the tests can see which of the two an answer clears.
 */
package com.zenleren.sdk.tracking.d360.event.response.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.zenleren.sdk.SdkTestSupport;
import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.tracking.d360.RegistrationManager;
import com.zenleren.sdk.tracking.d360.http.Response;
import com.zenleren.sdk.tracking.d360.storage.EventEntity;
import com.zenleren.sdk.tracking.d360.storage.EventGateway;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.utils.DateUtil;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the backend's answer does to a stored event: sent, sent again later, or given up. */
@RunWith(RobolectricTestRunner.class)
public class DefaultEventParserTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SQLiteDatabaseController database;
    private EventGateway events;
    private RegistrationManager registration;
    private DefaultEventParser parser;

    @Before
    public void startApp() {
        SdkTestSupport.startedWith(app);
        database = (SQLiteDatabaseController) SdkCore.getInstance().getService("DatabaseController");
        events = (EventGateway) database.getGatewayForClass(EventGateway.class);
        KeyValueStorage storage = (KeyValueStorage) SdkCore.getInstance().getService("KeyValueStorage");
        // Only the key-value storage is supplied. The device id and token are set next so the 401
        // case can show which one is dropped.
        registration = new RegistrationManager(null, storage, null);
        registration.setDeviceId("device-1");
        registration.setApiToken("token-1");
        parser = new DefaultEventParser(database, registration);
    }

    @After
    public void endProcess() {
        SdkTestSupport.endProcess();
    }

    /** Parses the answer for a stored event that failed errorCount times before; returns its status, errors and next try. */
    private int[] answer(int statusCode, String body, int errorCount) {
        // A fresh row per call, so earlier answers in the same test cannot affect this one.
        EventEntity entity = events.create(new EventEntity().setEventId("e").setPayload("{\"name\":\"custom_IDs\"}")
                .setStatus(EventEntity.Status.SENDING).setErrorCount(errorCount).setCreatedAt(DateUtil.dbTimestamp()));
        Response response = new Response();
        response.setStatusCode(statusCode);
        if (body != null) {
            // The placeholder "ID" becomes the row id, so the body's events_status entry refers to
            // this very event.
            response.setContent(body.replace("ID", String.valueOf(entity.getId())).getBytes(StandardCharsets.UTF_8));
        }
        // The Event's id is the row id as a string; this is what links the parsed answer to the
        // stored row.
        parser.parse(response, new Event("custom_IDs").setId(String.valueOf(entity.getId())));

        try (Cursor row = database.getReadableDatabase().rawQuery("SELECT status, errorCount, nextTryAt FROM events WHERE id=?",
                new String[] {String.valueOf(entity.getId())})) {
            // Returns null when the parse removed the row, which is how a given-up event shows.
            return row.moveToFirst() ? new int[] {row.getInt(0), row.getInt(1), row.getInt(2)} : null;
        }
    }

    /**
     * The status column holds the enum ordinal, so expected statuses are compared as ints.
     */
    private static final int SUCCESS = EventEntity.Status.SUCCESS.ordinal();
    private static final int FAILED = EventEntity.Status.FAILED.ordinal();
    private static final int ERROR = EventEntity.Status.ERROR.ordinal();

    @Test
    public void successIsTakenFromTheEventsOwnStatusInTheAnswer() {
        assertEquals(SUCCESS, answer(200, "{\"events_status\":[{\"id\":\"ID\",\"status\":\"success\"}]}", 0)[0]);
        // An empty events_status list still makes a 200 count as sent.
        assertEquals(SUCCESS, answer(200, "{\"events_status\":[]}", 0)[0]); // not named: taken as sent
        assertEquals(ERROR, answer(200, "{\"events_status\":[{\"id\":\"ID\",\"status\":\"failure\"}]}", 0)[0]);
        // A body that is not JSON leaves the row untouched in SENDING.
        assertEquals(EventEntity.Status.SENDING.ordinal(), answer(200, "no json", 0)[0]);
    }

    @Test
    public void serverErrorsAreRetriedLaterUntilTheyFailedTooOften() {
        // Taken before the answer as the lower bound; the upper bound is read after it, so the
        // window is 60 to 300 seconds from the call.
        int now = DateUtil.dbTimestamp();
        // With two earlier errors, a 503 marks the row ERROR and raises the count from 2 to 3.
        int[] retried = answer(503, null, 2);
        assertEquals(ERROR, retried[0]);
        assertEquals(3, retried[1]);
        assertTrue(retried[2] >= now + 60 && retried[2] <= DateUtil.dbTimestamp() + 300);

        // A server error at error count 1000 removes the row entirely.
        assertNull(answer(500, null, 1000));
        // Unlike the 5xx codes above, a 408 marks the row FAILED.
        assertEquals(FAILED, answer(408, null, 2)[0]);
    }

    @Test
    public void clientErrorsGiveTheEventUpAndUnauthorizedDropsTheApiToken() {
        int[] refused = answer(400, null, 0);
        assertEquals(ERROR, refused[0]);
        // A 400 sets the count from 0 to 1001, above the 1000 at which a server error removed the
        // row.
        assertEquals(1001, refused[1]);
        assertEquals("token-1", registration.getApiToken());

        assertEquals(1001, answer(401, null, 0)[1]);
        // The same given-up count follows a 401, which in addition clears the API token but keeps
        // the device id.
        assertNull(registration.getApiToken());
        assertEquals("device-1", registration.getDeviceId());
    }
}

/*
 * Stores "ping" actions that wait for the event custom_IDs, sending them through the SDK core's
 * own action controller as a push would. It then asks an Engine over the same database which
 * action payload belongs to a given event JSON. The engine's reporter keeps the backend id and
 * reason of each action ignored. The test shows which action is chosen for an event, that the
 * chosen action is used up, and that an expired action is dropped with a report.
 */
package com.zenleren.sdk.tracking.d360.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zenleren.sdk.SdkTestSupport;
import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.tracking.d360.action.ActionReporter;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    /**
     * The event the waiting actions are matched against; its FN_OnkzRufnr property is what the
     * filters compare.
     */
    private static final String EVENT = "{\"name\":\"custom_IDs\",\"properties\":{\"FN_OnkzRufnr\":\"030\"}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> ignored = new ArrayList<>();
    private Engine engine;

    @Before
    public void startApp() {
        SdkTestSupport.startedWith(app);
        EventsController events = (EventsController) SdkCore.getInstance().getService("EventsController");
        engine = new Engine((SQLiteDatabaseController) SdkCore.getInstance().getService("DatabaseController"),
                new ActionReporter(events) {
                    @Override public void onActionIgnored(Action action, HashMap<String, String> params) {
                        // Records the backend id and the "reason" parameter, such as "expired:
                        // expired".
                        ignored.add(action.getBackendId() + ": " + params.get("reason"));
                    }
                });
    }

    @After
    public void endProcess() {
        SdkTestSupport.endProcess();
    }

    /** Stores an action waiting for the event, as the app's SDK does with one received by push. */
    private void waitingAction(String id, String filters, String extra) {
        // The filters text is spliced into the trigger's "p" object after the event name, and the
        // extra text after the trigger at the top level of the action.
        SdkCore.getInstance().get360NetworkActionController().onActionReceived("{\"n\":\"ping\",\"backend_id\":\"" + id
                + "\",\"trigger\":{\"when\":\"event\",\"p\":{\"event\":\"custom_IDs\"" + filters + "}}" + extra + "}",
                ActionChannel.PUSH);
    }

    private String actionFor(String event) throws Exception {
        String payload = engine.getActionPayloadForEvent(event);
        // Null when the engine has no action for this event; otherwise the chosen payload's
        // backend_id.
        return payload != null ? new JSONObject(payload).getString("backend_id") : null;
    }

    @Test
    public void anActionWhoseFiltersMatchComesFirstAndEachRunsOnce() throws Exception {
        waitingAction("plain", "", "");
        waitingAction("other-number", ",\"filters\":{\"event.properties.FN_OnkzRufnr\":{\"eq\":\"089\"}}", "");
        waitingAction("this-number", ",\"filters\":{\"event.properties.FN_OnkzRufnr\":{\"eq\":\"030\"}}", "");
        // An action that waits for the event but expired a minute ago.
        waitingAction("expired", "", ",\"expiresAt\":\"" + (System.currentTimeMillis() - 60_000) + "\"");

        // Of the two actions that can match, the one with a matching filter wins over the
        // unfiltered one.
        assertEquals("this-number", actionFor(EVENT));
        // The expired action is reported during this first lookup and never returned.
        assertEquals(Collections.singletonList("expired: expired"), ignored);
        assertEquals("plain", actionFor(EVENT));
        // Each action is handed out only once; other-number is still waiting, but its filter fails
        // on 030.
        assertNull(actionFor(EVENT));
        // An event with a different name finds no action.
        assertNull(actionFor("{\"name\":\"other_event\"}"));
        // With the property set to 089, the remaining filtered action matches and is returned.
        assertEquals("other-number", actionFor(EVENT.replace("030", "089")));
    }
}

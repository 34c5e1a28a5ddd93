/*
 * Feeds action JSON strings to an ActionController on the push channel and compares, in order, the
 * outcomes its reporter records. Before each test, the SDK core is restarted on this test's
 * application and the controller is built over the core's database and events controller. After
 * each test, the process is ended again. The tests cover four behaviours: dispatch by the "n"
 * name, where URLs may be opened from, the foreground rule for overlays shown now, and expiry and
 * event triggers. Outcomes are compared as whole lists, so both the order and the number of
 * reports matter.
 */
package com.zenleren.sdk.tracking.d360.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.zenleren.sdk.SdkTestSupport;
import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.tracking.d360.action.context.ContextObserver;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.overlay.D360OverlayActivity;
import com.zenleren.sdk.tracking.d360.storage.ActionGateway;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionControllerTest {

    /**
     * Robolectric gives each test a new application; startedWith uses it to tell whether the SDK
     * must be started again.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the reporter overrides in the order the controller reports, so every assertion
     * compares a complete ordered list.
     */
    private final List<String> reports = new ArrayList<>();
    private SQLiteDatabaseController database;
    private ActionController actions;

    @Before
    public void startApp() {
        // Must come before getService, because the services are looked up on the core that this
        // call leaves running for this application.
        SdkTestSupport.startedWith(app);
        database = (SQLiteDatabaseController) SdkCore.getInstance().getService("DatabaseController");
        EventsController events = (EventsController) SdkCore.getInstance().getService("EventsController");
        // What the controller and its dispatchers report of each action, as "outcome name: message" (an
        // invalid action is reported ignored as well, without a message: that one is left out).
        actions = new ActionController(new ActionReporter(events) {
            @Override public void onActionInvalid(Action action, HashMap<String, String> params) {
                reports.add("invalid " + action.getName() + ": " + params.get(EV_PARAM_MESSAGE));
            }
            @Override public void onActionIgnored(Action action, HashMap<String, String> params) {
                reports.add("ignored " + action.getName() + ": " + params.get(EV_PARAM_MESSAGE));
            }
            @Override public void onActionExecuted(Action action) {
                reports.add("executed " + action.getName());
            }
        }, database);
    }

    @After
    public void endProcess() {
        SdkTestSupport.endProcess();
    }

    /**
     * Every action in these tests arrives on the PUSH channel; origin and trigger rules come only
     * from the JSON itself.
     */
    private void receive(String action) {
        actions.onActionReceived(action, ActionChannel.PUSH);
    }

    @Test
    public void actionsAreDispatchedByName() {
        receive("{\"n\":\"ping\"}");
        receive("{\"n\":\"vibrate\"}");
        // An action without an "n" name adds no entry to reports: five inputs here give four
        // expected lines.
        receive("{\"p\":\"{}\"}");
        // Here "p" holds an object where a string is expected, so the data action is reported
        // invalid rather than run.
        receive("{\"n\":\"data\",\"p\":{\"p\":{\"start\":1}}}");
        // The deleteEntry payload names table "t" and a where-clause "w"; the table "sessions" is
        // unknown, so the action is ignored and nothing is deleted.
        receive("{\"n\":\"deleteEntry\",\"p\":{\"t\":\"sessions\",\"w\":\"id>0\"}}");

        assertEquals(Arrays.asList(
                "executed ping",
                "ignored vibrate: No dispatcher found for action 'vibrate'",
                "invalid data: Invalid payload received. Payload is not a String.",
                "ignored deleteEntry: No table found for name 'sessions'."), reports);
    }

    @Test
    public void urlsOpenOnlyFromANotificationOrAnOverlay() {
        // Only the "origin" field differs across the first four inputs: notification and overlay
        // are executed, while a data origin or no origin is refused as received in the foreground.
        receive("{\"n\":\"openURL\",\"p\":{\"u\":\"https://example.org/a\"},\"origin\":\"origin notification\"}");
        receive("{\"n\":\"openURL\",\"p\":{\"u\":\"https://example.org/b\"},\"origin\":\"origin overlay\"}");
        receive("{\"n\":\"openURL\",\"p\":{\"u\":\"https://example.org/c\"},\"origin\":\"origin data\"}");
        receive("{\"n\":\"openURL\",\"p\":{\"u\":\"https://example.org/d\"}}");
        // A permitted origin is not enough on its own: without "u" in the payload, the action is
        // invalid.
        receive("{\"n\":\"openURL\",\"p\":{},\"origin\":\"origin notification\"}");

        assertEquals(Arrays.asList(
                "executed openURL",
                "executed openURL",
                "invalid openURL: Action URL received in the foreground.",
                "invalid openURL: Action URL received in the foreground.",
                "invalid openURL: OpenURL Action does not have a URL set"), reports);
        // The app's delegate keeps the last URL it was handed for the main menu to open.
        assertEquals("https://example.org/b", app.getSharedPreferences("ISharedPrefs", Context.MODE_PRIVATE).getString("openUrl", null));
    }

    @Test
    public void anOverlayToShowNowNeedsTheAppInTheForeground() {
        // An overlay of type html, with its URL under "d"; no trigger is given, so it must be
        // shown at once.
        String overlay = "{\"n\":\"overlay\",\"p\":{\"t\":\"html\",\"d\":{\"u\":\"http://127.0.0.1/o.html\"}}}";
        // endProcess cleared the app state before this test, so the first try is already refused
        // as background, just like after onAppClosed.
        receive(overlay);
        ContextObserver.getInstance().onAppClosed();
        receive(overlay);
        ContextObserver.getInstance().onAppOpened();
        receive(overlay);
        // Same shape as above but with a value that is not a URL, so the overlay itself is refused
        // even in the foreground.
        receive("{\"n\":\"overlay\",\"p\":{\"t\":\"html\",\"d\":{\"u\":\"no url\"}}}");

        assertEquals(Arrays.asList(
                "invalid overlay: Action OVERLAY with trigger NOW received in background.",
                "invalid overlay: Action OVERLAY with trigger NOW received in background.",
                "executed overlay",
                "invalid overlay: The Overlay is invalid."), reports);
        // Only the executed overlay started an activity; the started intent must point at the
        // overlay activity.
        assertEquals(D360OverlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredActionsAreIgnoredAndEventTriggeredOnesKeptForTheirEvent() {
        // The past value is one minute ago and past + 120000 is one minute ahead; expiresAt is
        // sent as a string of epoch milliseconds.
        long past = System.currentTimeMillis() - 60_000;
        receive("{\"n\":\"ping\",\"expiresAt\":\"" + past + "\"}");
        receive("{\"n\":\"ping\",\"expiresAt\":\"" + (past + 120_000) + "\"}");
        // A trigger on event "custom_IDs" is stored for later and reports nothing now, which is
        // why four inputs give three lines.
        receive("{\"n\":\"ping\",\"trigger\":{\"when\":\"event\",\"p\":{\"event\":\"custom_IDs\"}}}");
        // An event trigger that names no event can be neither run now nor kept, so the action is
        // ignored.
        receive("{\"n\":\"ping\",\"trigger\":{\"when\":\"event\",\"p\":{}}}");

        assertEquals(Arrays.asList(
                "ignored ping: action expired at " + past,
                "executed ping",
                "ignored ping: The action is neither executable now nor persistable"), reports);
        ActionGateway stored = (ActionGateway) database.getGatewayForClass(ActionGateway.class);
        // Exactly one action waits for custom_IDs: the one whose trigger named that event.
        assertEquals(1, stored.findAllWithEventTriggerName("custom_IDs").size());
    }
}

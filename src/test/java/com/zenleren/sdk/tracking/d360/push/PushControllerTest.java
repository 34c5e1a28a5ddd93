/*
 * Drives the push controller held by the running SDK core with raw JSON payloads. It then counts
 * the events that handling stored, using the same events table the SDK sends from. The cases are:
 * which payloads are accepted at all, how a push id prevents running the same push twice, how the
 * older "d360": true format is reported, and when a notification is shown while the app is in the
 * foreground. The app state and the events table start empty for each test, because the SDK is
 * restarted on every new application.
 */
package com.zenleren.sdk.tracking.d360.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.zenleren.sdk.SdkTestSupport;
import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.tracking.d360.action.context.ContextObserver;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushControllerTest {

    /**
     * Every payload is handed in as coming from the message listener; no test varies the origin.
     */
    private static final String FROM_PROVIDER = PushController.PUSH_ORIGIN_MESSAGE_LISTENER;

    private final Application app = RuntimeEnvironment.getApplication();
    private PushController push;

    @Before
    public void startApp() {
        SdkTestSupport.startedWith(app);
        push = SdkCore.getInstance().get360NetworkPushController();
    }

    @After
    public void endProcess() {
        SdkTestSupport.endProcess();
    }

    private static JSONObject json(String text) throws JSONException {
        return new JSONObject(text);
    }

    /**
     * Counts one event name in the stored queue; repeats count individually, which is what the
     * once-per-id checks rely on.
     */
    private static int stored(String eventName) throws JSONException {
        return Collections.frequency(SdkTestSupport.storedEventNames(), eventName);
    }

    @Test
    public void onlyPlatformPayloadsAreTakenAndOnlyThoseWithAPushIdRunOncePerId() throws Exception {
        // A null payload is refused.
        assertFalse(push.handlePushPayload(null, FROM_PROVIDER));
        // A payload without the "d360" wrapper is refused even if its content is otherwise valid.
        assertFalse(push.handlePushPayload(json("{\"tr\":{\"pid\":\"p-0\"},\"a\":{\"n\":\"ping\"}}"), FROM_PROVIDER));

        // An empty, missing, JSON-null or "null" pid is still accepted, but no receipt event is
        // stored for any of them.
        for (String tracking : new String[] {"{}", "{\"pid\":\"\"}", "{\"pid\":null}", "{\"pid\":\"null\"}"}) {
            assertTrue(push.handlePushPayload(json("{\"d360\":{\"tr\":" + tracking + ",\"a\":{\"n\":\"ping\"}}}"), FROM_PROVIDER));
        }
        assertEquals(0, stored("d360_push_received"));

        JSONObject ping = json("{\"d360\":{\"tr\":{\"pid\":\"p-1\"},\"a\":{\"n\":\"ping\"}}}");
        assertTrue(push.handlePushPayload(ping, FROM_PROVIDER));
        // The second delivery of the same pid is accepted yet neither stores a second receipt nor
        // runs ping again.
        assertTrue(push.handlePushPayload(ping, FROM_PROVIDER));
        assertEquals(1, stored("d360_push_received"));
        assertEquals(1, stored("d360_ping"));
    }

    @Test
    public void olderPlatformMessagesAreOnlyReportedOncePerSender() throws Exception {
        JSONObject v2 = json("{\"d360\":true,\"senderId\":\"s-1\",\"a\":{\"n\":\"ping\"}}");
        assertTrue(push.handlePushPayload(v2, FROM_PROVIDER));
        assertTrue(push.handlePushPayload(v2, FROM_PROVIDER));
        // Three calls, two senders, a true and a false flag: exactly one not-compatible event is
        // stored, and the older message's action never runs.
        assertTrue(push.handlePushPayload(json("{\"d360\":false,\"senderId\":\"s-2\"}"), FROM_PROVIDER));

        assertEquals(1, stored("d360_payload_not_compatible"));
        assertEquals(0, stored("d360_ping"));
    }

    @Test
    public void inTheForegroundANotificationIsShownOnlyWithTheAlertType() throws Exception {
        // foreground_notification_types is read as a bit set: 4 and 7 contain the 4 bit, 3 does
        // not.
        assertTrue(push.isForegroundNotificationAllowed(json("{\"notification\":{\"foreground_notification_types\":4}}")));
        assertTrue(push.isForegroundNotificationAllowed(json("{\"notification\":{\"foreground_notification_types\":7}}")));
        assertFalse(push.isForegroundNotificationAllowed(json("{\"notification\":{\"foreground_notification_types\":3}}")));
        // The value must be a JSON number: the string "4" is refused, as is a missing field.
        assertFalse(push.isForegroundNotificationAllowed(json("{\"notification\":{\"foreground_notification_types\":\"4\"}}")));
        assertFalse(push.isForegroundNotificationAllowed(json("{\"notification\":{}}")));

        // Puts the app in the foreground, so the type check above decides whether each of the two
        // pushes is displayed.
        ContextObserver.getInstance().onAppOpened();
        push.handlePushPayload(json("{\"d360\":{\"notification\":{\"title\":\"a\"},\"tr\":{\"pid\":\"p-2\"},\"a\":{\"n\":\"ping\"}}}"), FROM_PROVIDER);
        // 5 contains the 4 bit, so only this second push is displayed as a notification.
        push.handlePushPayload(json("{\"d360\":{\"notification\":{\"title\":\"b\",\"foreground_notification_types\":5},"
                + "\"tr\":{\"pid\":\"p-3\"},\"a\":{\"n\":\"ping\"}}}"), FROM_PROVIDER);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(1, stored("d360_ping")); // the one not shown is handled as a data push at once
    }
}

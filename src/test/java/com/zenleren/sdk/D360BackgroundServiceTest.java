/*
 * Robolectric tests of how the app's events reach the SDK backend, run against a stub server on a
 * local port. Each test starts the stub and a sticky battery broadcast, makes the app log events
 * and flushes the events queue. It then calls runBackgroundService, which feeds the queued service
 * intents to the background service on the test thread. The assertions read what the stub received
 * and answered, and which event names remain in the store.
 */
package com.zenleren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;



import de.meldalio.android.dslhilfe.manager.TrackingManager;
import de.meldalio.android.dslhilfe.ui.activity.SplashActivity_;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.sdkbackend.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class D360BackgroundServiceTest {

    /**
     * The Robolectric application; its shadow holds the queue of started service intents that
     * runBackgroundService reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkBackendServer backend;

    @Before
    public void startBackend() throws Exception {
        SdkTestSupport.startedWith(app);
        // The device: the battery state every device broadcasts (sticky), read into each batch.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // The app's setting sdk_api_url points at this port on 127.0.0.1.
        backend = new SdkBackendServer(SdkBackendServer.DEFAULT_API_KEY).start(SdkBackendServer.DEFAULT_PORT);
    }

    @After
    public void stop() {
        // Stops whichever stub the field holds last, since two tests replace it with a new one on
        // the same port.
        backend.stop();
        SdkTestSupport.endProcess();
    }

    /** Hands the intents the app started the background service with to the service's handler, in order. */
    private void runBackgroundService() {
        // A single service instance handles every queued intent meant for it, its onHandleIntent
        // called directly on the test thread; intents started for other components are dropped.
        D360BackgroundService service = Robolectric.buildService(D360BackgroundService.class).create().get();
        Intent intent;
        // getNextStartedService takes each intent off the queue, so a later call handles only the
        // intents started since.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (D360BackgroundService.class.getName().equals(intent.getComponent().getClassName())) {
                service.onHandleIntent(intent);
            }
        }
    }

    /**
     * Returns the first event of that name; a missing one fails the test and lists all events
     * received.
     */
    private SdkBackendServer.ReceivedEvent received(String name) {
        for (SdkBackendServer.ReceivedEvent event : backend.getReceivedEvents()) {
            if (name.equals(event.getName())) {
                return event;
            }
        }
        throw new AssertionError(name + " not received; got " + backend.getReceivedEvents());
    }

    @Test
    public void eventLoggedInTheAppReachesTheBackendSignedAfterRegistration() throws Exception {
        Robolectric.buildActivity(SplashActivity_.class).setup();
        TrackingManager.INSTANCE.sendD360OnkzRufnr("0301234567");

        // The app is open: the events queue hands the stored events to the service after the flush interval.
        ShadowLooper.idleMainLooper(D360Options.DEFAULT_EVENT_FLUSH_INTERVAL, TimeUnit.SECONDS);
        runBackgroundService();

        SdkBackendServer.ReceivedEvent custom = received("custom_IDs");
        List<SdkBackendServer.ReceivedEvent> received = backend.getReceivedEvents();
        // The registration is the stub's first request, and the event carries the device id that
        // registration produced.
        assertEquals("d360_register", received.get(0).getName());
        assertEquals(backend.getRegisteredDeviceIds().get(0), custom.deviceId);
        assertEquals("dslhilfe-local", custom.appId);
        assertEquals("0301234567", ((Map<?, ?>) custom.json.get("properties")).get("FN_OnkzRufnr"));
        // The stand-in answers 401 to a request whose signature doesn't match its body.
        assertFalse(backend.getAnsweredStatusCodes().contains(401));
    }

    @Test
    public void storedEventsGoOutTogetherInOneBatchAndLeaveTheStoreOnceTaken() throws Exception {
        Robolectric.buildActivity(SplashActivity_.class).setup();
        runBackgroundService(); // the registration and the app's start events
        // Counted after the start-up traffic, so the check below wants exactly one more request:
        // with 2 answered here, the three events must all go out in the 3rd.
        int requests = backend.getAnsweredStatusCodes().size();

        for (int step = 1; step <= 3; step++) {
            D360.events().logCustomEvent("wizard_step", Collections.<String, Object>singletonMap("step", step));
        }
        D360.events().flush();
        runBackgroundService();

        assertEquals(requests + 1, backend.getAnsweredStatusCodes().size());
        int sent = 0;
        for (SdkBackendServer.ReceivedEvent event : backend.getReceivedEvents()) {
            sent += "wizard_step".equals(event.getName()) ? 1 : 0;
        }
        assertEquals(3, sent);
        // Once taken for the batch, the events are gone from the store.
        assertFalse(SdkTestSupport.storedEventNames().contains("wizard_step"));
    }

    @Test
    public void eventsTheBackendDidNotGetAreSentAfterTheAppsNextStart() throws Exception {
        // With no server on the port the flushes fail; after two rounds the event must still be in
        // the store.
        backend.stop();
        TrackingManager.INSTANCE.sendD360OnkzRufnr("0301234567");
        D360.events().flush();
        runBackgroundService();
        D360.events().flush();
        runBackgroundService();
        assertTrue(SdkTestSupport.storedEventNames().contains("custom_IDs"));

        // A new stub on the same port, then endProcess() and onCreate() start the app anew; the
        // stored event must go out in that process's flush.
        backend = new SdkBackendServer(SdkBackendServer.DEFAULT_API_KEY).start(SdkBackendServer.DEFAULT_PORT);
        SdkTestSupport.endProcess();
        app.onCreate();
        D360.events().flush();
        runBackgroundService();

        assertEquals("0301234567", ((Map<?, ?>) received("custom_IDs").json.get("properties")).get("FN_OnkzRufnr"));
    }

    @Test
    public void requestsSignedWithAnotherKeyAreRefusedAndTheEventsKept() throws Exception {
        backend.stop();
        // The stub checks signatures against this key instead of the app's, so it refuses the
        // signed requests with 401.
        backend = new SdkBackendServer("a-key-other-than-the-apps").start(SdkBackendServer.DEFAULT_PORT);
        TrackingManager.INSTANCE.sendD360OnkzRufnr("0301234567");
        D360.events().flush();
        runBackgroundService();

        // Only the registration went out; refused, it registers nothing, and the event waits in the store.
        assertEquals(Collections.singletonList(401), backend.getAnsweredStatusCodes());
        assertTrue(backend.getRegisteredDeviceIds().isEmpty());
        assertNull(D360.ids().deviceId());
        assertTrue(SdkTestSupport.storedEventNames().contains("custom_IDs"));
    }
}

/*
 * Robolectric tests that feed push messages into the app's messaging service through deliver and
 * then check what follows. The cases are a posted notification whose tap passes through the splash
 * screen and the main menu to a URL view, a data push that makes the error assistant open its
 * mass-defect notice, overlay pushes shown at once or only when a tracked event is logged, and a
 * payload that is dropped. Before each test the SDK is started with the Robolectric application,
 * and after it that process is ended, while BackendRule serves the backend. Tests that expect a
 * notification first give the process cached importance with appInBackground; the overlay test
 * instead builds the splash activity.
 */
package de.meldalio.android.dslhilfe.service.pushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.tealium.internal.data.Dispatch;
import com.tealium.library.Tealium;
import com.zenleren.sdk.SdkTestSupport;
import com.zenleren.sdk.tracking.d360.overlay.D360OverlayActivity;

import de.meldalio.android.dslhilfe.BackendRule;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.manager.TrackingManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.SplashActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro.ErrorAssistantIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro.ErrorAssistantMassDefectActivity_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The one application used to start the SDK, to reach system services and to read shadows, so
     * every observation comes from the same context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void startApp() throws Exception {
        // Runs before each test body, so the SDK is started with this application before any
        // message is delivered.
        SdkTestSupport.startedWith(app);
    }

    @After
    public void endProcess() {
        // Paired with startApp: each test ends the SDK process it started.
        SdkTestSupport.endProcess();
    }

    /** Delivers a message with the data entries (key, value, ...) to the app's messaging service as the push provider does. */
    private static void deliver(String... data) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        // Entries are read in pairs, key at i and value at i + 1, so deliver("d360", json) puts
        // one extra; an odd count makes data[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // create() and then startCommand() drive the service's lifecycle the way the system would,
        // here with flags 0 and start id 1.
        Robolectric.buildService(D360FirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** The device: the app's process runs in the background. */
    private void appInBackground() {
        // A single process entry for this package and pid, with cached importance, so code that
        // asks ActivityManager for running processes sees the app as not in the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void pushIsShownAndItsTapOpensTheUrlFromTheMainMenu() throws Exception {
        appInBackground();
        // The whole message is one JSON string under the "d360" key: a notification title and
        // body, a tracking pid, and the action "openURL" whose parameter u is the link the tap
        // must open.
        deliver("d360", "{\"notification\":{\"title\":\"Störung\",\"body\":\"Details ansehen\"},"
                + "\"tr\":{\"pid\":\"push-1\"},\"a\":{\"n\":\"openURL\",\"p\":{\"u\":\"https://example.org/stoerung\"}}}");

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the one message.
        assertEquals(1, shadowOf(notificationManager).size());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Störung", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("massdefect_channel_01", notification.getChannelId());

        // The tap: the notification's intent starts the launcher activity with the payload.
        notification.contentIntent.send();
        // Sending the content intent records its activity start on the application, which is where
        // it is read back.
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity_.class.getName(), tapped.getComponent().getClassName());

        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class, tapped).setup().get();
        // Advances the main looper by five seconds so the splash screen's delayed work runs and it
        // starts the main menu.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent toMainMenu = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuActivity_.class.getName(), toMainMenu.getComponent().getClassName());

        MainMenuActivity_ mainMenu = Robolectric.buildActivity(MainMenuActivity_.class, toMainMenu).setup().get();
        Intent opened;
        // Drains the menu's started-activity queue until an ACTION_VIEW intent appears, skipping
        // other starts; if the queue runs out first, opened is null and assertNotNull fails.
        while ((opened = shadowOf(mainMenu).getNextStartedActivity()) != null
                && !Intent.ACTION_VIEW.equals(opened.getAction())) {
        }
        assertNotNull(opened);
        assertEquals("https://example.org/stoerung", opened.getDataString());

        // The app's tags of the push and of its link reached the tag manager.
        assertTagged(Dispatch.TYPE_VIEW + " " + TrackingCodeViews.TAG_APP_PUSH);
        assertTagged(Dispatch.TYPE_EVENT + " " + TrackingCodeEvents.TAG_APP_PUSH_LINK);
    }

    /** TealiumHelper hands each tag to the tag manager on a thread of its own. */
    private static void assertTagged(String tag) throws InterruptedException {
        // Polls at most 50 times, first with no sleep and then 100 ms apart (about 4.9 s),
        // rebuilding the list each round as "type name" strings so the failure message shows what
        // was recorded last.
        List<String> tagged = new ArrayList<>();
        for (int i = 0; i < 50 && !tagged.contains(tag); i++) {
            Thread.sleep(i == 0 ? 0 : 100);
            tagged.clear();
            for (Dispatch dispatch : Tealium.getInstance(TealiumHelper.TEALIUM_MAIN).getRecordedDispatches()) {
                tagged.add(dispatch.getType() + " " + dispatch.getName());
            }
        }
        assertTrue(tag + " not in " + tagged, tagged.contains(tag));
    }

    @Test
    public void massDefectDataPushLeadsTheErrorAssistantToItsMassDefectNotice() {
        // Seconds since the epoch; the window runs from one hour before to one hour after, so the
        // present lies inside it.
        long now = System.currentTimeMillis() / 1000;
        // Quotes are escaped twice because this JSON becomes the string value of the payload's
        // inner p field, which itself sits inside a Java string literal.
        String massDefect = "{\\\"start\\\":" + (now - 3600) + ",\\\"end\\\":" + (now + 3600)
                + ",\\\"id\\\":\\\"md-7\\\",\\\"url\\\":\\\"https://example.org/md-7\\\"}";
        deliver("d360", "{\"tr\":{\"pid\":\"push-2\"},\"a\":{\"n\":\"data\",\"p\":{\"p\":\"" + massDefect + "\"}}}");

        ErrorAssistantIntroActivity_ intro = Robolectric.buildActivity(ErrorAssistantIntroActivity_.class).setup().get();
        RecyclerView list = intro.findViewById(R.id.category_list_default);
        // RecyclerView only creates its children once measured and laid out; a 1000 x 3000 area
        // leaves room for the first row to exist as child 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View internet = list.getChildAt(0);
        assertEquals("internet", internet.getTag());
        internet.performClick();

        Intent notice = shadowOf(intro).getNextStartedActivity();
        assertEquals(ErrorAssistantMassDefectActivity_.class.getName(), notice.getComponent().getClassName());
        // The notice gets the mass defect as the serializable extra "massdefect", and its id and
        // url match those sent in the push.
        Massdefect shown = (Massdefect) notice.getSerializableExtra("massdefect");
        assertEquals("md-7", shown.getId());
        assertEquals("https://example.org/md-7", shown.getUrl());
    }

    /**
     * Drains the application's queue until the component's class name matches; intents without a
     * component compare as null and are skipped, and the skipped starts are consumed.
     */
    private Intent nextStartedActivity(Class<?> activity) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null
                && !activity.getName().equals(intent.getComponent() != null ? intent.getComponent().getClassName() : null)) {
        }
        assertNotNull(activity.getSimpleName() + " not started", intent);
        return intent;
    }

    /**
     * The overlay must be built from its started intent and must neither be finishing nor show
     * anything but the given URL in its web view.
     */
    private void assertOverlayShows(String url) {
        D360OverlayActivity overlay = Robolectric.buildActivity(D360OverlayActivity.class,
                nextStartedActivity(D360OverlayActivity.class)).setup().get();
        assertFalse(overlay.isFinishing());
        WebView page = overlay.findViewById(com.zenleren.sdk.R.id.overlayWebview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void overlayPushShowsTheOverlayNowOrWhenItsEventIsLogged() {
        Robolectric.buildActivity(SplashActivity_.class).setup(); // the app is in the foreground
        // The %s is filled with "now" or "event", so each overlay has its own URL and the two
        // checks can't confuse them.
        String overlay = "{\"t\":\"html\",\"d\":{\"u\":\"http://127.0.0.1/overlay-%s.html\"}}";

        // With no trigger, the overlay is started as soon as the push arrives.
        deliver("d360", "{\"tr\":{\"pid\":\"push-3\"},\"a\":{\"n\":\"overlay\",\"p\":" + String.format(overlay, "now") + "}}");
        assertOverlayShows("http://127.0.0.1/overlay-now.html");

        // An overlay waiting for an event: the rule engine opens it when the app logs that event.
        deliver("d360", "{\"tr\":{\"pid\":\"push-4\"},\"a\":{\"n\":\"overlay\",\"p\":" + String.format(overlay, "event")
                + ",\"trigger\":{\"when\":\"event\",\"p\":{\"event\":\"custom_IDs\"}}}}");
        // The first overlay's start was consumed by assertOverlayShows, so null here means that
        // the triggered push started nothing on delivery.
        assertNull(shadowOf(app).getNextStartedActivity());
        // This call logs the event named in the trigger; the overlay must open after it and not
        // before.
        TrackingManager.INSTANCE.sendD360OnkzRufnr("0301234567");
        ShadowLooper.idleMainLooper(); // the SDK hands each logged event to its rule engine by local broadcast
        assertOverlayShows("http://127.0.0.1/overlay-event.html");
    }

    @Test
    public void payloadWithoutTheSdkIdIsDropped() throws Exception {
        appInBackground();
        // The same entries arrive as separate top-level extras instead of one JSON string under
        // "d360".
        deliver("notification", "{\"title\":\"Störung\",\"body\":\"Details ansehen\"}", "tr", "{\"pid\":\"push-5\"}",
                "a", "{\"n\":\"openURL\",\"p\":{\"u\":\"https://example.org/stoerung\"}}");

        // Neither a notification nor a stored "d360_push_received" event may result.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertFalse(SdkTestSupport.storedEventNames().contains("d360_push_received"));
    }
}

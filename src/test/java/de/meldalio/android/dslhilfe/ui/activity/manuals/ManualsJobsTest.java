/*
 * Checks the manuals screens against the backend stub: the list is downloaded and grouped, a
 * manual is downloaded into the cache and opened, and a failed download offers to switch the WLAN
 * off. It also checks that the stored manuals are replaced only when the server reports a newer
 * version. Waiting is done by waitFor, which pumps the activity's looper and polls a condition.
 * The teardown switches the WLAN back on because the app's WLAN manager is a singleton that
 * outlives the test.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.BackendRule;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.persistence.ManualDAO_;
import de.meldalio.android.dslhilfe.persistence.VersionsDAO_;
import de.meldalio.android.dslhilfe.service.manuals.ManualsService_;
import de.meldalio.android.dslhilfe.service.manuals.ManualsUpdater_;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The manuals list downloaded from the content server (the backend stand-in), a manual downloaded and opened. */
@RunWith(RobolectricTestRunner.class)
public class ManualsJobsTest {

    /**
     * The rule runs the backend stub around each test; the tests reach its server through
     * backend.server.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    private final ScreenWalker walker = new ScreenWalker();
    private final MenuWalk menu = new MenuWalk(walker);

    @After
    public void leaveWlanOn() {
        // the app keeps its WLAN manager beyond this test: leave the WLAN on as it was
        DSLHilfeWifiManager_.getInstance_(RuntimeEnvironment.getApplication()).getWifiManager().setWifiEnabled(true);
    }

    @Test
    public void manualsListIsDownloadedAndAManualOpened() {
        Activity connect = menu.drawerEntry(menu.mainMenu(), "Connect a device");
        // Manuals is reached in the same way as the device list in the connect test: through the
        // drawer entry, then the category list.
        Activity manuals = menu.follow(connect, connect.findViewById(R.id.category_list_default), "Manuals");

        View list = manuals.findViewById(R.id.manuals_recyclerview);
        // The list is filled asynchronously, so the test waits for its last expected entry before
        // reading the texts.
        waitFor(manuals, () -> ScreenWalker.texts(list).contains("Telephone manual"));
        // group titles, then each manual's name with its size (not loaded yet)
        List<String> texts = ScreenWalker.texts(list);
        // Texts in order are group, name, size, name, size, group, name. Indices 0, 1, 3, 5 and 6
        // pick out the titles and names, and index 2 is the first manual's size.
        assertEquals(List.of("Router", "Router manual", "Router quick start", "Telephones", "Telephone manual"),
                List.of(texts.get(0), texts.get(1), texts.get(3), texts.get(5), texts.get(6)));
        // The size shows as a plain byte count such as "12345 B", while the file has not been
        // loaded yet.
        assertTrue(texts.get(2), texts.get(2).matches("\\d+ B"));

        MenuWalk.click(list, "Router manual");
        File pdf = new File(manuals.getCacheDir(), "router.pdf");
        // The first click downloads into the activity's cache directory under the file's name.
        // Only after the file exists does the row show the loaded text.
        waitFor(manuals, pdf::exists);
        waitFor(manuals, () -> ScreenWalker.texts(list).contains(manuals.getString(R.string.manuals_loaded_done)));

        // The second click on a loaded manual opens it instead of downloading again.
        MenuWalk.click(list, "Router manual");
        Intent open = shadowOf(manuals).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The file is handed out through the app's file provider as a content URI, not as a file
        // path.
        assertEquals("content://de.meldalio.android.dslhilfe.fileprovider/cache/router.pdf", open.getDataString());
    }

    @Test
    public void failedManualDownloadOffersToSwitchOffTheWlan() {
        // the WLAN manager the app holds on to
        WifiManager wifi = DSLHilfeWifiManager_.getInstance_(RuntimeEnvironment.getApplication()).getWifiManager();
        // The WLAN is switched on first so that the test can see the Yes answer turn it off.
        wifi.setWifiEnabled(true);
        // Without the file on the server the download fails, and the screen reacts with the dialog
        // that offers to switch the WLAN off.
        backend.server.removeManualFile("telephone.pdf");
        Activity manuals = walker.launch(SelectManualActivity_.class);
        View list = manuals.findViewById(R.id.manuals_recyclerview);
        waitFor(manuals, () -> ScreenWalker.texts(list).contains("Telephone manual"));

        MenuWalk.click(list, "Telephone manual");
        waitFor(manuals, () -> ScreenWalker.dialogTexts().contains(manuals.getString(R.string.select_manual_deactivate_wifi)));
        // A failed download leaves no file behind in the cache.
        assertFalse(new File(manuals.getCacheDir(), "telephone.pdf").exists());

        // Yes: the app switches the WLAN off and waits for the disconnect broadcast
        MenuWalk.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), manuals.getString(R.string.yes));
        assertFalse(wifi.isWifiEnabled());
        // The disconnect broadcast is built by hand, with a DISCONNECTED NetworkInfo as its extra,
        // and sent so that the waiting app can go on.
        Intent disconnected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, false, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(disconnected);
        TextView overlayTitle = manuals.findViewById(R.id.overlay_title);
        // contentEquals is used because getText returns a CharSequence, not a String.
        waitFor(manuals, () -> manuals.getString(R.string.select_manual_wifi_deactivated).contentEquals(overlayTitle.getText()));
    }

    @Test
    public void manualsAreReplacedOnlyByANewerVersion() {
        Context app = RuntimeEnvironment.getApplication();
        ManualsUpdater_ updater = ManualsUpdater_.getInstance_(app);
        ManualDAO_ manuals = ManualDAO_.getInstance_(app);
        VersionsDAO_ versions = VersionsDAO_.getInstance_(app);
        // as the prebuilt data has it (the database helper outlives a test)
        versions.setVersion("manuals", "0");

        // update returns true when it has replaced the stored manuals and recorded the server's
        // version.
        assertTrue(updater.update(new ManualsService_(app), manuals, versions));
        assertEquals("1", versions.getVersion("manuals"));
        // The first group holds the two router manuals in server order.
        assertEquals(List.of("Router manual", "Router quick start"), List.of(manuals.findAll().get(0).getManuals().get(0).getName(),
                manuals.findAll().get(0).getManuals().get(1).getName()));
        // The second group's first manual's URL is built from the stub's root URL, so it points at
        // the stub.
        assertEquals(backend.server.getRootUrl() + "/DSL-Hilfe/manuals/telephone.pdf", manuals.findAll().get(1).getManuals().get(0).getUrl());

        // the same version again changes nothing
        assertFalse(updater.update(new ManualsService_(app), manuals, versions));
    }

    /**
     * Polls at most 300 times, settling the activity and sleeping 20 ms each round, then idles the
     * main looper once more and asserts; the failure message lists the activity's texts.
     */
    private static void waitFor(Activity activity, BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ScreenWalker.settle(activity);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. Every later Thread.sleep then throws at once, so
                // the remaining rounds run with no pause.
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time: " + ScreenWalker.texts(activity), condition.getAsBoolean());
    }
}

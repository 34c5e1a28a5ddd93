/*
 * Runs the app start under Robolectric against a local BackendServer. Each test starts the server
 * and sets the OneBackendRequestFactory root URL system property to it, then launches
 * SplashActivity_ through ScreenWalker and waits for the next activity the splash starts. One test
 * follows that intent into the main menu and reads its texts and its drawer. The other turns the
 * backend's migration flag on and expects a dialog instead of a next activity.
 */
package de.meldalio.android.dslhilfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.SplashActivity_;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** The app starts from its launcher: the splash reads the remote config and opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final BackendServer backend = new BackendServer();
    private final ScreenWalker walker = new ScreenWalker();

    @Before
    public void startBackend() throws Exception {
        backend.start();
        // The property is set only after the server has started, so getRootUrl is read from a
        // running server.
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Clearing the property after each test keeps later tests from reaching a stopped server.
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void splashOpensMainMenuWithItsEntries() {
        Activity splash = walker.launch(SplashActivity_.class);
        // Waits up to 10 seconds, as 100 rounds of 100 ms of main looper time. A null result would
        // mean the splash started nothing.
        Intent next = walker.nextStartedActivity(splash, 10);
        assertEquals(MainMenuActivity_.class.getName(), next.getComponent().getClassName());

        Activity mainMenu = walker.start(next);
        List<String> texts = ScreenWalker.texts(mainMenu);
        assertTrue(texts.toString(), texts.containsAll(List.of("Setup assistant", "Error assistant", "My router", "My WLAN")));

        // the drawer holds the other entries
        List<String> drawer = ScreenWalker.texts(mainMenu.findViewById(R.id.drawer_menu));
        // Only the view with id R.id.drawer_menu is searched, so these labels must be visible text
        // views inside that view.
        assertTrue(drawer.toString(), drawer.containsAll(List.of("Home", "Settings", "Privacy", "Imprint")));
    }

    @Test
    public void activeMigrationFlagShowsTheMigrationDialogInstead() {
        backend.setMigrationActive(true);
        Activity splash = walker.launch(SplashActivity_.class);
        // With the flag on, no activity may start within 5 seconds. The check then reads the
        // latest dialog that is still showing.
        assertNull(walker.nextStartedActivity(splash, 5));
        assertTrue(ScreenWalker.dialogTexts().contains(splash.getString(R.string.user_migration_popup_dialog_title)));
    }
}

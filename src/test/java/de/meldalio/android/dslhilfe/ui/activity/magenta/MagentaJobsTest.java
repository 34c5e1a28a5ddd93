/*
 * Drives the customer service screens under Robolectric and checks the texts they show and the
 * intents they start. Before each test a backend stub is started, its root URL is published
 * through a system property and a generic router is put into the shared RouterProvider. Screens
 * are chained by clicking a button, taking the next started intent from the current activity's
 * shadow and starting it through the ScreenWalker. The teardown and the WLAN test act on the WLAN
 * manager the app keeps in its singleton, so the WLAN state one test leaves behind is what the
 * next test starts with.
 */
package de.meldalio.android.dslhilfe.ui.activity.magenta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ContactCustomerServiceActivity_;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** The customer service screens: checkpoints, the service screen with or without the service app, and the WLAN-off screen. */
@RunWith(RobolectricTestRunner.class)
public class MagentaJobsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own stub server,
     * started in start and stopped in stop.
     */
    private final BackendServer backend = new BackendServer();
    private final ScreenWalker walker = new ScreenWalker();

    @Before
    public void start() throws Exception {
        // The server is started before its root URL is read, so the property holds the address of
        // a server that is already listening.
        backend.start();
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
        // Screens that read the current router from RouterProvider find this one instead of
        // whatever an earlier test left there.
        RouterProvider.INSTANCE.setRouter(new GenericRouter(new NetworkBaseDevice()));
    }

    @After
    public void stop() {
        // the app keeps its WLAN manager beyond this test: leave the WLAN on as it was
        DSLHilfeWifiManager_.getInstance_(RuntimeEnvironment.getApplication()).getWifiManager().setWifiEnabled(true);
        backend.stop();
        // Cleared after the stop so that later tests in the same JVM do not send requests to a
        // server that is no longer running.
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
    }

    @Test
    public void customerServiceIsCalledAfterTheCheckpoints() {
        Activity contact = walker.launch(ContactCustomerServiceActivity_.class);
        contact.findViewById(R.id.continue_button).performClick();
        // getNextStartedActivity takes the intent the click produced off the shadow's queue, and
        // the walker then brings that screen up.
        Activity checkpoints = walker.start(shadowOf(contact).getNextStartedActivity());
        // assertEquals compares the lists in order, so this also fixes the order of the three
        // checkpoints and puts the button's label last.
        assertEquals(List.of("Have your customer number ready.", "Stay close to your router.", "Note what you have tried so far.", "Continue"),
                ScreenWalker.texts(checkpoints));

        checkpoints.findViewById(R.id.continue_button).performClick();
        Activity service = walker.start(shadowOf(checkpoints).getNextStartedActivity());
        // without the service app the screen offers the call and the app's store page
        List<String> texts = ScreenWalker.texts(service);
        // containsAll ignores order and other texts on the screen; the full text list is the
        // failure message.
        assertTrue(texts.toString(), texts.containsAll(List.of("Contact customer service", "Open the customer service app", "Get the customer service app")));
        // The subtitle is hidden here, with no service app installed; the next test expects it to
        // be visible once the app is present.
        assertEquals(View.GONE, service.findViewById(R.id.magicButtonSubtitle).getVisibility());

        // The permission is granted before the click; the test then expects a direct ACTION_CALL
        // intent carrying the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        service.findViewById(R.id.tk_include_button).performClick();
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:08005550100", call.getDataString());
    }

    @Test
    public void installedServiceAppIsOpenedWithTheAlternateTexts() {
        PackageInfo app = new PackageInfo();
        app.packageName = "de.meldalio.android.customercenter";
        // The package manager shadow now reports a package with this name, and that is what
        // switches the service screen to the texts for an installed app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        // This test starts straight at the checkpoint screen and skips the contact screen.
        Activity checkpoints = walker.launch(MagentaCheckpointActivity_.class);
        checkpoints.findViewById(R.id.continue_button).performClick();
        Activity service = walker.start(shadowOf(checkpoints).getNextStartedActivity());
        assertTrue(ScreenWalker.texts(service).containsAll(List.of("Customer service app", "Continue in the customer service app.")));
        assertEquals(View.VISIBLE, service.findViewById(R.id.magicButtonSubtitle).getVisibility());

        service.findViewById(R.id.tk_include_button).performClick();
        Intent open = shadowOf(service).getNextStartedActivity();
        // The same data string as the WLAN-off screen's continue button, checked at the end of the
        // last test.
        assertEquals("tsa://v1/contact/dslhilfe_stoerung", open.getDataString());
    }

    @Test
    public void wlanOffScreenContinuesOnlyOnceWlanIsOff() {
        // the WLAN manager the app holds on to
        WifiManager wifi = DSLHilfeWifiManager_.getInstance_(RuntimeEnvironment.getApplication()).getWifiManager();
        // The WLAN is switched on first so that the screen opens with its continue button
        // disabled, whatever state an earlier test left.
        wifi.setWifiEnabled(true);
        Activity screen = walker.launch(MagentaWifiOffActivity_.class);
        View continueButton = screen.findViewById(R.id.continue_button);
        assertFalse(continueButton.isEnabled());

        // the screen's receiver follows the WLAN state broadcasts
        wifi.setWifiEnabled(false);
        // The WLAN is switched off before the state broadcast is sent, so the receiver already
        // sees it off when the broadcast arrives; the screen is settled before the button is
        // checked.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        ScreenWalker.settle(screen);
        assertTrue(continueButton.isEnabled());

        continueButton.performClick();
        assertEquals("tsa://v1/contact/dslhilfe_stoerung", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}

package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.NumberPicker;
import android.widget.Switch;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.router.RouterStandIn;

/** The guest WLAN switched on and how long it stays on, on a router that keeps that time (the stand-in in V2 mode). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GuestWlanDurationTest extends WlanScreensTestBase {

    /**
     * The router's maximum guest WLAN time in minutes; the Remaining key is derived from it by
     * replacing "Max".
     */
    private static final String MAX_ACTIVE_TIME = "Device.WiFi.AccessPoint.3.X_T-ONLINE-DE_GuestAccess.MaxActiveTime";

    @Override
    protected RouterStandIn.Mode mode() {
        return RouterStandIn.Mode.V2;
    }

    @Test
    public void theGuestWlansDurationIsSetOnTheRouter() {
        Activity guestNetwork = myWlanEntryWithLogin("guestnetwork");
        assertTrue(ScreenWalker.texts(guestNetwork).toString(), ScreenWalker.texts(guestNetwork).contains("Immer"));
        click(guestNetwork, "networkavailability");
        Activity duration = walker.start(next(guestNetwork, 5));
        NumberPicker wheel = duration.findViewById(R.id.wheel_spinner);
        // Before any change, the wheel stands on "Immer" to match the menu's text.
        assertEquals("Immer", wheel.getDisplayedValues()[wheel.getValue()]);

        wheel.setValue(3); // "2 Stunden"
        duration.findViewById(R.id.continue_button).performClick();
        // Two hours are written to the router as minutes: 2 × 60 = 120.
        await(() -> "120".equals(standIn.v2().parameters.get(MAX_ACTIVE_TIME)), 20);
        Activity done = walker.start(next(duration, 10));
        assertEquals(FinalStatusActivity_.class, done.getClass());
    }

    @Test
    public void theGuestWlanSwitchedOnShowsOnWhenTheMenuOpensAgain() {
        Activity guestNetwork = myWlanEntryWithLogin("guestnetwork");
        Switch onOff = guestNetwork.findViewById(R.id.wlan_activate_network_button);
        assertFalse(onOff.isChecked());
        onOff.performClick();
        // The router's guest access point is enabled when its Enable parameter reads "1".
        await(() -> "1".equals(standIn.v2().parameters.get("Device.WiFi.AccessPoint.3.Enable")), 20);

        // A fresh menu must read the state from the router again, so the switch shows on.
        Switch again = walker.launch(GuestNetworkMenuActivity_.class).findViewById(R.id.wlan_activate_network_button);
        assertTrue(again.isChecked());
    }

    @Test
    public void theMenuShowsTheTimeLeftAndTheWheelTheRoutersDurationOrAlways() throws Exception {
        // a duration the wheel doesn't offer, 2 h 15 min of it left
        standIn.v2().parameters.put(MAX_ACTIVE_TIME, "135");
        standIn.v2().parameters.put(MAX_ACTIVE_TIME.replace("Max", "Remaining"), "135");
        routerWithWlanData();
        Activity guestNetwork = walker.launch(GuestNetworkMenuActivity_.class);
        // 135 minutes left is shown as 2 × 60 + 15, "2 Stunden und 15 Minuten".
        assertTrue(ScreenWalker.texts(guestNetwork).toString(), ScreenWalker.texts(guestNetwork).contains("2 Stunden und 15 Minuten"));
        NumberPicker wheel = walker.launch(ActivationTimeGuestNetworkActivity_.class).findViewById(R.id.wheel_spinner);
        // The wheel has no 135-minute entry, so it falls back to "Immer".
        assertEquals("Immer", wheel.getDisplayedValues()[wheel.getValue()]);

        standIn.v2().parameters.put(MAX_ACTIVE_TIME, "2880");
        standIn.v2().parameters.put(MAX_ACTIVE_TIME.replace("Max", "Remaining"), "60");
        routerWithWlanData();
        // 60 minutes left is shown as whole hours, "1 Stunden".
        assertTrue(ScreenWalker.texts(walker.launch(GuestNetworkMenuActivity_.class)).contains("1 Stunden"));
        wheel = walker.launch(ActivationTimeGuestNetworkActivity_.class).findViewById(R.id.wheel_spinner);
        // 2880 minutes is 2880 / 60 = 48 hours, an entry the wheel has, so it is selected.
        assertEquals("48 Stunden", wheel.getDisplayedValues()[wheel.getValue()]);
    }
}

/*
 * Runs the same router jobs as the V1 test, but against a RouterStandIn in V2 mode, which serves a
 * flat map of parameters. The @Before keeps that map, so writes are checked by parameter path. For
 * example, Device.WiFi.SSID.3.Enable goes from "1" to "0". The router must be detected as a
 * SpeedportSmartV3. A wrong stored password must surface as DevicePasswordInvalid on a later job,
 * not only at login.
 */
package de.meldalio.android.dslhilfe.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmartV3;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.router.RouterStandIn;

/**
 * The router jobs against the stand-in V2 router (one TR-069 style endpoint), through the app's
 * search, router table and presentation controller.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterJobsV2Test extends RouterStandInTestBase {

    /**
     * The tests read the app's writes back from this map, so it must be the map the server
     * updates.
     */
    private Map<String, String> parameters;

    @Before
    public void start() throws Exception {
        // startStandIn returns the started RouterStandIn, so the map is taken in the same chain.
        parameters = startStandIn(RouterStandIn.Mode.V2, null).v2().parameters;
    }

    @Test
    public void findsTheRouterAndItsTypeFromTheRouterTable() throws Exception {
        GenericRouter router = findRouter();
        assertEquals(SpeedportSmartV3.class, router.getClass());
        assertEquals(NetworkConstants.ROUTERTYPE.V2, router.mRouterType);
    }

    @Test
    public void wrongPasswordEndsInThePasswordError() throws Exception {
        GenericRouter router = findRouter();
        BaseResponse wrong = call(c -> router.presentationController.validatePassword(c, "dslf-config", "wrong"));
        assertEquals(SpeedportError.DevicePasswordInvalid, wrong.getSpeedportError());
        assertTrue(succeeded(call(c -> router.presentationController.validatePassword(c, "dslf-config", RouterStandIn.DEFAULT_PASSWORD))));
        // a job with a wrong stored password: the router's password fault
        router.status.security.setRouterPassword("wrong");
        assertEquals(SpeedportError.DevicePasswordInvalid, call(router.presentationController::fetchWifiData).getSpeedportError());
    }

    @Test
    public void readsRouterInformation() throws Exception {
        GenericRouter router = loggedInRouter();
        BaseResponse info = call(router.presentationController::fetchBasicRouterInformations);
        // This checks only that no SpeedportError is set, not succeeded(), so any response type
        // passes here.
        assertNull(info.getSpeedportError());
        assertEquals(RouterStandIn.DEFAULT_V2_MODEL, router.info.getModelName());
        // The version must match the parameter Device.DeviceInfo.SoftwareVersion in the server's
        // map.
        assertEquals(parameters.get("Device.DeviceInfo.SoftwareVersion"), router.info.getSoftwareVersion());
    }

    @Test
    public void readsTheWlans() throws Exception {
        GenericRouter router = loggedInRouter();
        assertTrue(succeeded(call(router.presentationController::fetchWifiData)));
        assertEquals(3, router.routerWlanData.wlanList.size());
        RouterWlan guest = router.routerWlanData.wlanList.get(2);
        assertEquals("StandIn-Guest", guest.getSsid());
        assertEquals(RouterWlan.ApType.GUEST, guest.getApType());
        assertFalse(guest.isEnable());
    }

    @Test
    public void changesTheWlanName() throws Exception {
        GenericRouter router = loggedInRouter();
        assertTrue(succeeded(call(router.presentationController::fetchWifiData))); // as the My WLAN screens do first
        assertTrue(succeeded(call(c -> router.presentationController.writeWlanSSID(c, "Renamed", RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4))));
        // MAIN on 2.4 GHz must map to SSID instance 1 in the parameter tree.
        assertEquals("Renamed", parameters.get("Device.WiFi.SSID.1.SSID"));
    }

    @Test
    public void switchesTheGuestWlanOnAndOff() throws Exception {
        GenericRouter router = loggedInRouter();
        assertTrue(succeeded(call(router.presentationController::fetchWifiData))); // as the My WLAN screens do first
        assertTrue(succeeded(call(c -> router.presentationController.setGuestWlan(c, true))));
        // The guest WLAN is SSID instance 3. Enabled is stored as the string "1", and disabled as
        // "0" two lines below.
        assertEquals("1", parameters.get("Device.WiFi.SSID.3.Enable"));
        assertTrue(succeeded(call(c -> router.presentationController.setGuestWlan(c, false))));
        assertEquals("0", parameters.get("Device.WiFi.SSID.3.Enable"));
    }

    @Test
    public void listsTheHosts() throws Exception {
        GenericRouter router = loggedInRouter();
        // The WLAN data is fetched before the hosts, and the laptop's frequency, FREQ_2_4, is
        // expected to be set in that order.
        assertTrue(succeeded(call(router.presentationController::fetchWifiData))); // as the My WLAN screens do first
        assertTrue(succeeded(call(router.presentationController::fetchLanHosts)));
        GenericHostEntry laptop = router.status.networkModel.getHostByMAC("02:00:00:00:02:01");
        assertEquals("laptop", laptop.hostName);
        assertEquals(RouterWlan.Frequency.FREQ_2_4, laptop.frequency);
    }

    @Test
    public void rebootsTheRouter() throws Exception {
        GenericRouter router = loggedInRouter();
        assertTrue(succeeded(call(router.presentationController::rebootRouter)));
        // Exactly one reboot counted by the V2 server.
        assertEquals(1, standIn.v2().rebootCount);
    }
}

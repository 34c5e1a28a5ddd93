/*
 * Runs the app's router jobs end to end against a RouterStandIn in V1 mode. The @Before starts it
 * through RouterStandInTestBase, which also sets the discovery properties. Each test first finds
 * the router, or finds it and logs in, and then runs presentationController calls on the base's
 * background thread. Results are checked on the app's router model (info, routerWlanData,
 * status.networkModel) and also on the RouterStandIn's own v1() state, which shows that writes
 * reach the server.
 */
package de.meldalio.android.dslhilfe.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.router.RouterStandIn;

/**
 * The router jobs against the stand-in V1 (TR-064) router, through the app's search, router table
 * and presentation controller.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterJobsV1Test extends RouterStandInTestBase {

    @Before
    public void start() throws Exception {
        // No model name is passed, and readsRouterInformation then expects the reported model to
        // be DEFAULT_V1_MODEL.
        startStandIn(RouterStandIn.Mode.V1, null);
    }

    @Test
    public void findsTheRouterAndItsTypeFromTheRouterTable() throws Exception {
        GenericRouter router = findRouter();
        // The router table must turn the found device into a FritzBoxRouter whose mRouterType is
        // V1.
        assertEquals(FritzBoxRouter.class, router.getClass());
        assertEquals(NetworkConstants.ROUTERTYPE.V1, router.mRouterType);
        // The address found must be the loopback address the RouterStandIn is reached on.
        assertEquals("127.0.0.1", router.getIPAddress());
    }

    @Test
    public void loginWithAWrongPasswordEndsInThePasswordError() throws Exception {
        GenericRouter router = findRouter();
        // The wrong password must end in DevicePasswordInvalid. A retry with DEFAULT_PASSWORD on
        // the same router object must then succeed, so a failed login leaves the router usable.
        BaseResponse wrong = call(c -> router.presentationController.validatePassword(c, "dslf-config", "wrong"));
        assertEquals(SpeedportError.DevicePasswordInvalid, wrong.getSpeedportError());
        assertTrue(succeeded(call(c -> router.presentationController.validatePassword(c, "dslf-config", RouterStandIn.DEFAULT_PASSWORD))));
    }

    @Test
    public void readsRouterInformation() throws Exception {
        GenericRouter router = loggedInRouter();
        assertTrue(succeeded(call(router.presentationController::fetchBasicRouterInformations)));
        assertEquals(RouterStandIn.DEFAULT_V1_MODEL, router.info.getModelName());
        // The expected version is read from the server's live v1() state, not from a constant.
        assertEquals(standIn.v1().softwareVersion, router.info.getSoftwareVersion());
    }

    @Test
    public void readsTheWlans() throws Exception {
        GenericRouter router = loggedInRouter();
        assertTrue(succeeded(call(router.presentationController::fetchWifiData)));
        assertEquals(3, router.routerWlanData.wlanList.size());
        // Index 2 of the three WLANs is the guest network, which the server reports as disabled.
        RouterWlan guest = router.routerWlanData.wlanList.get(2);
        assertEquals("StandIn-Guest", guest.getSsid());
        assertEquals(RouterWlan.ApType.GUEST, guest.getApType());
        assertFalse(guest.isEnable());
    }

    @Test
    public void changesTheWlanName() throws Exception {
        GenericRouter router = loggedInRouter();
        assertTrue(succeeded(call(router.presentationController::fetchWifiData))); // as the My WLAN screens do first
        // MAIN on 2.4 GHz must end up in entry 0 of the server's wlan list.
        assertTrue(succeeded(call(c -> router.presentationController.writeWlanSSID(c, "Renamed", RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4))));
        assertEquals("Renamed", standIn.v1().wlans.get(0).ssid);
    }

    @Test
    public void switchesTheGuestWlanOnAndOff() throws Exception {
        GenericRouter router = loggedInRouter();
        assertTrue(succeeded(call(router.presentationController::fetchWifiData))); // as the My WLAN screens do first
        assertTrue(succeeded(call(c -> router.presentationController.setGuestWlan(c, true))));
        // Each switch is checked on wlans entry 2 right after its call, so both the on and the off
        // write must reach the server.
        assertTrue(standIn.v1().wlans.get(2).enable);
        assertTrue(succeeded(call(c -> router.presentationController.setGuestWlan(c, false))));
        assertFalse(standIn.v1().wlans.get(2).enable);
    }

    @Test
    public void listsTheHosts() throws Exception {
        GenericRouter router = loggedInRouter();
        assertTrue(succeeded(call(router.presentationController::fetchLanHosts)));
        assertEquals(3, router.status.networkModel.getHosts().size());
        // The host is looked up by MAC address. It must carry the host name and the guest flag the
        // router reported.
        GenericHostEntry guestPhone = router.status.networkModel.getHostByMAC("02:00:00:00:02:03");
        assertEquals("guest-phone", guestPhone.hostName);
        assertTrue(guestPhone.guest);
    }

    @Test
    public void rebootsTheRouter() throws Exception {
        GenericRouter router = loggedInRouter();
        assertTrue(succeeded(call(router.presentationController::rebootRouter)));
        // Exactly one reboot counted by the server shows that the job sent one request.
        assertEquals(1, standIn.v1().rebootCount);
    }
}

/*
 * Drives ExchangeController directly, without any screen, to check which scanned QR-code key/value
 * maps findSerialAndOui accepts and what restoreOldData reports when it writes saved data to a
 * second RouterStandIn. The scan tests build the map themselves and read back the error that the
 * controller passes to the progress callback. The restore tests log in to one router, store its
 * WLAN and telephony data in the controller, then point discovery at a freshly started router and
 * restore there. Every result arrives through the IExchangeProgress adapter that progress builds.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.RouterScreenTestBase;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController_;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.IExchange;
import de.meldalio.android.dslhilfe.network.utils.ExchangeRouterUtils.ExchangeRouterError;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.router.RouterStandIn;

/**
 * The exchange controller's rules: which scanned QR codes name a new router the exchange can
 * prepare, and where restoring the old router's data on the new one stops.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRulesTest extends RouterScreenTestBase {

    /**
     * One controller serves every step of a test, so the details kept by an earlier scan or by
     * readOldRouter are still there when a later call reads them.
     */
    private final ExchangeController controller = ExchangeController_.getInstance_(RuntimeEnvironment.getApplication());
    private RouterStandIn newRouter;

    @After
    public void stopNewRouter() {
        // Only tests that call useNewRouter start a second router; the others leave the field
        // null.
        if (newRouter != null) {
            newRouter.stop();
        }
    }

    /**
     * Arguments alternate key, value, key, value. An odd count throws on the missing value, and a
     * repeated key keeps its last value. The one-slot array is read right after findSerialAndOui
     * returns, so the result is null unless the controller calls onNewRouterScanned before it
     * returns.
     */
    private ExchangeRouterError scan(String... keysAndValues) {
        HashMap<String, String> qrCode = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            qrCode.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        ExchangeRouterError[] result = new ExchangeRouterError[1];
        controller.findSerialAndOui(qrCode, progress(result, null));
        return result[0];
    }

    @Test
    public void scannedCodeMustNameASerialAndAModelWithAnOui() {
        assertEquals(ExchangeRouterError.NONE, scan("S", "SI1", "N", "Speedport Smart2", "P", "secret"));
        assertEquals("Speedport Smart2", controller.getFriendlyModelName());

        assertEquals(ExchangeRouterError.SCAN_QR_CODE_MISSING_SERIAL, scan("N", "Speedport Smart2"));
        // A serial with an empty model name is reported as a missing serial, not as a missing OUI.
        assertEquals(ExchangeRouterError.SCAN_QR_CODE_MISSING_SERIAL, scan("S", "SI2", "N", ""));
        // the type is added to the name: "Speedport Smart" + "3" has no OUI in the router table
        assertEquals(ExchangeRouterError.SCAN_QR_CODE_MISSING_OUI, scan("S", "SI3", "N", "Speedport Smart", "T", "3"));
        // A model that is not in the router table at all also lacks an OUI.
        assertEquals(ExchangeRouterError.SCAN_QR_CODE_MISSING_OUI, scan("S", "SI4", "N", "FRITZ!Box 7590"));
        // a failed scan keeps the details of the last good one
        assertEquals("SI1", controller.getQrCodeDetails().get("S"));
    }

    @Test
    public void restoreWritesTheOldWlanAndSwitchesTheGuestWlanOn() throws Exception {
        Map<String, String> old = startStandIn(RouterStandIn.Mode.V2, null).v2().parameters;
        old.put("Device.WiFi.SSID.1.SSID", "Home-WLAN");
        old.put("Device.WiFi.AccessPoint.1.Security.KeyPassphrase", "home-wlan-key");
        // The third SSID's enable flag is set on the old router so that the last assertion can
        // show the restore carries it over.
        old.put("Device.WiFi.SSID.3.Enable", "1");
        readOldRouter();
        Map<String, String> fresh = useNewRouter().v2().parameters;

        assertEquals(ExchangeRouterError.NONE, restore());
        assertEquals("Home-WLAN", fresh.get("Device.WiFi.SSID.1.SSID"));
        assertEquals("home-wlan-key", fresh.get("Device.WiFi.AccessPoint.1.Security.KeyPassphrase"));
        assertEquals("1", fresh.get("Device.WiFi.SSID.3.Enable"));
    }

    @Test
    public void restoreStopsAtTelephonyTheNewRouterCannotTakeAndAtARefusedWlanWrite() throws Exception {
        // The old router gets one number before its data is read, so the controller holds
        // telephony data to restore.
        startStandIn(RouterStandIn.Mode.V2, null).v2().addTelephony("0301234567");
        readOldRouter();
        useNewRouter();
        // the new router has no line for the old number
        assertEquals(ExchangeRouterError.WRITE_TELEPHONY_FAILED, restore());

        // With telephony cleared, only the WLAN is left to write. Changing the password on the new
        // router after the login makes the controller's write there fail.
        controller.setTelephonyData(null);
        newRouter.setPassword("changed-on-the-router");
        assertEquals(ExchangeRouterError.WRITE_WLAN_FAILED, restore());
    }

    @Test
    public void nothingSavedIsNothingToRestore() throws Exception {
        startStandIn(RouterStandIn.Mode.V2, null);
        loggedInRouter();
        // With both data sets null there is nothing to write, and the controller still reports
        // NONE.
        controller.setWlanData(null);
        controller.setTelephonyData(null);
        assertEquals(ExchangeRouterError.NONE, restore());
    }

    /** As chapters 2 and 3 do: the old router's exchange data read and kept by the controller. */
    private void readOldRouter() throws Exception {
        GenericRouter router = loggedInRouter();
        // fetchRouterExchangeData fills routerWlanData and telefonie on the router object, and the
        // next two lines hand them to the controller.
        assertTrue(succeeded(call(router.presentationController::fetchRouterExchangeData)));
        controller.setWlanData(router.routerWlanData);
        controller.setTelephonyData(router.telefonie);
    }

    /** The phone now on the new router's WLAN: the app finds it and logs in. */
    private RouterStandIn useNewRouter() throws Exception {
        newRouter = new RouterStandIn(RouterStandIn.Mode.V2, 0, 0, RouterStandIn.DEFAULT_PASSWORD, "Speedport Smart 2", false);
        newRouter.start();
        // The SSDP target and ARP table properties send the app's router discovery to this router,
        // so the following login reaches it and not the old one.
        System.setProperty(NetworkConstants.SSDP_TARGET_SETTING, newRouter.getSsdpTarget());
        System.setProperty(NetworkConstants.ARP_TABLE_SETTING, newRouter.getArpTable());
        GenericRouter router = loggedInRouter();
        assertTrue(succeeded(call(router.presentationController::fetchRouterExchangeData)));
        return newRouter;
    }

    private ExchangeRouterError restore() throws Exception {
        CompletableFuture<ExchangeRouterError> result = new CompletableFuture<>();
        // restoreOldData runs on a separate thread and reports through onDataRestored, which
        // completes the future that await then waits on.
        Executors.newSingleThreadExecutor().submit(() -> controller.restoreOldData(progress(null, result), RouterProvider.INSTANCE));
        return await(result);
    }

    /**
     * Each caller passes null for the holder it does not use: scan gives no future and restore
     * gives no array. For each caller, only onNewRouterScanned or only onDataRestored may fire,
     * and the other three callbacks do nothing.
     */
    private static IExchange.IExchangeProgress progress(ExchangeRouterError[] scanned, CompletableFuture<ExchangeRouterError> restored) {
        return new IExchange.IExchangeProgress() {
            @Override
            public void onNewRouterScanned(ExchangeRouterError error) {
                scanned[0] = error;
            }

            @Override
            public void onPrepareExchangeFinished(ExchangeRouterError error) {
            }

            @Override
            public void onConnectFinished(ExchangeRouterError error) {
            }

            @Override
            public void onDataRestored(ExchangeRouterError error) {
                restored.complete(error);
            }

            @Override
            public void onSetupChecked(ExchangeRouterError error) {
            }
        };
    }
}

package de.meldalio.android.dslhilfe.ui.activity.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.service.qrcode.HybridQRCodeDecoder;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter1.ExchangeRouterChapterOneIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter1.ExchangeRouterInitialWarningActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2.ExchangeInitialDataConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2.ExchangeRouterChapterTwoIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2.ExchangeScanNewRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2.ExchangeScanNewRouterConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2.ExchangeUnboxNewRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter3.ExchangeAssembleNewRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter3.ExchangeDisassembleOldRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter3.ExchangeRouterChapterThreeIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4.ExchangeRouterChapterFourIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4.ExchangeRouterCheckConnectionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4.ExchangeRouterDoneSuccessActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4.ExchangeRouterRestoreDataActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.RouterScreenTestBase;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ContractSelectionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ContractSelectionIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.OrderConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.SpeedSelectionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.PowerLEDCheckActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeScanActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeSubflowHandler_;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.router.RouterStandIn;

/**
 * The router exchange wizard from the set-up menu: the old stand-in router's data read, the new
 * one scanned and prepared by the setup service (the backend stand-in's device API), swapped, and
 * the old WLAN restored on the new router.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest extends RouterScreenTestBase {

    private static final String NEW_SERIAL = "SI0000000099";
    private static final String NEW_PASSWORD = "new-router-password";

    private RouterStandIn oldRouter;
    private RouterStandIn newRouter;

    private Object hostXmlProvider;

    /**
     * Simple XML reads with the XML stack it finds: on the phone the pull parser (there is no
     * StAX), whose parse errors quote the text they stopped at; the app's copy request relies on
     * that (its reply, JSON, goes to an XML converter). On this JVM it would take StAX.
     */
    @Before
    public void phoneXmlStack() throws Exception {
        java.lang.reflect.Field provider = Class.forName("org.simpleframework.xml.stream.NodeBuilder").getDeclaredField("PROVIDER");
        provider.setAccessible(true);
        hostXmlProvider = provider.get(null);
        java.lang.reflect.Constructor<?> pull = Class.forName("org.simpleframework.xml.stream.PullProvider").getDeclaredConstructor();
        pull.setAccessible(true);
        provider.set(null, pull.newInstance());
    }

    @After
    public void hostXmlStack() throws Exception {
        java.lang.reflect.Field provider = Class.forName("org.simpleframework.xml.stream.NodeBuilder").getDeclaredField("PROVIDER");
        provider.setAccessible(true);
        provider.set(null, hostXmlProvider);
    }

    @Before
    public void start() throws Exception {
        BACKEND.acs().clear();
        oldRouter = startRouter(RouterStandIn.Mode.V2, RouterStandIn.DEFAULT_V2_MODEL);
        setWlan(oldRouter.v2().parameters, "Home-WLAN", "home-wlan-key");
        oldRouter.v2().parameters.put("Device.PPP.Interface.1.Username", "line-user#0001@access.example");
        oldRouter.v2().parameters.put("Device.PPP.Interface.1.Password", "line-password");
        // the new router as it comes out of the box
        newRouter = new RouterStandIn(RouterStandIn.Mode.V2, 0, 0, NEW_PASSWORD, "Speedport Smart 2", false);
        newRouter.v2().parameters.put("Device.DeviceInfo.SerialNumber", NEW_SERIAL);
        setWlan(newRouter.v2().parameters, "NewRouter-WLAN", "new-router-key");
        newRouter.start();
        BACKEND.acs().addDevice(oldRouter);
        BACKEND.acs().addDevice(newRouter);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopNewRouter() {
        newRouter.stop();
    }

    @Test
    public void exchangeCarriesWlanAndAccessDataToTheNewRouter() throws Exception {
        // chapter 1: the contract
        Activity screen = walker.launch(SetupRouterMenuActivity_.class);
        MenuWalk.click(screen.getWindow().getDecorView(), "New router");
        screen = continueTo(screen, ExchangeRouterInitialWarningActivity_.class);
        screen = tapContinue(screen, ExchangeRouterChapterOneIntroActivity_.class);
        screen = tapContinue(screen, OrderConfirmationActivity_.class);
        screen = tapContinue(screen, ContractSelectionIntroActivity_.class);
        screen = tapContinue(screen, ContractSelectionActivity_.class);
        MenuWalk.click(screen.getWindow().getDecorView(), "Internet and telephony");
        screen = continueTo(screen, SpeedSelectionActivity_.class);
        screen = tapContinue(screen, ExchangeRouterChapterTwoIntroActivity_.class);

        // chapter 2: the old router found and read, its WLAN shown
        screen.findViewById(R.id.continue_button).performClick();
        screen = continueTo(screen, ExchangeRouterLoginActivity_.class);
        screen.findViewById(R.id.cancel_button).performClick();
        screen = continueTo(screen, ExchangeRouterPasswordActivity_.class);
        ((TextView) screen.findViewById(R.id.my_router_credentials_et)).setText(RouterStandIn.DEFAULT_PASSWORD);
        screen = tapContinue(screen, ExchangeInitialDataConfirmationActivity_.class);
        // the headline, the settings taken over, the help link and the labelled continue button, in reading order
        assertEquals(java.util.List.of("These settings are taken over", "WLAN name", "Home-WLAN", "WLAN key", "home-wlan-key", "Why do I need this data?", "Continue"),
                ScreenWalker.texts(screen));

        // the new router's QR code scanned
        screen = tapContinue(screen, ExchangeUnboxNewRouterActivity_.class);
        screen = tapContinue(screen, ExchangeScanNewRouterActivity_.class);
        screen.findViewById(R.id.continue_button).performClick();
        expectNext(screen, HybridQRCodeScanActivity_.class, 10);
        String qrCode = "http://speedport.example/#B" + Base64.encodeToString(("S:" + NEW_SERIAL + ";N:Speedport Smart2;W:NewRouter-WLAN;K:new-router-key;P:"
                + NEW_PASSWORD).getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        HybridQRCodeSubflowHandler_.getInstance_(screen).invokeHybridQRCodeDecoded(HybridQRCodeDecoder.decodeSpeedportQRCode(qrCode), qrCode);
        screen = continueTo(screen, ExchangeScanNewRouterConfirmationActivity_.class);
        assertTrue(ScreenWalker.texts(screen).contains(NEW_SERIAL));

        // the setup service copies the line's access data to the new router
        screen = tapContinue(screen, ExchangeRouterChapterThreeIntroActivity_.class);
        assertEquals("line-user#0001@access.example", newRouter.v2().parameters.get("Device.PPP.Interface.1.Username"));
        assertEquals("line-password", newRouter.v2().parameters.get("Device.PPP.Interface.1.Password"));

        // chapter 3: the routers swapped, the phone joins the new router's WLAN
        screen = tapContinue(screen, ExchangeDisassembleOldRouterActivity_.class);
        screen = tapContinue(screen, ExchangeAssembleNewRouterActivity_.class);
        screen = tapContinue(screen, ChecklistOverviewActivityWithHelp_.class);
        screen = tapContinue(screen, ChecklistOverviewActivityWithHelp_.class);
        screen = tapContinue(screen, PowerLEDCheckActivity_.class);
        oldRouter.stop();
        screen.findViewById(R.id.continue_button).performClick();
        joinWlan(screen, newRouter, "NewRouter-WLAN");
        screen = continueTo(screen, ExchangeRouterChapterFourIntroActivity_.class);

        // chapter 4: the new router online, the old WLAN restored on it
        screen = tapContinue(screen, ExchangeRouterCheckConnectionActivity_.class);
        // the setup service is asked until it reports whether numbers are booked (six tries, ten seconds apart)
        screen = continueTo(screen, ExchangeRouterRestoreDataActivity_.class, 120);
        screen.findViewById(R.id.continue_button).performClick();
        run(8000);
        Map<String, String> parameters = newRouter.v2().parameters;
        assertEquals("Home-WLAN", parameters.get("Device.WiFi.SSID.1.SSID"));
        assertEquals("home-wlan-key", parameters.get("Device.WiFi.AccessPoint.1.Security.KeyPassphrase"));

        // the phone joins the restored WLAN: done
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        joinWlan(screen, newRouter, "Home-WLAN");
        // the phone was sent to the restored WLAN's new configuration, not to the one it was on
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        int homeWlan = wifi.getConfiguredNetworks().stream().filter(c -> "\"Home-WLAN\"".equals(c.SSID)).findFirst().get().networkId;
        assertEquals(homeWlan, (int) Shadows.shadowOf(wifi).getLastEnabledNetwork().first);
        Activity done = continueTo(screen, ExchangeRouterDoneSuccessActivity_.class);
        // a one-button screen: the second button of its layout stays hidden
        assertEquals(View.GONE, done.findViewById(R.id.cancel_button).getVisibility());
    }

    private Activity tapContinue(Activity screen, Class<? extends Activity> next) throws Exception {
        screen.findViewById(R.id.continue_button).performClick();
        return continueTo(screen, next);
    }

    private Activity continueTo(Activity screen, Class<? extends Activity> next) throws Exception {
        return continueTo(screen, next, 30);
    }

    private Activity continueTo(Activity screen, Class<? extends Activity> next, int seconds) throws Exception {
        return walker.start(expectNext(screen, next, seconds));
    }

    /** The app has asked to join the WLAN: the phone is on it, and its router answers the search. */
    private static void joinWlan(Activity screen, RouterStandIn router, String ssid) throws Exception {
        run(1000);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        run(500);
        System.setProperty(NetworkConstants.SSDP_TARGET_SETTING, router.getSsdpTarget());
        System.setProperty(NetworkConstants.ARP_TABLE_SETTING, router.getArpTable());
        ScreenWalker.connectWifi(RuntimeEnvironment.getApplication(), ssid);
        wlanState(true);
    }

    private static void setWlan(Map<String, String> parameters, String ssid, String key) {
        for (int i = 1; i <= 2; i++) {
            parameters.put("Device.WiFi.SSID." + i + ".SSID", ssid);
            parameters.put("Device.WiFi.AccessPoint." + i + ".Security.KeyPassphrase", key);
        }
    }
}

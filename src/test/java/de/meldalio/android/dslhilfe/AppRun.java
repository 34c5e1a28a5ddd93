package de.meldalio.android.dslhilfe;

import android.app.Activity;
import android.content.Intent;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.ui.activity.SplashActivity_;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendServer;
import stubs.router.RouterStandIn;
import stubs.sdkbackend.SdkBackendServer;
import stubs.speedtest.SpeedTestServer;

/**
 * The README's start command: runs the app under Robolectric as Android starts it (the application
 * class, then the launcher activity) with the stand-ins on this machine, and for each screen shown
 * prints the activity's class and the texts on it and saves a PNG under target/screens.
 * Run with {@code mvn test -Dtest=AppRun}; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    private static RouterStandIn router;
    private static BackendServer backend;
    private static SpeedTestServer speedTestServer;
    private static SdkBackendServer sdkBackend;

    @BeforeClass
    public static void startStandIns() throws Exception {
        router = new RouterStandIn(RouterStandIn.Mode.V1);
        router.start();
        speedTestServer = new SpeedTestServer();
        speedTestServer.start();
        backend = new BackendServer();
        backend.start();
        backend.useSpeedTestServer(speedTestServer.getHttpPort(), speedTestServer.getUdpPort());
        sdkBackend = new SdkBackendServer("local-signing-key").start(18360);
        System.setProperty("dslhilfe.ssdp.target", router.getSsdpTarget());
        System.setProperty("dslhilfe.arp.table", router.getArpTable());
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
    }

    @AfterClass
    public static void stopStandIns() {
        router.stop();
        backend.stop();
        speedTestServer.stop();
        sdkBackend.stop();
    }

    @Test
    public void run() throws Exception {
        ScreenWalker.connectWifi(org.robolectric.RuntimeEnvironment.getApplication(), "Home");
        ScreenWalker walker = new ScreenWalker();
        Activity activity = walker.launch(SplashActivity_.class);
        int screen = 1;
        while (activity != null) {
            show(activity, screen++);
            Intent next = walker.nextStartedActivity(activity, 10);
            activity = next == null ? null : walker.start(next);
        }
    }

    private static void show(Activity activity, int number) throws Exception {
        System.out.println("screen " + number + ": " + activity.getClass().getName());
        for (String text : ScreenWalker.texts(activity)) {
            System.out.println("    " + text);
        }
        File png = new File("target/screens/" + number + "-" + activity.getClass().getSimpleName() + ".png");
        ScreenWalker.savePng(activity, png);
        System.out.println("    (" + png.getPath() + ")");
    }
}

/*
 * Robolectric tests that drive the setup wizard's screens from the main menu, using SetupWalk to
 * tap, type and follow each screen the app opens, against a RouterStandIn router and a
 * BackendServer. JUnit runs walk.start before and walk.stop after each test, so every test begins
 * with the servers up, the search properties set and Wi-Fi connected. SetupWalk keeps the current
 * screen, and each tap or choose replaces it with the screen that opens next. Assertions check
 * both the screen reached and the values the app wrote into the router's v1 state.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialEnterCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialScanIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialWrongCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ScanQRCodeActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.SetupRouterPasswordActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.PhoneNumberEntryActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.RouterSetupSuccessConfirmation_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewConnectActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.MeshIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.MeshWpsSignupActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.MeshBasisRouterPasswordActivity_;
import de.meldalio.android.dslhilfe.ui.camera.CameraView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import stubs.router.RouterStandIn;

/** The setup wizard's jobs, from the main menu, against the stand-in router (a FRITZ!Box). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SetupWizardTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own router and
     * backend.
     */
    private final SetupWalk walk = new SetupWalk();

    @Before
    public void startRouter() throws Exception {
        // Starts the servers and points the app's router search and backend calls at them before
        // any screen opens.
        walk.start();
    }

    @After
    public void stopRouter() {
        // Ends any search a screen left running and clears the system properties, so the next test
        // starts from nothing.
        walk.stop();
    }

    /** Main menu to the credentials of chapter 4, with the contract the FRITZ!Box is set up for. */
    private void walkToTheCredentials() {
        walk.open(MainMenuActivity_.class);
        // The menu entry is found by its literal label rather than a string resource, so renaming
        // that label breaks every walk that starts here.
        MenuWalk.click(walk.screen.getWindow().getDecorView(), "Setup assistant");
        // The click above does not wait for a new screen, so next(10) waits up to 10 seconds for
        // the one it starts.
        walk.next(10);
        walk.tapText(R.string.setup_menu_router_title);
        walk.tapText(R.string.setup_selection_new_title);
        walk.tap(R.id.continue_button);                           // chapter 1
        walk.tap(R.id.continue_button);                           // order confirmation at hand
        walk.tap(R.id.continue_button);                           // switch-over date reached
        walk.tap(R.id.continue_button);                           // contract selection
        // Picks the contract from the option list; if no row shows this text, choose fails and
        // lists the texts it found.
        walk.choose(R.string.setup_chapter_one_contract_type_start);
        walk.tap(R.id.continue_button);                           // chapter 2
        walk.tapText(R.string.setup_chapter_two_select_router_list_item_fritzbox);
        walk.tap(R.id.continue_button);                           // position
        walk.tap(R.id.continue_button);                           // cabling checklist
        walk.tap(R.id.continue_button);
        // This is a plain click rather than tap, because tap waits only 40 seconds and the router
        // search needs more; next(200) allows up to 200 seconds.
        walk.screen.findViewById(R.id.continue_button).performClick(); // chapter 3: the app searches the router
        walk.next(200);
        // Reaching the password screen means the search found the router and the app accepted it.
        walk.expect(SetupRouterPasswordActivity_.class);
        // type sets the text directly, without key events.
        walk.type(R.id.my_router_credentials_et, RouterStandIn.DEFAULT_PASSWORD);
        walk.tap(R.id.continue_button);                           // connected
        walk.tap(R.id.continue_button);                           // chapter 4
        walk.tap(R.id.continue_button);
        walk.expect(InitialScanIntroductionActivity_.class);
    }

    @Test
    public void credentialsEnteredByHandAreWrittenToTheRouterAndTheSuccessScreenShows() {
        // Set before the walk, so every status the app reads during the walk shows the router as
        // disconnected.
        walk.router.v1().connectionStatus = "Disconnected";
        walkToTheCredentials();

        // On the scan introduction, the cancel button leads to entering the credentials by hand
        // instead of scanning.
        walk.tap(R.id.cancel_button);                             // enter by hand
        walk.expect(InitialEnterCredentialsActivity_.class);
        walk.type(R.id.emailUsernameEditText, "max.muster");
        walk.type(R.id.emailPasswordEditText, "geheim123");
        walk.tap(R.id.continue_button);
        walk.expect(PhoneNumberEntryActivity_.class);
        walk.tap(R.id.continue_button);
        walk.expect(SetupNewConnectActivity_.class);

        // The connect screen writes the data to the router and then moves on by itself; next(300)
        // allows up to 300 seconds for that.
        walk.next(300);
        walk.expect(RouterSetupSuccessConfirmation_.class);
        // The router holds more than the typed "max.muster", so this checks the username the app
        // builds, not a plain copy of the input.
        assertEquals("max.muster@zuhause-start.de", walk.router.v1().pppUsername);
        assertEquals("geheim123", walk.router.v1().pppPassword);
        assertEquals("IP_Routed", walk.router.v1().connectionType);
        assertEquals("000.003.000.000", walk.router.v1().provisioningCode);
        assertTrue(ScreenWalker.texts(walk.screen).containsAll(List.of(walk.text(R.string.start_speedtest_btn_text), walk.text(R.string.back_to_main_menu_button_confirm))));
    }

    @Test
    public void aCredentialsQrCodeTheAppCannotDecodeShowsTheWrongCredentialsScreen() throws Exception {
        walkToTheCredentials();
        // Permission and a back-facing camera at index 0 must exist before the scan screen opens,
        // because that is when it looks for a camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        walk.tap(R.id.continue_button);                           // scan QR code
        walk.expect(ScanQRCodeActivity_.class);
        // Per the test's name, the app cannot decode the credentials in this code's text.
        showToCamera(walk.screen.findViewById(R.id.camera_view), "https://example.org/zugang#A" + "QUJDREVGR0hJSktMTU5PUA");

        // A failed decode opens the wrong-credentials screen without any tap, so next only has to
        // wait for it.
        walk.next(10);
        walk.expect(InitialWrongCredentialsActivity_.class);
        walk.choose(R.string.S_1_1_4_wrong_credentials_list_entry_2);
        walk.expect(InitialEnterCredentialsActivity_.class);
    }

    /** The camera's surface comes up and its first preview frame shows a QR code with this text. */
    private static void showToCamera(CameraView cameraView, String qrText) throws Exception {
        // No real surface exists under Robolectric, so the fake holder of CameraView's first child
        // is used to fire the surface callbacks by hand.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract((SurfaceView) cameraView.getChildAt(0))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            // An 800 by 480 surface size is reported, as a real surface change would do.
            callback.surfaceChanged(holder, 0, 480, 800);
        }
        // The camera is held in the private field _camera, so reflection is the only way to reach
        // it; renaming that field breaks this helper.
        java.lang.reflect.Field field = CameraView.class.getDeclaredField("_camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(cameraView);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn as a square with the shorter side of the preview, so it fits the
        // frame.
        int side = Math.min(size.width, size.height);
        BitMatrix code = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, side, side);
        // The frame is sized as a YUV 4:2:0 frame: a full luma plane plus half as much again for
        // chroma. For example, 640 by 480 gives 307200 luma bytes plus 153600 chroma bytes, 460800
        // in all.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts white, so the area around the code reads as a blank margin.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only the luma plane is drawn, row by row at y times width plus x, with 0 for
                // each dark module.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Hands the frame to the preview callback, as if the camera had just captured it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void speedHomeWifiBaseSetupSwitchesOnWpsAtTheRouterAndWaitsForTheMeshDevice() {
        walk.open(MainMenuActivity_.class);
        MenuWalk.click(walk.screen.getWindow().getDecorView(), "Setup assistant");
        walk.next(10);
        // The menu item is found by the text it shows, not by a view id.
        MenuWalk.click(walk.screen.getWindow().getDecorView(), walk.text(R.string.setup_menu_speed_home_wifi_title));
        walk.next(300);                                           // the search finds no mesh base: base setup
        // The intro description tells the base setup apart from other setups that start on this
        // screen.
        walk.expect(MeshIntroActivity_.class);
        assertTrue(ScreenWalker.texts(walk.screen).contains(walk.text(R.string.setup_speed_home_wifi_mesh_basis_intro_description)));
        walk.tap(R.id.continue_button);                           // position
        walk.tap(R.id.continue_button);                           // power
        walk.tap(R.id.continue_button);                           // start-up
        walk.tap(R.id.continue_button);                           // network cable
        walk.tap(R.id.continue_button);
        walk.expect(MeshWpsSignupActivity_.class);
        walk.tap(R.id.continue_button);
        walk.expect(MeshBasisRouterPasswordActivity_.class);
        walk.type(R.id.my_router_credentials_et, RouterStandIn.DEFAULT_PASSWORD);
        // The click does not open a new screen: the waiting state appears on the current one, so
        // next is not called here.
        walk.screen.findViewById(R.id.continue_button).performClick();

        // logged in, WPS switched on at the router: the app waits for the Speed Home WiFi
        String waiting = walk.text(R.string.setup_speed_home_wifi_mesh_repeater_wait_for_data_transfer_title);
        // Lets the app run in steps of up to 1 second, at most 300 of them, until the waiting
        // title shows on the screen.
        for (int i = 0; i < 300 && !ScreenWalker.texts(walk.screen).contains(waiting); i++) {
            walk.walker.nextStartedActivity(walk.screen, 1);
        }
        assertTrue(ScreenWalker.texts(walk.screen).toString(), ScreenWalker.texts(walk.screen).contains(waiting));
        // "pbc" on the router's first WLAN shows that the app switched on WPS in push-button mode.
        assertEquals("pbc", walk.router.v1().wlans.get(0).wpsMode);
        // Closes the waiting overlay before the test ends.
        walk.screen.findViewById(R.id.overlay_close_button).performClick();
    }
}

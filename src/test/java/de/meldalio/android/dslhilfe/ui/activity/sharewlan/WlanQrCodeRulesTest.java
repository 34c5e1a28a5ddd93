/*
 * Checks which screen the WLAN code scanner opens for a given scanned text and format, and with
 * what extras. Each scan starts from the same how-to screen, which opens the scanner. The camera's
 * decode callback is then invoked directly with a ZXing Result, and the next screen is read from
 * the how-to screen's queue of started activities. Accepted codes must lead to the received screen
 * with WLAN, KEY, AUTH and HIDE extras; rejected ones must lead to the wrong-code screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ShareWlanQRCodeScanActivity_;
import de.meldalio.android.dslhilfe.ui.camera.CameraCaptureLoop;
import de.meldalio.android.dslhilfe.ui.camera.events.BarcodeDecodedEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the WLAN code scanner takes from a scanned code, and which codes it turns away. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WlanQrCodeRulesTest {

    /**
     * Shared by the setup and every scan in a test. The how-to screen opened at setup stays the
     * origin of all scans in that test.
     */
    private final ScreenWalker walker = new ScreenWalker();
    private Activity howTo;

    @Before
    public void scannerOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Gives every media source a 300 ms duration and no preparation delay, so the scanner's
        // confirmation sound can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        howTo = walker.start(new Intent(RuntimeEnvironment.getApplication(), HowToQRCodeActivity_.class));
    }

    @Test
    public void wlanCodes() {
        // Auth comes from T and the hidden flag from H, so "H:true" in the second code yields
        // true.
        assertReceived(scan("WIFI:T:WPA;S:Home;P:secret-key;;", BarcodeFormat.QR_CODE), "Home", "secret-key", "WPA", false);
        assertReceived(scan("WIFI:S:Attic;T:WEP;P:abcde;H:true;;", BarcodeFormat.QR_CODE), "Attic", "abcde", "WEP", true);
        // the router label's form: W and K, always WPA and visible
        assertReceived(scan("WIFI:W:Label-WLAN;K:label-key;H:true;;", BarcodeFormat.QR_CODE), "Label-WLAN", "label-key", "WPA", false);
        // "<URL>#B<Base64 of the elements>" with at least four of them
        String label = "https://example.org/router#B" + Base64.encodeToString("W:B-WLAN;K:b-key;N:Box;S:1234".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        // The Base64 part holds four elements; the wrong-code test below shows that two are too
        // few.
        assertReceived(scan(label, BarcodeFormat.QR_CODE), "B-WLAN", "b-key", "WPA", false);
    }

    @Test
    public void codesThatHoldNoWlanAreTurnedAway() {
        assertWrongCode(scan("https://example.org/some/page", BarcodeFormat.QR_CODE));
        assertWrongCode(scan("https://example.org/router#B" + Base64.encodeToString("W:B-WLAN;K:b-key".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP), BarcodeFormat.QR_CODE));
        assertWrongCode(scan("https://example.org/router#A-unknown-scheme", BarcodeFormat.QR_CODE));
        // A valid WIFI text in an EAN-13 barcode is still turned away, so the barcode format is
        // checked as well as the text.
        assertWrongCode(scan("WIFI:T:WPA;S:Home;P:key;;", BarcodeFormat.EAN_13));
    }

    @Test
    public void aKeyWithColonsIsTakenWhole() {
        // Only the colon after P separates the field name, so the remaining colons stay in the
        // key: "pass:word:1".
        assertReceived(scan("WIFI:T:WPA;S:Home;P:pass:word:1;;", BarcodeFormat.QR_CODE), "Home", "pass:word:1", "WPA", false);
    }

    @Test
    public void theAppsOwnCodeGivesBackAKeyWithASemicolon() {
        String code = ShareWlanUtils.createNewQRCodeZXingString("Home", "pass;word", ShareWlanUtils.AuthTypeEnum.WPA, false);
        // Round trip through the app's own generator: whatever it writes for the semicolon, the
        // scanner must give the key back as "pass;word".
        assertReceived(scan(code, BarcodeFormat.QR_CODE), "Home", "pass;word", "WPA", false);
    }

    @Test
    public void aLinkWithAnAnchorIsTurnedAway() {
        assertWrongCode(scan("https://example.org/help#Basics", BarcodeFormat.QR_CODE));
    }

    /** Opens the scanner from the how-to screen; the camera reports a decoded code; the screen the app opens. */
    private Intent scan(String text, BarcodeFormat format) {
        // Each call clicks continue again on the same how-to screen, so scan can be called several
        // times in one test.
        howTo.findViewById(R.id.continue_button).performClick();
        // getNextStartedActivity removes the intent it returns. Taking the scanner intent here
        // makes the later call return the screen opened after the scan.
        Intent scanner = shadowOf(howTo).getNextStartedActivity();
        assertEquals(ShareWlanQRCodeScanActivity_.class.getName(), scanner.getComponent().getClassName());
        Activity scanning = Robolectric.buildActivity(ShareWlanQRCodeScanActivity_.class, scanner).setup().get();
        ((CameraCaptureLoop.Listener) scanning).onBarcodeDecoded(new BarcodeDecodedEvent(new Result(text, null, null, format)));
        ScreenWalker.settle(scanning);
        Intent next = shadowOf(howTo).getNextStartedActivity();
        // The scanned text is the failure message, so a code that opened no screen is named in the
        // report.
        assertEquals(text, true, next != null);
        return next;
    }

    private static void assertReceived(Intent received, String wlan, String key, String auth, boolean hidden) {
        assertEquals(ShareWlanQRCodeReceivedActivity_.class.getName(), received.getComponent().getClassName());
        assertEquals(wlan, received.getStringExtra("WLAN"));
        assertEquals(key, received.getStringExtra("KEY"));
        assertEquals(auth, received.getStringExtra("AUTH"));
        // The default is the opposite of the expected value, so a missing HIDE extra fails instead
        // of passing by default.
        assertEquals(hidden, received.getBooleanExtra("HIDE", !hidden));
    }

    private static void assertWrongCode(Intent next) {
        assertEquals(ShareWlanWrongQRCodeReceivedActivity_.class.getName(), next.getComponent().getClassName());
    }
}

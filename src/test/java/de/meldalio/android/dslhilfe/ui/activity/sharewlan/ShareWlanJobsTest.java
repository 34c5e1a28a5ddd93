/*
 * Drives the share-WLAN screens through Robolectric, from the home network's share sheet and from
 * the "receive WLAN data" menu. The share sheet's QR code is decoded back to text with ZXing. The
 * NFC push message the sending screen registers is read from the shadow adapter and handed to the
 * receiving screen as a discovered-tag intent. Joining is checked through the configured networks
 * on the shadow WifiManager, matched by SSID in double quotes. Before each test, NFC is set up as
 * present and on, the needed permissions are granted and media playback is made to succeed.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiConfiguration;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel_;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.HomeNetworkMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.NFCDeviceConnectedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanScreensTestBase;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ShareWlanQRCodeScanActivity_;
import de.meldalio.android.dslhilfe.ui.camera.CameraCaptureLoop;
import de.meldalio.android.dslhilfe.ui.camera.events.BarcodeDecodedEvent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

/** Sharing the WLAN (QR code, text, NFC) and joining a shared one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = BeamNfcAdapter.class)
public class ShareWlanJobsTest extends WlanScreensTestBase {

    /**
     * Expected text of the share sheet's QR code. The NFC message for the same WLAN puts the
     * fields in another order (S, T, P) and ends with a single semicolon, so the two strings are
     * compared separately.
     */
    private static final String HOME_WLAN_CODE = "WIFI:T:WPA;S:StandIn-WLAN;P:home-passphrase-24;;";

    @Before
    public void phoneWithNfcAndCamera() {
        // The NFC feature flag and the shadow's hardware flag are both set before the default
        // adapter is fetched and enabled on the next lines.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // Granted up front so that no permission request interrupts the screens the tests walk
        // through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // the scanner's confirmation sound plays
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @Test
    public void theShareSheetShowsTheWlanAsQrCodeAndAsText() throws Exception {
        Activity homeNetwork = shareSheet();
        // The QR bitmap must decode to exactly the expected string, including field order and the
        // closing double semicolon.
        assertEquals(HOME_WLAN_CODE, decode(qrCode(homeNetwork)).getText());
        List<String> texts = ScreenWalker.texts(homeNetwork);
        // Passing the list as the message shows every text on the screen when the SSID or key is
        // missing.
        assertTrue(texts.toString(), texts.contains("StandIn-WLAN") && texts.contains("home-passphrase-24"));
    }

    @Test
    public void theWlanIsSentByNfc() {
        Activity homeNetwork = shareSheet();
        // Page 0 of the bottom sheet's pager holds the QR code and page 1 holds the NFC page.
        ViewPager pages = homeNetwork.findViewById(R.id.viewpager_bottom_sheet);
        // the QR code and the NFC page's start button take their room on the page
        assertTrue(pages.getChildAt(0).findViewById(R.id.wlan_share_common_image).getHeight() > 0);
        // A height above zero shows that each view was laid out with room; the tall screen
        // qualifier in @Config provides that room.
        assertTrue(pages.getChildAt(1).findViewById(R.id.continue_button).getHeight() > 0);
        pages.getChildAt(1).findViewById(R.id.continue_button).performClick();
        Activity sending = walker.start(next(homeNetwork, 5));

        // The sending screen registers its push message on the shadow adapter, so the test reads
        // it back there instead of sending it to a device.
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(sending));
        NdefMessage pushed = nfc.getNdefPushMessage();
        assertNotNull(pushed);
        // ShareWlanUtils.parseNFC turns the pushed message into the WIFI string form. This checks
        // the sender's payload round-trips through the app's own parser.
        assertEquals("WIFI:S:StandIn-WLAN;T:WPA;P:home-passphrase-24;", ShareWlanUtils.parseNFC(pushed));
        // Firing the completion callback with a null event is what moves the sending screen on to
        // the connected screen.
        nfc.getOnNdefPushCompleteCallback().onNdefPushComplete(null); // the other phone took it
        assertEquals(NFCDeviceConnectedActivity_.class, walker.start(next(sending, 5)).getClass());
    }

    @Test
    public void aWscTokenWithAVersionFieldBeforeTheCredentialIsRead() {
        // The expected result has only S and P, with no T field. The parser must find the
        // credential even though another field comes before it in the payload.
        byte[] payload = {0x10, 0x4A, 0x00, 0x01, 0x10, // version 1.0
                0x10, 0x0E, 0x00, 0x12, // credential
                0x10, 0x45, 0x00, 0x04, 'C', 'a', 'f', 'e',
                0x10, 0x27, 0x00, 0x06, 'k', 'e', 'y', '1', '2', '3'};
        // A single MIME-media record with the WSC type and no id, which is the shape the parser
        // reads the payload from.
        NdefMessage token = new NdefMessage(new NdefRecord[] {new NdefRecord(NdefRecord.TNF_MIME_MEDIA, "application/vnd.wfa.wsc".getBytes(), null, payload)});
        assertEquals("WIFI:S:Cafe;P:key123;", ShareWlanUtils.parseNFC(token));
    }

    @Test
    public void aWlanReceivedByNfcIsShownToJoin() throws Exception {
        // another phone with the app sends its WLAN
        routerWithWlanData();
        // The sending screen is started directly with the main access point type, and only its
        // registered push message is used. That message is what the receiving side gets below.
        Activity otherPhone = walker.start(new Intent(RuntimeEnvironment.getApplication(), ShareWlanNFCSendingActivity_.class).putExtra("aptype", RouterWlan.ApType.MAIN));
        NdefMessage message = shadowOf(NfcAdapter.getDefaultAdapter(otherPhone)).getNdefPushMessage();

        // On the receive menu, continue picks NFC and cancel picks the QR code, as the next test
        // also relies on.
        Activity choose = receiveMenu();
        choose.findViewById(R.id.continue_button).performClick(); // NFC
        Activity receiver = walker.start(next(choose, 5));
        receiver.findViewById(R.id.continue_button).performClick();
        Activity receiving = walker.start(next(receiver, 5));
        // the phone touches the other one: the NFC dispatch hands the message to the waiting screen
        ((ShareWlanNFCReceivingActivity) receiving).onNewIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {message}));
        // The receiving screen moves on once it has the message, so the next started screen must
        // be the received screen.
        Activity received = walker.start(next(receiving, 5));
        assertEquals(ShareWlanNFCReceivedActivity_.class, received.getClass());
        List<String> texts = ScreenWalker.texts(received);
        // The SSID and the key must appear together within one text, not just somewhere on the
        // screen.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("StandIn-WLAN") && t.contains("home-passphrase-24")));
    }

    @Test
    public void aScannedWlanQrCodeIsHandedToTheWifiManagerAndJoined() throws Exception {
        Activity choose = receiveMenu();
        choose.findViewById(R.id.cancel_button).performClick(); // QR code
        Activity howTo = walker.start(next(choose, 5));
        howTo.findViewById(R.id.continue_button).performClick();
        Activity scanner = walker.start(next(howTo, 5));
        assertEquals(ShareWlanQRCodeScanActivity_.class, scanner.getClass());

        // the camera sees a code another phone shows
        scanned(scanner, "WIFI:T:WPA;S:Visitors;P:visitors-key-2024;;");
        // The screen after the scan is started from the how-to screen rather than the scanner, so
        // it is looked up there.
        Activity received = walker.start(next(howTo, 5));
        assertEquals(ShareWlanQRCodeReceivedActivity_.class, received.getClass());
        assertTrue(ScreenWalker.texts(received).stream().anyMatch(t -> t.contains("Visitors") && t.contains("visitors-key-2024")));

        received.findViewById(R.id.continue_button).performClick();
        Activity connecting = walker.start(next(received, 5));
        // Waits for a saved network with this SSID that has a key. Its key is stored in double
        // quotes, so "visitors-key-2024" reads back as the quoted form.
        await(() -> joined("Visitors") != null, 40);
        assertEquals("\"visitors-key-2024\"", joined("Visitors").preSharedKey);

        // the phone gets on the WLAN
        joinWlan("Visitors");
        broadcastWlanConnected();
        // After the connected broadcast, the connecting screen moves on to the connect-WLAN
        // screen; 60 is the limit passed to next for this slower step.
        assertEquals(ShareWlanConnectWifiActivity_.class, walker.start(next(connecting, 60)).getClass());
    }

    @Test
    public void anOpenWlanIsJoinedWithoutAKeyAndOtherSavedWlansStay() {
        // the joining model is an app-wide singleton: a fresh app has none from another test
        ReflectionHelpers.setStaticField(WifiOnSmartphoneIntroductionModel_.class, "instance_", null);
        // A network saved beforehand; its presence afterwards shows that setting up the open WLAN
        // left other saved networks in place.
        WifiConfiguration neighbour = new WifiConfiguration();
        neighbour.SSID = "\"Cafe Gast\"";
        wifiManager.addNetwork(neighbour);
        // a shared WLAN without a key, e.g. from the code "WIFI:T:nopass;S:Cafe;;"
        Activity connecting = walker.start(new Intent(RuntimeEnvironment.getApplication(), ShareWlanConnectWifiErrorActivity_.class)
                .putExtra("WLAN", "Cafe").putExtra("AUTH", "nopass"));
        // Uses configured, not joined: joined skips any network whose preSharedKey is null, which
        // is exactly the case for an open WLAN.
        await(() -> configured("Cafe") != null, 40);
        assertNull(configured("Cafe").preSharedKey);
        // An open WLAN is set up with key management NONE and no pre-shared key.
        assertTrue(configured("Cafe").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertNotNull(configured("Cafe Gast"));

        joinWlan("Cafe");
        broadcastWlanConnected();
        assertEquals(ShareWlanConnectWifiActivity_.class, walker.start(next(connecting, 60)).getClass());
        // Cleared again so that a later test does not find this test's model in the singleton.
        ReflectionHelpers.setStaticField(WifiOnSmartphoneIntroductionModel_.class, "instance_", null);
    }

    @Test
    public void theRouterLoginOffersBothWaysAndTheNoRouterScreenOnlyItsSearch() {
        Activity login = walker.launch(ShareWlanSpeedportLoginActivity_.class);
        // Both button labels of the login screen must be shown, one for each way of getting the
        // WLAN data.
        assertTrue(ScreenWalker.texts(login).containsAll(List.of(login.getString(R.string.S_1_9_1_wifi_connection_introduction_button_right),
                login.getString(R.string.S_1_9_1_wifi_connection_introduction_button_left))));
        Activity noRouter = walker.launch(ShareWlanNoSpeedportActivity_.class);
        // On the no-router screen only the search remains, so its cancel button is GONE, not just
        // invisible.
        assertEquals(View.GONE, noRouter.findViewById(R.id.cancel_button).getVisibility());
    }

    /** Main menu, My WLAN, home network (with the router's password), the share entry. */
    private Activity shareSheet() {
        Activity homeNetwork = myWlanEntryWithLogin("homenetwork");
        assertEquals(HomeNetworkMenuActivity_.class, homeNetwork.getClass());
        // The share entry opens the bottom sheet inside the home network activity itself, so the
        // same activity is returned and searched for the pager.
        click(homeNetwork, "wlanshare");
        return homeNetwork;
    }

    /** Main menu, My WLAN, "receive WLAN data". */
    private Activity receiveMenu() {
        Activity myWlan = myWlanMenu();
        click(myWlan, "wlanreceive");
        return walker.start(next(myWlan, 5));
    }

    /**
     * Reads the QR image from the pager's first page. The cast needs the ImageView to hold a
     * BitmapDrawable and throws ClassCastException otherwise.
     */
    private static Bitmap qrCode(Activity activity) {
        ViewPager pages = activity.findViewById(R.id.viewpager_bottom_sheet);
        ImageView image = pages.getChildAt(0).findViewById(R.id.wlan_share_common_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static Result decode(Bitmap bitmap) throws Exception {
        // Copies the bitmap as ARGB ints, row after row, with the width as stride. For example, a
        // 300×300 code gives 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white for QRCodeReader. The reader throws
        // NotFoundException if it finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
    }

    /** The camera loop reports a decoded code to the scanner screen. */
    private static void scanned(Activity scanner, String text) {
        ((CameraCaptureLoop.Listener) scanner).onBarcodeDecoded(new BarcodeDecodedEvent(new Result(text, null, null, com.google.zxing.BarcodeFormat.QR_CODE)));
        // Lets queued work on the scanner run, so the screen it starts is already queued when the
        // caller asks for it.
        ScreenWalker.settle(scanner);
    }

    private WifiConfiguration configured(String ssid) {
        // Saved SSIDs are in double quotes, so "Cafe" is matched against "\"Cafe\"". The first
        // match is returned, or null if there is none.
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    private WifiConfiguration joined(String ssid) {
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            // Like configured, but a network only counts once a key is set, so an entry without a
            // key is skipped.
            if (("\"" + ssid + "\"").equals(config.SSID) && config.preSharedKey != null) {
                return config;
            }
        }
        return null;
    }
}

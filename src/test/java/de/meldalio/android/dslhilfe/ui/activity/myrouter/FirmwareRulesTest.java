package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.meldalio.android.dslhilfe.domain.FirmwareVersion;
import de.meldalio.android.dslhilfe.manager.FWSecurityManager;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmartV3;
import de.meldalio.android.dslhilfe.network.utils.FirmwareUtils;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.service.firmware.CpeEntry;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareList;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService_;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

import stubs.router.RouterStandIn;

/** When the firmware screens offer an update, and which firmware information file is trusted. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareRulesTest {

    /**
     * A null remote means no remote entry at all. The image URL and friendly name only fill the
     * entry and do not enter the comparison.
     */
    private static boolean updateOffered(GenericRouter router, String installed, String remote) {
        router.status.firmwareVersion = new FirmwareVersion(installed);
        router.status.remoteFirmware = remote == null ? null : new CpeEntry(remote, "http://127.0.0.1/firmware.image", router.getFriendlyName());
        return FirmwareUtils.isFirmwareUpdateAvailable(router);
    }

    @Test
    public void fritzBoxVersionsCompareAsNumbers() {
        GenericRouter fritzBox = new FritzBoxRouter(new NetworkBaseDevice("FRITZ!Box 7590", "127.0.0.1"));
        assertTrue(updateOffered(fritzBox, "7.29", "7.57"));
        assertTrue(updateOffered(fritzBox, "7.9", "7.10")); // 710 > 79, unlike a text comparison
        // Equal versions and an older remote do not offer an update, and neither does a missing
        // remote.
        assertFalse(updateOffered(fritzBox, "7.57", "7.57"));
        assertFalse(updateOffered(fritzBox, "7.57", "7.29"));
        assertFalse(updateOffered(fritzBox, "7.29", null));
    }

    @Test
    public void speedportVersionsCompareInTheirOldOrNewShape() {
        // The router type decides how versions are parsed, so the same strings can compare
        // differently for the other router type.
        GenericRouter speedport = new SpeedportSmartV3(new NetworkBaseDevice("Speedport Smart 3", "127.0.0.1"));
        // new shape on both sides (16 characters, 4 dots)
        assertTrue(updateOffered(speedport, "010137.4.8.001.0", "010137.4.8.002.0"));
        assertFalse(updateOffered(speedport, "010137.4.8.002.0", "010137.4.8.002.0"));
        // new-shape remote against an old-shape installed version: the remote one is converted
        assertTrue(updateOffered(speedport, "102.034.56.789012", "1.2.34.56.789013"));
        // Reads the remote entry that the previous updateOffered call left in the router's status.
        assertEquals("102.034.56.789013", speedport.status.remoteFirmware.getFirmwareVersion().toFullString());
        // short versions compare as numbers
        assertTrue(updateOffered(speedport, "1.23.456", "1.23.457"));
        // a version of unknown shape never offers an update
        assertFalse(updateOffered(speedport, "1.2", "9.9.9.9"));
    }

    @Test
    public void firmwareServiceReadsTheInformationFile() throws Exception {
        RouterStandIn router = new RouterStandIn(RouterStandIn.Mode.V1);
        router.start();
        try {
            FirmwareUpdateService service = new FirmwareUpdateService_(RuntimeEnvironment.getApplication());
            // the request goes to the stand-in, on the file's own path
            service.getRestTemplate().setRequestFactory((uri, method) -> new SimpleClientHttpRequestFactory()
                    .createRequest(URI.create(router.getRootUrl() + uri.getRawPath()), method));
            FirmwareList list = service.getFirmwares();
            assertEquals(router.getModelName(), list.getEntries().get(0).getModelName());
            assertEquals(router.getRootUrl() + "/firmware.image", list.getEntries().get(0).getImageURL());
        } finally {
            router.stop();
        }
    }

    @Test
    public void informationFileIsTrustedOnlyWithAValidSignature() throws Exception {
        FWSecurityManager security = new FWSecurityManager();
        // A fresh key pair with the provider's default size; the public half is what
        // verifyFirmwareUpdateXML checks against.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        byte[] file = "<ns:DTAG-CPE-Information/>".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(file);
        // The signature covers exactly these UTF-8 bytes.
        byte[] signature = signer.sign();

        assertTrue(security.verifyFirmwareUpdateXML(file, signature, keys.getPublic()));
        // Changed content with the same signature and key is rejected.
        assertFalse(security.verifyFirmwareUpdateXML("<ns:DTAG-CPE-Information>x</ns:DTAG-CPE-Information>".getBytes(StandardCharsets.UTF_8), signature, keys.getPublic()));
        // the app's own key does not accept a signature it did not make
        assertFalse(security.verifyFirmwareUpdateXML(file, signature, security.createKey(NetworkConstants.FW_UPDATE_URL)));
    }
}

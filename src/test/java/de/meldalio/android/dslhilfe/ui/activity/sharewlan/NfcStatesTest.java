/*
 * Robolectric tests of how the NFC sending screen reacts to the phone's NFC state. Each case opens
 * the screen through ScreenWalker and checks the toast it shows and whether it finishes or opens
 * the NFC settings. phoneHasNfc sets the NFC feature, the hardware and the on/off switch for the
 * cases that need NFC.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

/** What the NFC screens do with the phone's NFC: none, switched off, or without Android Beam (Android 15). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class NfcStatesTest {

    private final ScreenWalker walker = new ScreenWalker();

    @Test
    public void aPhoneWithoutNfcIsToldSoAndTheSendingScreenCloses() {
        // No NFC feature or hardware is set up here, so the screen has to report that NFC is
        // missing and close.
        Activity sending = sending();
        assertEquals(sending.getString(R.string.share_wlan_nfc_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(sending.isFinishing());
    }

    @Test
    public void nfcSwitchedOffOrWithoutBeamOpensTheNfcSettings() {
        phoneHasNfc(false);
        Activity sending = sending();
        assertEquals(sending.getString(R.string.share_wlan_nfc_disabled), ShadowToast.getTextOfLatestToast());
        // The screen sends the user to the system NFC settings, read from the activity's next
        // started intent.
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(sending).getNextStartedActivity().getAction());

        phoneHasNfc(true); // on, but Android 15 has no Beam to send with
        sending = sending();
        assertEquals(sending.getString(R.string.share_wlan_nfc_androidbeam_disabled), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(sending).getNextStartedActivity().getAction());
    }

    private static void phoneHasNfc(boolean switchedOn) {
        // The feature, the hardware and the adapter's enabled flag are all set, so the default
        // adapter exists and only its on/off state differs between cases.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(switchedOn);
    }

    private Activity sending() {
        // A new screen is started for each case, so each toast and intent comes from a fresh
        // instance.
        return walker.start(new Intent(RuntimeEnvironment.getApplication(), ShareWlanNFCSendingActivity_.class));
    }
}

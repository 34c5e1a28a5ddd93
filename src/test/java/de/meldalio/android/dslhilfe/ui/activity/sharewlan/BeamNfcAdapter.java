package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.nfc.NfcAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The phone's NFC as Robolectric's adapter plays it, on a phone that still has Android Beam on
 * (Android 15 itself has none, so the adapter would always say it's off).
 */
@Implements(NfcAdapter.class)
public class BeamNfcAdapter extends ShadowNfcAdapter {

    @Implementation
    protected boolean isNdefPushEnabled() {
        return true;
    }
}

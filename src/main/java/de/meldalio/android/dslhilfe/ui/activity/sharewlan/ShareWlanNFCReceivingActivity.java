/*
 * Waits for NFC data carrying WLAN settings, decodes it and passes the decoded values on to the
 * received screen. start() sets up the screen and builds a PendingIntent that relaunches this same
 * activity single-top. onResume() then routes NFC discoveries to that PendingIntent through
 * foreground dispatch, and onPause() turns the dispatch off again. Each new intent arrives in
 * onNewIntent(), is kept as the current intent and is parsed by resolveIntent(). resolveIntent()
 * starts ShareWlanNFCReceivedActivity_ and finishes this one only when the decoded map holds one
 * of two complete key sets.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.qrcode.ShareWlanQRCodeDecoder;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.share_wlan_nfc_activity)
public class ShareWlanNFCReceivingActivity extends HybridBaseActivity {

    @SuppressWarnings("unused")
    private final static Logger logger = Logger.getLogger(ShareWlanNFCReceiverActivity.class);
    private NfcAdapter mAdapter;
    private PendingIntent mPendingIntent;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        this.removeCloseButton();
        setCloseImageToLeft();
        this.setInfoTitleAndDescription(R.string.share_wlan_nfc_receiving_description, -1);
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "TeleGroteskScreen-Thin.ttf");
        infoAreaTitle.setTypeface(tf);
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        // FLAG_ACTIVITY_SINGLE_TOP makes a tag seen while this screen is on top come back through
        // onNewIntent() instead of creating a new instance; the request code and the PendingIntent
        // flags are both 0.
        mPendingIntent = PendingIntent.getActivity(this, 0,
            new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTopImage(R.drawable.ic_vector_nfc_share);
        handleNFCReceiving();
        if (mAdapter != null) {
            mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
        Intent intent = getIntent();

        // The intent that launched the activity is handled here too, but only when its MIME type
        // contains "vnd.wfa.wsc"; a null type or null intent skips it.
        if (intent != null && intent.getType() != null && intent.getType().contains("vnd.wfa.wsc")) {
            onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        // Foreground dispatch is only allowed while the activity is in the foreground, so it is
        // released before super.onPause() runs.
        if (mAdapter != null) {
            mAdapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        resolveIntent(intent);
    }

    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private void resolveIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage ndef = (NdefMessage) rawMsgs[0];
            String payload = ShareWlanUtils.parseNFC(ndef);
            // Decoding is tried first on the raw bytes of the first record, turned into a String
            // with the platform charset. Only if that yields null is it tried on the text from
            // ShareWlanUtils.parseNFC(). Any action other than ACTION_NDEF_DISCOVERED is ignored.
            HashMap<String, String> wlanValues = ShareWlanQRCodeDecoder.decodeSpeedportQRCode(new String(ndef.getRecords()[0].getPayload()));
            if (wlanValues == null) {
                wlanValues = ShareWlanQRCodeDecoder.decodeSpeedportQRCode(payload);
            }
            if (wlanValues != null) {
                // The map is forwarded only if it holds both W and K, or all of S, P and T;
                // otherwise the screen stays open and waits for the next tag.
                if ((wlanValues.containsKey("W") && wlanValues.containsKey("K"))
                    || (wlanValues.containsKey("S") && wlanValues.containsKey("P") && wlanValues.containsKey("T"))) {
                    Intent sharewlan = new Intent(this, ShareWlanNFCReceivedActivity_.class);
                    sharewlan.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sharewlan.putExtra("HASHMAP", wlanValues);
                    startActivity(sharewlan);
                    finish();
                }
            }
        }
    }

    private void handleNFCReceiving() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) {
            // A null message clears any NDEF message this activity would push, so it acts only as
            // a receiver.
            adapter.setNdefPushMessage(null, this,
                this);
        }
    }

    @Override
    protected String getIdentifier() {
        return "6.4.1";
    }
}

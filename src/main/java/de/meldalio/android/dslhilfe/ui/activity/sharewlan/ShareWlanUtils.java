package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts Wi-Fi credentials between the text form read by QR scanners ("WIFI:T:..;S:..;P:..;")
 * and Wi-Fi Simple Configuration records exchanged over NFC, and reads the current network's
 * settings from WifiManager. Outgoing QR text is built by createNewQRCodeZXingString; incoming NFC
 * messages go through parseNFC and parseCredential into the same text form; sendNFCMessage encodes
 * a credential with addNFCCredentailsEntry and registers it for NDEF push. escapeQRField is shared
 * by both text builders, and the field ids and auth values at the bottom are shared by the encoder
 * and the decoder. The NFC state checks report through callback interfaces rather than return
 * values.
 */
public class ShareWlanUtils {

    /**
     * create the content of a QR Code which can be scanned on a Android phone
     * @param ssid name of wlan
     * @param password password for wlan
     * @param authType authentication type (nopass, WPA, WEP)
     * @param hidden hidden SSID-Broadcast = true(yes), false(no)
     * @return QR Code content
     */
    public static String createNewQRCodeZXingString(String ssid, String password, AuthTypeEnum authType, boolean hidden) {
        // Example: ssid "Home", password "pw", WPA, not hidden gives "WIFI:T:WPA;S:Home;P:pw;;".
        // Characters such as ';' or ':' in ssid or password are escaped with a backslash.
        final String wifiString;
        // Hidden networks get "H:true;" as the last field, e.g. "WIFI:T:WPA;S:Home;P:pw;H:true;";
        // otherwise the string ends with the double ";;" terminator.
        if (hidden) {
            wifiString = "WIFI:T:" + authType.toString() + ";S:" + escapeQRField(ssid) + ";P:" + escapeQRField(password) + ";H:true;";
        } else {
            wifiString = "WIFI:T:" + authType.toString() + ";S:" + escapeQRField(ssid) + ";P:" + escapeQRField(password) + ";;";
        }
        return wifiString;
    }

    /**
     * Prefixes each backslash, semicolon, comma and colon with a backslash, e.g. "a;b" becomes
     * "a\;b"; the backslash itself is escaped so escapes stay unambiguous. Null input returns
     * null.
     */
    private static String escapeQRField(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == ';' || c == ',' || c == ':') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * toString yields the token placed after "T:", so NONE is written as "nopass" rather than its
     * constant name.
     */
    public enum AuthTypeEnum {
        NONE("nopass"),
        WPA("WPA"),
        WEP("WEP");

        private final String name;

        AuthTypeEnum(String name) {
            this.name = name;
        }
        @Override
        public String toString() {
            return name;
        }
    }

    public interface NfcStateListener {
        // SDK Version is too low
        void sdkVersionTooLow();
        // NFC is not available
        void notAvailable();
        // NFC is not enabled
        void notEnabled();
        // NFC Push is not enabled
        void notEnabledPush();
        // NFC is available and everything is ready to send wifi credentials
        void send();
    }

    /**
     * The checks run in this order and exactly one callback fires, so a device lacking NFC reports
     * notAvailable even if other settings would also fail; sdkVersionTooLow is never called here.
     * nfcAdapter is dereferenced once the feature is present, so it must be non-null then.
     */
    public static void handleNFCReceiving(PackageManager pm, NfcAdapter nfcAdapter, NfcStateListener nfcStateListener) {
        if (!pm.hasSystemFeature(PackageManager.FEATURE_NFC)) {
            nfcStateListener.notAvailable();
        } else if (!nfcAdapter.isEnabled()) {
            nfcStateListener.notEnabled();
        } else if (!nfcAdapter.isNdefPushEnabled()) {
            nfcStateListener.notEnabledPush();
        } else {
            nfcStateListener.send();
        }
    }

    public interface NfcSettingsListener {
        // checks if nfc is enabled and ndef push is enabled (enabled: true, not enabled: false)
        void nfcSettingState(boolean state);
    }

    public static void checkNFCSettings(NfcAdapter nfcAdapter, NfcSettingsListener nfcSettingsListener) {
        // Reports true only when NFC and NDEF push are both on; nfcAdapter must be non-null.
        nfcSettingsListener.nfcSettingState(nfcAdapter.isEnabled() && nfcAdapter.isNdefPushEnabled());
    }

    /**
     * Returns hiddenSSID of the first configured network whose status is CURRENT. No such network,
     * a null list (which the for-each turns into a NullPointerException) or any other exception
     * all give false.
     */
    public static boolean getActualWifiHidden(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                if (wifiConfiguration.status == WifiConfiguration.Status.CURRENT) {
                    return wifiConfiguration.hiddenSSID;
                }
            }
        } catch (Exception ex) { // to prevent application crash
            ex.printStackTrace();
        }
        return false;
    }

    // try to get auth type out of current connection
    public static AuthTypeEnum getActualWifiAuthType(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            // The first pass uses the network flagged CURRENT: WPA if WPA_PSK or key-management
            // bit 4 is allowed, WEP if the first WEP key slot is filled, otherwise NONE.
            final List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration wifiConfiguration : configured) {
                if (wifiConfiguration.status == WifiConfiguration.Status.CURRENT) {
                    // key management index 4 is WPA2_PSK
                    if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)
                            || wifiConfiguration.allowedKeyManagement.get(4)) {
                        return AuthTypeEnum.WPA;
                    } else if (wifiConfiguration.wepKeys[0] != null) {
                        return AuthTypeEnum.WEP;
                    } else {
                        return AuthTypeEnum.NONE;
                    }
                }
            }
            // Fallback when no configuration is flagged CURRENT: the connection's SSID is matched
            // against each configured SSID ignoring case, and the first match is classified with
            // the same rules.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {
                for (WifiConfiguration wifiConfiguration : configured) {
                    if (wifiInfo.getSSID().equalsIgnoreCase(wifiConfiguration.SSID)) {
                        if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)
                                || wifiConfiguration.allowedKeyManagement.get(4)) {
                            return AuthTypeEnum.WPA;
                        } else if (wifiConfiguration.wepKeys[0] != null) {
                            return AuthTypeEnum.WEP;
                        } else {
                            return AuthTypeEnum.NONE;
                        }
                    }
                }
            }
            // No match, an empty SSID or any exception caught below all resolve to NONE.
            return AuthTypeEnum.NONE;
        } catch (Exception ex) { // to prevent application crash
            ex.printStackTrace();
        }
        return AuthTypeEnum.NONE;
    }

    /**
     * Scans records whose type text is "application/vnd.wfa.wsc". Each payload is a run of fields
     * with a big-endian 2-byte id and 2-byte length; fields other than the credential are skipped
     * by advancing the position, and the first credential found is returned through
     * parseCredential. Null means no such record or credential; a truncated header raises
     * BufferUnderflowException.
     */
    public static String parseNFC(NdefMessage ndefMessage) {
        for (NdefRecord ndefRecord : ndefMessage.getRecords()) {
            // The getType() bytes are turned into text with the platform default charset.
            if (new String(ndefRecord.getType()).equals(NFC_TOKEN_MIME_TYPE_APPLICATION + NFC_TOKEN_MIME_TYPE_VNDWFAWSC)) {
                ByteBuffer payload = ByteBuffer.wrap(ndefRecord.getPayload());
                while (payload.hasRemaining()) {
                    short fieldId = payload.getShort();
                    short fieldLength = payload.getShort();
                    if (fieldId == CREDENTIAL_FIELD_ID) {
                        return parseCredential(payload, fieldLength);
                    } else {
                        ((Buffer) payload).position(payload.position() + fieldLength);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads nested fields only within [start, start + length) and appends them in the order they
     * occur, so the output order follows the record. Example: SSID "Home", auth 0x0020 and key
     * "pw" give "WIFI:S:Home;T:WPA;P:pw;". A field that would run past the credential, an auth
     * value not exactly 2 bytes long, or a key over 64 bytes makes the whole result null.
     */
    private static String parseCredential(ByteBuffer payload, short length) {
        int startPosition = payload.position();
        String wifiCredentials = "WIFI:";
        while (payload.position() < (startPosition + length)) {
            short fieldID = payload.getShort();
            short fieldLength = payload.getShort();
            if (payload.position() + fieldLength > startPosition + length) {
                return null;
            }
            switch (fieldID) {
                case SSID_FIELD_ID:
                    byte[] ssidBytes = new byte[fieldLength];
                    payload.get(ssidBytes);
                    String ssid = new String(ssidBytes);
                    wifiCredentials = wifiCredentials + "S:" + escapeQRField(ssid) + ";";
                    break;
                case AUTH_TYPE_FIELD_ID:
                    if (fieldLength != AUTH_TYPE_EXPECTED_SIZE) {
                        return null;
                    }
                    short authType = payload.getShort();
                    // Mixed and PSK types map to WPA and both EAP types to EAP; open adds an extra
                    // ";" so the field ends as ";;", and any other value leaves only the trailing
                    // ";" below.
                    switch (authType) {
                        case AUTH_TYPE_WPA_WPA2_MIXED:
                        case AUTH_TYPE_WPA_PSK:
                        case AUTH_TYPE_WPA2_PSK:
                            wifiCredentials = wifiCredentials + "T:WPA";
                            break;
                        case AUTH_TYPE_WPA_EAP:
                        case AUTH_TYPE_WPA2_EAP:
                            wifiCredentials = wifiCredentials + "T:EAP";
                            break;
                        case AUTH_TYPE_OPEN:
                            wifiCredentials = wifiCredentials + ";";
                            break;
                    }
                    wifiCredentials = wifiCredentials + ";";
                    break;
                case NETWORK_KEY_FIELD_ID:
                    if (fieldLength > MAX_NETWORK_KEY_SIZE_BYTES) {
                        return null;
                    }
                    byte[] networkKeyBytes = new byte[fieldLength];
                    payload.get(networkKeyBytes);
                    String networkKey = new String(networkKeyBytes);
                    wifiCredentials = wifiCredentials + "P:" + escapeQRField(networkKey) + ";";
                    break;
                // Fields inside the credential that are not handled above, such as network index,
                // encryption or MAC, are skipped by their length.
                default:
                    ((Buffer) payload).position(payload.position()+fieldLength);
                    break;
            }
        }
        return wifiCredentials;
    }

    /**
     * Builds one credential field holding, in order, network index 1, SSID, auth type 0x0022 (the
     * AUTH_TYPE_WPA_WPA2_MIXED value), encryption 0x000C, network key and MAC address, then
     * publishes it as the NDEF push message for the activity. Unlike the parser, this path takes
     * the SSID and key as raw bytes with no escaping or length checks.
     */
    public static void sendNFCMessage(Activity activity, byte[] macAddress, final byte[] ssid, final byte[] key, NfcAdapter.OnNdefPushCompleteCallback onNdefPushCompleteCallback) throws IOException, FormatException {

        final List<Byte> byteList = new ArrayList<>();
        byte[] networkIndex = new byte[1];
        networkIndex[0] = 0x01;
        addNFCCredentailsEntry(byteList, NETWORK_INDEX_FIELD_ID, networkIndex);
        addNFCCredentailsEntry(byteList, SSID_FIELD_ID, ssid);
        byte[] authType = new byte[2];
        authType[0] = 0x00;
        authType[1] = (byte) 0x22;
        addNFCCredentailsEntry(byteList, AUTH_TYPE_FIELD_ID, authType);
        byte[] encryption = new byte[2];
        encryption[0] = 0x00;
        encryption[1] = (byte) 0x0C;
        addNFCCredentailsEntry(byteList, ENCRYPTION_FIELD_ID, encryption);
        addNFCCredentailsEntry(byteList, NETWORK_KEY_FIELD_ID, key);
        addNFCCredentailsEntry(byteList, WIFI_MAC_ADDRESS_FIELD_ID, macAddress);
        // Inserting at index 0 reverses the order, so the finished header reads 0x10 0x0E
        // (CREDENTIAL_FIELD_ID) followed by the length high and low bytes. Example: a 60-byte body
        // yields the header 10 0E 00 3C.
        byteList.add(0, (byte) (byteList.size() & 0xFF));
        byteList.add(0, (byte) ((byteList.size() >> 8) & 0xFF));
        byteList.add(0, (byte) 0x0E);
        byteList.add(0, (byte) 0x10);
        // The Byte list is copied to a plain array one byte at a time through the streams.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream dataStream = new DataOutputStream(byteStream);
        for (final Byte b : byteList) {
            dataStream.write(b);
        }
        byte[] bytesToSend = byteStream.toByteArray();
        // The Android Application Record naming this package follows the credential record, so a
        // receiving device can open this app for the message.
        NdefRecord aar = NdefRecord.createApplicationRecord(ShareWlanUtils.NFC_TOKEN_MIME_TYPE_DSLHILFE);
        NdefRecord credential = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, (NFC_TOKEN_MIME_TYPE_APPLICATION + NFC_TOKEN_MIME_TYPE_VNDWFAWSC).getBytes(), null, bytesToSend);
        NdefMessage message = new NdefMessage(
                new NdefRecord[]{
                        credential, aar
                });
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // Both registrations are tied to this activity; the callback is invoked after a push
        // completes.
        nfcAdapter.setOnNdefPushCompleteCallback(onNdefPushCompleteCallback, activity);
        nfcAdapter.setNdefPushMessage(message, activity);
    }

    /**
     * Appends one field as a 2-byte big-endian id, a 2-byte big-endian length and the raw value;
     * e.g. id 0x1026 with value {0x01} gives 10 26 00 01 01.
     */
    private static void addNFCCredentailsEntry(List<Byte> byteList, short id, byte[] value) {
        short s = (short) value.length;
        byteList.add((byte) ((id >> 8) & 0xFF));
        byteList.add((byte) (id & 0xFF));
        byteList.add((byte) ((s >> 8) & 0xFF));
        byteList.add((byte) (s & 0xFF));
        for (final byte b: value) {
            byteList.add(b);
        }
    }

    public static final String NFC_TOKEN_MIME_TYPE_DSLHILFE = "de.meldalio.android.dslhilfe";
    public static final String NFC_TOKEN_MIME_TYPE_APPLICATION = "application/";
    public static final String NFC_TOKEN_MIME_TYPE_VNDWFAWSC = "vnd.wfa.wsc";
    /**
     * Field ids and auth values shared by sendNFCMessage and the parser;
     * MAX_NETWORK_KEY_SIZE_BYTES and AUTH_TYPE_EXPECTED_SIZE are checked only when parsing.
     */
    private static final short NETWORK_INDEX_FIELD_ID = 0x1026;
    private static final short CREDENTIAL_FIELD_ID = 0x100E;
    private static final short AUTH_TYPE_FIELD_ID = 0x1003;
    private static final short ENCRYPTION_FIELD_ID = 0x100F;
    private static final short NETWORK_KEY_FIELD_ID = 0x1027;
    private static final short SSID_FIELD_ID = 0x1045;
    private static final short WIFI_MAC_ADDRESS_FIELD_ID = 0x1020;
    private static final short MAX_NETWORK_KEY_SIZE_BYTES = 64;
    private static final short AUTH_TYPE_OPEN = 0x0000;
    private static final short AUTH_TYPE_WPA_PSK = 0x0002;
    private static final short AUTH_TYPE_WPA_EAP = 0x0008;
    private static final short AUTH_TYPE_WPA2_EAP = 0x0010;
    private static final short AUTH_TYPE_WPA2_PSK = 0x0020;
    private static final short AUTH_TYPE_WPA_WPA2_MIXED = 0x0022;
    private static final short AUTH_TYPE_EXPECTED_SIZE = 0x02;

}

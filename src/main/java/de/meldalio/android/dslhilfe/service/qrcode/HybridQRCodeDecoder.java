/*
 * Parses the text of a scanned QR code into a map of named values, choosing the layout by whether
 * the text contains '#'. Text without '#' is read as a WIFI code, and only its S and P fields are
 * kept, under the keys "W" and "K". Text with '#' must carry scheme letter B followed by URL-safe
 * Base64; the decoded text is split on ';' into NAME:VALUE pairs, stored beside the part before
 * '#' under "URL". Rejected input gives null, and failures after the scheme check also send a
 * tracking event.
 */
package de.meldalio.android.dslhilfe.service.qrcode;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class HybridQRCodeDecoder {

  public static String WRONG_QRCODE = "WRONG_QRCODE";
  private static final Logger logger = Logger.getLogger(HybridQRCodeDecoder.class);

  /**
   * Decode mit Scheme "B" (Hybrid, für Speedport Hybrid)<br/>
   * <pre>
   * URL # B <Base64 codierte Liste von PARAM:VALUE, getrennt durch ';'>
   * oder
   * WIFI:S:<SSID>;P:<KEY>;...</pre>
   */
  @TargetApi(Build.VERSION_CODES.FROYO)
  public static HashMap<String, String> decodeSpeedportQRCode(String qrcode) {

    if (!qrcode.contains("#")) {
      // WIFI QR-Code: only SSID (S) and key (P) are taken, no tracking event is fired

      // "WIFI:S:<SSID>;T:<ENC>;P:<KEY>;;"
      String[] parts = qrcode.split("WIFI:");
      // Splitting "WIFI:S:a;P:b;;" yields ["", "S:a;P:b;;"], so the payload is the second element
      // and any text before the marker is ignored.
      if (parts.length < 2) {
        logger.error("No WIFI payload in QR code: " + "****");
        return null;
      }
      String payload = parts[1];
      // Split drops trailing empty strings, so the closing ";;" adds no fields and "S:a;P:b;;"
      // becomes ["S:a", "P:b"].
      parts = payload.split(";");
      HashMap<String, String> elements = new HashMap<String, String>();
      for (int pos=0; pos<parts.length; pos++) {
        String ele = parts[pos];

        // Only the first ':' splits, so "P:x:y" stores "x:y"; a repeated S or P overwrites the
        // earlier one, and T and other fields are ignored.
        String[] bparts = ele.split(":", 2);
        if (bparts[0].equals("S")) {
          elements.put("W", bparts[1].trim()); // SSID
        }
        if (bparts[0].equals("P")) {
          elements.put("K", bparts[1].trim()); // KEY
        }

      }

      return  elements;
    } else {

      // "<URL>#B<Base64-encoded elements separated by ";">"
      String[] parts = qrcode.split("#");
      // A text ending in '#' splits into one element because trailing empties are dropped, so it
      // lands here too; anything after a second '#' is discarded.
      if (parts.length < 2 || parts[1].length() == 0) {
        logger.error("Nothing after # in the text: " + "****");
        return null;
      }
      String urlPart = parts[0];
      String payloadPart = parts[1];

      final String scheme = payloadPart.substring(0, 1);
      final String base64Part = payloadPart.substring(1);

      if (!scheme.equalsIgnoreCase("B")) {
        logger.error("Scheme with id '" + scheme + "' not implemented.");
        return null;
      }

      byte base64bytes[];
      try {
        // Malformed Base64 throws IllegalArgumentException, which is turned into the null case
        // below.
        base64bytes = Base64.decode(base64Part, Base64.URL_SAFE);
      } catch (IllegalArgumentException e) {
        base64bytes = null;
      }
      if (base64bytes == null) {
        logger.error("No base64 fragment: " + "****");
        // Tealium tracking
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
        return null;
      }

      final String base64DecodedPayloadPart = new String(base64bytes);
      if (!base64DecodedPayloadPart.contains(";")) {
        logger.error("No ;'s in the text: " + "****");
        // Tealium tracking
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
        return null;
      }

      String[] payloadFields = base64DecodedPayloadPart.split("\\;");
      int len = payloadFields.length;
      // The count is of raw fields, not valid pairs: "a:1;b:2;c:3;d:4" passes, while "a:1;b:2;;"
      // counts only 2 and is rejected.
      if (len < 4) {
        logger.error("Wrong number of ;'s in : " + "****" + " => found " + len);
        // Tealium tracking
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
        return null;
      }

      HashMap<String, String> elements = new HashMap<String, String>();
      // Stored first, so a payload field named URL replaces it.
      elements.put("URL", urlPart);

      for (int pos = 0; pos < payloadFields.length; pos++) {
        String ele = payloadFields[pos];

        String bparts[] = ele.split("\\:", 2);
        // Fields without ':' are logged and skipped, so the map can hold fewer pairs than fields.
        if (bparts.length == 2) {
          elements.put(bparts[0].trim(), bparts[1].trim());
        } else {
          logger.error("wrong part in Speedport QR code : " + "****" + " => expected 2 parts, but found " + bparts.length);
        }
      }

      logger.info("decoded Speedport QR code : " + elements.size() + " elements found ");

      return elements;
    }



  }

  /**
   * Logs len elements as unsigned hex followed by ", "; the cast keeps the low 8 bits of each
   * char, so a byte of -1 prints "ff".
   */
  static void print_hex(String prefix, char[] input_array, int len) {
    StringBuilder b = new StringBuilder();
    for (int i=0; i<len; i++) {
      b.append(String.format("%x, ", (byte)input_array[i]));
    }
    logger.error(prefix+" "+b.toString());
  }

  static void print_hex(String prefix, byte[] input_array, int len) {
    StringBuilder b = new StringBuilder();
    for (int i=0; i<len; i++) {
      b.append(String.format("%x, ", input_array[i]));
    }
    logger.error(prefix+" "+b.toString());
  }



}

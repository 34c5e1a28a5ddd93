/*
 * Parses scanned QR code text into a map of named values, using the WIFI layout when there is no
 * '#' and the scheme B layout otherwise. In the WIFI layout, fields are split on unescaped ';',
 * each NAME:VALUE pair is kept under its own name, and backslash escapes are removed from values.
 * The scheme B branch decodes URL-safe Base64 after the '#', requires at least four ';'-separated
 * fields and adds the text before '#' under "URL". Null input and every rejected layout return
 * null, and only scheme B failures after the scheme check send a tracking event.
 */
package de.meldalio.android.dslhilfe.service.qrcode;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class ShareWlanQRCodeDecoder {

  public static String WRONG_QRCODE = "WRONG_QRCODE";
  private static final Logger logger = Logger.getLogger(ShareWlanQRCodeDecoder.class);

  /**
   * Decode mit Scheme "B" (Hybrid, für Speedport Hybrid)<br/>
   * <pre>
   * URL # B <Base64 codierte Liste von PARAM:VALUE, getrennt durch ';'>
   * oder
   * WIFI:<PARAM>:<VALUE>;...</pre>
   */
  @TargetApi(Build.VERSION_CODES.FROYO)
  public static HashMap<String, String> decodeSpeedportQRCode(String qrcode) {

    if (qrcode == null)
      return null;

    if (!qrcode.contains("#")) {


      logger.warn("No # in the text: " + "****");


      // WIFI QR-Code: no tracking event is fired here

      // "WIFI:S:<SSID>;T:<ENC>;P:<KEY>;;"
      if (qrcode.startsWith("WIFI:")) {
        // Only an exact upper-case prefix is accepted; removing its five characters makes the
        // first field start at index 0.
        qrcode = qrcode.substring(5);
      } else {

          logger.error("And no WIFI: in the text: " + qrcode);

          return null;
      }

      if (!qrcode.contains(";")) {
        logger.error("No ;'s in the text: " + "****");

        return null;
      }
      // A field ends at the first ';' that is not escaped with a backslash.
      ArrayList<String> fields = new ArrayList<String>();
      // Each match is a run of characters other than ';' and '\', or a backslash with the
      // character after it, so "S:my\;net;P:pw;;" gives "S:my\;net" and "P:pw". Empty fields from
      // ";;" produce no match and are skipped.
      Matcher field = Pattern.compile("(?:[^;\\\\]|\\\\.)+").matcher(qrcode);
      while (field.find()) {
        fields.add(field.group());
      }
      String[] wifiFields = fields.toArray(new String[0]);

      HashMap<String, String> elements = new HashMap<String, String>();

      for (int pos = 0; pos < wifiFields.length; pos++) {
        String ele = wifiFields[pos];

        // The split uses the first ':' even when it is escaped.
        String bparts[] = ele.split(":", 2);
        if (bparts.length == 2) {
          // Each backslash pair becomes its second character, so "my\;net" becomes "my;net". Keys
          // keep raw names such as S, T and P, unlike HybridQRCodeDecoder, which renames S and P.
          elements.put(bparts[0].trim(), bparts[1].trim().replaceAll("\\\\(.)", "$1"));
        } else {
          logger.error("wrong part in Speedport QR code : " + "****" + " => expected 2 parts, but found " + bparts.length);
        }
      }

      logger.info("decoded Speedport QR code : " + elements.size() + " elements found ");

      return elements;

    } else {

      // "<URL>#B<Base64-encoded elements separated by ";">"
      String[] parts = qrcode.split("#");
      // A text such as "url#" splits into one element and falls to the final null return without a
      // log.
      if (parts.length >= 2) {
        String urlPart = parts[0];
        String payloadPart = parts[1];

        // An empty payload, as from "url##B...", gives an empty scheme that fails the B check
        // instead of throwing from substring.
        String scheme = TextUtils.isEmpty(payloadPart) ? "" : payloadPart.substring(0, 1);
        String base64Part = TextUtils.isEmpty(payloadPart) ? "" : payloadPart.substring(1);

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
          //Tealium tracking
          TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);

          return null;
        }

        String base64DecodedPayloadPart = new String(base64bytes);
        if (!base64DecodedPayloadPart.contains(";")) {
          logger.error("No ;'s in the text: " + "****");
          //Tealium tracking
          TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);

          return null;
        }

        String[] payloadFields = base64DecodedPayloadPart.split("\\;");
        int len = payloadFields.length;
        // Counts raw fields, so fields without ':' still count toward the four and are only
        // skipped later.
        if (len < 4) {
          logger.error("Wrong number of ;'s in : " + "****" + " => found " + len);
          //Tealium tracking
          TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);

          return null;
        }

        HashMap<String, String> elements = new HashMap<String, String>();
        // A payload field named URL overwrites this entry.
        elements.put("URL", urlPart);

        for (int pos = 0; pos < payloadFields.length; pos++) {
          String ele = payloadFields[pos];

          String bparts[] = ele.split("\\:", 2);
          if (bparts.length == 2) {
            elements.put(bparts[0].trim(), bparts[1].trim());
          } else {
            logger.error("wrong part in Speedport QR code : " + "****" + " => expected 2 parts, but found " + bparts.length);
          }
        }

        logger.info("decoded Speedport QR code : " + elements.size() + " elements found ");

        return elements;
      } else {


        return null;
      }
    }
  }

}

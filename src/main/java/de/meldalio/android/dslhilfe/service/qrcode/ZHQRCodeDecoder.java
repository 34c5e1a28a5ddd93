/*
 * Turns scheme C QR code text into an Access object with a variable number of fields. The steps
 * follow QRCodeDecoder's scheme A path, but use a separate key and iv, log a Base64 failure with
 * its exception, and accept 2 to 12 fields after splitting on '$'. The static method, logger and
 * iv hide those of QRCodeDecoder rather than override them, so scheme C decoding is reached only
 * through this class's name.
 */
package de.meldalio.android.dslhilfe.service.qrcode;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.service.EncryptionUtils;
import de.meldalio.android.dslhilfe.service.Obfuscation;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

import java.util.Arrays;

import org.apache.log4j.Logger;

public class ZHQRCodeDecoder extends QRCodeDecoder {

  private static final Logger logger = Logger.getLogger(ZHQRCodeDecoder.class);

  //////////////////////////////////////////////////////////////////////////

    /*

      QR_CODE schema C:	URL "#" Id Base64String

      Id = "C", Base64String = encrypted payload with 2 to 12 fields separated by "$"
     */

  @TargetApi(Build.VERSION_CODES.FROYO)
  public static Access decryptWithQRCode(String abcqr_code){

    if(!abcqr_code.contains("#")){
      logger.error("No # in the text: " + "****");
      return null;
    }

    String[] parts = abcqr_code.split("#");

    if(parts.length < 2 || parts[1].length() == 0){
      logger.error("Nothing after # in the text: " + "****");
      return null;
    }

    String payloadPart = parts[1];
    final String scheme = payloadPart.substring(0, 1);
    final String base64Part = payloadPart.substring(1);

    if(!scheme.equalsIgnoreCase("C")){
      logger.error("Scheme with id '"+scheme+"' not implemented.");
      return null;
    }

    byte base64bytes[] = null;
    try {
      base64bytes = Base64.decode(base64Part, Base64.URL_SAFE);
    } catch (IllegalArgumentException e) {
      // The exception leaves base64bytes null, which the next check handles.
      logger.error("error during base64 decode: ", e);
    }

    if(base64bytes == null){
      logger.error("No base64 fragment: "+"****");
      //Tealium tracking
      TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
      return null;
    }

    byte[] key = Obfuscation.unobfuscateKey("FFBWMid8PyVSWBVWZlFfPSQHeFZ6BXhjDX58PBpZPTdBaUdNS1dgOVNaM2kL\n");

    String cleartext = null;
    try {
      // Any exception from decryption is logged and treated like a null result.
      cleartext = EncryptionUtils.decryptWithKey(key, base64bytes, iv);
    } catch (Exception e) {
      logger.error("error during decode: ", e);
    }

    if (cleartext == null) {
      logger.error("Unable to decode payload");
      //Tealium tracking
      TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
      return null;
    }


    if (!cleartext.contains("$")) {
      logger.error("No $'s in the text: " + "****");
      //Tealium tracking
      TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
      return null;
    }
    // Trailing empty fields are dropped before counting, so "a$" counts 1 and is rejected.
    String[] payloadFields = cleartext.split("\\$");

    int len = payloadFields.length;
    if (len < 2
            || len > 12) {
      logger.error("Wrong number of $'s in : " + "****" + " => found " + len);
      //Tealium tracking
      TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
      return null;
    }

      // With "a$b$c$d", len is 4 and c and d are passed as a two-element list backed by a copy of
      // the array; with "a$b" the two-argument constructor is used.
      if(len>2){
          //remaining fields are passed as List<String>
          String[] laststrings = Arrays.copyOfRange(payloadFields, 2, len);
          Access access = new Access(payloadFields[0], payloadFields[1], Arrays.asList(laststrings));
          return access;
      }else{
          return new Access(payloadFields[0], payloadFields[1]);
      }
  }


  /**
   * 16-byte initialization vector for scheme C, separate from the private one in QRCodeDecoder.
   */
  private static byte[] iv    = new byte[] {
      (byte)0xe5, (byte)0x9c, (byte)0x97, (byte)0xcd,
      (byte)0x04, (byte)0x8d, (byte)0xcb, (byte)0xe5,
      (byte)0x33, (byte)0x96, (byte)0xd6, (byte)0xe3,
      (byte) 0x8b, (byte) 0xef, (byte)0xe7, (byte)0xdc
  };

}

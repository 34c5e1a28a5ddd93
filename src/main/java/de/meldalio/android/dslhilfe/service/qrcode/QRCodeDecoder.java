package de.meldalio.android.dslhilfe.service.qrcode;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.service.EncryptionUtils;
import de.meldalio.android.dslhilfe.service.Obfuscation;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

import org.apache.log4j.Logger;

public class QRCodeDecoder {

  public static final String WRONG_AUTH = "WRONG_AUTH";
  public static String WRONG_QRCODE = "WRONG_QRCODE";
  private static final Logger logger = Logger.getLogger(QRCodeDecoder.class);

  //////////////////////////////////////////////////////////////////////////

    /*

      QR_CODE schema A:	URL "#" Id Base64String

      Id = "A", Base64String = encrypted payload with four fields separated by "$"
   */

  @TargetApi(Build.VERSION_CODES.FROYO)
  public static Access decryptWithQRCode(String abcqr_code){

    if(!abcqr_code.contains("#")){
      logger.error("No # in the text: " + "****");
      return null;
    }

    // Only the second element is used; a text ending in '#' yields one element and is caught
    // below.
    String[] parts = abcqr_code.split("#");

    if(parts.length < 2 || parts[1].length() == 0){
      logger.error("Nothing after # in the text: " + "****");
      return null;
    }

    String payloadPart = parts[1];
    final String scheme = payloadPart.substring(0, 1);
    final String base64Part = payloadPart.substring(1);

    if(!scheme.equalsIgnoreCase("A")){
      logger.error("Scheme with id '"+scheme+"' not implemented.");
      return null;
    }

    byte base64bytes[] = null;
    try {
      // A malformed string throws IllegalArgumentException, which leaves base64bytes null.
      base64bytes = Base64.decode(base64Part, Base64.URL_SAFE);
    } catch (IllegalArgumentException e) {
      base64bytes = null;
    }

    if(base64bytes == null){
      logger.error("No base64 fragment: "+"****");
      //Tealium tracking
      TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
      return null;
    }

    byte[] key = Obfuscation.unobfuscateKey("ITEzNCYqaWZ0bBRGVipWGCoQbVFYYzcxBk1hBSc/eV9hEXJlU0A1YDF5Qmk=");

    String cleartext = null;
    try {
      // Any exception from decryption is logged and leaves cleartext null, so it ends in the same
      // branch as a null result.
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
    // Trailing empty fields are dropped, so "a$b$c$" counts 3 and fails the check below, while an
    // inner empty field as in "a$$c$d" still counts as one of the four.
    String[] payloadFields = cleartext.split("\\$");

    int len = payloadFields.length;
    if (len != 4) {
      logger.error("Wrong number of $'s in : " + "****" + " => found " + len);
      //Tealium tracking
      TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
      return null;
    }


    // Fields reach the constructor in the order 1, 0, 3, 2, swapping each adjacent pair;
    // ZHQRCodeDecoder passes its first two in their own order.
    Access access = new Access(payloadFields[1], payloadFields[0], payloadFields[3], payloadFields[2]);

    return access;
  }


  /**
   * Logs len elements as unsigned hex, so -1 prints as "ff"; the char overload keeps only the low
   * 8 bits of each char.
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



  /**
   * 16-byte initialization vector used for every decryption in this class; static initialization
   * sets it before decryptWithQRCode can run.
   */
  private static byte[] iv    = new byte[] {
      (byte) 0x84,
      (byte) 0x2b,
      (byte) 0x96,
      (byte) 0x65,
      (byte) 0xb5,
      (byte) 0x85,
      (byte) 0x71,
      (byte) 0xa3,
      (byte) 0x44,
      (byte) 0x3b,
      (byte) 0xbc,
      (byte) 0x8a,
      (byte) 0x2a,
      (byte) 0x01,
      (byte) 0xbd,
      (byte) 0xc5
  };
}

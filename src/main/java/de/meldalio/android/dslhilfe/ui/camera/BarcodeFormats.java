package de.meldalio.android.dslhilfe.ui.camera;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * This class contains the formats of the bar code, currently only the QR Code is supported.
 */
final public class BarcodeFormats {
    /**
     * Only QR_CODE is in the set, so no other barcode type is searched for.
     */
    public static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
}

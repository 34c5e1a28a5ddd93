/*
 * Holds the barcode formats the scanner accepts, an enum set filled once with the QR-code format
 * group when the nested class loads.
 */
package de.meldalio.android.dslhilfe.ui.camera;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Central registry for Bar Code Settings
 */
public final class Settings {
    public static class Barcode {
        public static final Collection<BarcodeFormat> SUPPORTED_FORMATS = EnumSet.noneOf(BarcodeFormat.class);

        static {
            SUPPORTED_FORMATS.addAll(BarcodeFormats.QR_CODE_FORMATS);
        }
    }
}

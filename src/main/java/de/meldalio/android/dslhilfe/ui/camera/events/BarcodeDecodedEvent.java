/*
 * Copies the text, timestamp, format, metadata and corner points of a ZXing decode Result into
 * public final fields, so a decoded barcode can be passed along as one event object.
 */
package de.meldalio.android.dslhilfe.ui.camera.events;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.Map;

public class BarcodeDecodedEvent {
    public final String text;
    public final long timestamp;
    public final BarcodeFormat format;
    public final Map<ResultMetadataType,Object> metadata;
    public final ResultPoint[] points;

    public BarcodeDecodedEvent(final Result decodeResult) {
        this.text = decodeResult.getText();
        this.timestamp = decodeResult.getTimestamp();
        this.format = decodeResult.getBarcodeFormat();
        this.metadata = decodeResult.getResultMetadata();
        this.points = decodeResult.getResultPoints();
    }


    @Override
    public String toString() {
        // Builds e.g. "[F:QR_CODE T:ABC4]" for text ABC with four points; a null points array
        // prints 0.
        return "[F:" + format + " T:" + text + (points != null ? points.length : "0" ) + "]";
    }
}

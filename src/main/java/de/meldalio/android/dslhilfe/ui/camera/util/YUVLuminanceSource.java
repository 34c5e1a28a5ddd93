/*
 * Exposes a cropped window of the luminance bytes of a camera frame to ZXing as a LuminanceSource.
 * The first dataWidth*dataHeight bytes are read as one byte per pixel, row by row, and every read
 * adds srcFrame's x and y offsets. The constructor may mirror each crop row in place, which
 * changes the caller's array since it is kept, not copied. renderCroppedGreyscaleBitmap turns the
 * same window into a contrast-boosted grey bitmap.
 */
package de.meldalio.android.dslhilfe.ui.camera.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.zxing.LuminanceSource;

public final class YUVLuminanceSource extends LuminanceSource {
    private final byte[] yuvData;
    private final int dataWidth;
    private final int dataHeight;
    private final Rectangle srcFrame;

    public YUVLuminanceSource(final byte[] yuvData, final int dataWidth, final int dataHeight, final Rectangle srcFrame, final boolean reverseHorizontal) {
        super(srcFrame.width, srcFrame.height);
        // The crop must end within the frame; e.g. x 500 plus width 200 in a 640-wide frame is
        // rejected.
        if (srcFrame.x + srcFrame.width > dataWidth || srcFrame.y + srcFrame.height > dataHeight)
            throw new IllegalArgumentException("Crop rectangle doesn't fit within image data: " + srcFrame + " in image " + dataWidth + "x" + dataHeight);
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.srcFrame = srcFrame;

        if (reverseHorizontal) reverseHorizontal(srcFrame.width, srcFrame.height);
    }

    @Override
    public byte[] getRow(final int y, byte[] row) {
        if (y < 0 || y >= getHeight())
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        final int width = getWidth();
        // Reuses the caller's buffer when it holds at least width bytes.
        if (row == null || row.length < width) row = new byte[width];

        // E.g. with dataWidth 640 and the crop at x 100, y 50, row 2 starts at 52*640+100 = 33380.
        final int offset = (y + srcFrame.y) * dataWidth + srcFrame.x;
        System.arraycopy(yuvData, offset, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        final int width = getWidth();
        final int height = getHeight();

        // A full-frame crop returns the backing array itself, not a copy.
        if (width == dataWidth && height == dataHeight) return yuvData;

        final int area = width * height;
        final byte[] matrix = new byte[area];
        int inputOffset = srcFrame.y * dataWidth + srcFrame.x;

        // Full-width crop rows are contiguous, so one copy covers the whole area.
        if (width == dataWidth) {
            System.arraycopy(yuvData, inputOffset, matrix, 0, area);
            return matrix;
        }

        final byte[] yuv = yuvData;
        for (int y = 0; y < height; y++) {
            final int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }

        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    public Bitmap renderCroppedGreyscaleBitmap() {
        final int width = getWidth();
        final int height = getHeight();

        final int[] pixels = new int[width * height];
        final byte[] yuv = yuvData;
        int inputOffset = srcFrame.y * dataWidth + srcFrame.x;

        for (int y = 0; y < height; y++) {
            final int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                final int grey = yuv[inputOffset + x] & 0xff;
                // Multiplying by 0x010101 copies the grey value into red, green and blue; e.g.
                // 0x80 becomes 0xFF808080, opaque mid-grey.
                pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
            }
            inputOffset += dataWidth;
        }

        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();

        final ColorMatrix colorMatrix = new ColorMatrix();

        final float multiplier = 2.5F;
        final float offset = -1f;

        // Each colour channel becomes value*2.5-1 on the 0-255 scale while alpha is unchanged;
        // e.g. 64 becomes 159, and anything from 103 up clips to white.
        final float[] mat = {multiplier, 0, 0, 0, offset, 0, multiplier, 0, 0, offset, 0, 0, multiplier, 0, offset, 0, 0, 0, 1, 0};

        colorMatrix.set(mat);

        final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);

        // Draws the bitmap through the filtered paint onto the canvas backed by that same bitmap.
        canvas.drawBitmap(bitmap, new Matrix(), paint);

        return bitmap;
    }

    // -------------------------------------
    // Private

    private void reverseHorizontal(final int width, final int height) {
        final byte[] yuvData = this.yuvData;
        // Swaps bytes from both ends of each crop row toward the middle; with width 5, positions 0
        // and 4 and positions 1 and 3 swap while 2 stays.
        for (int y = 0, rowStart = srcFrame.y * dataWidth + srcFrame.x; y < height; y++, rowStart += dataWidth) {
            final int middle = rowStart + width / 2;
            for (int x1 = rowStart, x2 = rowStart + width - 1; x1 < middle; x1++, x2--) {
                final byte temp = yuvData[x1];
                yuvData[x1] = yuvData[x2];
                yuvData[x2] = temp;
            }
        }
    }

}

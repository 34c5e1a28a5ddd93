/*
 * Renders one rectangular strip of a heat map off the UI thread and hands it back as PNG bytes in
 * a Handler message. The Builder collects the bounds, handler, color ranges and points. The
 * constructor copies the ranges and points into its own lists and keeps only the rectangle edges.
 * run() computes each pixel of the strip by inverse-distance weighting of all points and maps that
 * value to a color. sendResult() then compresses the strip and posts it with its top-left offset
 * and name, so the receiver can place it.
 */
package de.meldalio.heatmap.heatmapview.processor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import de.meldalio.heatmap.heatmapview.model.ColorRange;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ImageProcessorTask implements Runnable {
    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    @NonNull
    private final Handler handler;

    @NonNull
    private final String name;

    @NonNull
    private final Paint paint;

    /**
     * These are the task's own lists, filled by addAll in the constructor, so adding to or
     * removing from the caller's lists after build() does not affect a running task.
     */
    @NonNull
    private final List<WeightedPoint> weightedPoints = new ArrayList<>();

    @NonNull
    private final List<ColorRange> colorRanges = new ArrayList<>();

    /**
     * Bundle keys that the receiving handler uses to read the image bytes, the strip's offset and
     * its name.
     */
    public static final String KEY_IMAGE = "image";
    public static final String KEY_TOP = "top";
    public static final String KEY_LEFT = "left";
    public static final String KEY_NAME = "name";

    public static final class Builder {
        private final Rect bounds;
        private final Handler handler;
        private final List<ColorRange> colorRanges;
        private final List<WeightedPoint> points;
        /**
         * Stays null unless name() is called, and the posted message then carries a null name.
         */
        private String name;

        public Builder(final Rect bounds,
                       final Handler handler,
                       final List<ColorRange> colorRanges,
                       final List<WeightedPoint> points) {
            this.bounds = bounds;
            this.handler = handler;
            this.colorRanges = colorRanges;
            this.points = points;
        }

        public Builder name(final String name) {
            this.name = name;
            return this;
        }

        public ImageProcessorTask build() {
            return new ImageProcessorTask(this);
        }
    }

    private ImageProcessorTask(@NonNull Builder builder) {
        this.top = builder.bounds.top;
        this.bottom = builder.bounds.bottom;
        this.left = builder.bounds.left;
        this.right = builder.bounds.right;
        this.colorRanges.addAll(builder.colorRanges);
        this.weightedPoints.addAll(builder.points);
        this.handler = builder.handler;
        this.name = builder.name;
        // Anti-aliasing and bitmap filtering are off so drawPoint does not blend the computed
        // color into neighboring pixels.
        this.paint = new Paint();
        this.paint.setAntiAlias(false);
        this.paint.setFilterBitmap(false);
        this.paint.setDither(true);
    }

    @Override
    public void run() {
        // The bitmap covers only this strip, so a pixel is drawn at its view coordinate minus left
        // and top. For example, with top 125, view row 130 lands on row 5. Bitmap.createBitmap
        // throws IllegalArgumentException if the width or height is not positive.
        final Bitmap result = Bitmap.createBitmap(this.right - this.left, this.bottom- this.top,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);

        for (int x = this.left; x < this.right; x++) {
            // An interrupted draw stops here and sends no result.
            if (Thread.currentThread().isInterrupted()) {
                result.recycle();
                return;
            }
            for (int y = this.top; y < this.bottom; y++) {
                // A power of 11 lets the nearest point dominate sharply. Each pixel visits every
                // point, so the cost grows as width × height × point count.
                final double value = interpolate(x, y, 11);
                this.paint.setColor(colorForValue(value));
                canvas.drawPoint(x-this.left, y-this.top, paint);
            }
        }
        // Compression inside sendResult copies the pixels into a byte array before recycle frees
        // the bitmap, so this order must be kept.
        sendResult(result);
        result.recycle();
    }

    private void sendResult(@NonNull Bitmap result) {
        // PNG is lossless, so the receiver decodes exactly the ARGB colors drawn here.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, baos);

        final Bundle bundle = new Bundle();
        bundle.putByteArray(KEY_IMAGE, baos.toByteArray());
        bundle.putInt(KEY_TOP, top);
        bundle.putInt(KEY_LEFT, left);
        bundle.putString(KEY_NAME, this.name);

        // The message is handled on the handler's looper thread, not on this worker thread.
        final Message msg = this.handler.obtainMessage();
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    /**
     * @return interpolated value for the {@param x} and {@param y}
     */
    private double interpolate(final int x, final int y, final int IDW_POWER) {
        // Each point's value is weighted by 1/distance^power. With power 11, values 10 at distance
        // 1 and 90 at distance 2 get factors 1 and 1/2048, so the result is (10 + 90/2048) / (1 +
        // 1/2048) ≈ 10.04.
        double sum1 = 0;
        double sum2 = 0;
        for (final WeightedPoint point : this.weightedPoints) {
            final double distance = distance(point.getX(), point.getY(), x, y);
            final double distancePow = IDW_POWER == 1 ? distance : Math.pow(distance, IDW_POWER);
            // A pixel exactly on a point has distance 0. The 1E20 factor then swamps every other
            // weight, so the pixel takes that point's value, or the mean of several points at the
            // same spot.
            final double factor =  distancePow > 0 ? 1 / distancePow : 1E20;
            final double value = point.getRssiValue();

            sum1 += value * factor;
            sum2 += factor;
        }

        // With no points both sums stay 0, and the pixel gets the value 0.
        return sum2 > 0 ? sum1/sum2 : 0d;
    }

    @ColorInt
    private int colorForValue(final double value) {
        // Values below 0 take the first range's color and values above 100 the last range's, so
        // the list needs at least one range or get throws IndexOutOfBoundsException. Within 0..100
        // the loop keeps the last matching range: with bands 0–20 and 20–40, a value of 20 gets
        // the 20–40 color. A value that no range covers stays 0, which is fully transparent.
        @ColorInt int color = 0;
        if (value < 0) {
            color = this.colorRanges.get(0).color;
        } else if (value > 100) {
            color = this.colorRanges.get(this.colorRanges.size()-1).color;
        } else {
            for (final ColorRange range : this.colorRanges) {
                if (value >= range.min && value <= range.max) {
                    color = range.color;
                }
            }
        }

        return color;
    }

    private double distance(final double x1, final double y1, final double x2, final double y2) {
        return Math.hypot(x1-x2, y1-y2);
    }
}

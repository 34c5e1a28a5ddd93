package de.meldalio.android.heatmap.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Snapshots of views and the bitmap operations the heat map pictures are made of.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes an image file scaled down by a power of two to no less than the requested size.
     *
     * @param imgPath a file path or a file URI
     * @return the bitmap, or null when the file cannot be decoded
     */
    @Nullable
    public static Bitmap decodeImage(int reqWidth, int reqHeight, @Nullable String imgPath) {
        if (imgPath == null) {
            return null;
        }
        String path = imgPath.startsWith("file:") ? Uri.parse(imgPath).getPath() : imgPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Rotates a bitmap clockwise by the given degrees; 0 returns it as it is.
     */
    @Nullable
    public static Bitmap rotateBitmap(@Nullable Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Draws a laid out view into a bitmap of its size.
     *
     * @param withBackground whether the picture gets a white background behind the view, so that
     *                       transparent parts are white rather than transparent
     * @return the bitmap, or null when the view has no size yet
     */
    @Nullable
    public static Bitmap getBitmapFromView(@NonNull View view, boolean withBackground) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (withBackground) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The part of a view's picture between two corners given in the view's coordinates.
     */
    @Nullable
    public static Bitmap getBitmapFromViewSection(@NonNull View view, @NonNull PointF topLeft,
                                                  @NonNull PointF bottomRight) {
        return getTransformedBitmap(getBitmapFromView(view, true), false, topLeft, bottomRight);
    }

    /**
     * The part of a bitmap between two corners, cut to the bitmap's bounds.
     *
     * @param flipVertically whether the part is mirrored top to bottom
     * @return the part, or null when the bitmap is null or the part is empty
     */
    @Nullable
    public static Bitmap getTransformedBitmap(@Nullable Bitmap bitmap, boolean flipVertically,
                                              @NonNull PointF topLeft, @NonNull PointF bottomRight) {
        if (bitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.round(Math.min(topLeft.x, bottomRight.x)));
        int top = Math.max(0, Math.round(Math.min(topLeft.y, bottomRight.y)));
        int right = Math.min(bitmap.getWidth(), Math.round(Math.max(topLeft.x, bottomRight.x)));
        int bottom = Math.min(bitmap.getHeight(), Math.round(Math.max(topLeft.y, bottomRight.y)));
        if (right <= left || bottom <= top) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (flipVertically) {
            matrix.preScale(1f, -1f);
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top, matrix, false);
    }

    /**
     * Draws the second bitmap over the first one, scaled to its size, into a new bitmap. When one
     * of them is null the other one is returned.
     */
    @Nullable
    public static Bitmap mergeBitmaps(@Nullable Bitmap background, @Nullable Bitmap foreground) {
        if (background == null) {
            return foreground;
        }
        if (foreground == null) {
            return background;
        }
        Bitmap merged = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(background, 0f, 0f, null);
        Matrix scale = new Matrix();
        scale.setScale((float) background.getWidth() / foreground.getWidth(),
                (float) background.getHeight() / foreground.getHeight());
        canvas.drawBitmap(foreground, scale, null);
        return merged;
    }
}

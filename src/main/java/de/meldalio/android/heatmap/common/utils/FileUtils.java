package de.meldalio.android.heatmap.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import de.meldalio.android.common.di.qualifier.ApplicationContext;
import de.meldalio.android.common.di.scope.AppScope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The image files of the heat map module: floor plan photos, heat map pictures and their sharing
 * through the module's {@link de.meldalio.android.heatmap.HeatMapFileProvider}.
 */
@AppScope
public class FileUtils {

    /**
     * Request code of the storage permission request; the activities resume the deferred save
     * when the result with this code arrives.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 0;

    private static final String PICTURES_FOLDER = "WifiHeatMap";

    private final Context context;

    @Inject
    FileUtils(@ApplicationContext Context context) {
        this.context = context;
    }

    /**
     * The authority of the module's file provider as the manifest declares it.
     */
    private String getFileProviderAuthority() {
        return context.getPackageName() + ".heatmap.fileprovider";
    }

    /**
     * The folder the module keeps its pictures in, in the app's pictures directory (its internal
     * files when there is no external storage).
     */
    @NonNull
    private File getPicturesFolder() {
        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (picturesDir == null) {
            picturesDir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return new File(picturesDir, PICTURES_FOLDER);
    }

    /**
     * Creates the pictures folder if it does not exist yet.
     *
     * @return whether the folder exists afterwards
     */
    public boolean createPicturesFolder() {
        File folder = getPicturesFolder();
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * Asks for the permission to write to the storage; the result reaches the activity's
     * onRequestPermissionsResult with request code 0.
     */
    public void grantWriteExternalStoragePermission(@NonNull Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Creates an empty, uniquely named JPEG file in the pictures folder for the camera to write a
     * photo into.
     */
    @NonNull
    public File createTempImgJpgFile() throws IOException {
        createPicturesFolder();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", getPicturesFolder());
    }

    /**
     * A content URI of the module's file provider for a file in the pictures folder.
     *
     * @throws IllegalArgumentException when the file lies outside the folders the provider shares
     */
    @NonNull
    public Uri getUriForFile(@NonNull File file) {
        return FileProvider.getUriForFile(context, getFileProviderAuthority(), file);
    }

    /**
     * Writes the bitmap as a PNG file into the pictures folder.
     *
     * @return the file, or null when the bitmap is null or the file could not be written
     */
    @Nullable
    public File saveBitmapToImgFile(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (!createPicturesFolder()) {
            Timber.w("saveBitmapToImgFile(): failed to create the pictures folder");
            return null;
        }
        File file = new File(getPicturesFolder(), "heatmap_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                Timber.w("saveBitmapToImgFile(): failed to compress the bitmap");
                return null;
            }
        } catch (IOException e) {
            Timber.w(e, "saveBitmapToImgFile(): failed to write " + file);
            return null;
        }
        return file;
    }

    /**
     * The rotation in degrees (0, 90, 180 or 270) that the EXIF data of an image asks for; 0 when
     * the image has none or cannot be read. Takes a file path or a content/file URI.
     */
    public int getOrientation(@Nullable String imgPathOrUriString) {
        if (imgPathOrUriString == null) {
            return 0;
        }
        try {
            ExifInterface exif;
            Uri uri = Uri.parse(imgPathOrUriString);
            if ("content".equals(uri.getScheme())) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    if (in == null) {
                        return 0;
                    }
                    exif = new ExifInterface(in);
                }
            } else {
                exif = new ExifInterface("file".equals(uri.getScheme()) ? uri.getPath() : imgPathOrUriString);
            }
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Timber.w(e, "getOrientation(): failed to read " + imgPathOrUriString);
            return 0;
        }
    }

    /**
     * Offers an image file to other apps through the system share sheet, as a PNG shared through
     * the module's file provider.
     *
     * @param imgPath       the path of the image file
     * @param chooserTitle  the title of the share sheet
     */
    public void shareImageFile(@NonNull Context context, @NonNull String imgPath, @StringRes int chooserTitle) {
        Uri uri;
        try {
            uri = getUriForFile(new File(imgPath));
        } catch (IllegalArgumentException e) {
            Timber.w(e, "shareImageFile(): cannot share " + imgPath);
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(shareIntent, context.getString(chooserTitle));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}

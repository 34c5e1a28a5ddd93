/*
 * Sorts content URIs by their authority and turns a picked document, content or file URI into a
 * local file path. getFilePath picks the lookup from the kind of URI. Downloads and media document
 * URIs become queries on those providers, other content URIs are queried as they are, and file
 * URIs give their own path. The private getDataColumn runs each query and reads a single DATA
 * value. Unknown kinds and failed lookups return null instead of throwing.
 */
package de.meldalio.android.heatmap.common.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Tells where a picked image lives and finds the file behind a document URI.
 */
public final class UriUtils {

    /**
     * The media and downloads authorities must match exactly, while the two cloud authorities
     * below are matched only by prefix.
     */
    private static final String MEDIA_DOCUMENTS_AUTHORITY = "com.android.providers.media.documents";
    private static final String DOWNLOADS_DOCUMENTS_AUTHORITY = "com.android.providers.downloads.documents";
    private static final String PHOTOS_CONTENT_AUTHORITY = "com.google.android.apps.photos.content";
    private static final String DOCS_STORAGE_AUTHORITY = "com.google.android.apps.docs.storage";

    private UriUtils() {
    }

    /**
     * True for images kept by a cloud app (photos or drive), which have no local file.
     */
    public static boolean isCloudDocument(@NonNull Uri uri) {
        String authority = uri.getAuthority();
        // A URI with no authority never counts as a cloud document.
        return authority != null
                && (authority.startsWith(PHOTOS_CONTENT_AUTHORITY) || authority.startsWith(DOCS_STORAGE_AUTHORITY));
    }

    public static boolean isMediaDocument(@NonNull Uri uri) {
        return MEDIA_DOCUMENTS_AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(@NonNull Uri uri) {
        return DOWNLOADS_DOCUMENTS_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * The file path behind a media or downloads document, or behind a content or file URI.
     *
     * @return the path, or null when the provider does not name one
     */
    @Nullable
    public static String getFilePath(@NonNull Context context, @NonNull Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isDownloadsDocument(uri)) {
                // A raw id carries the path itself: raw:/storage/emulated/0/Download/a.png gives
                // /storage/emulated/0/Download/a.png.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring("raw:".length());
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if (isMediaDocument(uri)) {
                // An id such as image:17 splits into the type image and the row id 17, which
                // selects the Images table with the filter _id=17.
                String[] split = documentId.split(":");
                Uri contentUri;
                switch (split[0]) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                    default:
                        return null;
                }
                // An id with no part after the colon still runs the query, with an empty argument.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        // This URI is not a document URI. A content URI is queried directly, and a file URI needs
        // no query.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    @Nullable
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // Only the DATA column is asked for, and only the first row is read. Try-with-resources
        // closes the cursor and skips it when it is null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        }
        return null;
    }
}

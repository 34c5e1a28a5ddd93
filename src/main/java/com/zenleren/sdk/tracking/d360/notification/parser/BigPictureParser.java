/*
 * Reads the big picture block from a push payload and downloads the image through the base parser.
 * It then decodes the cached file twice: at 1024x512 for the expanded view and at 256x256 for the
 * collapsed preview. A missing URL, a failed download or an undecodable main picture yields null.
 */
package com.zenleren.sdk.tracking.d360.notification.parser;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenleren.sdk.tracking.d360.http.Response;
import com.zenleren.sdk.tracking.d360.notification.model.BigPicture;

import org.json.JSONObject;

/**
 * Downloads the big picture named in the notification:
 * "notification": {"big_picture": {"url": ..., "content_title": ..., "summary_text": ...}}.
 */
public class BigPictureParser extends BaseParser {

    private static final String BIG_PICTURE = "big_picture";
    private static final String URL = "url";
    private static final String CONTENT_TITLE = "content_title";
    private static final String SUMMARY_TEXT = "summary_text";

    private static final int PICTURE_WIDTH = 1024;
    private static final int PICTURE_HEIGHT = 512;
    private static final int PREVIEW_SIZE = 256;

    /**
     * @return the picture, or null when the payload names none or it can't be loaded
     */
    public BigPicture parse(JSONObject payload, Context context) {
        JSONObject notification = getNotificationDefinition(payload);
        JSONObject bigPicture = notification != null ? notification.optJSONObject(BIG_PICTURE) : null;
        // With a null fallback, optString returns null for a missing key, so an absent URL and an
        // empty one both stop here before any download.
        String url = bigPicture != null ? bigPicture.optString(URL, null) : null;
        if (url == null || url.isEmpty()) {
            return null;
        }

        Response response = downloadPicture(context, url);
        if (response == null || response.getCachedContentPath() == null) {
            return null;
        }

        // Only this main decode decides the result. The preview decoded next from the same cached
        // file may come back null without dropping the picture.
        Bitmap picture = resampleDownloadedBitmap(response.getCachedContentPath(), PICTURE_WIDTH, PICTURE_HEIGHT);
        if (picture == null) {
            return null;
        }

        return new BigPicture()
                .setBigPictureBitmap(picture)
                .setLargeIconPreview(resampleDownloadedBitmap(response.getCachedContentPath(), PREVIEW_SIZE, PREVIEW_SIZE))
                .setContentTitle(bigPicture.optString(CONTENT_TITLE, null))
                .setSummaryText(bigPicture.optString(SUMMARY_TEXT, null));
    }
}

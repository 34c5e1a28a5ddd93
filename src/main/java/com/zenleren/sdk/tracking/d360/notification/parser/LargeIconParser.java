package com.zenleren.sdk.tracking.d360.notification.parser;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenleren.sdk.tracking.d360.http.Response;
import com.zenleren.sdk.tracking.d360.notification.model.LargeIcon;

import org.json.JSONObject;

/**
 * Downloads the large icon named in the notification: "notification": {"large_icon": {"url": ...}}.
 */
public class LargeIconParser extends BaseParser {

    private static final String LARGE_ICON = "large_icon";
    private static final String URL = "url";
    private static final int ICON_SIZE = 256;

    /**
     * @return the icon, or null when the payload names none or it can't be loaded
     */
    public LargeIcon parse(JSONObject payload, Context context) {
        JSONObject notification = getNotificationDefinition(payload);
        JSONObject largeIcon = notification != null ? notification.optJSONObject(LARGE_ICON) : null;
        String url = largeIcon != null ? largeIcon.optString(URL, null) : null;
        if (url == null || url.isEmpty()) {
            return null;
        }

        Response response = downloadPicture(context, url);
        if (response == null || response.getCachedContentPath() == null) {
            return null;
        }

        Bitmap bitmap = resampleDownloadedBitmap(response.getCachedContentPath(), ICON_SIZE, ICON_SIZE);
        return bitmap != null ? new LargeIcon(bitmap) : null;
    }
}

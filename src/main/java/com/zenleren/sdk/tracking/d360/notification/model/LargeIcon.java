package com.zenleren.sdk.tracking.d360.notification.model;

import android.graphics.Bitmap;

/**
 * The picture shown beside a notification's text.
 */
public class LargeIcon {

    private final Bitmap mLargeIcon;

    public LargeIcon(Bitmap largeIcon) {
        mLargeIcon = largeIcon;
    }

    public Bitmap getLargeIcon() {
        return mLargeIcon;
    }
}

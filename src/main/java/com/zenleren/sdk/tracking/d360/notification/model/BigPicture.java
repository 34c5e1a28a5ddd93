package com.zenleren.sdk.tracking.d360.notification.model;

import android.graphics.Bitmap;

/**
 * The picture of an expanded notification, with its own title and summary, and the same picture
 * small as the collapsed notification's large icon.
 */
public class BigPicture {

    private Bitmap mBigPictureBitmap;
    private Bitmap mLargeIconPreview;
    private String mContentTitle;
    private String mSummaryText;

    public Bitmap getBigPictureBitmap() {
        return mBigPictureBitmap;
    }

    public BigPicture setBigPictureBitmap(Bitmap bigPictureBitmap) {
        mBigPictureBitmap = bigPictureBitmap;
        return this;
    }

    public Bitmap getLargeIconPreview() {
        return mLargeIconPreview;
    }

    public BigPicture setLargeIconPreview(Bitmap largeIconPreview) {
        mLargeIconPreview = largeIconPreview;
        return this;
    }

    public String getContentTitle() {
        return mContentTitle;
    }

    public BigPicture setContentTitle(String contentTitle) {
        mContentTitle = contentTitle;
        return this;
    }

    public String getSummaryText() {
        return mSummaryText;
    }

    public BigPicture setSummaryText(String summaryText) {
        mSummaryText = summaryText;
        return this;
    }
}

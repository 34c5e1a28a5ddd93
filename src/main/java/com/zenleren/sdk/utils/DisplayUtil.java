/*
 * Reports the screen size in pixels along portrait axes, and the default display's rotation as a
 * string. The size getters re-read the metrics on each call and swap width and height when the
 * configuration is landscape. So landscape metrics of 1920x1080 give getWidth 1080 and getHeight
 * 1920. getOrientation uses the display rotation, not the configuration.
 */
package com.zenleren.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayUtil {

    private Context mContext;
    private DisplayMetrics mDisplayMetrics;
    private Display mDefaultDisplay;

    public DisplayUtil(Context context) {
        mContext = context;
        // Metrics are captured here and re-read on every call, as is orientation.
        mDisplayMetrics = new DisplayMetrics();
        mDefaultDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealMetrics exists from API 17 and includes system decoration areas; older
            // devices fall back to getMetrics.
            mDefaultDisplay.getRealMetrics(mDisplayMetrics);
        } else {
            mDefaultDisplay.getMetrics(mDisplayMetrics);
        }
    }

    /**
     * Returns the portrait width: heightPixels when landscape, otherwise widthPixels.
     */
    public int getWidth () {
        refreshMetrics();
        int width = mDisplayMetrics.widthPixels;
        if (isOrientationLandscape()) {
            width = mDisplayMetrics.heightPixels;
        }
        return width;
    }

    /**
     * Mirror of getWidth: widthPixels when landscape, otherwise heightPixels.
     */
    public int getHeight () {
        refreshMetrics();
        int height = mDisplayMetrics.heightPixels;
        if (isOrientationLandscape()) {
            height = mDisplayMetrics.widthPixels;
        }
        return height;
    }

    /**
     * Re-reads the metrics so sizes reflect rotation since construction; it uses the same
     * API-level branch as the constructor.
     */
    private void refreshMetrics() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mDefaultDisplay.getRealMetrics(mDisplayMetrics);
        } else {
            mDefaultDisplay.getMetrics(mDisplayMetrics);
        }
    }

    private boolean isOrientationLandscape() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public String getOrientation() {
        // Rotation is relative to the display's natural orientation. ROTATION_90 maps to
        // "landscape_right" and ROTATION_270 to "landscape_left".
        switch (mDefaultDisplay.getRotation()) {
            case Surface.ROTATION_0:
                return "portrait";
            case Surface.ROTATION_90:
                return "landscape_right";
            case Surface.ROTATION_180:
                return "portrait_upside_down";
            case Surface.ROTATION_270:
                return "landscape_left";
            default:
                return "undefined";
        }
    }
}

/*
 * Looks up the app's own ApplicationInfo, with its manifest meta-data, once at construction and
 * answers label and icon questions from that cached copy. If the lookup fails, the info stays null
 * and the icon getters return 0.
 */
package com.zenleren.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ApplicationUtil {

    private final Context mContext;
    private final PackageManager mPackageManager;
    private ApplicationInfo mAppInfo;

    public ApplicationUtil(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        try {
            // GET_META_DATA is what fills metaData; without it every getMetaData call would return
            // 0.
            mAppInfo = mPackageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            D360Logger.e("[ApplicationUtil] " + e.getMessage());
        }
    }

    public String getApplicationLabel() {
        // Prefers the PackageManager's label and falls back to the raw nonLocalizedLabel when that
        // is null.
        return mPackageManager.getApplicationLabel(mAppInfo) != null ? mPackageManager.getApplicationLabel(mAppInfo).toString() :
                (mAppInfo != null && mAppInfo.nonLocalizedLabel != null ? mAppInfo.nonLocalizedLabel.toString() : null);
    }

    public int getIconIdentifier(String iconName) {
        if (iconName == null)
            return 0;
        // Resolves a drawable by name in this app's package, so "ic_stat" maps to its R.drawable
        // id, or 0 when there is no such drawable.
        return mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
    }

    public int getDefaultIconIdentifier() {
        int iconId = getMetaData("com.zenleren.sdk.notification_icon");
        // Bundle.getInt returns 0 for a missing key, so a value below 1 means the SDK key is
        // absent and the Firebase key is tried next.
        return iconId < 1 ? getMetaData("com.google.firebase.messaging.default_notification_icon") : iconId;
    }

    public int getLauncherIconIdentifier() {
        return mAppInfo != null ? mAppInfo.icon : 0;
    }

    private int getMetaData(String tokenName) {
        return mAppInfo != null && mAppInfo.metaData != null ?
                mAppInfo.metaData.getInt(tokenName) : 0;
    }
}

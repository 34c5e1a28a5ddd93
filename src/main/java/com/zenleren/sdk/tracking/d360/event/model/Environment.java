/*
 * Holds app and SDK identity for an event batch and serializes it to JSON: SDK version, app
 * version name and build code, package name as store ID, app ID and app instance ID. The nested
 * Builder fills these from the Context's package manager, the tracking options and an instance ID
 * helper. It falls back to an empty version name and build 0 when the package lookup fails. The
 * public setters let callers change values after build, and toJson writes whatever is set at the
 * time it runs.
 */
package com.zenleren.sdk.tracking.d360.event.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenleren.sdk.core.Version;
import com.zenleren.sdk.tracking.TrackingAdapterOptions;
import com.zenleren.sdk.tracking.d360.AppInstanceIdHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Environment {

    private String mSdkVersion;
    private String mAppVersion;
    private int mAppBuild;
    private String mAppStoreId;
    private String mAppId;
    private String mAppInstanceId;

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public int getAppBuild() {
        return mAppBuild;
    }

    public String getAppStoreId() {
        return mAppStoreId;
    }

    public String getAppInstanceId() {
        return mAppInstanceId;
    }

    public String getAppId() {
        return mAppId;
    }
    /**
     * Setters return this so build can chain them.
     */
    public Environment setAppId(String mAppId) {
        this.mAppId = mAppId;
        return this;
    }

    public Environment setSdkVersion(String mSdkVersion) {
        this.mSdkVersion = mSdkVersion;
        return this;
    }

    public Environment setAppVersion(String mAppVersion) {
        this.mAppVersion = mAppVersion;
        return this;
    }

    public Environment setAppBuild(int mAppBuild) {
        this.mAppBuild = mAppBuild;
        return this;
    }

    public Environment setAppStoreId(String mAppStoreId) {
        this.mAppStoreId = mAppStoreId;
        return this;
    }

    public Environment setAppInstanceId(String mAppInstanceId) {
        this.mAppInstanceId = mAppInstanceId;
        return this;
    }

    /**
     * A null field, such as a missing app ID, is left out of the output because org.json removes a
     * key that is put with null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("sdk_version", getSdkVersion());
        json.put("app_version", getAppVersion());
        json.put("app_build", getAppBuild());
        json.put("app_store_id", getAppStoreId());
        json.put("app_id", getAppId());
        json.put("app_instance_id", getAppInstanceId());

        return json;
    }

    public static class Builder {
        private Context mContext;
        private TrackingAdapterOptions mTrackingAdapterOptions;
        private AppInstanceIdHelper mAppInstanceIdHelper;

        /**
         * The options may be null, but appInstanceIdHelper must not be, since build calls it
         * directly.
         */
        public Builder(Context context, TrackingAdapterOptions trackingAdapterOptions, AppInstanceIdHelper appInstanceIdHelper) {
            this.mContext = context;
            this.mTrackingAdapterOptions = trackingAdapterOptions;
            this.mAppInstanceIdHelper = appInstanceIdHelper;
        }

        /**
         * The store ID is the package name. The app ID goes through a null check at each level of
         * the options, so missing options, SDK options or ID all give null. The SDK version comes
         * from Version.get.
         */
        public Environment build() {
            final Environment environment = new Environment();
            environment
                    .setAppStoreId(mContext.getPackageName())
                    .setAppId(mTrackingAdapterOptions != null && mTrackingAdapterOptions.getSdkOptions() != null && mTrackingAdapterOptions.getSdkOptions().getAppId() != null ? mTrackingAdapterOptions.getSdkOptions().getAppId() : null)
                    .setAppInstanceId(mAppInstanceIdHelper.getAppInstanceId())
                    .setAppVersion(obtainAppVersion(mContext))
                    .setAppBuild(obtainAppBuild(mContext))
                    .setSdkVersion(obtainSdkVersion());

            return environment;
        }

        /**
         * Queries the package manager and falls back to "" when the lookup returns null.
         */
        private String obtainAppVersion(Context context) {
            return getPackageInfo(context) != null ? getPackageInfo(context).versionName : "";
        }

        /**
         * Falls back to 0 when the package lookup fails.
         */
        private int obtainAppBuild(Context context) {
            return getPackageInfo(context) != null ? getPackageInfo(context).versionCode : 0;
        }

        private String obtainSdkVersion() {
            return Version.get();
        }

        /**
         * Looks up this app's own package with flags 0. NameNotFoundException is caught and
         * printed, and null is returned, which the two callers turn into their defaults.
         */
        private PackageInfo getPackageInfo(Context context) {
            PackageInfo info = null;
            try {
                info = context.getPackageManager()
                        .getPackageInfo(
                                context.getPackageName(), 0
                        );
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return info;
        }
    }
}

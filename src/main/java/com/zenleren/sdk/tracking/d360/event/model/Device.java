/*
 * Captures a snapshot of the device and serializes it to a JSONObject: locale, time zone, hardware
 * and OS strings, network type, advertising ID and its tracking flag, notification state, battery,
 * screen size and orientation, and carrier. Instances come only from the nested Builder. Its build
 * reads each value once from the platform and helper utilities and fills the object through
 * chained private setters, so the snapshot is not refreshed later. toJson reads the same fields
 * back through private getters and writes each under a fixed key. Notification registration is
 * only filled in when the Builder was given a key-value storage.
 */
package com.zenleren.sdk.tracking.d360.event.model;

import android.content.Context;

import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.utils.AdidInfo;
import com.zenleren.sdk.utils.BatteryUtil;
import com.zenleren.sdk.utils.CarrierUtil;
import com.zenleren.sdk.utils.ConnectionInfo;
import com.zenleren.sdk.utils.DisplayUtil;
import com.zenleren.sdk.utils.NotificationsUtil;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Device {

    private String mAdId;
    /**
     * Boxed so it can hold null; with org.json, putting a null value leaves the key out, so a null
     * here drops ifa_tracking_enabled from the JSON.
     */
    private Boolean mAdIdTrackingEnabled;
    private String mNetworkConnectionType;
    private String mOrientation;
    private String mPhoneModel;
    private String mOsName;
    private String mOsVersion;
    private String mManufacturer;
    private String mTimeZone;
    private String mLocale;
    /**
     * Holds whatever NotificationsUtil.areNotificationsEnabled returned; toJson writes it as a
     * plain number.
     */
    private byte mNotificationTypes;
    /**
     * Stays false unless build had a KeyValueStorage holding a PushToken entry.
     */
    private boolean mNotificationRegistered;
    private String mBatteryLevel;
    /**
     * Kept as the int from BatteryUtil.isCharging, so battery_charging is written as a number, not
     * a boolean.
     */
    private int mIsBatteryCharging;
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * The two carrier fields are the only ones toJson leaves out when empty, not just when null.
     */
    private String mCarrierCountry;
    private String mCarrierName;

    /**
     * Private, so every instance is made by Builder.build with values read from the device.
     */
    private Device() {
    }

    private String getLocale() {
        return mLocale;
    }

    private String getTimeZone() {
        return mTimeZone;
    }

    private String getManufacturer() {
        return mManufacturer;
    }

    private String getPhoneModel() {
        return mPhoneModel;
    }

    private String getOsVersion() {
        return mOsVersion;
    }

    private String getOsName() {
        return mOsName;
    }

    private String getNetworkConnectionType() {
        return mNetworkConnectionType;
    }

    private String getAdId() {
        return mAdId;
    }

    private Boolean getAdIdTrackingEnabled() {
        return mAdIdTrackingEnabled;
    }

    /**
     * The setters return this so build can chain them; being private, they are reachable only from
     * this class and its nested Builder.
     */
    private Device setLocale(String mLocale) {
        this.mLocale = mLocale;
        return this;
    }

    private Device setTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
        return this;
    }

    private Device setManufacturer(String mManufacturer) {
        this.mManufacturer = mManufacturer;
        return this;
    }

    private Device setPhoneModel(String mPhoneModel) {
        this.mPhoneModel = mPhoneModel;
        return this;
    }

    private Device setOsVersion(String mOsVersion) {
        this.mOsVersion = mOsVersion;
        return this;
    }

    private Device setOsName(String mOsName) {
        this.mOsName = mOsName;
        return this;
    }

    private Device setNetworkConnectionType(String mNetworkConnectionType) {
        this.mNetworkConnectionType = mNetworkConnectionType;
        return this;
    }

    private Device setAdId(String mAdId) {
        this.mAdId = mAdId;
        return this;
    }

    private Device setAdIdTrackingEnabled(Boolean mAdIdTrackingEnabled) {
        this.mAdIdTrackingEnabled = mAdIdTrackingEnabled;
        return this;
    }

    private byte getNotificationTypes() {
        return mNotificationTypes;
    }

    private Device setNotificationTypes(byte mNotificationTypes) {
        this.mNotificationTypes = mNotificationTypes;
        return this;
    }

    private boolean isNotificationRegistered() {
        return mNotificationRegistered;
    }

    private Device setNotificationRegistered(boolean mNotificationRegistered) {
        this.mNotificationRegistered = mNotificationRegistered;
        return this;
    }

    private String getBatteryLevel() {
        return mBatteryLevel;
    }

    private Device setBatteryLevel(String mBatteryLevel) {
        this.mBatteryLevel = mBatteryLevel;
        return this;
    }

    private int getIsBatteryCharging() {
        return mIsBatteryCharging;
    }

    private Device setIsBatteryCharging(int mIsBatteryCharging) {
        this.mIsBatteryCharging = mIsBatteryCharging;
        return this;
    }

    private int getScreenHeight() {
        return mScreenHeight;
    }

    private Device setScreenHeight(int mScreenHeight) {
        this.mScreenHeight = mScreenHeight;
        return this;
    }

    private int getScreenWidth() {
        return mScreenWidth;
    }

    private Device setScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
        return this;
    }

    private String getOrientation() {
        return mOrientation;
    }

    private Device setOrientation(String mOrientation) {
        this.mOrientation = mOrientation;
        return this;
    }

    private String getCarrierCountry() {
        return mCarrierCountry;
    }

    private Device setCarrierCountry(String mCarrierCountry) {
        this.mCarrierCountry = mCarrierCountry;
        return this;
    }

    private String getCarrierName() {
        return mCarrierName;
    }

    private Device setCarrierName(String mCarrierName) {
        this.mCarrierName = mCarrierName;
        return this;
    }

    /**
     * Builds a new JSONObject on each call. A field that is null is not written, because org.json
     * removes a key when put is given null. For example, a null ad ID yields no ifa key at all.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("locale", getLocale());
        json.put("time_zone", getTimeZone());
        json.put("manufacturer", getManufacturer());
        json.put("model", getPhoneModel());
        json.put("os_version", getOsVersion());
        json.put("os_name", getOsName());
        json.put("network_connection_type", getNetworkConnectionType());
        json.put("ifa", getAdId());
        json.put("ifa_tracking_enabled", getAdIdTrackingEnabled());
        json.put("notification_registered", isNotificationRegistered());
        // The byte widens to int, so it is stored through the int overload of put.
        json.put("notification_types", getNotificationTypes());
        json.put("battery_charging", getIsBatteryCharging());
        json.put("battery_level", getBatteryLevel());
        json.put("w", getScreenWidth());
        json.put("h", getScreenHeight());
        json.put("orientation", getOrientation());

        // An empty carrier country, or an empty carrier name below, is left out rather than sent
        // as an empty string.
        if (getCarrierCountry() != null && !getCarrierCountry().isEmpty()) {
            json.put("carrier_country", getCarrierCountry());
        }

        if (getCarrierName() != null && !getCarrierName().isEmpty()) {
            json.put("carrier_name", getCarrierName());
        }

        return json;
    }

    /**
     * Gathers all device values at build time; each build call makes a new, independent snapshot.
     */
    public static class Builder {
        private final Context mContext;
        private KeyValueStorage mKeyValueStorage;

        /**
         * Package-private and leaves the storage null, so devices built this way always report
         * notification_registered as false.
         */
        Builder(Context context) {
            mContext = context;
        }

        public Builder(Context context, KeyValueStorage keyValueStorage) {
            this(context);
            mKeyValueStorage = keyValueStorage;
        }

        /**
         * Each build call creates new BatteryUtil, DisplayUtil and CarrierUtil helpers and queries
         * them once.
         */
        public Device build() {
            final String language = Locale.getDefault().getLanguage();
            final String country = Locale.getDefault().getCountry();
            // Joins language and country with an underscore and turns a null or empty part into an
            // empty string, so English/US gives "en_US", English with no country gives "en_", and
            // both missing give "_".
            final String locale = (language == null || language.isEmpty() ? "" : language)
                    + "_"
                    + (country == null || country.isEmpty() ? "" : country);

            final BatteryUtil batteryUtil = new BatteryUtil(mContext);
            final DisplayUtil displayUtil = new DisplayUtil(mContext);
            final CarrierUtil carrierUtil = new CarrierUtil(mContext);

            Device device = new Device();
            // The ConnectionInfo status is lowercased before it is stored, and os_name is always
            // the fixed string "Android".
            device
                    .setLocale(locale)
                    .setTimeZone(TimeZone.getDefault().getID())
                    .setManufacturer(android.os.Build.MANUFACTURER)
                    .setNetworkConnectionType(ConnectionInfo.getCurrentStatus(mContext).toLowerCase())
                    .setOsName("Android")
                    .setOsVersion(android.os.Build.VERSION.RELEASE)
                    .setPhoneModel(android.os.Build.MODEL)
                    .setAdId(AdidInfo.getId(mContext))
                    .setAdIdTrackingEnabled(AdidInfo.isTrackingEnabled(mContext))
                    .setNotificationTypes(NotificationsUtil.areNotificationsEnabled(mContext))
                    .setBatteryLevel(batteryUtil.getBatteryLevel())
                    .setIsBatteryCharging(batteryUtil.isCharging())
                    .setScreenWidth(displayUtil.getWidth())
                    .setScreenHeight(displayUtil.getHeight())
                    .setOrientation(displayUtil.getOrientation())
                    .setCarrierCountry(carrierUtil.getCountry())
                    .setCarrierName(carrierUtil.getName());

            // Without storage the flag keeps its default of false.
            if (mKeyValueStorage != null) {
                // Registration depends only on whether a PushToken value exists, not on its
                // contents.
                boolean registered = mKeyValueStorage.getString("PushToken") != null;
                device.setNotificationRegistered(registered);
            }

            return device;
        }
    }
}

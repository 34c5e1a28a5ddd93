package com.zenleren.sdk;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.core.Version;
import com.zenleren.sdk.services.appactivity.AppActivityWatcher;
import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.tracking.TrackingNetworkController;
import com.zenleren.sdk.tracking.d360.D360TrackingAdapter;
import com.zenleren.sdk.tracking.d360.D360TrackingNetwork;
import com.zenleren.sdk.tracking.d360.action.ActionController;
import com.zenleren.sdk.tracking.d360.inapp.InAppController;
import com.zenleren.sdk.utils.D360Logger;

/**
 * Static entry point over the SdkCore singleton. Calls that need a service check isInitialized
 * first, and log an error instead of throwing when it is false.
 */
public class D360 {

    private static final String LOG_PREFIX = "D360";

    /**
     * Method for initializing the 360dialog SDK
     *
     * @param options User defined SDK options
     * @param context Application context
     */
    public static void init(@NonNull D360Options options, @NonNull Context context) {

        // A second init is only logged, so options and context passed later never replace the ones
        // from the first call.
        if(!SdkCore.getInstance().isInitialized()) {
            SdkCore.getInstance()
                    .setSkdOptions(options)
                    .setContext(context)
                    .init();
        }
        else {
            D360Logger.e("[D360#init()] The SDK was already started. Ignoring method call.");
        }
    }

    /**
     * Use this method to keep track which activity the app is using.
     * The method should be called from the onResume method of every activity.
     *
     * @param activity Current activity
     */
    public static void onResume(@NonNull Activity activity) {
        if(SdkCore.getInstance().isInitialized()) {
            // The string must match the name the service is registered under in SdkCore. The cast
            // throws ClassCastException if that entry has another type.
            AppActivityWatcher activityTracker = (AppActivityWatcher) SdkCore.getInstance().getService("AppActivityWatcher");
            activityTracker.onResume(activity);
        }
        else {
            D360Logger.e("[D360#onResume()] Ignoring this call. SDK is not initialized.");
        }
    }

    /**
     * Use this method to tell the SDK that an activity is not
     * in use anymore.
     *
     * @param activity The activity that is not active anymore
     */
    public static void onStop(@NonNull Activity activity) {
        if(SdkCore.getInstance().isInitialized()) {
            AppActivityWatcher activityWatcher = (AppActivityWatcher) SdkCore.getInstance().getService("AppActivityWatcher");
            activityWatcher.onStop(activity);
        }
        else {
            D360Logger.e("[D360#onStop()] Couldn't stop SDK before SDK initialisation.");
        }
    }

    /**
     * Set custom api url
     *
     * @param apiUrl sdk api url where the tracking data will be sent to
     */
    public static void setApiUrl(@Nullable String apiUrl) {
        if(SdkCore.getInstance().isInitialized()) {
            TrackingNetworkController tracker = (TrackingNetworkController) SdkCore.getInstance().getService("TrackingNetworkController");
            // Nothing checks for null between these lookups, so each one must return an object
            // once the SDK is initialized.
            D360TrackingNetwork trackingNetwork = (D360TrackingNetwork) tracker.getTrackingNetwork("360 Tracking");
            D360TrackingAdapter trackingAdapter = (D360TrackingAdapter) trackingNetwork.getTrackingAdapter();
            // apiUrl may be null and is passed on unchanged.
            trackingAdapter.setApiUrl(apiUrl);
        }
        else {
            D360Logger.e("[D360#setApiUrl()] Ignoring this call. SDK is not initialized.");
        }
    }

    /**
     * Getter for D360 options.
     *
     * @return SDK options
     */
    @NonNull
    public static D360Options getSdkOptions() {
        // Unlike most methods here, this does not check isInitialized first.
        return SdkCore.getInstance().getSdkOptions();
    }

    /**
     * Use this method to update your channel information.
     *
     * @param channel D360Channel object with channels information
     */
    public static void updateChannel(@NonNull D360Channel channel) {
        if(SdkCore.getInstance().isInitialized()) {
            TrackingNetworkController tracker = (TrackingNetworkController) SdkCore.getInstance().getService("TrackingNetworkController");
            tracker.updateChannel(channel);
        }
        else {
            D360Logger.e("[D360#updateChannel()] Couldn't updateChannel before SDK initialisation.");
        }
    }

    /**
     * Allow user to change the logging level in runtime.
     *
     * @param severity Level of logging
     */
    public static void setLogLevel(@NonNull D360LoggerSeverity severity) {
        // No isInitialized check, so the log level can be set before init.
        D360Logger.getInstance().setSeverity(severity);
    }

    /**
     * Service that gives the user the possibility to track events.
     *
     * @return D360EventService object
     */
    @NonNull
    public static D360EventService events() {
        // Each call builds a new service object, and nothing is cached between calls.
        return new D360EventService();
    }

    /**
     * Return a D360UserService object that could be used to
     * update information about a user.
     *
     * @return D360UserService object that can be used to track user information
     */
    @NonNull
    public static D360UserService users() {
        return new D360UserService();
    }

    /**
     * Access the push service to handle push notifications.
     *
     * @return Push service object
     */
    @NonNull
    public static D360PushService push() {
        return new D360PushService();
    }

    /**
     * Access utility methods for easily dealing with URLs.
     *
     * @return D360UrlService object to handle URLs.
     */
    @NonNull
    public static D360UrlService urls() {
        return new D360UrlService();
    }

    /**
     * Access the D360DataService object to receive custom payloads
     * via a D360DataServiceDelegate.
     *
     * @return D360DataService object
     */
    @NonNull
    public static D360DataService data() {
        // Before init, the service is built around a null controller, so its delegate setter only
        // logs. It is still returned, so callers never get null.
        ActionController actionController = null;
        if(SdkCore.getInstance().isInitialized()) {
            actionController = SdkCore.getInstance().get360NetworkActionController();
        }
        else {
            D360Logger.e("[D360#actions()] Trying to call D360DataService before SDK is not initialized.");
        }
        return new D360DataService(actionController);
    }

    /**
     * Same pattern as data(). Before init, this returns a service wrapping a null controller
     * rather than null.
     */
    @NonNull
    public static D360InAppService inApp() {
        InAppController inAppController = null;
        if(SdkCore.getInstance().isInitialized()) {
            inAppController = SdkCore.getInstance().get360NetworkInAppController();
        }
        else {
            D360Logger.e("[D360#inApp()] Trying to call D360InAppService before SDK is not initialized.");
        }
        return new D360InAppService(inAppController);
    }

    /**
     * Get all ids for the user that was created by
     * the 360 dialog SDK.
     *
     * @return D360Identifiers object containing ids for the user,
     *         or null if the SDK is not initialized.
     */
    @Nullable
    public static D360Identifiers ids() {
        // Unlike data() and inApp(), this returns null before init, so callers must check the
        // result.
        D360Identifiers identifiers = null;
        if(SdkCore.getInstance().isInitialized()) {
            KeyValueStorage keyValueStorage = (KeyValueStorage) SdkCore.getInstance().getService("KeyValueStorage");
            identifiers = new D360Identifiers(keyValueStorage);
        }
        else {
            D360Logger.e("[D360#ids()] Trying to call D360Identifiers before SDK is initialized");
        }

        return identifiers;
    }

    /**
     * The getVersion methods retrieves the current version
     * number of the 360 dialog SDK.
     *
     * @return Current version number of the SDK.
     */
    public static String getVersion() {
        return Version.get();
    }
}

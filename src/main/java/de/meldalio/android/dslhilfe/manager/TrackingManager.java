/*
 * Single enum instance holding the tracking and push opt-out switches for the SDK classes imported
 * here. Each setter applies its choice to the SDK, then writes it to the private "ISharedPrefs"
 * preferences, whose handle is created lazily from the application context. The in-memory flags
 * start as false and are not read back from preferences in this class. getd360UserIdWasSend
 * reports whether set360UserID or sendD360OnkzRufnr has run.
 */
package de.meldalio.android.dslhilfe.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenleren.sdk.D360;
import com.zenleren.sdk.D360Channel;
import com.zenleren.sdk.D360EventService;
import com.zenleren.sdk.D360UserService;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;

import java.util.HashMap;

public enum TrackingManager
{
    INSTANCE;

    private D360EventService d360EventService;
    private D360UserService d360UserService;
    private boolean d360UserIdWasSend = false;
    SharedPreferences sharedPrefs;

    private boolean disableTracking = false;
    private boolean disablePushNotifications;

    public boolean isDisabled() { return disableTracking; }

    /**
     * The event service is created on first use. The preference write uses apply(), so it is
     * stored asynchronously and its outcome is not checked.
     */
    public void setDisabled(boolean disabled360Dialog) {
        disableTracking = disabled360Dialog;
        if(d360EventService == null) {
            d360EventService = new D360EventService();
        }
        d360EventService.setEventTrackingDisabled(disableTracking);
        if (sharedPrefs == null) {
            Context c = DSLHilfeApplication.getInstance().getAppContext();
            sharedPrefs = c.getSharedPreferences("ISharedPrefs", Context.MODE_PRIVATE);
        }
        if (sharedPrefs != null) {
            sharedPrefs.edit().putBoolean("disableTracking", disableTracking).apply();
        }
    }

    /**
     * Opt-in is the negation of disPush: passing true sets the push channel's opt-in to false
     * before the channel is updated and the choice is stored.
     */
    public void disable360DialogPush(boolean disPush) {
        D360Channel pushChannel = D360Channel.getPushChannel();
        pushChannel.setOptIn(!disPush);
        D360.updateChannel(pushChannel);
        disablePushNotifications = disPush;
        if (sharedPrefs == null) {
            Context c = DSLHilfeApplication.getInstance().getAppContext();
            sharedPrefs = c.getSharedPreferences("ISharedPrefs", Context.MODE_PRIVATE);
        }
        if (sharedPrefs != null) {
            sharedPrefs.edit().putBoolean("disablePushNotifications", disablePushNotifications).apply();
        }
    }

    public boolean pushingNotificationsDisabled() { return disablePushNotifications;}

    /**
     * The user service is created on first use, and the sent flag is set only after changeUserId
     * returns.
     */
    public void set360UserID(String userID) {
        if(d360UserService == null) {
            d360UserService = new D360UserService();
        }
        d360UserService.changeUserId(userID);
        d360UserIdWasSend = true;
    }

    public boolean getd360UserIdWasSend() {
        return d360UserIdWasSend;
    }

    /**
     * Logs one custom event named "custom_IDs" with the single key "FN_OnkzRufnr". It sets the
     * same flag as set360UserID, so the flag cannot tell which of the two ran.
     */
    public void sendD360OnkzRufnr(String onkzRufnr) {
        D360.events().logCustomEvent("custom_IDs", new HashMap<String, Object>() {{
            put("FN_OnkzRufnr", onkzRufnr);
        }});
        d360UserIdWasSend = true;
    }
}

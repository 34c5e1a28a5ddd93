/*
 * Maps the compat notification-enabled check to a byte code, 7 when enabled and 0 when disabled.
 */
package com.zenleren.sdk.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationsUtil {

    private static final byte TYPE_ENABLED = 7;
    private static final byte TYPE_DISABLED = 0;

    public static byte areNotificationsEnabled(Context context){
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? TYPE_ENABLED : TYPE_DISABLED;
    }
}

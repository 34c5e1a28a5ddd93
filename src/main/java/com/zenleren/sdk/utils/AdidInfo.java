/*
 * Reads the advertising id info through reflection, so the code compiles and runs without Play
 * services on the classpath. getAdvertisingIdInfo loads the client class by name and calls its
 * static lookup. getId and isTrackingEnabled each repeat that lookup and read one property from
 * the result by reflection. Each caught exception is logged at debug level and turned into a null
 * result.
 */
package com.zenleren.sdk.utils;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * The advertising id and its tracking flag, read through the Play services advertising id client
 * when the app carries it. Without it, or on the main thread (the client blocks), both are null.
 */
public class AdidInfo {

    private static final String LOG_PREFIX = "AdidInfo";
    private static final String ADVERTISING_ID_CLIENT = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    public static String getId(Context context) {
        Object info = getAdvertisingIdInfo(context);
        if (info != null) {
            try {
                return (String) info.getClass().getMethod("getId").invoke(info);
            } catch (Exception e) {
                D360Logger.d("[" + LOG_PREFIX + "#getId()] " + e.getMessage());
            }
        }
        return null;
    }

    public static Boolean isTrackingEnabled(Context context) {
        Object info = getAdvertisingIdInfo(context);
        if (info != null) {
            try {
                Boolean limited = (Boolean) info.getClass().getMethod("isLimitAdTrackingEnabled").invoke(info);
                // The client reports whether tracking is limited, so the flag is inverted: limited
                // true gives false, and a null flag stays null.
                return limited != null ? !limited : null;
            } catch (Exception e) {
                D360Logger.d("[" + LOG_PREFIX + "#isTrackingEnabled()] " + e.getMessage());
            }
        }
        return null;
    }

    private static Object getAdvertisingIdInfo(Context context) {
        // On a thread without a looper, myLooper is null and so differs from the main looper; such
        // threads go on to the lookup.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            Class<?> clientClass = Class.forName(ADVERTISING_ID_CLIENT);
            Method method = clientClass.getMethod("getAdvertisingIdInfo", Context.class);
            // The null receiver calls the method as a static one; its result is an info object
            // whose class is only known at runtime.
            return method.invoke(null, context);
        } catch (ClassNotFoundException e) {
            D360Logger.d("[" + LOG_PREFIX + "] The advertising id client is not available");
        } catch (Exception e) {
            D360Logger.d("[" + LOG_PREFIX + "] Can't read the advertising id. Message: " + e.getMessage());
        }
        return null;
    }
}

package com.zenleren.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time values of the SDK: current time in milliseconds, and the database timestamp, which is
 * seconds since the epoch.
 */
public class DateUtil {

    /**
     * @return the current time in milliseconds since the epoch
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * @return the current time as database timestamp (seconds since the epoch)
     */
    public static int dbTimestamp() {
        return dbTimestamp(currentTime());
    }

    /**
     * @param timeMillis a time in milliseconds since the epoch
     * @return that time as database timestamp (seconds since the epoch)
     */
    public static int dbTimestamp(long timeMillis) {
        return (int) (timeMillis / 1000L);
    }

    /**
     * @return the current time in milliseconds since the epoch, as text
     */
    public static String currentTimestampAsString() {
        return String.valueOf(currentTime());
    }

    /**
     * @param timeMillis a time in milliseconds since the epoch
     * @return the date and time for the log, e.g. "2019-03-01 12:30:05.123"
     */
    public static String fullTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
    }
}

package de.meldalio.android.heatmap.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the heat map lists and sheets.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Formats a timestamp in milliseconds with the given pattern in the device's time zone, e.g.
     * "dd.MM.yyyy" gives "24.12.2018".
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return formatter.format(new Date(milliSeconds));
    }
}

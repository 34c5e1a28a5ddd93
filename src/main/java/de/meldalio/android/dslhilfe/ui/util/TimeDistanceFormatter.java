package de.meldalio.android.dslhilfe.ui.util;

import android.content.res.Resources;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;

/**
 * Formats a number of seconds either as a readable duration built from the
 * day/hour/minute/second resource strings or in the short form [hh:]mm:ss.
 */

public class TimeDistanceFormatter
{

    /**
     * The result starts with a space whenever it is non-empty. Minutes are dropped once days are
     * shown, and seconds appear only under one hour. Example: 90061 gives " 1 day 1 hour", 125
     * gives " 2 minutes 5 seconds" and 0 gives " 0 seconds", with unit words from resources.
     */
    public static String format(long seconds)
    {
        Resources resources = DSLHilfeApplication.getInstance().getAppContext().getResources();

        StringBuffer sb = new StringBuffer();

        long days;
        long hours;
        long minutes;

        days = seconds / 86400;
        if(days != 0)
        {
            sb.append(" " + Math.round(Math.round(days)) + " " + resources.getString(R.string.day));

            if(days != 1) sb.append(resources.getString(R.string.plural_appendix_day));

            seconds -= days * 86400;
        }

        hours = seconds / 3600;
        if(hours != 0)
        {
            sb.append(" " + Math.round(Math.round(hours)) + " " + resources.getString(R.string.hour));

            if(hours != 1) sb.append(resources.getString(R.string.plural_appendix_hour));

            seconds -= hours * 3600;
        }

        minutes = seconds / 60;
        if(minutes != 0)
        {
            // Minutes are still subtracted when hidden, so the remainder left for seconds stays
            // below 60.
            if (days == 0)
            {
                sb.append(" " + Math.round(Math.round(minutes)) + " " + resources.getString(R.string.minute));

                if (minutes != 1) sb.append(resources.getString(R.string.plural_appendix_minute));
            }
            seconds -= minutes * 60;
        }

        // Seconds are shown only when there are no days and no hours.
        if(days == 0 && hours == 0)
        {
            sb.append(" " + Math.round(Math.round(seconds)) + " " + resources.getString(R.string.second));

            if(seconds != 1) sb.append(resources.getString(R.string.plural_appendix_second));
        }

        return sb.toString();
    }

    /**
     * Simple method that formats a given number of seconds in a type hh:mm:ss with optional addon
     * @param seconds Integer value of seconds to convert
     * @param addon An optional addon to append to the time string
     * @return the formatted time; the hours part is only present if it is not zero
     */
    public static String formatShort(int seconds, String addon)
    {
        StringBuilder sb = new StringBuilder();

        int h = seconds / 3600;

        if(h!= 0)
        {
            seconds -= (h * 3600);

            // Hours are padded to two digits below 10, so 3725 gives "01:02:05". At 10 or more
            // they print as they are, so 36000 gives "10:00:00".
            if(h < 10)
            {
                sb.append('0').append(h).append(':');
            }
            else
            {
                sb.append(h).append(':');
            }
        }

        int m = seconds / 60;
        if(m != 0)
        {
            seconds -= (m * 60);
        }

        // Minutes are always printed with two digits, even when zero, so 5 gives "00:05".
        if(m < 10)
        {
            sb.append('0').append(m).append(':');
        }
        else
        {
            sb.append(m).append(':');
        }

        if(seconds < 10)
        {
            sb.append('0').append(seconds);
        }
        else
        {
            sb.append(seconds);
        }

        if(addon != null)
        {
            sb.append(addon);
        }

        return sb.toString();
    }
}

/*
 * Formats a lease duration in seconds into localized text, using plural or singular unit strings
 * from the application context.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;

public class RouterUtils {

    /**
     * Returns null for -1 or 0. If the time covers at least one day, only weeks and days are
     * returned. For example, 90061 gives 0 weeks and 1 day, so it returns early. Otherwise hours,
     * minutes and seconds are used: 3661 gives 1 hour, 1 minute and 1 second. Each non-empty part
     * ends with a space.
     */
    public static String createLeaseTimeView(int sTimestamp) {

        StringBuffer stringBuffer = new StringBuffer();

        Context aContext = DSLHilfeApplication.getInstance().getAppContext();

        if (sTimestamp == -1 || sTimestamp == 0) {

            return null;

        } else {

            // Y weeks
            int weeks = (sTimestamp / 60 / 60 / 24 / 7);
            stringBuffer.append(replaceString(weeks, aContext.getString(R.string.my_speedport_devices_details_ip_config_lease_weeks),
                            aContext.getString(R.string.my_speedport_devices_details_ip_config_lease_week)));
            // rest of seconds after weeks
            int rest = sTimestamp - (weeks * 7 * 24 * 60 * 60);

            // X days
            int days = (rest / 60 / 60 / 24);
            stringBuffer.append(replaceString(days, aContext.getString(R.string.my_speedport_devices_details_ip_config_lease_days),
                            DSLHilfeApplication.getInstance().getAppContext().getString(R.string.my_speedport_devices_details_ip_config_lease_day)));

            // return if we already have weeks or days
            if (stringBuffer.length() > 0) {
                return stringBuffer.toString();
            }

            // rest of seconds after weeks and days
            rest = sTimestamp - (days * 24 * 60 * 60) - (weeks * 7 * 24 * 60 * 60);
            int hours = (rest / 60 / 60);
            rest = rest - hours * 60 * 60;
            stringBuffer.append(replaceString(hours, aContext.getString(R.string.my_speedport_devices_details_ip_config_lease_hours),
                            aContext.getString(R.string.my_speedport_devices_details_ip_config_lease_hour)));
            int minutes = (rest / 60);
            stringBuffer.append(replaceString(minutes, aContext.getString(R.string.my_speedport_devices_details_ip_config_lease_minutes),
                            aContext.getString(R.string.my_speedport_devices_details_ip_config_lease_minute)));
            int seconds = rest - minutes * 60;
            stringBuffer.append(replaceString(seconds, aContext.getString(R.string.my_speedport_devices_details_ip_config_lease_seconds),
                            aContext.getString(R.string.my_speedport_devices_details_ip_config_lease_second)));
        }

        return stringBuffer.toString();
    }

    /**
     * Plural text for counts above 1, singular text for exactly 1, and an empty string for 0 or
     * negative counts, so zero units are omitted.
     */
    private static String replaceString(int leaseTime, String multiple, String single) {
        if (leaseTime > 1) {
            return (leaseTime + " " + multiple + " ");
        } else if (leaseTime > 0) {
            return (leaseTime + " " + single + " ");
        } else {
            return new String();
        }
    }
}

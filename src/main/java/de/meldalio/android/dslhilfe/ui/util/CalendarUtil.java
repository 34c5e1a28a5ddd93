/*
 * Reads calendars from the Android calendar content provider, which may be reachable under either
 * the calendar or the com.android.calendar authority. Each query tries the first authority and
 * falls back to the second. managedQuery ties the returned cursor to the activity's lifecycle.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import org.apache.log4j.Logger;

public class CalendarUtil {
	private static final Logger logger = Logger.getLogger(CalendarUtil.class);

    /**
     * Queries the calendar provider, trying the "content://calendar/" path first
     * and the "content://com.android.calendar/" path second.
     */
    public static Cursor getCalendarManagedCursor(Activity activity, String[] projection, String selection, String path) {
        Cursor calendarManagedCursor = null;
        Uri calendarUri = Uri.parse("content://calendar/" + path);

        try {
            // A missing provider or a bad query shows up as one of the two caught exceptions or as
            // a null cursor; either way the cursor stays null and the fallback below runs.
            calendarManagedCursor = activity.managedQuery(calendarUri, projection, selection, null, null);
        } catch(IllegalArgumentException | SQLiteException illEx) {
            logger.warn("Failed to get provider at ["+calendarUri.toString()+"]");
        }
        
        if(calendarManagedCursor == null) {
            // fall back to the alternative provider path
            Uri altCalendarUri = Uri.parse("content://com.android.calendar/" + path);
            
            try {
                calendarManagedCursor = activity.managedQuery(altCalendarUri, projection, selection, null, null);
            } catch(IllegalArgumentException | SQLiteException illEx) {
                logger.warn("Failed to get provider at ["+altCalendarUri.toString()+"]");
            }
        }

        // Null when neither authority answered, so callers must check it.
        return calendarManagedCursor;
    }
    
    /**
     * Probes the calendars table under each authority and returns the base URI string whose query
     * gave a cursor, or null if neither did; any exception is ignored and counts as failure.
     */
    public static String getCalendarUriBase(Activity act) {
        String calendarUriBase = null;
        Uri calendars = Uri.parse("content://calendar/calendars");
        Cursor managedCursor = null;
        try {
            managedCursor = act.managedQuery(calendars, null, null, null, null);
        } catch (Exception e) {
        }
        if (managedCursor != null) {
            calendarUriBase = "content://calendar/";
        } else {
            calendars = Uri.parse("content://com.android.calendar/calendars");
            try {
                managedCursor = act.managedQuery(calendars, null, null, null, null);
            } catch (Exception e) {
            }
            if (managedCursor != null) {
                calendarUriBase = "content://com.android.calendar/";
            }
        }
        return calendarUriBase;
    }

    /**
     * Lists the calendars whose selection status is set.
     */
    public static CalendarList listSelectedCalendars(Activity activity) {
    	CalendarList result = new CalendarList();
        String[] projection = new String[] {
                "_id", "name"
        };
        String selection = "selected=1";
        
        Cursor calendarManagedCursor = getCalendarManagedCursor(activity, projection, selection, "calendars");

        // With no cursor or no rows (moveToFirst false), the method returns an empty list.
        if (calendarManagedCursor != null && calendarManagedCursor.moveToFirst()) {
            int calname = calendarManagedCursor.getColumnIndex("name");
            int calID = calendarManagedCursor.getColumnIndex("_id");

            do {
                String calendarName = calendarManagedCursor.getString(calname);
                String calendarID = calendarManagedCursor.getString(calID);
                // Rows without a name are skipped; the _id string is parsed with Integer.parseInt,
                // which throws NumberFormatException if it is null or not an integer.
                if (calendarName != null) {
                    logger.debug("Found Calendar '"+calendarName+"' (ID="+calendarID+")");
                    
                    CalendarEntry entry = new CalendarEntry(Integer.parseInt(calendarID), calendarName);

                    result.add(entry);
                    
                }
            } while (calendarManagedCursor.moveToNext());
        } else {
        	logger.info("No Calendars");
        }
        
        return result;
    }
    
}

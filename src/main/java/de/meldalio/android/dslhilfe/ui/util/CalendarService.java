package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import org.apache.log4j.Logger;

/**
 * Reads the device's calendar: a reminder counts as saved when the number of events grew.
 */
public class CalendarService {

	private static final Logger logger = Logger.getLogger(CalendarService.class);

	private CalendarService() {
	}

	/**
	 * The number of events in the calendar provider; 0 when it cannot be read (no provider, no
	 * permission).
	 */
	public static int readCalendar(Context context) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
					new String[]{CalendarContract.Events._ID}, null, null, null);
			return cursor != null ? cursor.getCount() : 0;
		} catch (Exception e) {
			logger.warn("cannot read calendar: " + e.getMessage());
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}

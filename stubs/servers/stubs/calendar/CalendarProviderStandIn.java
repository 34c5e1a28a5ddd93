// Stand-in for the device's calendar provider (not part of the app): the events table behind
// CalendarContract.Events.CONTENT_URI, kept in memory, for a test to register with Robolectric in
// place of the calendar app the device would have.
package stubs.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Register with {@code Robolectric.setupContentProvider(CalendarProviderStandIn.class,
 * CalendarContract.AUTHORITY)}. Inserting into the events URI stores the values (as the calendar
 * app does when the user saves an event); a query of the events URI returns one row per stored
 * event with the columns asked for.
 */
public class CalendarProviderStandIn extends ContentProvider {

    private final List<ContentValues> events = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The stored events. */
    public synchronized List<ContentValues> events() {
        return new ArrayList<>(events);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (!CalendarContract.Events.CONTENT_URI.getPath().equals(uri.getPath())) {
            return null;
        }
        ContentValues stored = new ContentValues(values);
        stored.put(CalendarContract.Events._ID, (long) events.size() + 1);
        events.add(stored);
        return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, events.size());
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE};
        MatrixCursor cursor = new MatrixCursor(columns);
        if (CalendarContract.Events.CONTENT_URI.getPath().equals(uri.getPath())) {
            for (ContentValues event : events) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = event.get(columns[i]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

package de.meldalio.android.dslhilfe.ui.adapter;

import java.util.Date;

/**
 * One row of the router's event list: a header (type 0) with a title, or an entry (type 1) with
 * its time and message.
 */
public class SystemNotificationItem {

    private final int itemType;
    private final Date date;
    private final String title;

    public SystemNotificationItem(int itemType, String title) {
        this(itemType, null, title);
    }

    public SystemNotificationItem(int itemType, Date date, String title) {
        this.itemType = itemType;
        this.date = date;
        this.title = title;
    }

    public int getItemType() {
        return itemType;
    }

    public Date getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }
}

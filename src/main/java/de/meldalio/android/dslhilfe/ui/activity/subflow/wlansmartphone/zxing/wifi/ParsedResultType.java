/*
 * Lists the kinds of content a parsed code can hold, from address book to ISBN.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi;

public enum  ParsedResultType {
    ADDRESSBOOK,
    EMAIL_ADDRESS,
    PRODUCT,
    URI,
    TEXT,
    GEO,
    TEL,
    SMS,
    CALENDAR,
    WIFI,
    ISBN
}

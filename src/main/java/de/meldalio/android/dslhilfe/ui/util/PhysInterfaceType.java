/*
 * Kinds of physical network interface, with UNKNOWN as the catch-all.
 */
package de.meldalio.android.dslhilfe.ui.util;

public enum PhysInterfaceType {
    WIFI,
    ETHERNET,
    USB,
    HOMEPLUG,
    UNKNOWN
}

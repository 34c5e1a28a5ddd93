package de.meldalio.android.dslhilfe.network.misc;

/**
 * Connection type of the PPP connection. The constant name is the value written to the router.
 */
public enum ConnectionTypeValue {
    IP_Routed
}

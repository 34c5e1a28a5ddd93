package de.meldalio.android.dslhilfe.network.misc;

/**
 * Connection trigger of the PPP connection. The constant name is the value written to the router.
 */
public enum ConnectionTrigger {
    AlwaysOn
}

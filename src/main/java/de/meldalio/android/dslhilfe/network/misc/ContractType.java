package de.meldalio.android.dslhilfe.network.misc;

/**
 * The kind of contract the access data belong to; it decides which services are set up on the
 * router.
 */
public enum ContractType {
    None,
    DSLOnly,
    VoIP,
    ZUHAUSE_START
}

package com.zenleren.sdk;

/**
 * Logging levels of the SDK, from the most verbose to none. A message is written when its level is
 * at least the level set through {@link D360#setLogLevel(D360LoggerSeverity)} or the options.
 */
public enum D360LoggerSeverity {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    DISABLED
}

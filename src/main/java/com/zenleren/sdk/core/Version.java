/*
 * Returns the SDK version string that init() logs at startup.
 */
package com.zenleren.sdk.core;

public class Version {
    public static String get() {
        return "3.6.3";
    }
}

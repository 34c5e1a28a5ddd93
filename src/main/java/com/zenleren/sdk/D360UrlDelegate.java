package com.zenleren.sdk;

/**
 * Implemented by the app to decide whether the SDK opens a URL it received itself.
 */
public interface D360UrlDelegate {

    /**
     * @param url the URL the SDK is about to open
     * @return true to let the SDK open it, false if the app handles it
     */
    boolean sdkShouldOpenUrl(String url);
}

package com.zenleren.sdk.tracking.d360.overlay.models;

/**
 * The outcome of preloading an overlay: its content and the URL it was served from, or an error
 * message.
 */
public class OverlayPreloadDataResult {

    private String mData;
    private String mBaseUrl;
    private String mErrorMessage;

    public String getData() {
        return mData;
    }

    public OverlayPreloadDataResult setData(String data) {
        mData = data;
        return this;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public OverlayPreloadDataResult setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public OverlayPreloadDataResult setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
        return this;
    }

    /**
     * @return true when content was loaded
     */
    public boolean isSuccess() {
        return mData != null && mErrorMessage == null;
    }
}

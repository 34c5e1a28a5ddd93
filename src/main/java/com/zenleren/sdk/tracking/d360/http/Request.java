package com.zenleren.sdk.tracking.d360.http;

import java.util.LinkedHashMap;

/**
 * An HTTP request for {@link HttpExecutor}: method, URL, headers in the order added, optional text
 * body and the connect timeout.
 */
public class Request {

    private static final int DEFAULT_TIMEOUT_MILLISECONDS = 15000;

    private String mMethod = "GET";
    private String mUrl;
    private final LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
    private String mPayload;
    private int mTimeoutMilliseconds = DEFAULT_TIMEOUT_MILLISECONDS;

    public String getMethod() {
        return mMethod;
    }

    public Request setMethod(String method) {
        mMethod = method;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public Request setUrl(String url) {
        mUrl = url;
        return this;
    }

    public LinkedHashMap<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * A header of the same name is replaced.
     */
    public Request addHeader(String name, String value) {
        mHeaders.put(name, value);
        return this;
    }

    public String getPayload() {
        return mPayload;
    }

    public Request setPayload(String payload) {
        mPayload = payload;
        return this;
    }

    public int getTimeoutMilliseconds() {
        return mTimeoutMilliseconds;
    }
}

/*
 * Holds what HttpExecutor read from one HTTP reply: status, content type, headers, URLs, redirect
 * flag, and the body. The body is kept either as bytes in memory or as the path of a downloaded
 * file. toString renders these fields as a JSON string.
 */
package com.zenleren.sdk.tracking.d360.http;

import com.zenleren.sdk.utils.D360Logger;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Response
{
    /**
     * -1 stands for no status read; isSuccess is false for it and DefaultEventParser handles it
     * like a 4xx.
     */
    private int                        mStatusCode           = -1;
    private boolean                    mIsRedirected         = false;
    private String                     mContentType;
    /**
     * HttpExecutor first sets this to the connection's URL and replaces it with the request URL
     * only when a redirect changed the address.
     */
    private String                     mOriginalUrl;
    private String                     mTargetUrl;
    private Map<String, List<String>>  mHeaders;
    /**
     * HttpExecutor fills either this or mCachedContentPath, depending on whether the body was
     * downloaded to a file.
     */
    private byte[]                     mContent;
    private String                     mCachedContentPath;

    public byte[] getContent()
    {
        return mContent;
    }

    public void setContent(byte[] content)
    {
        mContent = content;
    }

    public String getCachedContentPath()
    {
        return mCachedContentPath;
    }

    public void setCachedContentPath(String cachedContentPath)
    {
        mCachedContentPath = cachedContentPath;
    }

    public String getContentType()
    {
        return mContentType;
    }

    public void setContentType(String contentType)
    {
        mContentType = contentType;
    }

    public Map<String, List<String>> getHeaders()
    {
        return mHeaders;
    }

    public void setHeaders(Map<String, List<String>> headers)
    {
        mHeaders = headers;
    }

    public int getStatusCode()
    {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode)
    {
        mStatusCode = statusCode;
    }

    /**
     * True only for 200 to 299; the default -1 and 3xx codes give false.
     */
    public boolean isSuccess()
    {
        return mStatusCode >= 200 && mStatusCode < 300;
    }

    public boolean isRedirected()
    {
        return mIsRedirected;
    }

    public void setRedirected(boolean isRedirected)
    {
        mIsRedirected = isRedirected;
    }

    public String getOriginalUrl()
    {
        return mOriginalUrl;
    }

    public void setOriginalUrl(String originalUrl)
    {
        mOriginalUrl = originalUrl;
    }

    public String getTargetUrl()
    {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl)
    {
        mTargetUrl = targetUrl;
    }

    @Override
    public String toString()
    {
        // Keys whose value is null are left out, since org.json's put removes a key given null;
        // content is null when there is no body. Bytes are decoded with the platform default
        // charset.
        JSONObject responseObject = new JSONObject();
        String content = null;
        String result = null;

        try
        {
            if(getContent() != null)
            {
                content = new String(getContent());
            }

            responseObject.put("headers", getHeaders());
            responseObject.put("content-type", getContentType());
            responseObject.put("status-code", getStatusCode());
            responseObject.put("content", content);

            // Redirect details are added only when the flag is set.
            if(isRedirected())
            {
                JSONObject redirectionInfo = new JSONObject();
                redirectionInfo.put("original_url", getOriginalUrl());
                redirectionInfo.put("target_url", getTargetUrl());

                responseObject.put("redirection_info", redirectionInfo);
            }
        }
        catch (JSONException e)
        {
            D360Logger.e("[Response#toString()] Invalid response received. Can't create correct JSON object for presentation. Message: " + e.getMessage());
            e.printStackTrace();
        }

        // Returns null instead of an empty object when nothing could be put.
        if(responseObject.length() > 0)
        {
            result = responseObject.toString();
        }

        return result;
    }
}

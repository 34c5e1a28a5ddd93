package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

/*
    captive portal record holds information about a captive portal detection.
 */
public class CaptivePortalRecord {

    /*
        the duration of solving the captive portal
     */
    @SerializedName("dur")
    private int mSolvingDuration = -1;

    /*
        whether the captive portal was solved by an automatic redirect
     */
    @SerializedName("red")
    private boolean mAutomaticRedirect;

    /*
        the HTTP response
     */
    @SerializedName("res")
    private String mResponseString;

    /*
        the HTTP status code
     */
    @SerializedName("hsc")
    private int mHttpStatusCode;

    /*
        the success flag
     */
    @SerializedName("suc")
    private boolean mSuccess;

    /*
        solving the captive portal by the user
     */
    @SerializedName("usv")
    private boolean mSolvedByUser;

    /*
        the URL
     */
    @SerializedName("url")
    private String mUrl;

    /**
     * Package-private. Both solvingDuration and httpStatusCode are unboxed into int fields, so
     * passing null for either throws NullPointerException. The URL is not part of construction and
     * stays null until setUrl is called.
     */
    CaptivePortalRecord(Integer solvingDuration, boolean automaticRedirect, String responseString,
                        Integer httpStatusCode, boolean success, boolean solvedByUser) {

        mSolvingDuration = solvingDuration;
        mAutomaticRedirect = automaticRedirect;
        mResponseString = responseString;
        mHttpStatusCode = httpStatusCode;
        mSuccess = success;
        mSolvedByUser = solvedByUser;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}

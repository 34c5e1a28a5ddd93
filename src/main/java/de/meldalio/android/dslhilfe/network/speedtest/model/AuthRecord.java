package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

/*
    authentication record holds information about a successful or unsuccessful
    authentication, its duration, engine and the number of tries.
 */
public class AuthRecord {

    /*
        the duration of the authentication
     */
    @SerializedName("dur")
    private int mDuration = -1;

    /*
        the number of authentication tries.
     */
    @SerializedName("trl")
    private Integer mAuthenticationTriesCount = -1;

    /*
        The authentication engine.
     */
    @SerializedName("eng")
    private String mAuthenticationEngine;

    /*
        authentication result.
     */
    @SerializedName("suc")
    private boolean mSuccess;

    /**
     * Package-private, so records are built only inside this package. Duration is unboxed into an
     * int, so a null duration throws NullPointerException; the tries count stays boxed and may be
     * null.
     */
    AuthRecord(Integer duration, String authenticationEngine, Integer authenticationTriesCount, boolean success) {
        mDuration = duration;
        mAuthenticationEngine = authenticationEngine;
        mAuthenticationTriesCount = authenticationTriesCount;
        mSuccess = success;
    }

    /**
     * There are no setters, so the values are fixed once constructed.
     */
    public int getDuration() {
        return mDuration;
    }

    public String getAuthenticationEngine() {
        return mAuthenticationEngine;
    }

    public Integer getAuthenticationTriesCount() {
        return mAuthenticationTriesCount;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}

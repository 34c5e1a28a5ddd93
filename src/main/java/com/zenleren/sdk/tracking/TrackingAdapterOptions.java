/*
 * Holds the SDK-wide options object that tracking adapters read, with a setter that returns this
 * so calls can be chained.
 */
package com.zenleren.sdk.tracking;

import com.zenleren.sdk.D360Options;

public class TrackingAdapterOptions
{
    private D360Options mSdkOptions;

    public TrackingAdapterOptions(D360Options sdkOptions)
    {
        this.mSdkOptions = sdkOptions;
    }

    public D360Options getSdkOptions()
    {
        return mSdkOptions;
    }

    public TrackingAdapterOptions setSdkOptions(D360Options sdkOptions)
    {
        this.mSdkOptions = sdkOptions;
        return this;
    }
}

package com.zenleren.sdk;

public class D360Channel {
    private String mName;
    /**
     * Stays false until setOptIn is called.
     */
    private boolean mOptIn;

    /**
     * The constructor is private, so channels only come from factory methods such as
     * getPushChannel.
     */
    private D360Channel(String channelName) {
        mName = channelName;
    }

    /**
     * The method retrieves the default push channel.
     *
     * @return Default push channel
     */
    public static D360Channel getPushChannel() {
        // Returns a new instance on every call, so an opt-in flag set on one instance does not
        // carry over to another.
        return new D360Channel("push");
    }

    /**
     * Get the name of this channel
     */
    public String getName() {
        return mName;
    }

    /**
     * Get information about whether the user has opted in
     */
    public boolean getOptIn() {
        return mOptIn;
    }


    /**
     * Set an opt in flag on this channel
     *
     * @param optIn true if the user has opted in. false otherwise
     */
    public void setOptIn(boolean optIn) { mOptIn = optIn; }
}

package com.zenleren.sdk;

/**
 * One identifier the SDK created for this device or app instance, as a name and its value.
 */
public class D360Identifier {

    private final String mName;
    private final String mValue;

    D360Identifier(String name, String value) {
        mName = name;
        mValue = value;
    }

    @Override
    public String toString() {
        return mName + ": " + mValue;
    }
}

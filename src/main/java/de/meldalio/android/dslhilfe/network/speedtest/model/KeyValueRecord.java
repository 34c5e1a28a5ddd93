package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

/**
 * Key Value Record
 * <p>
 * nme: a string as name or key
 * val: a string value described by name
 * <p>
 * The builder creates a record named "config".
 */
public class KeyValueRecord {

    @SerializedName("nme")
    private String mName;
    @SerializedName("val")
    private String mValue;

    /**
     * Package-private, so outside this package records come only from the Builder, always named
     * "config".
     */
    KeyValueRecord(String name, String value) {
        mName = name;
        mValue = value;
    }

    public static class Builder {

        private String mValue;

        public Builder(String value) {
            this.mValue = value;
        }

        public KeyValueRecord build() {
            return new KeyValueRecord("config", mValue);
        }

    }
}

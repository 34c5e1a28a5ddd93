package de.meldalio.android.dslhilfe.network.device.response;

/**
 * Holds one string result, stored as passed (it may be null).
 */
public class StringResponse extends BaseResponse {

    private String value;

    public StringResponse(String value) {
        this.value = value;
    }

    public String getStringValue() {
        return value;
    }

}

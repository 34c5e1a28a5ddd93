/*
 * Wraps an array of strings as a response.
 */
package de.meldalio.android.dslhilfe.network.device.response;

public class StringArrayResponse extends BaseResponse {

    private String[] value;

    /**
     * Varargs: calling with no arguments stores an empty array. The array is kept by reference,
     * not copied.
     */
    public StringArrayResponse(String... value) {
        this.value = value;
    }

    public String[] getStrings() {
        return value;
    }

    public void setStringValue(String... value) {
        this.value = value;
    }

}

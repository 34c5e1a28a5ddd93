/*
 * Wraps a single int result from a router call, with BaseResponse's raw XML and error slots left
 * unset.
 */
package de.meldalio.android.dslhilfe.network.device.response;

public class IntegerResponse extends BaseResponse {

    private int value;

    public IntegerResponse(int value) {
        this.value = value;
    }

    public int getIntValue() {
        return value;
    }

    public void setIntValue(int value) {
        this.value = value;
    }

}

package de.meldalio.android.dslhilfe.network.device.response;

/**
 * Holds one boolean result. The no-arg constructor leaves it false; subclasses set it through
 * setBooleanValue.
 */
public class BooleanResponse extends BaseResponse {

    private boolean value;

    public BooleanResponse() {
    }

    public BooleanResponse(boolean value) {
        this.value = value;
    }

    public boolean getBooleanValue() {
        return value;
    }

    public void setBooleanValue(boolean value) {
        this.value = value;
    }

}

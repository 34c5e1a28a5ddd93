package de.meldalio.android.dslhilfe.network.device.response;

/**
 * Holds an untyped result object; the receiver casts it to the type it expects.
 */
public class ObjectResponse extends BaseResponse {

    private Object responseObject;

    public ObjectResponse(Object responseObject) {
        this.responseObject = responseObject;
    }

    public Object getResponseObject() {
        return responseObject;
    }

}

package de.meldalio.android.dslhilfe.network.tr64.v1.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * Reply to an action that returns no values. The body is non-strict, so the empty action response
 * element is skipped and only a fault is kept.
 */
public class EmptyResponse extends BaseResponse {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public BaseResponse.Body body;

    @Override
    public BaseResponse.Body getBody() {
        return body;
    }

    /**
     * There are no values, so this is always null.
     */
    @Override
    public BaseResponse.ResponseValues getResponseValues() {
        return null;
    }
}

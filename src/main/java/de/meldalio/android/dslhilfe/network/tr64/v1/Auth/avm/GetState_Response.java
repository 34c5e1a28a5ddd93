package de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Get current authentication state of the session.
 */
public class GetState_Response extends BaseResponseAuth {

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return this.body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when the reply has no body or no GetStateResponse element, for example a reply that carries
        // only a Fault.
        return (body != null) ? this.body.responseValues : null;
    }

    public static String getActionUrl() {
        // Yields "urn:dslforum-org:service:X_AVM-DE_Auth:1#GetState", the service prefix joined
        // with the action name.
        return AUTH_SERVICE + "GetState";
    }

    /**
     * Non-strict, so body elements not mapped here are skipped instead of failing the parse.
     */
    @Root(strict = false)
    public static class MyBody extends Body {
        @Element(name = "GetStateResponse", required = false)
        public MyResponseValues responseValues;
    }

    public static class MyResponseValues extends ResponseValues {
        @Element(name = "NewState")
        public String state;
    }
}

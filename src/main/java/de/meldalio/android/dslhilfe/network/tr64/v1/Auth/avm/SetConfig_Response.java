package de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class SetConfig_Response extends BaseResponseAuth {

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return this.body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when the reply has no body or no SetConfigResponse element, for example on a fault.
        return (body != null) ? this.body.responseValues : null;
    }

    public static String getActionUrl() {
        return AUTH_SERVICE + "SetConfig";
    }

    @Root(strict = false)
    public static class MyBody extends Body {
        @Element(name = "SetConfigResponse", required = false)
        public MyResponseValues responseValues;
    }

    /**
     * Non-strict, so extra elements in the reply are ignored.
     */
    @Root(strict = false)
    public static class MyResponseValues extends ResponseValues {
        /**
         * These three elements are required. If SetConfigResponse is present but any of them is absent,
         * parsing fails.
         */
        @Element(name = "NewState")
        public String newState;

        @Element(name = "NewMethods")
        public String newMethods;

        @Element(name = "NewToken")
        public String newToken;
    }
}

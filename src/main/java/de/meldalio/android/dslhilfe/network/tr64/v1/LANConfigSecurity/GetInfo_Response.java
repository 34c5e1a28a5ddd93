/*
 * Maps the GetInfo reply into the allowed password characters and the minimum and maximum password
 * length, all kept as strings and reached through getResponseValues.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.LANConfigSecurity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class GetInfo_Response extends BaseResponseLANConfigSecurity {

    public static String getActionUrl() {
        // Uses the inherited constant unqualified, giving
        // urn:dslforum-org:service:LANConfigSecurity:1#GetInfo.
        return LAN_CONFIG_SECURITY_SERVICE + "GetInfo";
    }

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when Body is missing too, so callers must check before reading the password limits.
        return (body != null) ? body.responseValues : null;
    }

    @Root(strict = false)
    public static class MyResponseValues extends ResponseValues {

        /**
         * All three fields are required, so a response element missing any one is rejected;
         * callers must parse the lengths from strings.
         */
        @Element(name = "NewAllowedCharsPassword")
        public String newAllowedCharsPassword;

        @Element(name = "NewMaxCharsPassword")
        public String newMaxCharsPassword;

        @Element(name = "NewMinCharsPassword")
        public String newMinCharsPassword;

    }

    public static class MyBody extends Body {

        // responseValues can be null in error case
        @Element(name = "GetInfoResponse", required = false)
        public MyResponseValues responseValues;
    }
}

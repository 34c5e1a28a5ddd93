/*
 * Maps the reply to GetTotalBytesReceived onto objects. Simple XML fills body and then its
 * responseValues, and getResponseValues returns the nested values or null. The byte count stays a
 * string for callers to parse.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="Envelope")
@Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix="s")
public class GetTotalBytesReceived_Response extends BaseWANCommonInterface {


    @Root(strict=false)
    public static class MyResponseValues extends ResponseValues {
        /**
         * Required by default, so a response element without NewTotalBytesReceived fails to
         * deserialize rather than leaving the field null.
         */
        @Element(name="NewTotalBytesReceived")
        public String newTotalBytesReceived;
    }

    @Root(strict=false)
    public static class MyBody extends Body {
        @Element(name="GetTotalBytesReceivedResponse", required = false)
        public MyResponseValues responseValues;
    }

    @Element(name="Body", required=false)
    @Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix="s")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when the reply had no Body or no GetTotalBytesReceivedResponse element, since both
        // are optional.
        return body != null ? body.responseValues : null;
    }

    public static String getActionUrl() {
        // Example: yields
        // urn:dslforum-org:service:WANCommonInterfaceConfig:1#GetTotalBytesReceived.
        return (BaseWANCommonInterface.WAN_COMMON_INTERFACE + "GetTotalBytesReceived");
    }
}

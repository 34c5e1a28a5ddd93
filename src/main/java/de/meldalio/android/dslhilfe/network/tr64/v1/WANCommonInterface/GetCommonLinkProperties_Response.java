/*
 * Maps the reply to GetCommonLinkProperties onto objects. Simple XML fills body, then
 * body.responseValues, from the s:Body and GetCommonLinkPropertiesResponse elements, and
 * getResponseValues walks that chain. All four values stay strings, so callers parse the rates
 * themselves.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="Envelope")
@Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix="s")
public class GetCommonLinkProperties_Response extends BaseWANCommonInterface {

    @Root(strict = false)
    public static class MyResponseValues extends ResponseValues {
        /**
         * These four elements keep the default required setting, so a reply missing any of them
         * fails to deserialize. Because of strict=false, extra elements in the reply are still
         * ignored.
         */
        @Element(name = "NewLayer1DownstreamMaxBitRate")
        public String newLayer1DownstreamMaxBitRate;

        @Element(name = "NewLayer1UpstreamMaxBitRate")
        public String newLayer1UpstreamMaxBitRate;

        @Element(name = "NewPhysicalLinkStatus")
        public String newPhysicalLinkStatus;

        @Element(name = "NewWANAccessType")
        public String newWANAccessType;
    }

    @Root(strict=false)
    public static class MyBody extends Body {
        @Element(name="GetCommonLinkPropertiesResponse", required = false)
        public MyResponseValues responseValues;
    }

    @Element(name="Body", required = false)
    @Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix="s")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Returns null when the reply had no Body, and also when the Body had no response element,
        // so callers must check for null.
        return body != null ? body.responseValues : null;
    }

    public static String getActionUrl() {
        // Example: yields
        // urn:dslforum-org:service:WANCommonInterfaceConfig:1#GetCommonLinkProperties, because the
        // base constant already ends in '#'.
        return (BaseWANCommonInterface.WAN_COMMON_INTERFACE + "GetCommonLinkProperties");
    }
}

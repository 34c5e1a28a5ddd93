/*
 * Maps the reply to GetGenericHostEntry onto string fields describing one host, such as its IP and
 * MAC address, lease time and host name. Simple XML fills body and its nested MyResponseValues,
 * and getResponseValues hands them to callers through the base response type.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Hosts;

import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.BaseResponseDeviceInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class GetGenericHostEntry_Response extends BaseResponseDeviceInfo {

    /**
     * Yields urn:dslforum-org:service:Hosts:1#GetGenericHostEntry, with the constant qualified
     * because this class inherits from the DeviceInfo base rather than the Hosts one.
     */
    public static String getActionUrl() {
        return BaseResponseHosts.HOSTS_SERVICE + "GetGenericHostEntry";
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
        // Null when Body itself is absent as well, so callers must check before reading any host
        // field.
        return (body != null) ? body.responseValues : null;
    }

    /**
     * strict = false lets parsing skip child elements that are not mapped here.
     */
    @Root(strict = false)
    public static class MyResponseValues extends ResponseValues {

        @Element(name = "NewIPAddress",required = false)
        public String newIPAddress;

        @Element(name = "NewAddressSource",required = false)
        public String newAddressSource;

        @Element(name = "NewLeaseTimeRemaining", required = false)
        public String newLeaseTimeRemaining;

        @Element(name = "NewMACAddress",required = false)
        public String newMACAddress;

        @Element(name = "NewInterfaceType",required = false)
        public String newInterfaceType;

        /**
         * NewActive is the only required field, so a response element that lacks it is rejected by
         * Simple XML.
         */
        @Element(name = "NewActive")
        public String newActive;

        @Element(name = "NewHostName",required = false)
        public String newHostName;

    }

    public static class MyBody extends Body {

        // responseValues can be null in error case
        @Element(name = "GetGenericHostEntryResponse", required = false)
        public MyResponseValues responseValues;
    }
}

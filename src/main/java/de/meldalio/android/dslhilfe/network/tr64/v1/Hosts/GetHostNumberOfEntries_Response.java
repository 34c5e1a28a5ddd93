/*
 * Maps the reply to GetHostNumberOfEntries and exposes the count through getResponseValues. The
 * count stays a string, so callers must convert it to a number themselves.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Hosts;

import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.BaseResponseDeviceInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class GetHostNumberOfEntries_Response extends BaseResponseDeviceInfo {

    /**
     * Yields urn:dslforum-org:service:Hosts:1#GetHostNumberOfEntries.
     */
    public static String getActionUrl() {
        return BaseResponseHosts.HOSTS_SERVICE + "GetHostNumberOfEntries";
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
        return (body != null) ? body.responseValues : null;
    }

    public static class MyResponseValues extends ResponseValues {

        /**
         * Required by default, so a response element without this count is rejected by Simple XML.
         */
        @Element(name = "NewHostNumberOfEntries")
        public String newHostNumberOfEntries;

    }

    public static class MyBody extends Body {

        // responseValues can be null in error case
        @Element(name = "GetHostNumberOfEntriesResponse", required = false)
        public MyResponseValues responseValues;
    }
}

/*
 * Maps the reply that carries the host list path into newHostListPath, which callers reach through
 * getResponseValues once Simple XML has filled body.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Hosts;

import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.BaseResponseDeviceInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class X_AVM_DE_GetHostListPath_Response extends BaseResponseDeviceInfo {

    /**
     * Yields urn:dslforum-org:service:Hosts:1#X_AVM-DE_GetHostListPath, using the same hyphenated
     * action name as the request element.
     */
    public static String getActionUrl() {
        return BaseResponseHosts.HOSTS_SERVICE + "X_AVM-DE_GetHostListPath";
    }

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() { return body; }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when Body is absent as well, so check before reading newHostListPath.
        return (body != null) ? body.responseValues : null;
    }

    @Root(strict = false)
    public static class MyResponseValues extends ResponseValues {

        /**
         * Required, so a response element without it is rejected; the Java field name drops the
         * middle part of the XML name.
         */
        @Element(name = "NewX_AVM-DE_HostListPath")
        public String newHostListPath;

    }

    public static class MyBody extends Body {

        // responseValues can be null in error case
        @Element(name = "X_AVM-DE_GetHostListPathResponse", required = false)
        public MyResponseValues responseValues;
    }
}

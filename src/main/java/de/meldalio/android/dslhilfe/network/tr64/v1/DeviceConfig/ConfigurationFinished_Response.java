/*
 * Parses the reply to ConfigurationFinished. The body holds either a Fault or a
 * ConfigurationFinishedResponse, whose NewStatus text is exposed through getResponseValues.
 * getActionUrl gives the SOAPAction value: the DeviceConfig service identifier followed by the
 * action name.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ConfigurationFinished_Response extends BaseResponseDeviceConfig {

    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return this.body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when there is no body or no ConfigurationFinishedResponse, for example on a fault,
        // so callers must handle null.
        return (body != null) ? this.body.responseValues : null;
    }

    public static String getActionUrl() {
        return DEVICE_CONFIG_SERVICE + "ConfigurationFinished";
    }

    public static class MyBody extends Body {
        @Element(name = "ConfigurationFinishedResponse", required = false)
        public MyResponseValues responseValues;
    }

    public static class MyResponseValues extends ResponseValues {
        @Element(name = "NewStatus")
        public String newStatus;
    }
}

/*
 * Builds the request that opens a DeviceConfig configuration session. The constructor wraps the
 * given ID in NewSessionID inside Body, which is written as a ConfigurationStarted element in the
 * u namespace with a NewSessionID child. No header is written. getActionUrl yields
 * "urn:dslforum-org:service:DeviceConfig:1#ConfigurationStarted".
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Announces the start of a device configuration session.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class ConfigurationStarted extends BaseRequest {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    public ConfigurationStarted(String newSessionId) {
        this.body = new Body(newSessionId);
    }

    public static String getActionUrl() {
        return BaseResponseDeviceConfig.DEVICE_CONFIG_SERVICE + "ConfigurationStarted";
    }

    public static class NewSessionID {
        /**
         * This element is required, so a null ID makes serialization fail instead of leaving the
         * element out.
         */
        @Element(name = "NewSessionID")
        public String newSessionId;

        public NewSessionID(String newSessionId) {
            this.newSessionId = newSessionId;
        }
    }

    public static class Body {
        @Element(name = "ConfigurationStarted")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:DeviceConfig:1")
        NewSessionID sessionId;

        public Body(String newSessionId) {
            this.sessionId = new NewSessionID(newSessionId);
        }
    }
}

/*
 * Builds the SetConfig envelope for service 1 and defines the SetConfig argument holder that
 * SetConfig_2 to SetConfig_4 reuse. The constructor stores the caller's object in Body by
 * reference, so fields set on it afterwards still appear when the envelope is serialized.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP request for SetConfig on WLANConfiguration service 1. The arguments are written as given.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetConfig_1 extends BaseRequest {

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public Body body;

    public SetConfig_1(SetConfig setConfig) {
        body = new Body(setConfig);
    }

    private static class Body {
        /**
         * Required, so a null setConfig makes serialization fail. An object whose fields are all
         * null gives a u:SetConfig element with no children.
         */
        @Element(name = "SetConfig")
        @Namespace(reference = "urn:dslforum-org:service:WLANConfiguration:1", prefix = "u")
        SetConfig setConfig;

        Body(SetConfig setConfig) {
            this.setConfig = setConfig;
        }
    }

    /**
     * Arguments of SetConfig. Only non-null values are sent.
     */
    public static class SetConfig {
        /**
         * All seven values are strings, so the caller must format numbers and flags beforehand;
         * for example, a channel is passed as "6".
         */
        @Element(name = "NewMaxBitRate", required = false)
        public String newMaxBitRate;

        @Element(name = "NewChannel", required = false)
        public String newChannel;

        @Element(name = "NewSSID", required = false)
        public String newSSID;

        @Element(name = "NewBeaconType", required = false)
        public String newBeaconType;

        @Element(name = "NewMACAddressControlEnabled", required = false)
        public String newMACAddressControlEnabled;

        @Element(name = "NewBasicEncryptionModes", required = false)
        public String newBasicEncryptionModes;

        @Element(name = "NewBasicAuthenticationMode", required = false)
        public String newBasicAuthenticationMode;
    }
}

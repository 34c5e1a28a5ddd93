/*
 * Builds the SOAP request that sets the device's provisioning code through the DeviceInfo service.
 * The constructor wraps the given code in Body, and Body wraps it in ProvisioningCode. Simple XML
 * therefore nests it as s:Body > u:SetProvisioningCode > NewProvisioningCode, matching the sample
 * envelope above.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/*
<?xml version="1.0"?>
<s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/" s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/">
    <s:Body>
        <u:SetProvisioningCode xmlns:u="urn:dslforum-org:service:DeviceInfo:1">
            <NewProvisioningCode>code1</NewProvisioningCode>
        </u:SetProvisioningCode>
    </s:Body>
</s:Envelope>
*/

@SuppressWarnings("WeakerAccess")
@Root(name="Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public class SetProvisioningCode extends BaseRequest {
    @Element(name = "Body", required = false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public Body body;

    /**
     * Body is built here rather than at the field, because its content depends on the caller's
     * code.
     */
    public SetProvisioningCode(String provisioningCode) {
        this.body = new Body(provisioningCode);
    }

    @SuppressWarnings("InnerClassMayBeStatic")
    public static class ProvisioningCode {
        /**
         * A required element, so the code passed to the constructor must be non-null for the
         * envelope to serialize.
         */
        @Element(name="NewProvisioningCode")
        public String newProvisioningCode;

        public ProvisioningCode(String newProvisioningCode) {
            this.newProvisioningCode = newProvisioningCode;
        }
    }

    @SuppressWarnings("InnerClassMayBeStatic")
    public static class Body {
        /**
         * The u prefix and DeviceInfo namespace apply to the action element, while the
         * NewProvisioningCode child inside it carries no prefix.
         */
        @Element(name="SetProvisioningCode")
        @Namespace(prefix = "u", reference = "urn:dslforum-org:service:DeviceInfo:1")
        ProvisioningCode provisioningCode;

        public Body(String provisioningCode) {
            this.provisioningCode = new ProvisioningCode(provisioningCode);
        }
    }

    public static String getActionUrl() {
        // Service URN with SetProvisioningCode after the '#', identifying which DeviceInfo action
        // the envelope invokes.
        return "urn:dslforum-org:service:DeviceInfo:1#SetProvisioningCode";
    }


}

/*
 * Maps the reply to the DeviceInfo GetInfo action, which reports the device's identity, versions
 * and uptime as strings. Simple XML reads s:Body into MyBody and GetInfoResponse into
 * MyResponseValues. getResponseValues walks that chain and returns null if the Body is absent.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@SuppressWarnings({"InnerClassMayBeStatic", "WeakerAccess"})
public class GetInfo_Response extends BaseResponseDeviceInfo {
    @Element(name="Body", required=false)
    @Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Returns null rather than throwing when the optional Body was missing from the reply.
        return (body != null ? body.responseValues : null);
    }

    public static String getActionUrl() {
        // Yields DEVICE_INFO_SERVICE followed by "GetInfo", i.e. the service URN with the action
        // after its '#'.
        return DEVICE_INFO_SERVICE + "GetInfo";
    }

    @SuppressWarnings("WeakerAccess")
    public static class MyBody extends BaseResponse.Body {
        @Element(name = "GetInfoResponse", required = false)
        public MyResponseValues responseValues;
    }

    // strict = false lets Simple skip child elements that the device sends but that have no field
    // here, instead of failing the read.
    @Root(strict = false)
    @SuppressWarnings("WeakerAccess")
    public static class MyResponseValues extends BaseResponse.ResponseValues {
        @Element(name = "NewAdditionalHardwareVersions", required = false) public String newAdditionalHardwareVersions;
        @Element(name = "NewAdditionalSoftwareVersions", required = false) public String newAdditionalSoftwareVersions;
        /**
         * Fields without required = false must appear in the reply, or Simple rejects the whole
         * response. The optional fields stay null when they are missing.
         */
        @Element(name = "NewDescription") public String newDescription;
        @Element(name = "NewDeviceLog", required = false) public String newDeviceLog;
        @Element(name = "NewEnabledOptions", required = false) public String newEnabledOptions;
        @Element(name = "NewHardwareVersion") public String newHardwareVersion;
        @Element(name = "NewManufacturerName") public String newManufacturerName;
        @Element(name = "NewManufacturerOUI") public String newManufacturerOUI;
        @Element(name = "NewModelName") public String newModelName;
        @Element(name = "NewModemFirmwareVersion", required = false) public String newModemFirmwareVersion;
        @Element(name = "NewProductClass", required = false) public String newProductClass;
        @Element(name = "NewProvisioningCode", required = false) public String newProvisioningCode;
        @Element(name = "NewSerialNumber") public String newSerialNumber;
        @Element(name = "NewSoftwareVersion") public String newSoftwareVersion;
        @Element(name = "NewSpecVersion") public String newSpecVersion;
        /**
         * Kept as raw text, so any numeric use requires the caller to parse it.
         */
        @Element(name = "NewUpTime") public String newUpTime;
        @Element(name = "NewFirstUseDate", required = false) public String newFirstUseDate;
    }

}

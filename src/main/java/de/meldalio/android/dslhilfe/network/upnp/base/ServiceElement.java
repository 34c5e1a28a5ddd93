package de.meldalio.android.dslhilfe.network.upnp.base;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One serviceList/service entry of a UPnP description. Non-strict, so SCPDURL, eventSubURL and any
 * other child are skipped. Absent elements stay null.
 */
@Root(name = "service", strict = false)
@SuppressWarnings("unused")
public class ServiceElement implements Serializable
{
    @Element(name = "serviceType", required = false)
    private String serviceType;

    @Element(name = "serviceId", required = false)
    private String serviceId;

    /**
     * Path of the control endpoint, appended to the device's control URL by the callers.
     */
    @Element(name = "controlURL", required = false)
    private String controlUrl;

    public String getServiceType()
    {
        return serviceType;
    }

    public String getServiceId()
    {
        return serviceId;
    }

    public String getControlUrl()
    {
        return controlUrl;
    }
}

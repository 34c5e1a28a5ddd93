/*
 * Describes one UPnP device element: its identifying strings, its service list and its embedded
 * devices, which use this same class again. Every element is optional, and strict = false skips
 * elements that are not mapped. Parsing fills the fields, and the getters return them as they are.
 */
package de.meldalio.android.dslhilfe.network.upnp.base;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Path(value = "device")
@Element(name = "device", required = false)
@SuppressWarnings("unused")
public class BaseUpnpDevice implements Serializable
{
    /**
     * When an optional element is absent, Simple leaves the field null, so each getter here may
     * return null.
     */
    @Element(name = "deviceType", required = false)
    private String                  deviceType;

    @Element(name = "friendlyName", required = false)
    private String                  friendlyName;

    @Element(name = "manufacturer", required = false)
    private String                  manufacturer;

    @Element(name = "manufacturerURL", required = false)
    private String                  manufacturerURL;

    @Element(name = "modelDescription", required = false)
    private String                  modelDescription;

    @Element(name = "modelName", required = false)
    private String                  modelName;

    @Element(name = "modelNumber", required = false)
    private String                  modelNumber;

    @Element(name = "modelURL", required = false)
    private String                  modelURL;

    @Element(name = "serialNumber", required = false)
    private String                  serialNumber;

    @Element(name = "UDN", required = false)
    private String                  UDN;

    @Element(name = "UPC", required = false)
    private String                  UPC;

    @Element(name = "presentationURL", required = false)
    private String                  presentationURL;

    @Element(name = "productVersionNumber", required = false)
    private String                  productVersionNumber;

    @Element(name = "productType", required = false)
    private String                  productType;

    /**
     * Each service child of serviceList becomes a ServiceElement; if serviceList is absent, the
     * field stays null rather than holding an empty list.
     */
    @ElementList(entry = "service", name = "serviceList", required = false)
    private List<ServiceElement>    serviceList;

    /**
     * Embedded devices are parsed recursively as BaseUpnpDevice, so the nesting depth follows the
     * XML; the field is null when deviceList is missing.
     */
    @ElementList(entry = "device", name = "deviceList", required = false)
    private List<BaseUpnpDevice>    deviceList;

    public String getDeviceType()
    {
        return deviceType;
    }

    public String getFriendlyName()
    {
        return friendlyName;
    }

    public String getManufacturer()
    {
        return manufacturer;
    }

    public String getManufacturerURL()
    {
        return manufacturerURL;
    }

    public String getModelDescription()
    {
        return modelDescription;
    }

    public String getModelName()
    {
        return modelName;
    }

    public String getModelNumber()
    {
        return modelNumber;
    }

    public String getModelURL()
    {
        return modelURL;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public String getUDN()
    {
        return UDN;
    }

    public String getUPC()
    {
        return UPC;
    }

    public String getProductVersionNumber()
    {
        return productVersionNumber;
    }

    public String getProductType()
    {
        return productType;
    }

    /**
     * Returns the parsed list itself, or null when the description has no serviceList.
     */
    public List<ServiceElement> getServiceList()
    {
        return serviceList;
    }

    public List<BaseUpnpDevice> getDeviceList()
    {
        // Returns the embedded devices, or null when the description has none.
        return deviceList;
    }

    public String getPresentationURL()
    {
        return presentationURL;
    }

}

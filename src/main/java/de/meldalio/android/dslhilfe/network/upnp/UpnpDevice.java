/*
 * Holds the root of a UPnP device description as Simple XML binds it: the spec version, URLBase
 * and the nested device element. It also carries three plain fields that LoadDeviceTask sets after
 * parsing. strict = false lets unknown elements be skipped.
 */
package de.meldalio.android.dslhilfe.network.upnp;

import de.meldalio.android.dslhilfe.network.upnp.base.BaseUpnpDevice;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
@SuppressWarnings("unused")
public class UpnpDevice implements Serializable
{
    @Element(name = "major", required = false)
    @Path(value = "specVersion")
    private String           major;

    @Element(name = "minor", required = false)
    @Path(value = "specVersion")
    private String           minor;

    @Element(name = "URLBase", required = false)
    private String           URLBase;

    /**
     * Required by default, so a description without a device element fails to parse.
     */
    @Element
    private BaseUpnpDevice   device;

    /**
     * These three fields have no XML annotation, so Simple ignores them when reading; they stay
     * null until LoadDeviceTask sets them.
     */
    private String           sourceAddress;
    private String           ctrlPort;
    private String           ctrlUrl;

    public BaseUpnpDevice getDevice()
    {
        return device;
    }

    public String getURLBase()
    {
        return URLBase;
    }

    public String getSourceAddress()
    {
        return sourceAddress;
    }

    public void setSourceAddress(String sourceAddress)
    {
        this.sourceAddress = sourceAddress;
    }

    public String getCtrlPort()
    {
        return ctrlPort;
    }

    public void setCtrlPort(String ctrlPort)
    {
        this.ctrlPort = ctrlPort;
    }

    public String getCtrlUrl()
    {
        return ctrlUrl;
    }

    public void setCtrlUrl(String ctrlUrl)
    {
        this.ctrlUrl = ctrlUrl;
    }
}

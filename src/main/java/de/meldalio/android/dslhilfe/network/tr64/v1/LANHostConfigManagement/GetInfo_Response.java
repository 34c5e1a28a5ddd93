/*
 * Maps the device's reply to LANHostConfigManagement GetInfo onto objects. Simple XML fills body,
 * body holds MyBody, and MyBody holds the GetInfoResponse values as raw strings. getResponseValues
 * walks that chain, and getActionUrl gives the action string that goes with this reply.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.LANHostConfigManagement;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class GetInfo_Response extends BaseResponseLANHostConfigManagement {

    public GetInfo_Response(){

    }

    @Element(name = "Body", required = false)
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
    public MyBody body;

    @Override
    public MyBody getBody(){
        return body;
    }

    @Override
    public MyResponseValues getResponseValues(){
        // Returns null when no Body was parsed or when the Body had no GetInfoResponse element;
        // both elements are optional.
        return (body != null) ? body.responseValues : null;
    }

    public static String getActionUrl(){
        // Gives urn:dslforum-org:service:LANHostConfigManagement:1#GetInfo, and the # comes from
        // the constant.
        return BaseResponseLANHostConfigManagement.LAN_HOST_CONFIG_MANAGEMENT + "GetInfo";
    }

    public static class MyBody extends BaseResponse.Body{

        @Element(name = "GetInfoResponse", required = false)
        public MyResponseValues responseValues;

        public MyBody(){
        }
    }

    /**
     * Unknown child elements are ignored. Every field below without required = false must be
     * present or parsing fails, so only NewReservedAddresses and NewDHCPLeaseTime may be missing.
     */
    @Root(strict = false)
    public static class MyResponseValues extends BaseResponse.ResponseValues{

        @Element(name = "NewDHCPServerConfigurable")
        public String newDHCPServerConfigurable;

        @Element(name = "NewDHCPServerEnable")
        public String newDHCPServerEnable;

        @Element(name = "NewDHCPRelay")
        public String newDHCPRelay;

        @Element(name = "NewMinAddress")
        public String newMinAddress;

        @Element(name = "NewMaxAddress")
        public String newMaxAddress;

        @Element(name = "NewReservedAddresses", required = false)
        public String newReservedAddresses;


        @Element(name = "NewSubnetMask")
        public String newSubnetMask;

        @Element(name = "NewDNSServers")
        public String newDNSServers;

        @Element(name = "NewDomainName")
        public String newDomainName;

        @Element(name = "NewDHCPLeaseTime", required = false)
        public String newDHCPLeaseTime;

        @Element(name = "NewIPRouters")
        public String newIPRouters;
    }

}

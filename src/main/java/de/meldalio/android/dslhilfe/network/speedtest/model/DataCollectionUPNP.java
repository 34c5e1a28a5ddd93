/*
 * Description of one UPnP device found on the network, filled once through the constructor. It has
 * no getters or setters, and with no @SerializedName its field names become the JSON keys when
 * Gson writes it.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import java.util.ArrayList;

public class DataCollectionUPNP {

    private String devicetype;

    private String friendlyname;

    private String manufacturer;

    private String manufacturerurl;

    private String modeldescription;

    private String modelname;

    private String modelnumber;

    private String serialnumber;

    private String ip;

    /**
     * The empty default is overwritten by the constructor, so services holds whatever list was
     * passed, null included.
     */
    private ArrayList<String> services = new ArrayList<>();

    /**
     * Takes ten arguments, all strings except the last. Their order matches the field order, so
     * swapping two string arguments still compiles without any error.
     */
    public DataCollectionUPNP(String devicetype, String friendlyname, String manufacturer, String manufacturerurl, String modeldescription, String modelname, String modelnumber, String serialnumber, String ip, ArrayList<String> services) {
        this.devicetype = devicetype;
        this.friendlyname = friendlyname;
        this.manufacturer = manufacturer;
        this.manufacturerurl = manufacturerurl;
        this.modeldescription = modeldescription;
        this.modelname = modelname;
        this.modelnumber = modelnumber;
        this.serialnumber = serialnumber;
        this.ip = ip;
        this.services = services;
    }
}

/*
 * Plain holder of six public string fields, read and written directly with no accessors.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

public class Device {
    public String dvn;
    public String dvv;
    public String osn;
    public String osv;
    public String apn;
    public String apv;
}

/*
 * Gson model of one client station's details. Keys missing from the JSON leave strings null and
 * ints 0.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StationInfo implements Serializable
{
	@SerializedName("station_name")
	public String stationName;

	@SerializedName("station_mac")
	public String stationMAC;

	@SerializedName("connect_type")
	public String connectType;

	@SerializedName("last_connect")
	public int lastConnect;

	@SerializedName("parent_id")
	public String parentId;

	@SerializedName("station_ip")
	public String stationIP;

	@SerializedName("ipv6_ip")
	public String ipv6IP;

	/**
	 * The mdevice_hasui value is kept as the raw string the device sends, while the port is read
	 * from its own key as an int.
	 */
	@SerializedName("mdevice_hasui")
	public String mdeviceHasUI;

	@SerializedName("mdevice_uiport")
	public int mdeviceUIPort;

	/**
	 * Signal and rate values are ints, so one out-of-range number makes parsing of the whole
	 * station response fail.
	 */
	@SerializedName("signal_strength")
	public int signalStrength;

	@SerializedName("signal_strength_min")
	public int signalStrengthMin;

	@SerializedName("signal_strength_max")
	public int signalStrengthMax;

	@SerializedName("link_rate")
	public int linkRate;

	@SerializedName("dwlink_rate")
	public int dwLinkRate;

	@SerializedName("downlink_rate")
	public int downlinkRate;

	@SerializedName("alias_name")
	public String aliasName;
}

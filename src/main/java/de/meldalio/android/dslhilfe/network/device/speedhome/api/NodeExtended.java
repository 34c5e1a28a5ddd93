/*
 * Gson model of one entry in the topology nodes list. It groups device details, per-band Wi-Fi
 * info and traffic counters, and any section missing from the JSON stays null.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NodeExtended implements Serializable
{
	@SerializedName("device_info")
	public DeviceInfoAll deviceInfo;

	@SerializedName("wifi_info_5G")
	public WifiInfo wifiInfo5G;

	@SerializedName("wifi_info_2G")
	public WifiInfo wifiInfo2G;

	@SerializedName("traffic_statistics")
	public TrafficStatisticsTopology trafficStatistics;
}

/*
 * Gson model of one entry in the stations list, pairing the station's details with its traffic
 * counters. Sections absent from the JSON stay null.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StationExtended implements Serializable
{
	@SerializedName("station_info")
	public StationInfo stationInfo;

	@SerializedName("traffic_statistics")
	public TrafficStatisticsStations trafficStatistics;
}

/*
 * Gson model of a station's traffic counters. Byte and packet counts use BigInteger, so values
 * beyond long range still parse.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigInteger;

public class TrafficStatisticsStations implements Serializable
{
	/**
	 * These keys are spelled differently from those in TrafficStatisticsTopology, so the two
	 * classes cannot parse each other's JSON.
	 */
	@SerializedName("transmited_bytes")
	public BigInteger transmittedBytes;

	@SerializedName("received_bytes")
	public BigInteger receivedBytes;

	@SerializedName("transmited_packets")
	public BigInteger transmittedPackets;

	@SerializedName("received_packets")
	public BigInteger receivedPackets;

	@SerializedName("physical_transmit_rate")
	public int physicalTransmitRate;

	@SerializedName("physical_received_rate")
	public int physicalReceiveRate;
}

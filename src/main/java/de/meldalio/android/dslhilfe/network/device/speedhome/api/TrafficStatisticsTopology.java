/*
 * Gson model of a topology node's traffic counters. Counts are BigInteger so very large totals
 * parse without overflow, while the two physical rates are plain ints.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigInteger;

public class TrafficStatisticsTopology implements Serializable
{
	@SerializedName("physical_transmit_rate")
	public int physicalTransmitRate;

	@SerializedName("physical_receive_rate")
	public int physicalReceiveRate;

	/**
	 * Gson matches keys exactly, so a key the device spells any other way leaves its field null.
	 */
	@SerializedName("transmitted_bytes")
	public BigInteger transmittedBytes;

	@SerializedName("received_bytes")
	public BigInteger receivedBytes;

	@SerializedName("transmitted_packets")
	public BigInteger transmittedPackets;

	@SerializedName("received_packetes")
	public BigInteger receivedPackets;
}

/*
 * Gson model of a band's radio statistics: overall and per-chain RSSI plus error and failure
 * counters. All are ints that default to 0 when a key is missing.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WifiStats implements Serializable
{
	@SerializedName("rssi")
	public int rssi;

	@SerializedName("crc_errors")
	public int crcErrors;

	@SerializedName("short_preamble_failures")
	public int shortPreambleFailures;

	@SerializedName("long_preamble_failures")
	public int longPreambleFailures;

	@SerializedName("tx_defers")
	public int txDefers;

	/**
	 * A chain with no key in the response reads 0, which cannot be told apart from a reported 0.
	 */
	@SerializedName("rssi_chain1")
	public int rssiChain1;

	@SerializedName("rssi_chain2")
	public int rssiChain2;

	@SerializedName("rssi_chain3")
	public int rssiChain3;

	@SerializedName("rssi_chain4")
	public int rssiChain4;
}

/*
 * Gson model of one radio band's Wi-Fi settings and state for a topology node. Supported channels
 * and modes arrive as comma-separated strings kept in private fields. Their getters split those
 * strings into lists on each call, so callers never see the raw text.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WifiInfo implements Serializable
{
	@SerializedName("operating_standard")
	public String operatingStandard;

	@SerializedName("supported_standard")
	public String supportedStandard;

	@SerializedName("supported_channels")
	private String supportedChannels;

	@SerializedName("channel")
	public int channel;

	@SerializedName("frequency_band")
	public String frequencyBand;

	@SerializedName("auto_channel_support_enabled")
	public boolean autoChannelEnabled;

	@SerializedName("modes_supported")
	private String modesSupported;

	@SerializedName("mode_enabled")
	public String modeEnabled;

	/**
	 * The count comes from its own key and is not computed from the associatedStations list.
	 */
	@SerializedName("associated_stations_num")
	public int numberOfAssociatedStations;

	@SerializedName("associated_stations")
	public List<String> associatedStations;

	@SerializedName("active")
	public boolean active;

	@SerializedName("hidden")
	public boolean hidden;

	@SerializedName("ssid")
	public String ssid;

	@SerializedName("essid")
	public String essid;

	@SerializedName("bssid")
	public String bssid;

	@SerializedName("rx_noise")
	public String rxNoise;

	@SerializedName("wifi_statistics")
	public WifiStats wifiStats;

	/**
	 * Returns a new mutable list on each call, empty when the string is null or empty. split does
	 * not trim, so "1, 6,11" yields "1", " 6" and "11", and a trailing comma adds no empty entry.
	 */
	public List<String> getSupportedChannels()
	{
		List<String> result = new ArrayList<>();
		if (!TextUtils.isEmpty(supportedChannels))
		{
			List<String> split = Arrays.asList(supportedChannels.split(","));
			result.addAll(split);
		}
		return result;
	}

	/**
	 * Splits the same way as getSupportedChannels: empty input gives an empty list, and entries
	 * keep any surrounding spaces.
	 */
	public List<String> getModesSupported()
	{
		List<String> result = new ArrayList<>();
		if (!TextUtils.isEmpty(modesSupported))
		{
			List<String> split = Arrays.asList(modesSupported.split(","));
			result.addAll(split);
		}
		return result;
	}
}

/*
 * Holds one node's device details as Gson parses them from a topology response, one field per JSON
 * key. Keys missing from the response leave strings null, ints 0 and booleans false. SpeedHomeWifi
 * reads deviceIP to find its own node and passes connectedRole to MESH_ROLE.getValue.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfoAll implements Serializable
{
	@SerializedName("device_id")
	public String deviceId;

	@SerializedName("connected_rootap")
	public String connectedRootAP;

	@SerializedName("device_name")
	public String deviceName;

	@SerializedName("parent_id")
	public String parentId;

	@SerializedName("mesh_connected")
	public String meshConnected;

	@SerializedName("model_name")
	public String modelName;

	@SerializedName("device_mac")
	public String deviceMACAddress;

	@SerializedName("device_ip")
	public String deviceIP;

	@SerializedName("device_netmask")
	public String deviceNetmask;

	/**
	 * Numeric keys are parsed as int, so a value outside int range makes Gson throw and the whole
	 * topology fetch fail.
	 */
	@SerializedName("linkmode")
	public int linkMode;

	@SerializedName("connect_rssi")
	public int connectRssi;

	@SerializedName("hw_ver")
	public String hardwareVer;

	@SerializedName("sw_ver")
	public String softwareVer;

	@SerializedName("connect_type")
	public String connectionType;

	@SerializedName("link_rate")
	public int linkRate;

	@SerializedName("dwlink_rate")
	public int dwLinkRate;

	@SerializedName("sn")
	public String serialNumber;

	@SerializedName("eth_mac")
	public String ethernetMACAddress;

	@SerializedName("uptime")
	public int uptime;

	@SerializedName("child_num")
	public int numberOfChilds;

	@SerializedName("sta_num")
	public int numberOfStations;

	@SerializedName("node_lvid")
	public String levelId;

	/**
	 * The short and long version keys (hw_ver and hw_version, sw_ver and sw_version, fw_ver and
	 * fw_version) map to separate fields. Only the ones the device actually sends are filled.
	 */
	@SerializedName("hw_version")
	public String hardwareVersion;

	@SerializedName("sw_version")
	public String softwareVersion;

	@SerializedName("fw_version")
	public String firmwareVersion;

	@SerializedName("fw_ver")
	public String firmwareVer;

	@SerializedName("connected_role")
	public String connectedRole;

	@SerializedName("wps_enabled")
	public boolean wpsEnabled;

	@SerializedName("wps_pairing_inProgress")
	public boolean wpsPairingInProgress;

	@SerializedName("product_id")
	public String productId;
}

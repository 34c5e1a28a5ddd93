/*
 * Static helpers that read and steer the device's network state through system services obtained
 * from the application instance. They bind the whole process to a network of a given transport
 * type and read the Wi-Fi connection, DHCP and DNS data. They also find prefix lengths and MAC
 * addresses, and convert and validate IPv4 addresses. No state is shared between the calls apart
 * from the logger and the compiled IPv4 pattern. Failures are mostly swallowed and returned as
 * null, an empty string or 0.
 */
package de.meldalio.android.dslhilfe.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class GenericNetworkTools
{
	private static final Logger logger = Logger.getLogger(GenericNetworkTools.class);

	/**
	 * Binds the process to the first Wi-Fi network and then blocks the calling thread for 500 ms.
	 * An interrupt during the sleep only prints its stack trace, and the method returns normally.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public static void changeTransportTypeToWifi()
	{
		changeTransportType(ConnectivityManager.TYPE_WIFI);

		try
		{
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Walks all known networks and binds the whole process to the first one whose legacy
	 * NetworkInfo type equals the given ConnectivityManager TYPE_ constant. If none matches, the
	 * binding stays unchanged. A NullPointerException for one network is ignored and the loop
	 * moves on to the next.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public static void changeTransportType(final int type)
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			final ConnectivityManager connectivityManager = (ConnectivityManager) DSLHilfeApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
			Network[] networks = connectivityManager.getAllNetworks();

			for (Network network : networks)
			{
				try
				{
					if (network != null && connectivityManager.getNetworkInfo(network) != null && connectivityManager.getNetworkInfo(network).getType() == type)
					{
						// bindProcessToNetwork exists from API 23. On API 21 and 22 the static
						// setProcessDefaultNetwork does the same job.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
						{ // Use the new version for Marshmallow +
							connectivityManager.bindProcessToNetwork(network);
						}
						else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
						{ // Else use the old (deprecated) version
							ConnectivityManager.setProcessDefaultNetwork(network);
						}

						break;
					}
				}
				catch (NullPointerException e)
				{
					// Nothing to do here.
				}
			}
		}
	}

	/**
	 * Returns null when there is no active network or it is not connected. Any connected active
	 * network, whatever its type, leads to the WifiManager connection info.
	 */
	public static WifiInfo getCurrentWifiInfo()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) DSLHilfeApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo == null)
		{
			return null;
		}

		if (networkInfo.isConnected())
		{
			WifiManager wifiManager = (WifiManager) DSLHilfeApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifiManager.getConnectionInfo();
		}

		return null;
	}

	/**
	 * Returns the Wi-Fi DHCP data, or null if fetching the service or the data throws.
	 */
	public static DhcpInfo getDHCPInfos()
	{
		try
		{
			WifiManager wifiManager = (WifiManager) DSLHilfeApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifiManager.getDhcpInfo();
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Turns the int into address bytes, finds the interface that owns that address, and returns
	 * the first prefix length of at most 32, for example 24 for a /24 network. When no address
	 * qualifies, or the lookup throws UnknownHostException or SocketException, the result is 0.
	 */
	public static int getIpv4Netmask(final int ipAddress)
	{
		try
		{
			NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByAddress(BigInteger.valueOf(ipAddress).toByteArray()));

			for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses())
			{
				short networkPrefixLength = interfaceAddress.getNetworkPrefixLength();

				if (networkPrefixLength <= 32)
				{
					return networkPrefixLength;
				}
			}
		}
		catch (UnknownHostException | SocketException e)
		{
			e.printStackTrace();
		}

		return 0;
	}

	public static String getIPData()
	{
		WifiManager wm = (WifiManager) DSLHilfeApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ipAddress = wm.getConnectionInfo().getIpAddress();

		// WifiInfo reports the address with its first octet in the low byte. Reversing on
		// little-endian hosts moves that octet to the high byte, which BigInteger.toByteArray
		// emits first.
		if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN))
		{
			ipAddress = Integer.reverseBytes(ipAddress);
		}

		byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();

		String ipAddressString;

		try
		{
			ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
		}
		catch (UnknownHostException ex)
		{
			return "";
		}

		return ipAddressString + "/" + String.valueOf(getIpv4Netmask(ipAddress));
	}

	/**
	 * Scans the ARP table line by line for a row whose first column equals the given IP. It
	 * returns that row's hardware address in uppercase, or null when the address is malformed, no
	 * row matches, or reading fails.
	 */
	public static String getMacFromArpCache(String ip)
	{
		// TODO: what about iPv6
		if (ip == null)
			return null;

		BufferedReader br = null;

		try
		{
			// A system property under NetworkConstants.ARP_TABLE_SETTING can point to another
			// file. Otherwise the kernel's /proc/net/arp is read.
			br = new BufferedReader(new FileReader(System.getProperty(NetworkConstants.ARP_TABLE_SETTING, "/proc/net/arp")));
			String line;

			while ((line = br.readLine()) != null)
			{
				// Columns are separated by runs of spaces. Column 0 is the IP address and column 3
				// is the hardware address. The header row never equals an IP, so it is skipped
				// naturally.
				String[] splitted = line.split(" +");
				if ((splitted != null) && (splitted.length >= 4))
				{
					// Basic sanity check
					String device = splitted[0];
					if (ip.equals(device))
					{
						String mac = splitted[3];
						// Only the first matching row counts. If its MAC does not fit the six
						// colon-separated pairs, the method returns null without looking at later
						// rows.
						if (mac.matches("..:..:..:..:..:.."))
						{
							return mac.toUpperCase();
						}
						else
						{
							return null;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (br != null)
			{
				try
				{
					br.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * Returns the MAC address of the wlan0 interface.
	 *
	 * @return mac address or empty string
	 */
	public static String getMyMacAddr()
	{
		try
		{
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

			for (NetworkInterface intf : interfaces)
			{
				if (!intf.getName().equalsIgnoreCase("wlan0"))
				{
					continue;
				}

				byte[] mac = intf.getHardwareAddress();

				if (mac == null)
				{
					return "";
				}

				StringBuilder buf = new StringBuilder();

				// Each byte is masked to 0–255 and padded to two hex digits. For example, byte
				// 0x0a becomes "0a", which after the final upper-casing reads "0A:".
				for (byte aMac : mac)
				{
					String hex = Integer.toHexString(aMac & 0xFF);
					if (hex.length() == 1)
					{
						hex = "0" + hex;
					}
					buf.append(hex).append(":");
				}

				// Removes the trailing colon left by the loop.
				if (buf.length() > 0)
				{
					buf.deleteCharAt(buf.length() - 1);
				}
				return buf.toString().toUpperCase();
			}
		}
		catch (Exception ignored)
		{
		}

		return "";
	}

	/**
	 * Returns the model alone if it already starts with the manufacturer name, using a
	 * case-sensitive match. Otherwise it prefixes the uppercased manufacturer. For example,
	 * "Google" and "Pixel 3" give "GOOGLE Pixel 3".
	 */
	public static String getMyDeviceName()
	{
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer))
		{
			return model;
		}
		else
		{
			return manufacturer.toUpperCase() + " " + model;
		}
	}

	private static final Pattern ipV4Pattern = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

	public static boolean validateIP(final String toValidate)
	{
		if (TextUtils.isEmpty(toValidate))
			return false;

		return ipV4Pattern.matcher(toValidate).matches();
	}

	/**
	 * Returns the first non-loopback address of the requested family (IPv4 if useIPv4, else
	 * IPv6) in interface enumeration order, or null if none
	 * exists or enumeration fails.
	 */
	public static InetAddress getIPAddress(boolean useIPv4)
	{
		InetAddress result;

		try
		{
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

			for (NetworkInterface intf : interfaces)
			{
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

				for (InetAddress addr : addrs)
				{
					// When useIPv4 is false, any non-loopback address that is not an Inet4Address
					// qualifies.
					if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address) == useIPv4)
					{
						result = addr;

						return result;
					}
				}
			}
		}
		catch (Exception ignored)
		{
		}

		return result = null;
	}

	/**
	 * Returns the DNS servers of the active network only on API 23 and later, and only when that
	 * network is Wi-Fi. Otherwise it returns null.
	 */
	public static List<InetAddress> getDnsServers()
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) DSLHilfeApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			try
			{
				Network currentNetwork = connectivityManager.getActiveNetwork();
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

				// If there is no active NetworkInfo, getType throws a NullPointerException, which
				// is caught, and the method returns null.
				if (currentNetwork != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
				{
					LinkProperties allDNSServers = connectivityManager.getLinkProperties(currentNetwork);

					if (allDNSServers != null)
					{
						return allDNSServers.getDnsServers();
					}
				}
			}
			catch (NullPointerException e)
			{
				// Nothing to do here.
			}
		}

		return null;
	}

	/**
	 * Takes the least significant byte as the first octet, matching the order WifiManager uses.
	 * For example, 0x0A00A8C0 yields the bytes C0, A8, 00, 0A, which is 192.168.0.10. The result
	 * is null only if getByAddress rejects the four bytes.
	 */
	public static InetAddress intToInet(final int ipAddress)
	{
		byte[] bytes = new byte[4];

		for (int i = 0; i < 4; i++)
		{
			bytes[i] = (byte) ((ipAddress >> i * 8));
		}

		try
		{
			return InetAddress.getByAddress(bytes);
		}
		catch (UnknownHostException e)
		{
			return null;
		}
	}

}

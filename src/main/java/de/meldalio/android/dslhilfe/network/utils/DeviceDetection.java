/*
 * Works out what kind of device a network entry is and which pictures to show for it. It first
 * looks for keywords inside the lowercased friendly name, trying the keyword lists in a fixed
 * order. Only when no keyword matches does it look at the UPnP services the device offers. The
 * resulting DEVICETYPE is then turned into a DeviceRessourceSet, which holds a header drawable and
 * a list-icon drawable. The classes share no state apart from the static keyword lists.
 */
package de.meldalio.android.dslhilfe.network.utils;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.adapter.NetworkDeviceItem;

import java.util.Arrays;
import java.util.List;

public class DeviceDetection
{
	public enum DEVICETYPE
	{
		GENERIC, ACCESSPOINT, AUDIO, LAPTOP, MEDIAPLAYER, MEDIASERVER, PRINTER, REPEATER, ROUTER, SMARTHOME, SMARTPHONE, SPEEDHOMEWIFI, TABLET, TV
	}

	/**
	 * Pairs a device type with two drawable ids: a large header image and a small list icon. The
	 * field initialisers already hold the GENERIC pair, so they stay in place whenever the switch
	 * matches no case.
	 */
	public static class DeviceRessourceSet
	{
		public DEVICETYPE devicetype = DEVICETYPE.GENERIC;
		public int headerResId = R.drawable.generisches_geraet;
		public int listIconResId = R.drawable.ic_vector_devices;

		/**
		 * A null type makes the switch on the enum throw a NullPointerException. ACCESSPOINT and
		 * REPEATER use the same list icon but different header images.
		 */
		public DeviceRessourceSet(DEVICETYPE type)
		{
			devicetype = type;
			switch (type)
			{
			case GENERIC:
				headerResId = R.drawable.generisches_geraet;
				listIconResId = R.drawable.ic_vector_devices;
				break;
			case ACCESSPOINT:
				headerResId = R.drawable.accesspoint;
				listIconResId = R.drawable.ic_repeater_outline_black_24px;
				break;
			case AUDIO:
				headerResId = R.drawable.audio;
				listIconResId = R.drawable.ic_music_outline;
				break;
			case LAPTOP:
				headerResId = R.drawable.laptop;
				listIconResId = R.drawable.ic_vector_computer;
				break;
			case MEDIAPLAYER:
				headerResId = R.drawable.mediaplayer;
				listIconResId = R.drawable.ic_video_outline;
				break;
			case MEDIASERVER:
				headerResId = R.drawable.mediaserver;
				listIconResId = R.drawable.ic_server_outline;
				break;
			case PRINTER:
				headerResId = R.drawable.printer;
				listIconResId = R.drawable.ic_printer_outline;
				break;
			case REPEATER:
				headerResId = R.drawable.repeater;
				listIconResId = R.drawable.ic_repeater_outline_black_24px;
				break;
			case ROUTER:
				headerResId = R.drawable.router;
				listIconResId = R.drawable.ic_router_outline;
				break;
			case SMARTHOME:
				headerResId = R.drawable.smarthome;
				listIconResId = R.drawable.ic_smarthome_outline;
				break;
			case SMARTPHONE:
				headerResId = R.drawable.smartphone;
				listIconResId = R.drawable.ic_vector_smartphone;
				break;
			case SPEEDHOMEWIFI:
				headerResId = R.drawable.speed_home_wifi;
				listIconResId = R.drawable.ic_vector_speedhomewifi;
				break;
			case TABLET:
				headerResId = R.drawable.tablet;
				listIconResId = R.drawable.ic_vector_tablet;
				break;
			case TV:
				headerResId = R.drawable.tv;
				listIconResId = R.drawable.ic_tv_outline;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Keywords are matched as substrings of the lowercased friendly name, so each entry has to be
	 * lowercase to ever match. Because "galaxy-" is also a prefix of "galaxy-tab", the tablet list
	 * must be checked before the smartphone list.
	 */
	private static List<String> smartphoneIdentifiers = Arrays.asList("android", "galaxy-", "iphone", "huawei-p", "xperia", "blackberry", "pixel");
	private static List<String> tabletIdentifiers = Arrays.asList("mediapad", "galaxy-tab", "tablet", "ipad");
	private static List<String> laptopIdentifiers = Arrays.asList("mbp", "laptop", "desktop", "mac");
	private static List<String> repeaterIdentifiers = Arrays.asList("repeater");
	private static List<String> smartHomeIdentifiers = Arrays.asList("lightify");
	private static List<String> serverIdentifiers = Arrays.asList("synology", "diskstation", "qnap", "my cloud", "mycloud", "linkstation", "terastation");

	/**
	 * The name decides first, and the UPnP services are consulted only when the name yields
	 * GENERIC. For example, a device named "iPad" that also offers a TV service becomes TABLET. A
	 * null item gets the generic resources.
	 */
	public static DeviceRessourceSet getDeviceRessources(final NetworkDeviceItem item)
	{
		if (item != null)
		{
			DEVICETYPE devicetype = nameMatcher(item); // überprüfe namen

			if (devicetype == DEVICETYPE.GENERIC)
				devicetype = upnpMatcher(item); // überprüfe upnp

			return new DeviceRessourceSet(devicetype);
		}
		else
		{
			return new DeviceRessourceSet(DEVICETYPE.GENERIC);
		}
	}

	/**
	 * Checks the services in a fixed priority and returns the first hit. A device listing both TV
	 * and AUDIO becomes TV. SERVER maps to MEDIASERVER and MEDIA to MEDIAPLAYER. A null or empty
	 * list gives GENERIC.
	 */
	private static DEVICETYPE upnpMatcher(final NetworkDeviceItem item)
	{
		if (item.upnpservicesList != null && item.upnpservicesList.size() > 0)
		{
			if (item.upnpservicesList.contains(NetworkDeviceTools.UPNPSERVICES.PRINTER))
				return DEVICETYPE.PRINTER;

			if (item.upnpservicesList.contains(NetworkDeviceTools.UPNPSERVICES.SMARTHOME))
				return DEVICETYPE.SMARTHOME;

			if (item.upnpservicesList.contains(NetworkDeviceTools.UPNPSERVICES.TV))
				return DEVICETYPE.TV;

			if (item.upnpservicesList.contains(NetworkDeviceTools.UPNPSERVICES.AUDIO))
				return DEVICETYPE.AUDIO;

			if (item.upnpservicesList.contains(NetworkDeviceTools.UPNPSERVICES.SERVER))
				return DEVICETYPE.MEDIASERVER;

			if (item.upnpservicesList.contains(NetworkDeviceTools.UPNPSERVICES.MEDIA))
				return DEVICETYPE.MEDIAPLAYER;

			if (item.upnpservicesList.contains(NetworkDeviceTools.UPNPSERVICES.ROUTER))
				return DEVICETYPE.ROUTER;
		}

		return DEVICETYPE.GENERIC;
	}

	/**
	 * The order of the loops settles names that match several lists: tablet, then smartphone,
	 * laptop, repeater, smart home and server. For example, "Galaxy-Tab-S6" lowercases to
	 * "galaxy-tab-s6", which hits "galaxy-tab" and returns TABLET before the smartphone loop could
	 * match "galaxy-". A null or empty name returns GENERIC at once.
	 */
	private static DEVICETYPE nameMatcher(final NetworkDeviceItem item)
	{
		if (TextUtils.isEmpty(item.friendlyName)) // überprüfe namen
			return DEVICETYPE.GENERIC;

		String friendlyName = item.friendlyName.toLowerCase();

		for (String tabletIdentifier : tabletIdentifiers)
			if (friendlyName.contains(tabletIdentifier))
				return DEVICETYPE.TABLET; // erkannte tablet

		for (String smartphoneIdentifier : smartphoneIdentifiers)
			if (friendlyName.contains(smartphoneIdentifier))
				return DEVICETYPE.SMARTPHONE; // erkannter smartphone

		for (String computerIdentifier : laptopIdentifiers)
			if (friendlyName.contains(computerIdentifier))
				return DEVICETYPE.LAPTOP; // erkannter laptop

		for (String repeaterIdentifier : repeaterIdentifiers)
			if (friendlyName.contains(repeaterIdentifier))
				return DEVICETYPE.REPEATER; // erkannter repeater

		for (String smarthomeIdentifier : smartHomeIdentifiers)
			if (friendlyName.contains(smarthomeIdentifier))
				return DEVICETYPE.SMARTHOME; // erkannter smarthome

		// Every server keyword maps to MEDIASERVER. A name such as "My Cloud", lowercased to "my
		// cloud", therefore gets the same type that upnpMatcher gives for the SERVER service.
		for (String serverAndMediaplayer : serverIdentifiers)
			if (friendlyName.contains(serverAndMediaplayer))
				return DEVICETYPE.MEDIASERVER; // erkannter mediaserver

		return DEVICETYPE.GENERIC; // generisches gerät
	}

}

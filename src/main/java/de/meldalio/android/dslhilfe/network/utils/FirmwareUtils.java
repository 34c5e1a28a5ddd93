/*
 * Looks up a router's firmware entry in a firmware list and decides whether a newer firmware is
 * available. Version strings are sorted into formats by their length and number of dots. Depending
 * on the pair of formats, one string is rewritten into the other format, or both are compared as
 * plain integers. setFirmwareData ties these steps together: it first stores the router's current
 * version in its status and then sets the update flag from that.
 */
package de.meldalio.android.dslhilfe.network.utils;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.FirmwareVersion;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.service.firmware.CpeEntry;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareList;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class FirmwareUtils
{
	private static final Logger logger = Logger.getLogger(FirmwareUtils.class);

	/**
	 * Returns the first list entry whose model name equals the device's friendly name exactly,
	 * case included, as tested by TextUtils.equals. It returns null when nothing matches, or when
	 * the device, its name or the list is missing.
	 */
	public static CpeEntry getLatestFirmwareVersion(final NetworkBaseDevice device, final FirmwareList firmwares)
	{
		if (device != null && !TextUtils.isEmpty(device.getFriendlyName()) && firmwares != null)
		{
			for (CpeEntry entry : firmwares.getEntries())
			{
				logger.info("compare: " + entry.getModelName() + " with " + device.getFriendlyName());

				if (TextUtils.equals(entry.getModelName(), device.getFriendlyName()))
				{
					return entry;
				}
			}

			return null;
		}
		else
		{
			return null;
		}
	}

	/**
	 * FRITZBOX is never produced by detectFirmwareVersionType. It is only assigned by the
	 * instanceof check in isFirmwareUpdateAvailable.
	 */
	public enum FirmwareVersionType
	{
		OLD, NEW, FRITZBOX, SHORT, UNKNOWN
	}

	/**
	 * Sorts a version string by its length and its dot count. Length 16 with 3 or 4 dots, or
	 * length 15 with 2 dots, gives NEW. Length 17 with 3 dots gives OLD. Length 8 with 2 dots
	 * gives SHORT. Anything else is UNKNOWN. For example, "1.23.456" has 8 characters and 2 dots,
	 * so it is SHORT.
	 */
	private static FirmwareVersionType detectFirmwareVersionType(final String firmwareVersionCheck)
	{
		int dotCount = StringUtils.countMatches(firmwareVersionCheck, ".");

		if ((firmwareVersionCheck.length() == 16 && (dotCount == 4 || dotCount == 3)) || (firmwareVersionCheck.length() == 15 && dotCount == 2))
		{
			return FirmwareVersionType.NEW;
		}
		else if (firmwareVersionCheck.length() == 17 && dotCount == 3)
		{
			return FirmwareVersionType.OLD;
		}
		else if (firmwareVersionCheck.length() == 8 && dotCount == 2)
		{
			return FirmwareVersionType.SHORT;
		}
		else
		{
			return FirmwareVersionType.UNKNOWN;
		}
	}

	/**
	 * Returns false when the router, its name, its status, or either firmware version is missing.
	 * It also returns false when the remote version's full string is empty or when either format
	 * is UNKNOWN.
	 */
	public static boolean isFirmwareUpdateAvailable(final GenericRouter router)
	{
		boolean result = false;

		if (router == null || TextUtils.isEmpty(router.getFriendlyName()) || router.status == null || router.status.firmwareVersion == null || router.status.remoteFirmware == null)
		{
			return false;
		}

		CpeEntry remote = router.status.remoteFirmware;

		if (TextUtils.isEmpty(remote.getFirmwareVersion().toFullString()))
			return false;

		String remoteFirmware = remote.getFirmwareVersion().toFullString();
		String currentFirmware = router.status.firmwareVersion.toFullString();

		FirmwareVersionType remoteFWType;
		FirmwareVersionType currentFWType;

		// A FritzBoxRouter skips the length-based detection and always takes the integer
		// comparison further down.
		if (router instanceof FritzBoxRouter)
		{
			currentFWType = FirmwareVersionType.FRITZBOX;
			remoteFWType = FirmwareVersionType.FRITZBOX;
		}
		else
		{
			remoteFWType = detectFirmwareVersionType(remoteFirmware);
			currentFWType = detectFirmwareVersionType(currentFirmware);
		}

		if (remoteFWType == FirmwareVersionType.UNKNOWN || currentFWType == FirmwareVersionType.UNKNOWN)
		{
			logger.debug("  --> firmware syntax unknown");
			return false;
		}

		// The conversion replaces the first dot with "0" and then inserts "0" after the next dot.
		// For example, "1.2.3" becomes "102.3" and then "102.03". The converted string is written
		// back into the shared CpeEntry, so router.status.remoteFirmware itself changes.
		if (remoteFWType == FirmwareVersionType.NEW && currentFWType == FirmwareVersionType.OLD)
		{
			// convert the new format to the old one
			String remoteFirmwareConv = remoteFirmware.replaceFirst("\\.", "0");
			remote.setFirmwareVersion(new StringBuilder(remoteFirmwareConv).insert(remoteFirmwareConv.indexOf(".") + 1, "0").toString());
		}
		else if (currentFWType == FirmwareVersionType.NEW && remoteFWType == FirmwareVersionType.OLD)
		{
			// convert the new format to the old one
			String currentFirmwareConv = currentFirmware.replaceFirst("\\.", "0");
			// This is the same conversion applied to the current version, but only the local
			// string changes. router.status.firmwareVersion keeps its original value.
			currentFirmware = new StringBuilder(currentFirmwareConv).insert(currentFirmwareConv.indexOf(".") + 1, "0").toString();
		}
		else if ((currentFWType == FirmwareVersionType.FRITZBOX && remoteFWType == FirmwareVersionType.FRITZBOX) || (remoteFWType == FirmwareVersionType.SHORT && currentFWType == FirmwareVersionType.SHORT))
		{
			// Drops the dots and compares the two versions as integers. For example, a current
			// "7.29" and a remote "7.50" become 729 and 750, so the result is true. A string that
			// does not parse gives false.
			try
			{
				int curFW = Integer.parseInt(currentFirmware.replaceAll("\\.", ""));
				int remFW = Integer.parseInt(remoteFirmware.replaceAll("\\.", ""));

				return remFW > curFW;
			}
			catch (NumberFormatException e)
			{
				return false;
			}
		}

		logger.info("--> compare: " + remote.getFirmwareVersion().toString() + " with " + currentFirmware);
		if (remote.getFirmwareVersion().compareWith(new FirmwareVersion(currentFirmware)) == 0)
		{
			logger.debug("  --> new firmware found");
			result = true;
		}
		else
		{
			logger.debug("  --> no new firmware found");
		}

		return result;
	}

	/**
	 * The current version is stored before the flag is computed because isFirmwareUpdateAvailable
	 * reads status.firmwareVersion and returns false while it is null. An empty software version
	 * is stored as "0.0.0". Nothing happens unless both info and status are set.
	 */
	public static void setFirmwareData(final GenericRouter router)
	{
		if (router.info != null && router.status != null)
		{
			router.status.firmwareVersion = new FirmwareVersion(TextUtils.isEmpty(router.info.getSoftwareVersion()) ? "0.0.0" : router.info.getSoftwareVersion());
			router.status.firmwareUpgradeAvailable = FirmwareUtils.isFirmwareUpdateAvailable(router);
		}
	}
}

package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;

/**
 * Abstrakte Klasse die für die Suche nach UPnP Devices zuständig ist
 *
 */

public abstract class IUPnPSearchHandler
{
	/**
	 * Gefundene Geräte an Handler übergeben
	 * @param device netzwerkgerät dessen Basisinformation gefüllt wurde
	 */
	public abstract void onDeviceFound(NetworkBaseDevice device);

	/**
	 * Suche komplett abgeschlossen
	 */
	public abstract void onSearchComplete();
}

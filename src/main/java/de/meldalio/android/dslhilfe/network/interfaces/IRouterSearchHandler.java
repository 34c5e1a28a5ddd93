package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import java.util.List;

/**
 * Abstrakte Klasse die für die Suche nach Routern zuständig ist
 *
 */

public abstract class IRouterSearchHandler
{
	/**
	 * Gefundene Geräte an Handler übergeben
	 * @param device netzwerkgerät dessen Basisinformation gefüllt wurde
	 */
	public abstract void onDeviceFound(NetworkBaseDevice device);

	/**
	 * Suche komplett abgeschlossen, gefundene Geräte an Handler übergeben
	 */
	public abstract void onSearchComplete(List<GenericRouter> foundRouter);

	/**
	 * Timeout bei der Suche, keine oder nicht alle Geräte gefunden
	 */
	public abstract void onSearchTimeout();

	/**
	 * By default an unsupported router is reported as a timeout, and the router and errorCode are
	 * dropped. Override this to tell the two cases apart.
	 */
	public void onUnsupportedRouter(NetworkBaseDevice router, BaseRouterHandler.SEARCHERROR errorCode)
	{
		onSearchTimeout();
	}
}

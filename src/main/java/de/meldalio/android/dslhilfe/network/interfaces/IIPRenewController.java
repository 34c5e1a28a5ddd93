/*
 * Renews the IP address of the given router and reports to the view callback.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;

public interface IIPRenewController
{
	void renewIP(ICommunicationFinished viewCallback, GenericRouter router);
}

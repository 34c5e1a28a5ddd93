/*
 * Progress callbacks for an IP renewal: connect and renew report a SpeedportError, and termination
 * success carries no data.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;

public interface IIPRenewProgress
{
	void onConnectFinished(SpeedportError error);

	void onRenewFinished(SpeedportError error);

	void onTerminationSuccess();
}

/*
 * Progress callbacks for a stepwise configuration: trigger, start, UUID generation, username,
 * password, connection type, provisioning code and finish. Each reports a SpeedportError, and the
 * UUID generation and finish callbacks also carry a UUID string.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;

public interface IConfigProgressV1
{
	void onConnectionTriggerSet(SpeedportError error);

	void onConfigStarted(SpeedportError error);

	void onUUIDgenerated(SpeedportError error, String UUID);

	void onUsernameSet(SpeedportError error);

	void onPasswordSet(SpeedportError error);

	void onConnectionTypeSet(SpeedportError error);

	void onProvisioningCodeSet(SpeedportError error);

	void onConfigurationFinished(SpeedportError error, String UUID);
}

/*
 * Progress callbacks for a generic configuration: per-step reports carry a GenericConfigSteps step
 * and a message, and the UUID, start and finish callbacks pass a UUID along with any
 * SpeedportError.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.GenericConfigSteps;

public interface IGenericConfigProgressV1
{
	void onConfigurationStep(SpeedportError error, final GenericConfigSteps.GenericConfigStep step, String message);

	void onUUIDgenerated(SpeedportError error, String UUID);

	void onConfigStarted(SpeedportError error, String UUID);

	void onConfigurationFinished(SpeedportError error, String UUID);

}

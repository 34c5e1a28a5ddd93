/*
 * Callbacks for a new setup flow: the TR-064 write result with its contract type and access,
 * outbound fetch, ACS online check and ARK completion results, whether numbers are booked, and a
 * final step carrying a NewACSUtils setup error type.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;

public interface INewSetupProgress
{
	void onTR064WriteFinished(SpeedportError error, ContractType _contractType, Access currentAccess);

	void onFinalStep(NewACSUtils.SetupErrorType errorType);

	void onFetchOutBoundsFinished(boolean success, SpeedportError error);

	void onACSOnlineCheckFinished(boolean success);

	void onARKFinishedFinished(boolean success);

	void onHasNumbersBoooked(boolean hasNumbersBooked);
}

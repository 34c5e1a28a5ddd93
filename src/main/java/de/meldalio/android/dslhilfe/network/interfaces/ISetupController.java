/*
 * Declares the two steps a setup controller exposes, both reporting to an INewSetupProgress
 * listener. writeZD takes the router, Access data, contract type and RouterSetup choice. finalStep
 * takes a NewACSUtils.SetupErrorType and the router.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.misc.ContractType;

/**
 * Interface class for controller
 */

public interface ISetupController
{
	void writeZD(INewSetupProgress progressListener, GenericRouter router, Access access, ContractType contractType, InternetSetupModel.RouterSetup routerSetup);
	void finalStep(INewSetupProgress progressListener, NewACSUtils.SetupErrorType error, GenericRouter router);
}

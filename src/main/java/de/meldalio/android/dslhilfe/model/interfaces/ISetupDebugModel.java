/*
 * Declares one setup call for a connection. It returns nothing, so any outcome has to come through
 * the supplied ResponseHandler.
 */
package de.meldalio.android.dslhilfe.model.interfaces;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.network.device.base.ResponseHandler;
import de.meldalio.android.dslhilfe.network.misc.ContractType;

public interface ISetupDebugModel {
	public void setupConnection(String type, String connectionName, Access access, ContractType contract, ResponseHandler responseHandler);
}

/*
 * Meets ISetupDebugModel with a setup call that does nothing.
 */
package de.meldalio.android.dslhilfe.model;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.interfaces.ISetupDebugModel;
import de.meldalio.android.dslhilfe.network.device.base.ResponseHandler;
import de.meldalio.android.dslhilfe.network.misc.ContractType;

import org.androidannotations.annotations.EBean;

/**
 * Debug implementation of SetupModel
 */
@EBean(scope = EBean.Scope.Singleton)
public class SetupDebugModel implements ISetupDebugModel {
    /**
     * Ignores all arguments and never calls responseHandler, so a caller waiting on it gets no
     * reply.
     */
    @Override
    public void setupConnection(String userName, String password, Access access, ContractType type, ResponseHandler responseHandler) {
        //nothing to do at the moment
    }
}

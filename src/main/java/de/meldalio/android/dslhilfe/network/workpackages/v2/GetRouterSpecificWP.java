/*
 * Fetches router-specific data from a GenericV2Router and stores the reply as this work package's
 * result. callCmd starts the asynchronous read, and the callback assigns baseResponse before it
 * sets workFinished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetRouterSpecificWP extends BaseWP implements Callable<BaseResponse>{
    private static final Logger logger = Logger.getLogger(GetRouterSpecificWP.class);

    /**
     * Because callCmd casts to GenericV2Router, passing any other GenericRouter here leads to a
     * ClassCastException when the command runs.
     */
    public GetRouterSpecificWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll Router specific informations");
        ((GenericV2Router)router).readRouterSpecificData(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

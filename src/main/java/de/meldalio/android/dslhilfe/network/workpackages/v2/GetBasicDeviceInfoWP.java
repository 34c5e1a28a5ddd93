/*
 * Fetches general router information from a GenericV2Router and stores the reply as the work
 * package's result. The request is started in callCmd, and the callback assigns baseResponse first
 * and sets workFinished second.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetBasicDeviceInfoWP extends BaseWP implements Callable<BaseResponse>{
    private static final Logger logger = Logger.getLogger(GetBasicDeviceInfoWP.class);

    /**
     * Only a GenericV2Router works here, because callCmd casts to that type; other GenericRouter
     * instances throw ClassCastException there.
     */
    public GetBasicDeviceInfoWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll Router Informations");
        ((GenericV2Router)router).readRouterInformation(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

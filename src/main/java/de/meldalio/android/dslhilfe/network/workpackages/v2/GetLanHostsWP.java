/*
 * Reads the LAN host list from a GenericV2Router and keeps the router's reply as this work
 * package's result. The callback passed in callCmd stores the response and then sets workFinished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetLanHostsWP extends BaseWP implements Callable<BaseResponse> {
    private static final Logger logger = Logger.getLogger(GetLanHostsWP.class);

    /**
     * The cast in callCmd requires a GenericV2Router; passing another GenericRouter leads to a
     * ClassCastException there.
     */
    public GetLanHostsWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll LAN Hosts");
        ((GenericV2Router)router).readHostList(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

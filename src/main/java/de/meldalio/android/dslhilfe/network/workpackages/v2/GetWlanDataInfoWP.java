/*
 * Reads the WLAN data from a GenericV2Router and holds the reply as this work package's result.
 * The request starts in callCmd, and its callback records the response and then marks the work
 * finished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetWlanDataInfoWP extends BaseWP implements Callable<BaseResponse>{
    private static final Logger logger = Logger.getLogger(GetWlanDataInfoWP.class);

    /**
     * The cast in callCmd requires a GenericV2Router; any other router passed here throws
     * ClassCastException at that point.
     */
    public GetWlanDataInfoWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll Wlan Data");
        ((GenericV2Router)router).readRouterWlanData(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

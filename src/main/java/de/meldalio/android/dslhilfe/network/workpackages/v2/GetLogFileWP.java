/*
 * Fetches the router log from a GenericV2Router and stores the reply as the work package's result.
 * callCmd starts the asynchronous read, and its callback assigns baseResponse before setting
 * workFinished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetLogFileWP extends BaseWP implements Callable<BaseResponse> {
    private static final Logger logger = Logger.getLogger(GetLogFileWP.class);

    /**
     * A router of any type other than GenericV2Router throws ClassCastException in callCmd, where
     * it is cast.
     */
    public GetLogFileWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll Router log");
        ((GenericV2Router)router).readLog(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

/*
 * Reads the DSL line parameters from a GenericV2Router and keeps the router's reply as this work
 * package's result. callCmd starts the request, and its callback stores the response before
 * marking the work finished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetDSLInfosWP extends BaseWP implements Callable<BaseResponse> {
    private static final Logger logger = Logger.getLogger(GetDSLInfosWP.class);

    /**
     * callCmd casts this router to GenericV2Router, so any other GenericRouter causes a
     * ClassCastException when the command runs.
     */
    public GetDSLInfosWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll DSL Params");
            ((GenericV2Router) router).readDSLParams(baseResponse -> {
                this.baseResponse = baseResponse;
                workFinished = true;
        });
    }

}

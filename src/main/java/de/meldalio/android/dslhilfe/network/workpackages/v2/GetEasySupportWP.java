/*
 * Checks whether EasySupport is enabled on a GenericV2Router and stores the router's answer as
 * this work package's result. callCmd starts the check, and the callback records the response and
 * then sets workFinished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetEasySupportWP extends BaseWP implements Callable<BaseResponse> {
    private static final Logger logger = Logger.getLogger(GetEasySupportWP.class);

    /**
     * Because callCmd casts to GenericV2Router, any other GenericRouter handed in here fails with
     * a ClassCastException.
     */
    public GetEasySupportWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll EasySupport Setting");
        ((GenericV2Router)router).checkEasySupportEnabled(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

/*
 * Reads telephony information from a GenericV2Router and keeps the router's reply as this work
 * package's result. callCmd starts the request, and its callback stores the response and only then
 * sets workFinished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetTelephonyInfoWP extends BaseWP implements Callable<BaseResponse>{
    private static final Logger logger = Logger.getLogger(GetTelephonyInfoWP.class);

    /**
     * callCmd casts this router to GenericV2Router, so any other GenericRouter type fails there
     * with a ClassCastException.
     */
    public GetTelephonyInfoWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll Telephony Informations");
        ((GenericV2Router)router).readTelephonyInformation(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

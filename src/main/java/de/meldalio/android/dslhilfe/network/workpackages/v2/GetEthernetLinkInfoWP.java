/*
 * Reads Ethernet link information from a GenericV2Router and keeps the reply as this work
 * package's result. The request runs asynchronously from callCmd, and its callback stores the
 * response before setting workFinished to true.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetEthernetLinkInfoWP extends BaseWP implements Callable<BaseResponse> {
    private static final Logger logger = Logger.getLogger(GetEthernetLinkInfoWP.class);

    /**
     * callCmd casts this router to GenericV2Router, so any other GenericRouter type causes a
     * ClassCastException when the command runs.
     */
    public GetEthernetLinkInfoWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll Ethernet Link Infos");
        ((GenericV2Router)router).readEthernetLinkInformation(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

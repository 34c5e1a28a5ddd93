/*
 * Requests IP interface information from a GenericV2Router and holds the reply as this work
 * package's result. callCmd starts the read, and its callback stores the response first and then
 * marks the work finished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetIpInterfaceInfoWP extends BaseWP implements Callable<BaseResponse> {
    private static final Logger logger = Logger.getLogger(GetIpInterfaceInfoWP.class);

    /**
     * Only a GenericV2Router is usable here, since callCmd casts to it; any other router throws
     * ClassCastException at that point.
     */
    public GetIpInterfaceInfoWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll IP Interface Infos");
        ((GenericV2Router)router).readIPInterfaceInformation(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

/*
 * Requests DHCP information from a GenericV2Router and holds the reply as the work package's
 * result. The asynchronous callback started in callCmd sets baseResponse and only then sets
 * workFinished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetDhcpInfoWP extends BaseWP implements Callable<BaseResponse> {
    private static final Logger logger = Logger.getLogger(GetDhcpInfoWP.class);

    /**
     * The router must be a GenericV2Router for callCmd's cast to succeed; other router types throw
     * ClassCastException there.
     */
    public GetDhcpInfoWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll DHCP Informations");
        ((GenericV2Router) router).readDhcpInformations(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }

}

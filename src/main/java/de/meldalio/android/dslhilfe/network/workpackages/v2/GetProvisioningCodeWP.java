/*
 * Reads the provisioning code from a GenericV2Router and holds the router's reply as this work
 * package's result. The callback given in callCmd records the response first and then marks the
 * work finished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetProvisioningCodeWP extends BaseWP implements Callable<BaseResponse>{
    private static final Logger logger = Logger.getLogger(GetProvisioningCodeWP.class);

    /**
     * The router has to be a GenericV2Router, because callCmd casts to it; other GenericRouter
     * types throw ClassCastException there.
     */
    public GetProvisioningCodeWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll Provisioning Code");
        ((GenericV2Router)router).readProvisioningCode(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

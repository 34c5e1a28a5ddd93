/*
 * Asks a GenericV2Router whether a firmware upgrade is in progress and keeps the answer as this
 * work package's result. callCmd starts the query, and its callback stores the response before
 * setting workFinished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class IsFWUpgradeCompleteWP extends BaseWP implements Callable<BaseResponse>{
    private static final Logger logger = Logger.getLogger(IsFWUpgradeCompleteWP.class);

    /**
     * callCmd casts this router to GenericV2Router, so supplying another GenericRouter leads to a
     * ClassCastException when the command runs.
     */
    public IsFWUpgradeCompleteWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll Firmware Upgrade state");
        ((GenericV2Router)router).isFirmwareUpgradeInProgress(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

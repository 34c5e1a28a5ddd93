/*
 * Reads the backup and restore dates from a SpeedportSmart router and keeps the reply as this work
 * package's result. callCmd only starts the request; the callback later stores the response and
 * then sets workFinished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmart;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetBackupRestoreDatesWP extends BaseWP implements Callable<BaseResponse>{
    private static final Logger logger = Logger.getLogger(GetBackupRestoreDatesWP.class);

    /**
     * The router is cast to SpeedportSmart in callCmd, so passing any other GenericRouter leads to
     * a ClassCastException when the command runs.
     */
    public GetBackupRestoreDatesWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll Backup and Restore Dates");
        ((SpeedportSmart)router).readBackupAndRestore(baseResponse -> {
            this.baseResponse = baseResponse;
            workFinished = true;
        });
    }
}

/*
 * Asks the router for the firmware upgrade state via isFirmwareUpgradeInProgress and returns the
 * callback's response from BaseWP.call().
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class IsFWUpgradeCompleteWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(IsFWUpgradeCompleteWP.class);


	public IsFWUpgradeCompleteWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll Firmware Upgrade state");
		((GenericV1Router)router).isFirmwareUpgradeInProgress(result -> {
			// Requires a GenericV1Router. The result is stored before workFinished is set, so
			// call() returns this response.
			baseResponse = result;
			workFinished = true;
		}, null);
	}

}

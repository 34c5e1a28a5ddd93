/*
 * Polls used outbounds via readUsedOutbounds on a GenericV1Router and returns the callback's
 * response from BaseWP.call().
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetUsedOutboundsWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetUsedOutboundsWP.class);


	public GetUsedOutboundsWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll used Outbounds");
		((GenericV1Router)router).readUsedOutbounds(result -> {
            // If the callback never fires, call() waits until it is interrupted and then returns
            // GenericError instead.
            baseResponse = result;
			workFinished = true;
		}, null);
	}

}

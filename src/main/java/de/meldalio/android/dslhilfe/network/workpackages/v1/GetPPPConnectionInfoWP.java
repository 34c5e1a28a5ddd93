/*
 * Polls the WAN PPP connection status through a GenericV1Router and returns the callback's
 * response from BaseWP.call().
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetPPPConnectionInfoWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetPPPConnectionInfoWP.class);

	public GetPPPConnectionInfoWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll WANPPP Connection Status");
		((GenericV1Router)router).readWANPPPConnectionStatus(result -> {
			// Order matters: the result is stored first and the volatile flag is set after it, so
			// call() sees this result rather than an earlier value of baseResponse.
			baseResponse = result;
			workFinished = true;
		}, null);
	}

}

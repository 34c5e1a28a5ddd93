/*
 * Reads router-specific data via readRouterSpecificData and returns the response from
 * BaseWP.call(). The router passed in must be a GenericV1Router, because callCmd casts it.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetRouterSpecificWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetRouterSpecificWP.class);


	public GetRouterSpecificWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll router specific");
		((GenericV1Router)router).readRouterSpecificData(result -> {
			// The flag is set last, so the wait loop returns only after the result is in place.
			baseResponse = result;
			workFinished = true;
		}, null);
	}

}

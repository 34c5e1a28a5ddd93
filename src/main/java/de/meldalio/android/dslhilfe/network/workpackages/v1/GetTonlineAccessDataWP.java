/*
 * Reads access data through readTonlineAccessData on a GenericV1Router and passes the callback's
 * response back through BaseWP.call().
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetTonlineAccessDataWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetTonlineAccessDataWP.class);


	public GetTonlineAccessDataWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Reading tonline access data");
		((GenericV1Router)router).readTonlineAccessData(result -> {
			// The stored response is what call() returns; setting workFinished after it stops the
			// 50 ms wait loop.
			baseResponse = result;
			workFinished = true;
		}, null);
	}

}

/*
 * Reads the EasySupport setting through readEasySupportEnabled and returns the callback's response
 * from BaseWP.call().
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetEasySupportWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetEasySupportWP.class);


	public GetEasySupportWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll EasySupport Setting");
		((GenericV1Router)router).readEasySupportEnabled(result -> {
            // Stored before workFinished is set, because call() returns baseResponse as soon as it
            // sees the flag become true.
            baseResponse = result;
			workFinished = true;

		}, null);
	}

}

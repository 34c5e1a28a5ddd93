/*
 * Polls usable outbounds via readUseableOutbounds on a GenericV1Router and returns the response
 * from BaseWP.call().
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetUsableOutboundsWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetUsableOutboundsWP.class);


	public GetUsableOutboundsWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll usable Outbounds");
		((GenericV1Router)router).readUseableOutbounds(result -> {
            // Written before workFinished, so the waiting thread reads this response and not the
            // value baseResponse held before.
            baseResponse = result;
			workFinished = true;
		}, null);
	}

}

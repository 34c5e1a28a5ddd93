/*
 * Polls WLAN data for the index given at construction. callCmd passes that index unchanged to
 * readRouterWlanData, and call() returns the callback's response.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetWlanDataInfoWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetWlanDataInfoWP.class);

	/**
	 * Set in the constructor and passed as the third argument to readRouterWlanData.
	 */
	int index;

	public GetWlanDataInfoWP(GenericRouter router, int index) {
		super(router);
		this.index = index;
	}

	@Override
	public void callCmd() {
		logger.debug("Poll Wlan Data");
		((GenericV1Router)router).readRouterWlanData(result -> {
            baseResponse = result;
			workFinished = true;
		}, null, index);
	}

}

/*
 * Polls WLAN channel information for the index given at construction. callCmd passes that index
 * unchanged to readWlanChannelInfo, and call() returns the callback's response.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetWlanChannelInfoWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetWlanChannelInfoWP.class);

	/**
	 * Set in the constructor and passed as the third argument to readWlanChannelInfo.
	 */
	int index;

	public GetWlanChannelInfoWP(GenericRouter router, int index) {
		super(router);
		this.index = index;
	}

	@Override
	public void callCmd() {
		logger.debug("Poll Wlan Channels");
		((GenericV1Router)router).readWlanChannelInfo(result -> {
            baseResponse = result;
			workFinished = true;
		}, null, index);
	}

}

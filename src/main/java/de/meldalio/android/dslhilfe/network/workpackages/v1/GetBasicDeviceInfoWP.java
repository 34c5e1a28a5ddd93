/*
 * Reads router information through a GenericV1Router callback and makes it the value BaseWP.call()
 * returns. The constructor accepts any GenericRouter, but callCmd casts it, so a router of another
 * type throws ClassCastException out of call().
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetBasicDeviceInfoWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetBasicDeviceInfoWP.class);

	public GetBasicDeviceInfoWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll Router Informations");
		((GenericV1Router)router).readRouterInformation(result -> {
			baseResponse = result;
			workFinished = true;
		},null);

	}

}

/*
 * Polls the external IP address through a GenericV1Router and returns the callback's BaseResponse
 * from BaseWP.call(). Because callCmd is overridden, BaseWP's default GenericError result is not
 * used; the outcome is whatever the router passes to the callback.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetExternalIPAddressWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetExternalIPAddressWP.class);


	public GetExternalIPAddressWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll External IP Address");
		((GenericV1Router)router).readExternalIPAddress(result -> {
            baseResponse = result;
			workFinished = true;
		}, null);
	}

}

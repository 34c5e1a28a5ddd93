/*
 * Fetches DHCP information from a GenericV1Router; the response passed to the callback becomes the
 * value BaseWP.call() returns.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetDhcpInfoWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetDhcpInfoWP.class);


	public GetDhcpInfoWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll Router DHCP Informations");
		((GenericV1Router) router).readDhcpInformations(result -> {
			// Only a GenericV1Router works here; any other GenericRouter type makes the cast in
			// callCmd throw ClassCastException.
			baseResponse = result;
			workFinished = true;
		},null);

	}

}

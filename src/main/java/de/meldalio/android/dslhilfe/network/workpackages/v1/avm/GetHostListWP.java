/*
 * Requests the host list path from a FritzBoxRouter and keeps the router's reply as this work
 * package's result. callCmd starts the asynchronous read, and its callback stores the response
 * before setting workFinished.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1.avm;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetHostListWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger.getLogger(GetHostListWP.class);

	/**
	 * Any GenericRouter is accepted here, but callCmd casts it to FritzBoxRouter, so another
	 * router type fails there with a ClassCastException.
	 */
	public GetHostListWP(GenericRouter router) {
		super(router);
	}
	@Override
	public void callCmd() {
		logger.debug("Poll host list from Fritzbox");
		((FritzBoxRouter)router).readHostListPath(baseResponse -> {
			this.baseResponse = baseResponse;
			workFinished = true;
		}, null);
	}
}

/*
 * Fetches access values through the router's getAccesValues callback and makes them the result of
 * BaseWP.call(), which waits until the callback delivers them.
 */
package de.meldalio.android.dslhilfe.network.workpackages.misc;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetAccessInfosWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetAccessInfosWP.class);


	public GetAccessInfosWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll Access Infos from Webservice");
		router.getAccesValues(result -> {
			// The result is stored before workFinished is set, so the waiting call() reads it once
			// the flag flips.
			baseResponse = result;
			workFinished = true;
		});
	}

}

/*
 * Reads the router log via readLog on a GenericV1Router and returns it as the BaseResponse from
 * BaseWP.call().
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetLogFileWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetLogFileWP.class);


	public GetLogFileWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll Router log");
		((GenericV1Router)router).readLog(result -> {
			// baseResponse is assigned first. Setting workFinished afterwards ends the wait in
			// call() and makes the log response visible to that thread.
			baseResponse = result;
			workFinished = true;
		}, null);
	}

}

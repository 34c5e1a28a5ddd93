/*
 * Requests common link properties from a GenericV1Router and returns them from BaseWP.call() once
 * the callback has run.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetCommonLinkPropertiesWP extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetCommonLinkPropertiesWP.class);


	public GetCommonLinkPropertiesWP(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll Common Link Properties");
		((GenericV1Router)router).readCommonLinkProperties(result -> {
			// Assigning the result before setting workFinished matters: the volatile write makes
			// baseResponse visible to the thread waiting in call().
			baseResponse = result;
			workFinished = true;

		}, null);
	}

}

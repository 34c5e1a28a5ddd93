/*
 * Reads the DSL interface configuration via readDSLInterfaceConfig and returns it as the result of
 * BaseWP.call(). If the callback never runs, call() keeps waiting until its thread is interrupted
 * and then returns GenericError.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v1;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetDSLInterfaceConfig extends BaseWP implements Callable<BaseResponse> {
	private static final Logger logger = Logger
			.getLogger(GetDSLInterfaceConfig.class);


	public GetDSLInterfaceConfig(GenericRouter router) {
		super(router);
	}

	@Override
	public void callCmd() {
		logger.debug("Poll DSL Interface config");
		((GenericV1Router)router).readDSLInterfaceConfig(result -> {
            baseResponse = result;
			// The flag is set last, and this ends the wait loop in call().
			workFinished = true;
		}, null);
	}

}

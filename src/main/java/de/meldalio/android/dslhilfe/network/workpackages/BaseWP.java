/*
 * Runs one router command as a Callable. call() starts the command through callCmd() and then
 * checks every 50 ms until workFinished is set, after which it returns baseResponse. Subclasses
 * override callCmd() so that it stores the result first and sets the flag afterwards.
 */
package de.meldalio.android.dslhilfe.network.workpackages;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseWP implements Callable<BaseResponse> {
	/**
	 * Volatile so that the thread waiting in call() sees the flag when another thread sets it.
	 */
	public volatile boolean workFinished = false;
	public BaseResponse baseResponse;
	public GenericRouter router;

	public List<SpeedportError> excludedErrorList = new ArrayList<SpeedportError>();
	public BaseWP(GenericRouter router) {
		this.router = router;
	}

	public BaseResponse call() throws Exception {
		callCmd();
		// wait until the asynchronous command reports its result
		while (workFinished == false) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// On interrupt, the result becomes GenericError and the interrupt flag is set
				// again so the caller can still see it.
				baseResponse = new BaseResponse(SpeedportError.GenericError);
				e.printStackTrace();
				Thread.currentThread().interrupt();
				break;
			}
		}
		return baseResponse;
	}

	public void callCmd() {
		// The default completes at once with GenericError, so call() does not wait.
		baseResponse = new BaseResponse(SpeedportError.GenericError);
		workFinished = true;
	}

}

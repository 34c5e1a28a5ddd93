/*
 * Fetches the devices blocked by the router's time rules in two chained asynchronous calls. The
 * first call reads the time-rule instance number. If that call succeeds with a value, the second
 * call asks for the blocked devices of that instance. Whichever response ends the chain becomes
 * the result.
 */
package de.meldalio.android.dslhilfe.network.workpackages.v2;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class GetBlockedHostsWP extends BaseWP implements Callable<BaseResponse> {
    private static final Logger logger = Logger.getLogger(GetBlockedHostsWP.class);

    public GetBlockedHostsWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Poll Timerule instance number");
        ((GenericV2Router)router).readTimeRulesInstanceNumber(baseResponse -> {
            // An error from the first read ends the chain, and the error response itself becomes
            // the result.
            if(baseResponse.getSpeedportError() == null) {
                // An error-free reply is assumed to be a StringResponse; any other type would
                // throw ClassCastException here.
                String instanceNumber = ((StringResponse)baseResponse).getStringValue();
                // TextUtils.isEmpty is true for both null and "". Either one skips the second
                // call, while a value such as "2" is passed on to getBlockedDevices.
                if(!TextUtils.isEmpty(instanceNumber)) {
                    ((GenericV2Router)router).getBlockedDevices(blockedDevicesResponse -> {
                        this.baseResponse = blockedDevicesResponse;
                        workFinished = true;
                    }, instanceNumber);
                } else {
                    this.baseResponse = baseResponse;
                    workFinished = true;
                }
            } else {
                this.baseResponse = baseResponse;
                workFinished = true;
            }
        });
    }
}

package de.meldalio.android.dslhilfe.network.workpackages.v2.datacollection;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.StringMapResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * Data collection step: reads device info and the counts of WLAN, host and Ethernet objects and adds the values to the router's data collection, where
 * the later steps find their counts. The router must be a GenericV2Router, or the cast throws
 * ClassCastException.
 */
public class GetDeviceInfoWP extends BaseWP implements Callable<BaseResponse> {
    private static final Logger logger = Logger.getLogger(GetDeviceInfoWP.class);

    public GetDeviceInfoWP(GenericRouter router) {
        super(router);
    }

    @Override
    public void callCmd() {
        logger.debug("Collect device info and the counts of WLAN, host and Ethernet objects");
        ((GenericV2Router) router).collectDeviceInfo(baseResponse -> {
            if (baseResponse instanceof StringMapResponse && ((StringMapResponse) baseResponse).getStringMap() != null) {
                router.info.addToDataCollection(((StringMapResponse) baseResponse).getStringMap());
            }
            this.baseResponse = baseResponse;
            // Completion is flagged only once the router's response arrives.
            workFinished = true;
        });
    }
}

/*
 * Adapts the generic version 1 router to another Speedport model. It excludes EasySupport and
 * router IP renewal, and it answers the firmware-upgrade and EasySupport queries with fixed
 * values. Those values are stored in status before the callback fires, and no router request is
 * made.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.support.annotation.Nullable;

import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;

import org.apache.log4j.Logger;

public class Speedport503C2 extends GenericV1Router {
    private static final Logger logger = Logger.getLogger(Speedport503C2.class);

    public Speedport503C2(NetworkBaseDevice device) {
        super(device);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_EASYSUPPORT);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW);
    }

    /**
     * Always reports that no upgrade is in progress and keeps status.firmwareUpgradeInProgress in
     * step.
     */
    @Override
    public void isFirmwareUpgradeInProgress(IRequestFinished finishedCallback, @Nullable Boolean authRequired) {
        status.firmwareUpgradeInProgress = false;
        finishedCallback.requestFinished(new BooleanResponse(false));
    }

    /**
     * Always reports EasySupport as enabled, storing true in status first.
     */
    @Override
    public void readEasySupportEnabled(IRequestFinished finishedCallback, @Nullable Boolean authRequired) {
        status.setEasysupportEnabled(true);
        finishedCallback.requestFinished(new BooleanResponse(true));
    }
}

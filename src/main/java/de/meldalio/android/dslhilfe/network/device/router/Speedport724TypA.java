/*
 * Adapts the generic version 1 router to a Speedport model. It removes fiber and ZuhauseStart from
 * the excluded features and opts into the base class's online-check handling of the PPP connection
 * state.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;

import org.apache.log4j.Logger;

public class Speedport724TypA extends GenericV1Router {
    private static final Logger logger = Logger.getLogger(Speedport724TypA.class);

    /**
     * Removals run after super so they change the exclusion set that the base constructor
     * prepared.
     */
    public Speedport724TypA(NetworkBaseDevice device) {
        super(device);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_FIBER);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART);
    }

    @Override
    protected boolean overridePPPConnectionStateByOnlineCheck() {
        return true;
    }
}

/*
 * Sends WLAN key writes through the Speedport925 router's combined SSID-and-key write, passing
 * both keys, the access-point type and the frequency unchanged. A missing router or callback ends
 * the call early, and GenericError is reported only when a callback exists.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.Speedport925;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;

public class PresentationControllerSpeedport925 extends PresentationControllerV2 {

    @Override
    public void writeWlanSecurityKeys(ICommunicationFinished communicationFinished, String key24, String key5, RouterWlan.ApType guestWlan, RouterWlan.Frequency profile) {
        // This guard rules out a null router only; the cast below still assumes the router is a
        // Speedport925.
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }

            return;
        }

        ((Speedport925)getRouter()).writeWlanSSIDAndSecurityKeys(communicationFinished::communicationFinished, key24, key5, guestWlan, profile);
    }
}

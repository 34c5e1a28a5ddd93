/*
 * Renews the IP address by terminating the connection and then driving reconnection through an
 * IIPRenewProgress listener stored in the inherited iipRenewProgress field. When termination
 * succeeds, the listener resets remainingIterations, sleeps 75 seconds and waits for the
 * connection. A failed connect that isDisconnecting accepts is retried until the counter reaches
 * zero, with the transport switched to Wi-Fi before each retry. Any other outcome goes to
 * onRenewFinished, which passes the error to the caller's callback.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IIPRenewProgress;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.GenericNetworkTools;

public class RenewController921AndEntry extends RenewControllerV1 {

    @Override
    public void renewIP(final ICommunicationFinished communicationFinished, final GenericRouter genericRouter) {
        iipRenewProgress = new IIPRenewProgress() {
            @Override
            public void onTerminationSuccess() {
                remainingIterations = TR064_ACTION_RETRIES;
                sleep(75);
                waitForConnection(genericRouter);
            }

            @Override
            public void onConnectFinished(SpeedportError error) {
                if (error == SpeedportError.None) {
                    waitForConnection(genericRouter);
                } else {
                    // Example: if TR064_ACTION_RETRIES were 3, up to three reconnect requests
                    // would follow the first failure; once the counter reaches 0, the error goes
                    // to onRenewFinished.
                    if (isDisconnecting(error) && remainingIterations > 0) {
                        remainingIterations--;

                        GenericNetworkTools.changeTransportTypeToWifi();
                        sleep(TR064_ACTION_SLEEP);
                        requestConnection(genericRouter);
                    } else {
                        onRenewFinished(error);
                    }
                }
            }

            @Override
            public void onRenewFinished(SpeedportError error) {
                communicationFinished.communicationFinished(new BaseResponse(error));
            }
        };

        terminateConnection(genericRouter);
    }
}

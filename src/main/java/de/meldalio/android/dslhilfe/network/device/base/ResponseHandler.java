/*
 * Base callback for device requests: subclasses must implement onError and onSuccess. The other
 * hooks do nothing by default, progress checks never ask to cancel, and a wrong-credentials result
 * is routed to onError as CredentialsError.
 */
package de.meldalio.android.dslhilfe.network.device.base;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;

public abstract class ResponseHandler {

    public void onSetUsernameCalled(String oldUsername, String newUsername) {
    }


    public void onWANConnectionNotEstablishedAutomatically(String response, String username, String password) {
    }

    public boolean progressUpdateAndAskForCancellation(int percentage, int numberOfCalls) {
        return false;
    }

    public void onWrongAuth() {
        onError(SpeedportError.CredentialsError);
    }

    public abstract void onError(SpeedportError error);

    public abstract void onSuccess(BaseResponse response);
}

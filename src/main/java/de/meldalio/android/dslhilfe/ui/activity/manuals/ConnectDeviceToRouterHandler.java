/*
 * Singleton router handler for the connect-device flow. The base handler reports search outcomes
 * through these callbacks, and each outcome either notifies the registered listener or starts the
 * next screen from the calling activity. A single found router goes to the listener, several
 * routers go to the selection screen with the list, and no router leads to the no-router screen.
 * Missing credentials or fetch errors lead to this flow's username, password or login screens, or
 * to its error handling.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import android.content.Intent;
import android.os.Bundle;

import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ConnectDeviceToRouterHandler extends BaseRouterHandler {

    /**
     * Shared by every activity that uses this singleton, so the last setter wins. foundRouter
     * needs it set beforehand, or the call fails with a NullPointerException.
     */
    private IFetchSpeedportDataListener fetchSpeedportDataListener;

    public void setFetchSpeedportDataListener(IFetchSpeedportDataListener listener) {
        this.fetchSpeedportDataListener = listener;
    }

    @Override
    public void foundRouter(TelekomStyledActivity callingActivity, String pwKey, String userName, String speedportName, Overlay over) {
        fetchSpeedportDataListener.onRouterFound();
    }

    @Override
    public void foundMultipleRouters(TelekomStyledActivity callingActivity, List<GenericRouter> routerList) {

        Bundle routerlistBundle = new Bundle(1);
        // The list is copied into an ArrayList because putSerializable needs a Serializable value
        // and a general List is not one. The key matches what the selection screen reads.
        routerlistBundle.putSerializable(ConnectDeviceSelectRouterActivity_.ROUTER_LIST_EXTRA, new ArrayList<>(routerList));
        IntentBuilder.buildAndStartForResult(callingActivity, ConnectDeviceSelectRouterActivity_.class, routerlistBundle);
    }

    @Override
    public void noRouterFoundAtAll(TelekomStyledActivity callingActivity) {
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the target
        // in the task.
        IntentBuilder.buildAndStartForResult(callingActivity, ConnectDeviceNoSpeedportActivity_.class,
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void noStoredRouterOrNoPassword(TelekomStyledActivity callingActivity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
        forwardToLoginScreen(callingActivity, isFritzBox, hasUsername, triedPassword);
    }

    @Override
    public void errorAtFetchingDataFromRouter(TelekomStyledActivity callingActivity, boolean isFritzBox, boolean hasUsername, SpeedportError startResult) {

        // Passes retry as true, whereas the login-forward path passes false.
        continueToErrorScreen(callingActivity, isFritzBox, hasUsername, true, startResult);
    }

    @Override
    public void fetchedDataFromRouter(TelekomStyledActivity callingActivity) {

    }

    @Override
    public void continueToErrorScreen(TelekomStyledActivity callingActivity, boolean isFritzBox, boolean hasUsername, boolean retry, SpeedportError startResult) {
        // Supplies this flow's username, password and login screens, so the shared error handling
        // opens these rather than another flow's.
        handleErrorCase(callingActivity, isFritzBox, hasUsername, retry, startResult,
                ConnectDeviceToSpeedportUsernameActivity_.class.getName(),
                ConnectDeviceToSpeedportPasswordActivity_.class.getName(),
                ConnectDeviceToSpeedportLoginActivity_.class.getName());
    }

    @Override
    public void knownRouterNotFound(TelekomStyledActivity callingActivity) {
        IntentBuilder.buildAndStartForResult(callingActivity, ConnectDeviceKnownRouterNotFoundActivity_.class,
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public interface IFetchSpeedportDataListener{
        void onRouterFound();
    }

    private void forwardToLoginScreen(TelekomStyledActivity callingActivity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
        // The checks run in order. For example, hasUsername and isFritzBox both true with
        // triedPassword false open the username screen, because hasUsername is tested first. A
        // caller that is already a login screen always gets the error path, with
        // SpeedportError.None and both flags false.
        if(callingActivity instanceof BaseRouterLoginActivity){
            continueToErrorScreen(callingActivity, false,false,
                    false, SpeedportError.None);
        }else if(triedPassword){
            continueToErrorScreen(callingActivity, isFritzBox, hasUsername,
                    false, SpeedportError.DevicePasswordInvalid);
        }else if(hasUsername){
            IntentBuilder.buildAndStartForResult(callingActivity, ConnectDeviceToSpeedportUsernameActivity_.class);
        }else if(isFritzBox){
            IntentBuilder.buildAndStartForResult(callingActivity, ConnectDeviceToSpeedportPasswordActivity_.class);
        }else{
            IntentBuilder.buildAndStartForResult(callingActivity, ConnectDeviceToSpeedportLoginActivity_.class);
        }

    }
}

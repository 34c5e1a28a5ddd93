/*
 * Turns router discovery callbacks from BaseRouterHandler into two outcomes for a single listener
 * in the WLAN deactivation flow: data fetched, or an error. A found router leads to fetchData, and
 * a successful fetch reaches the listener's fetchedDataFromRouter. Multiple routers, no router, a
 * missing known router and fetch errors each report errorPresent. Missing credentials instead open
 * one of this flow's username, password or login screens, or an error screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Declared as an application-wide singleton, so the screens of the flow share one instance and
 * therefore one listener.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DeactivateWlanRouterHandler extends BaseRouterHandler {

    @Override
    public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName, Overlay overlay) {
        // The password key and user name are not used here, and only the router name goes to
        // fetchData.
        fetchData(activity, speedportName, overlay);
    }

    @Override
    public void foundMultipleRouters(TelekomStyledActivity activity, List<GenericRouter> multipleRouters) {
        // Without a listener the event is dropped silently, and the same holds for every listener
        // call below.
        if (deactivateWlanRouterHandlerListener != null) {
            deactivateWlanRouterHandlerListener.errorPresent();
        }
    }

    @Override
    public void noRouterFoundAtAll(TelekomStyledActivity activity) {
        if (deactivateWlanRouterHandlerListener != null) {
            deactivateWlanRouterHandlerListener.errorPresent();
        }
    }

    @Override
    public void noStoredRouterOrNoPassword(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
        forwardToLoginScreen(activity, isFritzBox, hasUsername, triedPassword);
    }

    @Override
    public void errorAtFetchingDataFromRouter(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, SpeedportError error) {
        if (deactivateWlanRouterHandlerListener != null) {
            deactivateWlanRouterHandlerListener.errorPresent();
        }
    }

    @Override
    public void continueToErrorScreen(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean retry, SpeedportError errorType) {
        // Supplies this flow's username, password and login activity class names to the shared
        // error handling in handleErrorCase.
        handleErrorCase(activity, isFritzBox, hasUsername, retry, errorType,
                DeactivateWlanRouterUsernameActivity_.class.getName(), DeactivateWlanRouterPasswordActivity_.class.getName(), DeactivateWlanRouterLoginActivity_.class.getName());
    }

    @Override
    public void knownRouterNotFound(TelekomStyledActivity activity) {
        if (deactivateWlanRouterHandlerListener != null) {
            deactivateWlanRouterHandlerListener.errorPresent();
        }
    }

    @Override
    public void fetchedDataFromRouter(TelekomStyledActivity activity) {
        if (deactivateWlanRouterHandlerListener != null) {
            deactivateWlanRouterHandlerListener.fetchedDataFromRouter();
        }
    }

    public interface DeactivateWlanRouterHandlerListener {
        void errorPresent();

        void fetchedDataFromRouter();
    }

    /**
     * Only one listener is held. Each setter call replaces the previous one, and null turns the
     * callbacks off.
     */
    private DeactivateWlanRouterHandlerListener deactivateWlanRouterHandlerListener;

    public void setDeactivateWlanRouterHandlerListener(DeactivateWlanRouterHandlerListener deactivateWlanRouterHandlerListener) {
        this.deactivateWlanRouterHandlerListener = deactivateWlanRouterHandlerListener;
    }

    private void forwardToLoginScreen(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
        // The checks run in order: already on a login screen, then a tried password, then
        // hasUsername, then isFritzBox. For example, isFritzBox true with hasUsername true opens
        // the username screen, because hasUsername is tested first.
        if (activity instanceof BaseRouterLoginActivity) {
            // On a login screen the flags are reset and the error None is passed instead of
            // opening another login screen.
            continueToErrorScreen(activity, false, false, false, SpeedportError.None);
        } else if (triedPassword) {
            // A password was already tried, so it is reported as invalid instead of asking again.
            continueToErrorScreen(activity, isFritzBox, hasUsername, false, SpeedportError.DevicePasswordInvalid);
        } else if (hasUsername) {
            IntentBuilder.buildAndStartForResult(activity, DeactivateWlanRouterUsernameActivity_.class);
        } else if (isFritzBox) {
            IntentBuilder.buildAndStartForResult(activity, DeactivateWlanRouterPasswordActivity_.class);
        } else {
            IntentBuilder.buildAndStartForResult(activity, DeactivateWlanRouterLoginActivity_.class);
        }
    }
}

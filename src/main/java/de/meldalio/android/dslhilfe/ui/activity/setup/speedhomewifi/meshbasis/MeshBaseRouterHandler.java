/*
 * Adapts the router discovery and login flow of BaseRouterHandler to mesh-basis setup by turning
 * each outcome into a call on one registered listener or into navigation to a mesh-basis login
 * screen. A found router goes straight on to fetchData, and a successful fetch reported back
 * through fetchedDataFromRouter is passed to the listener. Multiple matches, no router, a known
 * router missing and fetch errors all become errorPresent. Missing credentials go through
 * forwardToLoginScreen, which either opens one of three mesh-basis login screens or falls through
 * to continueToErrorScreen and from there to handleErrorCase.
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

@EBean(scope = EBean.Scope.Singleton)
public class MeshBaseRouterHandler extends BaseRouterHandler {
    /**
     * Sole receiver of outcomes, and null means every listener call is skipped. The bean is
     * singleton-scoped, so registering a new listener replaces the old one for all later results.
     */
    private MeshBaseRouterHandlerListener meshBaseRouterHandlerListener;

    @Override
    public void foundRouter(TelekomStyledActivity currentActivity, String pwKey, String userName,
                            String speedportName, Overlay overlay) {
        // The password key and user name are not used here; only the router name and overlay are
        // handed on to the base class fetch.
        fetchData(currentActivity, speedportName, overlay);
    }

    @Override
    public void foundMultipleRouters(TelekomStyledActivity currentActivity, List<GenericRouter> matchingRouters) {
        if (meshBaseRouterHandlerListener != null) {
            // Several matching routers are not offered as a choice in this flow; they get the same
            // errorPresent call as the failure cases below.
            meshBaseRouterHandlerListener.errorPresent();
        }
    }

    @Override
    public void noRouterFoundAtAll(TelekomStyledActivity currentActivity) {
        if (meshBaseRouterHandlerListener != null) {
            meshBaseRouterHandlerListener.errorPresent();
        }
    }

    @Override
    public void noStoredRouterOrNoPassword(TelekomStyledActivity currentActivity,
                                           boolean isFritzBox,
                                           boolean hasUsername,
                                           boolean triedPassword) {
        // Only the login decision is made here; the actual screen choice follows the ordered
        // checks in forwardToLoginScreen.
        forwardToLoginScreen(currentActivity, isFritzBox, hasUsername, triedPassword);
    }

    @Override
    public void errorAtFetchingDataFromRouter(TelekomStyledActivity currentActivity, boolean isFritzBox, boolean hasUsername, SpeedportError error) {
        if (meshBaseRouterHandlerListener != null) {
            meshBaseRouterHandlerListener.errorPresent();
        }
    }

    @Override
    public void continueToErrorScreen(TelekomStyledActivity currentActivity,
                                      boolean isFritzBox,
                                      boolean hasUsername,
                                      boolean retry, SpeedportError speedportError) {
        // Passes the mesh-basis username, password and combined login screen class names, in that
        // order, with the error state, so the shared error handling is tied to this flow's
        // screens.
        handleErrorCase(currentActivity, isFritzBox, hasUsername,
                retry, speedportError,
                MeshBasisRouterUsernameActivity_.class.getName(),
                MeshBasisRouterPasswordActivity_.class.getName(),
                MeshBasisRouterLoginActivity_.class.getName());
    }

    @Override
    public void knownRouterNotFound(TelekomStyledActivity currentActivity) {
        if (meshBaseRouterHandlerListener != null) {
            meshBaseRouterHandlerListener.errorPresent();
        }
    }

    @Override
    public void fetchedDataFromRouter(TelekomStyledActivity currentActivity) {
        if (meshBaseRouterHandlerListener != null) {
            // The only success path to the listener; all the failure callbacks above map to
            // errorPresent instead.
            meshBaseRouterHandlerListener.fetchedDataFromRouter();
        }
    }

    public void setMeshBaseRouterHandlerListener(MeshBaseRouterHandlerListener meshBaseRouterHandlerListener) {
        // Replaces any earlier listener; pass null to stop receiving callbacks.
        this.meshBaseRouterHandlerListener = meshBaseRouterHandlerListener;
    }

    /**
     * Checks run in order: an open login screen wins over triedPassword, which wins over
     * hasUsername, which wins over isFritzBox.
     */
    private void forwardToLoginScreen(TelekomStyledActivity currentActivity,
                                      boolean isFritzBox, boolean hasUsername,
                                      boolean triedPassword) {
        // When a login screen is already showing, no second one is opened; the error path runs
        // with every flag false and SpeedportError.None.
        if (currentActivity instanceof BaseRouterLoginActivity) {
            continueToErrorScreen(currentActivity, false, false, false, SpeedportError.None);
        } else if (triedPassword) {
            // A tried password is reported as DevicePasswordInvalid and is passed on as false, so
            // the error handling does not see it again.
            continueToErrorScreen(currentActivity, isFritzBox, hasUsername, false, SpeedportError.DevicePasswordInvalid);
        } else if (hasUsername) {
            // Example: triedPassword false, hasUsername true, isFritzBox true opens the username
            // screen, because hasUsername is checked before isFritzBox.
            IntentBuilder.buildAndStartForResult(currentActivity, MeshBasisRouterUsernameActivity_.class);
        } else if (isFritzBox) {
            // Reached only when there is no user name and the router is a FRITZ!Box, so only a
            // password is asked for.
            IntentBuilder.buildAndStartForResult(currentActivity, MeshBasisRouterPasswordActivity_.class);
        } else {
            // Fallback for every other router without a stored user name.
            IntentBuilder.buildAndStartForResult(currentActivity, MeshBasisRouterLoginActivity_.class);
        }
    }

    /**
     * Implemented by the mesh-basis UI; exactly one of the two methods is called per outcome that
     * reaches the listener.
     */
    public interface MeshBaseRouterHandlerListener {
        void fetchedDataFromRouter();
        void errorPresent();
    }
}

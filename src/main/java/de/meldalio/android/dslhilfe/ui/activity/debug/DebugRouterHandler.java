/*
 * Drives the debug router flow by answering BaseRouterHandler's discovery and login callbacks with
 * debug screens; it is a singleton bean. When one router is found, fetchData updates the overlay
 * text and starts fetchRouterData. The router's reply goes to informDataFetched, which shows a red
 * or green overlay. On success it opens RouterDebugActivity_ after 800 ms and closes a calling
 * login or password screen with result 3. When several routers are found, they go to a selection
 * screen, and missing credentials lead to a username, password or login screen. The not-found,
 * unsupported, error-screen and fetch-error callbacks have empty bodies, so those outcomes cause
 * no navigation here.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.os.Bundle;
import android.util.Log;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterPasswordActivity;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class DebugRouterHandler extends BaseRouterHandler {

    /**
     * getRouter() is read again on each fetch, so the fetch uses whichever router the provider
     * currently holds.
     */
    private RouterProvider routerProvider = RouterProvider.INSTANCE;

    @Override
    public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName,
                            Overlay overlay) {
        // The password and user name are not used here. Only the Speedport name goes into
        // the progress text.
        fetchData(activity, speedportName, overlay);
    }

    @Override
    public void foundMultipleRouters(TelekomStyledActivity activity, List<GenericRouter> routers) {
        // The list is copied into an ArrayList because putSerializable needs a Serializable, and
        // the List interface is not one. The copy is serializable only if its elements are.
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("ROUTER_LIST", new ArrayList<>(routers));
        IntentBuilder.buildAndStartForResult(activity, RouterDebugSelectRouterActivity_.class, bundle);
    }

    @Override
    public void knownRouterNotFound(TelekomStyledActivity activity) {
    }

    @Override
    public void noRouterFoundAtAll(TelekomStyledActivity activity) {
    }

    @Override
    protected void foundUnsupportedRouter(TelekomStyledActivity activity, SEARCHERROR searchError, NetworkBaseDevice device) {
    }

    @Override
    public void noStoredRouterOrNoPassword(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername,
                                           boolean triedPassword) {
        // triedPassword is passed on here but is used only on the path that does not start from
        // the Wi-Fi credential screen.
        forwardToLoginScreen(activity, isFritzBox, hasUsername, triedPassword);
    }

    /**
     * Empty body: every call that ends here, including the error branches of forwardToLoginScreen,
     * leaves the current screen in place.
     */
    @Override
    public void continueToErrorScreen(TelekomStyledActivity activity, boolean isFritzBox,
                                      boolean hasUsername, boolean retry, SpeedportError speedportError) {
    }

    @Override
    public void errorAtFetchingDataFromRouter(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, SpeedportError speedportError) {
    }

    @Override
    public void fetchedDataFromRouter(TelekomStyledActivity activity) {
        IntentBuilder.buildAndStartForResult(activity, RouterDebugActivity_.class);
    }

    @Override
    public void fetchData(TelekomStyledActivity activity, String friendlyName, Overlay overlay) {
        // The progress text is handed to Delayed.perform, and the fetch is started right after. A
        // null overlay skips only the text update, not the fetch.
        Delayed.perform(() -> {
            if (overlay != null) {
                // For friendlyName "Speedport", the title becomes "Speedport " followed by the
                // reading-progress string.
                overlay.setTitleAndDescription(friendlyName + " " + activity.getString(R.string.reading_router_progress), activity.getString(R.string.please_wait));
            }
        });

        fetchRouterData(activity, overlay);
    }

    /**
     * In DebugRouterHandler_ this override runs on BackgroundExecutor, so fetchData returns before
     * the router replies.
     */
    @Background
    protected void fetchRouterData(TelekomStyledActivity activity, Overlay overlay) {
        routerProvider.getRouter().presentationController.fetchRouterDebugData(baseResponse -> {
            // If the flow was canceled before the reply arrived, the reply is dropped, with no
            // overlay change and no navigation.
            if (canceled) return;
            // Success means a non-null response whose error is null or None. A null response
            // counts as GenericError; otherwise the response's own error is passed on.
            if (baseResponse != null && (baseResponse.getSpeedportError() == null || baseResponse.getSpeedportError() == SpeedportError.None)) {
                Log.d(BaseRouterHandler.class.getSimpleName(), "Data fetched");
                this.informDataFetched(activity, overlay, false, SpeedportError.None);
            } else {
                Log.d(BaseRouterHandler.class.getSimpleName(), baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError().code() : "Empty Response");
                this.informDataFetched(activity, overlay, true, baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError);
            }
        });
    }

    private void informDataFetched(TelekomStyledActivity activity, Overlay overlay, boolean error, SpeedportError speedportError) {
        if (error) {
            if (overlay != null) {
                // The title stays; the overlay turns red and fades out.
                overlay.hideOverlayError(-1, null);
            }
            // isFritzBox and hasUsername are passed as false. Since errorAtFetchingDataFromRouter
            // is empty here, a failed fetch ends with the red overlay.
            errorAtFetchingDataFromRouter(activity, false, false, speedportError);
            return;
        }
        if (overlay != null) {
            overlay.hideOverlaySuccessWithActiveSpinner(R.string.reading_router_data_success, null);
        }

        // The 800 ms wait leaves the success overlay visible before RouterDebugActivity_ opens.
        // Only login or password activities are finished, with result code 3; any other caller
        // stays open.
        Delayed.perform(() -> {
            fetchedDataFromRouter(activity);
            if ((activity instanceof BaseRouterPasswordActivity) || (activity instanceof BaseRouterLoginActivity)) {
                activity.setResult(3);
                activity.finish();
            }
        }, 800L);
    }

    private void forwardToLoginScreen(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername,
                                      boolean triedPassword) {

        // Called from a login activity, this goes to continueToErrorScreen, which is empty here,
        // so nothing opens.
        if (activity instanceof BaseRouterLoginActivity) {
            continueToErrorScreen(activity, false, false, false, SpeedportError.None);
        } else {
            // The Wi-Fi credential flow opens only the username or password screen, never the full
            // login screen. triedPassword is ignored on this path.
            if (internetSetupModel.isStartedFromWifiCredentialActivity()) {
                // Both the Fritz!Box branch and the else branch open the same password screen.
                if (hasUsername) {
                    IntentBuilder.buildAndStartForResult(activity, RouterDebugUsernameActivity_.class);
                } else if (isFritzBox) {
                    IntentBuilder.buildAndStartForResult(activity, RouterDebugPasswordActivity_.class);
                } else {
                    IntentBuilder.buildAndStartForResult(activity, RouterDebugPasswordActivity_.class);
                }
            } else {
                // A password that was already tried leads to the error screen with
                // DevicePasswordInvalid instead of prompting again. That callback is empty here.
                if (triedPassword) {
                    continueToErrorScreen(activity, isFritzBox, hasUsername, false, SpeedportError.DevicePasswordInvalid);
                } else if (hasUsername) {
                    IntentBuilder.buildAndStartForResult(activity, RouterDebugUsernameActivity_.class);
                } else if (isFritzBox) {
                    IntentBuilder.buildAndStartForResult(activity, RouterDebugPasswordActivity_.class);
                } else {
                    // The full login screen opens only when the user is outside the Wi-Fi
                    // credential flow, has not tried a password, has no username, and the device
                    // is not a Fritz!Box.
                    IntentBuilder.buildAndStartForResult(activity, RouterDebugLoginActivity_.class);
                }
            }
        }
    }
}

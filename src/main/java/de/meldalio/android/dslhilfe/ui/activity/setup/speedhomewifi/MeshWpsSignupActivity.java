/*
 * Runs the step in which a mesh device is signed up by WPS. When the user continues in a
 * basis-type setup with a FritzBoxRouter, the activity switches on WPS for the router's main
 * Wi-Fi. If the router's Wi-Fi data is not yet available, it first fetches it through
 * meshBaseRouterHandler. After a pause it hands over to meshBasisConnectHandler, which searches
 * for the device and transfers data, and the handler's callbacks decide whether the second WLAN is
 * switched off and which screen opens next. Every other setup goes straight to the repeater or
 * manual connection screens, while a shared overlay shows progress throughout.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi;

import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.DeactivateWlanRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.MeshBaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.MeshBasisConnectHandler;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.NetworkCableKeepConnectionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.RouterConnectionInfoActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.SecondWlanDeactivationInfoActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.WlanStillActiveErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.WpsConnectionErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater.MeshRepeaterConnectActivity_;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Activity for starting the WPS signup process for mesh networks.
 * Triggers the handlers to perform the required steps (connect to mesh repeater using WPS).
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class MeshWpsSignupActivity extends HybridActivity1Button
{
    /**
     * Runs the device search, the data transfer and the WLAN deactivation; startSetupFlow installs
     * its listeners before the search is started.
     */
    @Bean
    protected MeshBasisConnectHandler meshBasisConnectHandler;

    /**
     * Fetches the router's Wi-Fi data when it is missing; its listener then continues into
     * enableWPSonFB or opens the manual connection screen.
     */
    @Bean
    protected MeshBaseRouterHandler meshBaseRouterHandler;

    /**
     * Fetches router data before the automatic WLAN deactivation when that data is missing; its
     * listener is set in startSetupFlow.
     */
    @Bean
    protected DeactivateWlanRouterHandler deactivateWlanRouterHandler;

    @Bean
    protected UserPreferencesDAO userPreferencesDAO;

    @ViewById(R.id.top_image)
    protected ImageView topImage;

    /**
     * Set once in start from the setup model; onContinueButtonClick uses it to choose between the
     * basis WPS path and the repeater path.
     */
    private boolean meshBasisSetup;

    @Override
    @AfterViews
    protected void start()
    {
        super.start();

        meshBasisSetup = internetSetupModel.getMeshSetupType() == InternetSetupModel.MESHSETUPTYPE.BASIS;

        setTopImage(R.drawable.ic_illu_per_wps_anmelden);
        setHeadlineAreaTitle(R.string.setup_speed_home_wifi_mesh_basis_wps_title);
        setInfoTitleAndDescription(-1, R.string.setup_speed_home_wifi_mesh_basis_wps_description);

        continueButton.setText(getText(R.string.lte_finder_done_success_continue));
    }

    /* --- Button handling --- */

    @Override
    protected void onContinueButtonClick()
    {
        if (meshBasisSetup)
        {
            // enableWPSonFB casts the router to FritzBoxRouter, so a missing router or any other
            // type is sent to the manual connection info screen instead.
            if (routerProvider.getRouter() != null && routerProvider.getRouter() instanceof FritzBoxRouter)
            {
                meshBaseRouterHandler.setCancelOverlayHide(true);
                // The listener is registered before handleRouter is called, so the handler can
                // report both a successful fetch and an error.
                meshBaseRouterHandler.setMeshBaseRouterHandlerListener(new MeshBaseRouterHandler.MeshBaseRouterHandlerListener()
                {
                    @Override
                    public void fetchedDataFromRouter()
                    {
                        enableWPSonFB();
                    }

                    @Override
                    public void errorPresent()
                    {
                        sendToManualConnectionScreen();
                    }
                });

                // If the router object already holds Wi-Fi data, the fetch is skipped and WPS is
                // switched on directly.
                if (routerProvider.getRouter().isRouterWlanDataAvailable())
                {
                    enableWPSonFB();
                }
                else
                {
                    meshBaseRouterHandler.handleRouter(this, getOverlay());
                }
            }
            else
            {
                IntentBuilder.buildAndStartForResult(this, RouterConnectionInfoActivity_.class);
            }
        }
        else
        {
            IntentBuilder.buildAndStartForResult(this, MeshRepeaterConnectActivity_.class);
        }
    }

    /**
     * Runs off the UI thread, because the subclass dispatches it to a background executor, so
     * every overlay change in the first block is posted with runOnUiThread. An overlay that is
     * already visible, such as one left by the router data fetch, is updated in place rather than
     * opened again.
     */
    @Background
    protected void enableWPSonFB()
    {
        runOnUiThread(() ->
        {
            if (getOverlay().isVisible())
            {
                getOverlay()
                        .updateOverlaySpinning(String.format(getString(R.string.setup_speed_home_wifi_mesh_basis_fritzbox_enable_wps),
                                routerProvider.getRouter().getFriendlyName()), "");
            }
            else
            {
                getOverlay()
                        .showOverlay(String.format(getString(R.string.setup_speed_home_wifi_mesh_basis_fritzbox_enable_wps),
                                routerProvider.getRouter().getFriendlyName()), "");
            }
            // Cancelling during activation goes through cancelOverlay, which also stops the
            // topology refresh.
            getOverlay().setCancelCallback(view -> cancelOverlay());

        });

        ((FritzBoxRouter) RouterProvider.INSTANCE.getRouter()).activateWPSForMainWifi(response ->
        {
            // A non-null speedport error means activation failed. The error text is shown, and
            // 2000 ms later the overlay is hidden with the error and the manual connection screen
            // opens.
            if (response.getSpeedportError() != null)
            {
                getOverlay().updateOverlaySpinning(R.string.setup_speed_home_wifi_mesh_basis_fritzbox_enable_wps_error, -1);

                Delayed.perform(() -> getOverlay()
                                .hideOverlayError(R.string.setup_speed_home_wifi_mesh_basis_fritzbox_enable_wps_error,
                                        this::sendToManualConnectionScreen),
                        2000);
            }
            else
            {
                // On success the device search starts after a 3000 ms wait.
                Delayed.perform(this::startSetupFlow, 3000);
            }
        }, true);

    }

    private void sendToManualConnectionScreen()
    {
        IntentBuilder.buildAndStartForResult(this, RouterConnectionInfoActivity_.class);
    }

    /**
     * Shows the data-transfer progress, installs all three listeners and starts the search last.
     * The deactivation listener is used only when router data must be fetched first.
     */
    private void startSetupFlow()
    {
        if (getOverlay().isVisible())
        {
            getOverlay()
                    .updateOverlaySpinning(R.string.setup_speed_home_wifi_mesh_repeater_wait_for_data_transfer_title,
                            R.string.setup_speed_home_wifi_mesh_repeater_wait_for_data_transfer_body);
        }
        else
        {
            getOverlay()
                    .showOverlay(R.string.setup_speed_home_wifi_mesh_repeater_wait_for_data_transfer_title,
                            R.string.setup_speed_home_wifi_mesh_repeater_wait_for_data_transfer_body);
        }

        deactivateWlanRouterHandler.setCancelOverlayHide(true);
        deactivateWlanRouterHandler.setDeactivateWlanRouterHandlerListener(new DeactivateWlanRouterHandler.DeactivateWlanRouterHandlerListener()
        {
            @Override
            public void fetchedDataFromRouter()
            {
                // The fetch succeeded, so the WLAN deactivation runs with the fresh data.
                meshBasisConnectHandler.startWlanDeactivation(MeshWpsSignupActivity.this);
            }

            @Override
            public void errorPresent()
            {
                // The fetch failed, so the user is given the manual second-WLAN deactivation info.
                IntentBuilder.buildAndStartForResult(MeshWpsSignupActivity.this, SecondWlanDeactivationInfoActivity_.class);
            }
        });

        meshBasisConnectHandler.setMeshDeviceConnectHandler(connected ->
        {
            // A connected device leads to the dual-network message. Its cancel only hides the
            // overlay and does not stop the topology refresh.
            if (connected)
            {
                getOverlay().showOverlay(R.string.setup_speed_home_wifi_mesh_basis_dual_network_deactivated_title, -1, false);
                getOverlay().setCancelCallback(view -> getOverlay().hideOverlay());

                //Only Fritz!Box + EA
                if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.EA_MESH_WLAN_DEACTIVATION))
                {
                    // Automatic deactivation is used only where the router supports the EA mesh
                    // WLAN deactivation feature; any other router gets the manual info screen.
                    if (routerProvider.getRouter().isRouterWlanDataAvailable())
                    {
                        meshBasisConnectHandler.startWlanDeactivation(this);
                    }
                    else
                    {
                        deactivateWlanRouterHandler.handleRouter(this, getOverlay());
                    }
                }
                else
                {
                    IntentBuilder.buildAndStartForResult(this, SecondWlanDeactivationInfoActivity_.class);
                }
            }
            else
            {
                // No device connected means the WPS connection error screen opens.
                IntentBuilder.buildAndStartForResult(this, WpsConnectionErrorActivity_.class);
            }
        });

        // The deactivation result is acted on 3000 ms later: success opens the keep-network-cable
        // screen, failure opens the WLAN-still-active error.
        meshBasisConnectHandler.setMeshWLANDeactivationHandler(deactivated -> Delayed.perform(() ->
        {
            if (deactivated)
            {
                IntentBuilder.buildAndStartForResult(this, NetworkCableKeepConnectionActivity_.class);
            }
            else
            {
                IntentBuilder.buildAndStartForResult(this, WlanStillActiveErrorActivity_.class);
            }
        }, 3000));

        meshBasisConnectHandler.searchDeviceAndDataTransfer();
    }

    /**
     * Serves as the overlay's cancel action during WPS activation. It stops the topology refresh,
     * then hides the overlay only if one is shown.
     */
    public void cancelOverlay()
    {
        if (meshBasisConnectHandler != null)
        {
            meshBasisConnectHandler.stopRefreshTopology();
        }

        if (isOverlayDisplayed())
        {
            getOverlay().hideOverlay();
        }
    }

    /* --- Lifecycle --- */

    @Override
    public void onBackPressed()
    {
        // Stops the topology refresh before leaving, as cancelOverlay does; the null check covers
        // a back press before the handler field is set.
        if (meshBasisConnectHandler != null)
        {
            meshBasisConnectHandler.stopRefreshTopology();
        }

        super.onBackPressed();
    }
}

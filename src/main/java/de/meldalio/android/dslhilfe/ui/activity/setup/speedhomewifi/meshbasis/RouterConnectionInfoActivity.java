/*
 * Explains connecting the mesh basis to the router and runs that connection when the user taps
 * continue. The continue handler shows a spinning overlay, installs callbacks on
 * meshBasisConnectHandler and deactivateWlanRouterHandler, and then starts the device search and
 * data transfer. The connection result picks the next step. If the device is not connected, the
 * WPS error screen opens. If it is connected and the router supports EA_MESH_WLAN_DEACTIVATION,
 * the second WLAN is deactivated automatically, and the router's WLAN data is fetched first when
 * it is missing. Otherwise the manual deactivation screen opens. Cancel and back both stop the
 * handler's topology refresh.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * Connects the mesh basis with the router.
 * If there's an existing second WLAN network that has to be disabled, help will be given to deactivate it.
 */
@EActivity(R.layout.hybrid_setup_one_button_with_redir_help_btn)
public class RouterConnectionInfoActivity extends HybridActivity1ButtonWithHelp {


    private static final Logger logger = Logger.getLogger(RouterConnectionInfoActivity.class);

    @Bean
    protected UserPreferencesDAO userPreferencesDAO;
    /**
     * Does the search, data transfer, WLAN deactivation and topology refresh; its callbacks are
     * set again on every continue click.
     */
    @Bean
    protected MeshBasisConnectHandler meshBasisConnectHandler;
    /**
     * Used only when the router supports automatic deactivation but its WLAN data is not yet
     * available; it reports back through the listener set in onContinueButtonClick.
     */
    @Bean
    protected DeactivateWlanRouterHandler deactivateWlanRouterHandler;

    /**
     * Runs on every resume, so the top image and help button text are set again after returning
     * from a follow-up screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTopImage(R.drawable.ic_illu_mit_router_verbinden);
        setHelpButtonText(getString(R.string.setup_speed_home_wifi_mesh_basis_router_help_btn));
    }

    /**
     * Runs once the view fields are bound, because continueButton and rootView must be non-null
     * here; the help area gets a button that redirects to the router UI.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.setup_speed_home_wifi_mesh_basis_router_headline);

        setInfoTitleAndDescription(-1, R.string.setup_speed_home_wifi_mesh_basis_router_description);

        continueButton.setText(this.getText(R.string.lte_finder_done_success_continue));

        UIUtils.setHelpViewWithRedirButtonToRouterUI(rootView,
                this,
                R.string.setup_speed_home_wifi_mesh_basis_router_help_text,
                -1,
                -1,
                -1,
                -1,
                null,
                R.drawable.ic_vector_external_link,
                R.string.setup_speed_home_wifi_mesh_basis_router_help_redirect_btn,
                null,
                null);

    }

    /**
     * Callbacks are installed before searchDeviceAndDataTransfer is called, so results from the
     * search reach the handlers set here rather than older ones.
     */
    @Override
    protected void onContinueButtonClick() {

        //On Continue click the mesh device is searched and its data transferred
        if (getOverlay().isVisible()) {
            // If an overlay is already on screen it is switched to the wait text instead of
            // opening a second one.
            getOverlay().updateOverlaySpinning(R.string.setup_speed_home_wifi_mesh_repeater_wait_for_data_transfer_title, R.string.setup_speed_home_wifi_mesh_repeater_wait_for_data_transfer_body);
        } else {
            getOverlay().showOverlay(R.string.setup_speed_home_wifi_mesh_repeater_wait_for_data_transfer_title, R.string.setup_speed_home_wifi_mesh_repeater_wait_for_data_transfer_body);
        }
        // Cancelling during the search goes through cancelOverlay, which also stops the topology
        // refresh.
        getOverlay().setCancelCallback(view -> cancelOverlay());

        deactivateWlanRouterHandler.setCancelOverlayHide(true); //Tell that the overlay shall be not stopped
        // fetchedDataFromRouter continues exactly like the data-available branch below, and
        // errorPresent falls back to the manual deactivation screen.
        deactivateWlanRouterHandler.setDeactivateWlanRouterHandlerListener(new DeactivateWlanRouterHandler.DeactivateWlanRouterHandlerListener() {
            @Override
            public void fetchedDataFromRouter() {
                if (RouterConnectionInfoActivity.this.getOverlay().isVisible()) {
                    RouterConnectionInfoActivity.this.getOverlay().updateOverlaySpinning(R.string.setup_speed_home_wifi_mesh_basis_dual_network_deactivated_title, -1, false);
                } else {
                    RouterConnectionInfoActivity.this.getOverlay().showOverlay(R.string.setup_speed_home_wifi_mesh_basis_dual_network_deactivated_title, -1, false);
                }
                // In the deactivation phase cancel only hides the overlay and does not call
                // stopRefreshTopology, unlike cancelOverlay.
                RouterConnectionInfoActivity.this.getOverlay().setCancelCallback(view -> RouterConnectionInfoActivity.this.getOverlay().hideOverlay());

                RouterConnectionInfoActivity.this.meshBasisConnectHandler.startWlanDeactivation(RouterConnectionInfoActivity.this);
            }

            @Override
            public void errorPresent() {
                IntentBuilder.buildAndStartForResult(RouterConnectionInfoActivity.this, SecondWlanDeactivationInfoActivity_.class);
            }
        });
        // Decision example: connected is true, the router supports the feature and its WLAN data
        // is missing, so handleRouter fetches the data and then fetchedDataFromRouter starts the
        // deactivation.
        meshBasisConnectHandler.setMeshDeviceConnectHandler((connected) -> {
            if (connected) {
                // check if it is a router with an implementation of the WLAN deactivation feature
                if (routerProvider.getRouter() != null && routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.EA_MESH_WLAN_DEACTIVATION)) {
                    //Check if we have the WLAN information, if not let the router handler fetch it first
                    if (routerProvider.getRouter().isRouterWlanDataAvailable()) {
                        // show overlay while the WLAN deactivation is running
                        if (getOverlay().isVisible()) {
                            getOverlay().updateOverlaySpinning(R.string.setup_speed_home_wifi_mesh_basis_dual_network_deactivated_title, -1, false);
                        } else {
                            getOverlay().showOverlay(R.string.setup_speed_home_wifi_mesh_basis_dual_network_deactivated_title, -1, false);
                        }
                        getOverlay().setCancelCallback(view -> getOverlay().hideOverlay());

                        // Inside a lambda, this is still the activity, unlike the anonymous
                        // listener above, which needs RouterConnectionInfoActivity.this.
                        meshBasisConnectHandler.startWlanDeactivation(this);
                    } else {
                        // The overlay is passed along so the handler can use the one already
                        // shown.
                        deactivateWlanRouterHandler.handleRouter(this, getOverlay());
                    }
                } else {
                    // proceed to the next screen to deactivate the second WLAN manually
                    IntentBuilder.buildAndStartForResult(this, SecondWlanDeactivationInfoActivity_.class);
                }
            } else {
                // mesh device not connected ... show the WPS connection error
                IntentBuilder.buildAndStartForResult(this, WpsConnectionErrorActivity_.class);
            }

        });
        meshBasisConnectHandler.setMeshWLANDeactivationHandler(success -> {
            // Either result opens its screen 3000 ms after the callback, leaving the deactivation
            // overlay up until then.
            Delayed.perform(() -> {
                if (success) {
                    IntentBuilder.buildAndStartForResult(this, NetworkCableKeepConnectionActivity_.class);
                } else {
                    IntentBuilder.buildAndStartForResult(this, WlanStillActiveErrorActivity_.class);
                }
            }, 3000L);
        });
        meshBasisConnectHandler.searchDeviceAndDataTransfer();
    }

    /**
     * The handler null check allows a call before injection; the overlay is hidden only if it is
     * displayed.
     */
    public void cancelOverlay() {
        if (meshBasisConnectHandler != null) {
            meshBasisConnectHandler.stopRefreshTopology();
        }
        if (this.isOverlayDisplayed()) {
            getOverlay().hideOverlay();
        }
    }

    /**
     * Stops the refresh before leaving so it does not keep running for a finished screen.
     */
    @Override
    public void onBackPressed() {
        if (meshBasisConnectHandler != null) {
            meshBasisConnectHandler.stopRefreshTopology();
        }

        super.onBackPressed();
    }
}

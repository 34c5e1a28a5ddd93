/*
 * One step of the mesh repeater setup. start() picks the picture and body text by whether the mesh
 * device type is ROUTER. Continue shows a waiting overlay, sets two result callbacks on the
 * handler and starts the device search with data transfer. A successful connect switches to a
 * signal-test overlay and a signal check, while a failed one opens DataTransferErrorActivity_. The
 * signal result then opens either the success screen or the weak-signal screen. Back and overlay
 * cancel both stop the handler's refreshes.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.DataTransferErrorActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class MeshRepeaterConnectActivity extends HybridActivity1Button {

    @Bean
    protected MeshRepeaterConnectHandler meshRepeaterConnectHandler;

    /**
     * Set once in start() and used only there to choose between the two picture and text variants.
     */
    private boolean routerIsMeshBasis;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        // For example, a device type of ROUTER gives true, the first drawable and the body text
        // mentioning the mesh base; any other type gives the no-mesh-basis body.
        routerIsMeshBasis = internetSetupModel.getMeshDeviceType() == InternetSetupModel.MESHDEVICETYPE.ROUTER;
        setTopImage(routerIsMeshBasis ? R.drawable.ic_illu_mit_naechstgelegenem_mesh_geraet_verbinden : R.drawable.ic_illu_mit_naechstgelegenem_mesh_geraet_verbinden_1);
        setHeadlineAreaTitle(R.string.setup_speed_home_wifi_mesh_repeater_connect_title);
        setInfoTitleAndDescription(-1, routerIsMeshBasis ? R.string.setup_speed_home_wifi_mesh_repeater_connect_body : R.string.setup_speed_home_wifi_mesh_repeater_connect_no_mesh_basis_body);
        setContinueButtonText(R.string.forward_continue);
    }

    @Override
    protected void onContinueButtonClick() {
        getOverlay().showOverlay(R.string.setup_speed_home_wifi_mesh_repeater_wait_for_data_transfer_title, R.string.setup_speed_home_wifi_mesh_repeater_wait_for_data_transfer_body);
        // Cancelling the waiting overlay stops both refreshes and hides it.
        getOverlay().setCancelCallback(view -> cancelOverlay());
        
        // The overlay is shown before the flow starts, so it is already visible when a result
        // arrives.
        startSetupFlow();
    }

    @Override
    public void onBackPressed() {
        // The topology refresh and the signal refresh are both stopped here, as in cancelOverlay.
        if (meshRepeaterConnectHandler!=null) {
            meshRepeaterConnectHandler.stopRefreshTopology();
            meshRepeaterConnectHandler.stopRefreshSignal();
        }
        super.onBackPressed();
    }

    private void startSetupFlow() {
        // Both callbacks are set here before the search starts at the end of this method.
        meshRepeaterConnectHandler.setMeshDeviceConnectHandler(result -> {
            if (result) {
                getOverlay().showOverlay(R.string.setup_speed_home_wifi_mesh_repeater_signal_test_title, R.string.setup_speed_home_wifi_mesh_repeater_signal_test_body, false);
                // Cancelling during the signal test still leads to SetupSuccessfulActivity_, after
                // the refreshes are stopped.
                getOverlay().setCancelCallback(view -> {
                    cancelOverlay();
                    IntentBuilder.buildAndStartForResult(this, SetupSuccessfulActivity_.class);
                });
                meshRepeaterConnectHandler.checkSignalStrength();
            } else {
                IntentBuilder.buildAndStartForResult(this, DataTransferErrorActivity_.class);
            }
        });
        meshRepeaterConnectHandler.setMeshSignalHandler( result -> {
            if (result) {
                IntentBuilder.buildAndStartForResult(this, SetupSuccessfulActivity_.class);
            } else {
                IntentBuilder.buildAndStartForResult(this, WeakMeshSignalActivity_.class);
            }
        });
        // Starts the flow that reports to the connect callback above.
        meshRepeaterConnectHandler.searchDeviceAndDataTransfer();
    }

    /**
     * The handler is checked for null, and the overlay is hidden only when it is displayed, so
     * calling this again or with no overlay shown does nothing further.
     */
    public void cancelOverlay() {
        if (meshRepeaterConnectHandler!=null) {
            meshRepeaterConnectHandler.stopRefreshTopology();
            meshRepeaterConnectHandler.stopRefreshSignal();
        }
        if (isOverlayDisplayed()) {
            getOverlay().hideOverlay();
        }
    }
}

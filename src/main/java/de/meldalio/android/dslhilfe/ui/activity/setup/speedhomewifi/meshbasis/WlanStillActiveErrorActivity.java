/*
 * Shows an error screen with two ways forward. Continue opens the mesh WPS sign-up screen. Cancel
 * shows a progress overlay and asks the injected connect handler to start a WLAN deactivation. The
 * handler's callback then opens either the keep-cable-connected screen or the second deactivation
 * info screen, depending on its boolean.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.widget.Button;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.MeshWpsSignupActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.error_layout_two_button)
public class WlanStillActiveErrorActivity extends HybridActivity1Button {

    @ViewById(R.id.error_headline)
    protected TelekomTextView mErrorHeadline;

    @ViewById(R.id.error_description)
    protected TelekomTextView mErrorDescription;

    /**
     * Package-private. The underscore subclass points these at the same views as the base class's
     * continue and cancel fields.
     */
    @ViewById(R.id.continue_button)
    Button mContinueButton;

    @ViewById(R.id.cancel_button)
    Button mCancelButton;

    @Bean
    protected MeshBasisConnectHandler meshBasisConnectHandler;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(-1);

        mErrorHeadline.setText(R.string.setup_speed_home_wifi_mesh_basis_wlan_title);
        mErrorDescription.setText(R.string.setup_speed_home_wifi_mesh_basis_wlan_description);

        // The continue label goes through the base helper, while the cancel label is set directly
        // on the button.
        setContinueButtonText(R.string.setup_speed_home_wifi_ignore);
        mContinueButton.setOnClickListener(v -> onContinueButtonClick());

        mCancelButton.setText(R.string.setup_speed_home_wifi_try_again);
        mCancelButton.setOnClickListener(v -> onCancelButtonClick());
    }

    /**
     * Starts the sign-up screen for a result instead of running the base continue behaviour.
     */
    @Override
    protected void onContinueButtonClick() {
        IntentBuilder.buildAndStartForResult(this, MeshWpsSignupActivity_.class);
    }

    protected void onCancelButtonClick() {
        // If an overlay is already visible it is updated, so a second overlay is not shown on top
        // of it.
        if (getOverlay().isVisible()) {
            getOverlay().updateOverlaySpinning(R.string.setup_speed_home_wifi_mesh_basis_dual_network_deactivated_title, -1, false);
        } else {
            getOverlay().showOverlay(R.string.setup_speed_home_wifi_mesh_basis_dual_network_deactivated_title, -1, false);
        }
        // The callback is set before startWlanDeactivation so it is in place before any result can
        // arrive. true opens the network cable screen and false opens the second deactivation info
        // screen.
        meshBasisConnectHandler.setMeshWLANDeactivationHandler(networkCable -> {
            if (networkCable) {
                IntentBuilder.buildAndStartForResult(this, NetworkCableKeepConnectionActivity_.class);
            } else {
                IntentBuilder.buildAndStartForResult(this, SecondWlanDeactivationInfoActivity_.class);
            }
        });
        meshBasisConnectHandler.startWlanDeactivation(this);
    }
}

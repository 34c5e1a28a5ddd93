/*
 * Shows the mesh-base step that tells the user to keep the network cable connected, using the
 * one-button hybrid setup layout. Texts are set in start() and the illustration on each resume.
 * Continue opens SetupSuccessfulActivity_, while both the on-screen back button and system back
 * lead to MeshWpsSignupActivity_.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.MeshWpsSignupActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater.SetupSuccessfulActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TintImageViewButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_one_button)
public class NetworkCableKeepConnectionActivity extends HybridActivity1Button {

    @ViewById(R.id.navigation_bar_back_button_image)
    protected TintImageViewButton mBackButton;

    @Override
    protected void onResume() {
        super.onResume();
        // Set here rather than in start(), so the image is applied again each time the screen
        // returns to the foreground.
        setTopImage(R.drawable.ic_illu_netzwerkabel_nicht_mehr_trennen);
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setHeadlineAreaTitle(de.meldalio.android.dslhilfe.R.string.setup_speed_home_wifi_mesh_basis_network_cable_title);
        setInfoTitleAndDescription(-1, de.meldalio.android.dslhilfe.R.string.setup_speed_home_wifi_mesh_basis_network_cable_description);
        continueButton.setText(de.meldalio.android.dslhilfe.R.string.setup_speed_home_wifi_mesh_basis_network_cable_continue_btn_title);
        // Requires mBackButton to be bound before start() runs; otherwise this call throws
        // NullPointerException.
        mBackButton.setOnClickListener(view -> onNavigateBack());
    }

    private void onNavigateBack() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
        // MeshWpsSignupActivity_. finish() then closes this screen as well.
        IntentBuilder.buildAndStartForResult(this, MeshWpsSignupActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    @Override
    public void onBackPressed() {
        onNavigateBack();
    }

    @Override
    protected void onContinueButtonClick() {
        // This screen is not finished here, so it stays on the stack beneath the success screen.
        IntentBuilder.buildAndStartForResult(this, SetupSuccessfulActivity_.class);
    }
}

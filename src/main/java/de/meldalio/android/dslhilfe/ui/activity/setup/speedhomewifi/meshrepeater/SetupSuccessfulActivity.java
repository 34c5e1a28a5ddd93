/*
 * Final screen of a mesh setup, worded for either the base or a repeater according to the setup
 * type in InternetSetupModel. Continue goes to the main menu. The second button starts another
 * pass, switching a finished base setup to a repeater setup first. Back is ignored, so the user
 * leaves only through the two buttons.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater;

import android.widget.Button;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.MeshIntroActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.success_layout_two_button_magenta)
public class SetupSuccessfulActivity extends HybridActivity1Button {

    @Bean
    protected InternetSetupModel internetSetupModel;

    @ViewById(R.id.continue_button)
    protected Button mContinueButton;

    @ViewById(R.id.cancel_button)
    protected Button mCancelButton;

    @ViewById(R.id.success_headline)
    protected TelekomTextView mSuccessHeadline;

    /**
     * Set once in start() and read again by onCancelButtonClicked, so the button acts on the same
     * setup type its label was chosen for.
     */
    private boolean meshBasisSetup;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        // Any setup type other than BASIS, including none, shows the repeater texts.
        meshBasisSetup = (internetSetupModel.getMeshSetupType() == InternetSetupModel.MESHSETUPTYPE.BASIS);
        mSuccessHeadline.setText(meshBasisSetup ? R.string.setup_speed_home_wifi_mesh_basis_setup_successful_title : R.string.setup_speed_home_wifi_mesh_repeater_setup_successful_title);
        mCancelButton.setText(meshBasisSetup ? R.string.setup_speed_home_wifi_mesh_basis_setup_successful_cancel_title : R.string.setup_speed_home_wifi_mesh_repeater_setup_successful_cancel_title);

        mContinueButton.setText(R.string.setup_speed_home_wifi_done);


        mCancelButton.setOnClickListener(v -> onCancelButtonClicked());
        mContinueButton.setOnClickListener(v -> onContinueButtonClick());

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_SHW_MESH_REPEATER_ERFOLG);
    }

    @Override
    protected void onContinueButtonClick(){
        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class);
    }

    /**
     * After a base setup, the model is switched to REPEATER with device type SMARTHOMEWIFI before
     * MeshIntroActivity_ starts, so the next pass sets up a repeater. After a repeater setup, the
     * model stays as it is and the flow restarts at MeshRepeaterLocationInfoActivity_.
     */
    protected void onCancelButtonClicked(){
        if (meshBasisSetup) {
            internetSetupModel.setMeshSetupType(InternetSetupModel.MESHSETUPTYPE.REPEATER);
            internetSetupModel.setMeshDeviceType(InternetSetupModel.MESHDEVICETYPE.SMARTHOMEWIFI);
        }

        IntentBuilder.buildAndStartForResult(this,
                meshBasisSetup ? MeshIntroActivity_.class : MeshRepeaterLocationInfoActivity_.class);
    }

    /**
     * The base implementation is not called, so pressing back does nothing here.
     */
    @Override
    public void onBackPressed() {
        // nothing to do here
    }
}

/*
 * One-button setup screen that shows the power-connection illustration, headline and texts, and on
 * continue opens StartupInfoActivity_ for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class PowerLinkInfoActivity extends HybridActivity1Button {


    @Bean
    InternetSetupModel internetSetupModel;
    private boolean meshBasisSetup;

    @AfterViews
    @Override
    protected void start() {
        // The base start() runs first, so its setup of the bound views is in place before this
        // screen's image and texts are set.
        super.start();

        meshBasisSetup = internetSetupModel.getMeshSetupType() == InternetSetupModel.MESHSETUPTYPE.BASIS;

        setTopImage(R.drawable.ic_illu_stromverbindung_herstellen);
        setHeadlineAreaTitle(R.string.setup_speed_home_wifi_mesh_power_info_title);
        setInfoTitleAndDescription(R.string.setup_speed_home_wifi_mesh_power_info_body,R.string.setup_speed_home_wifi_mesh_power_info_description);
        setContinueButtonText(R.string.forward_continue);
    }

    @Override
    protected void onContinueButtonClick() {
        // Continue always opens StartupInfoActivity_ through the shared IntentBuilder helper,
        // whatever the mesh setup type is.
        IntentBuilder.buildAndStartForResult(this, StartupInfoActivity_.class);
    }
}

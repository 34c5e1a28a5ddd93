/*
 * Shown when the second WLAN has to be switched off by hand, either because the router lacks
 * automatic deactivation or because the router handler reported an error. On each resume it sets
 * the illustration and the help button text. After the views are bound it fills the headline, the
 * description and a help area with an external service link. Continue leads to the network cable
 * screen without checking whether the WLAN was actually turned off.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * There's an existing second WLAN network that has to be disabled.
 * To allow the user to do this, the options for this are explained.
 */
@EActivity(R.layout.hybrid_setup_one_button_with_redir_help_btn)
public class SecondWlanDeactivationInfoActivity extends HybridActivity1ButtonWithHelp {

    @Bean
    protected MeshBasisConnectHandler meshBasisConnectHandler;

    /**
     * Repeated on every resume, so the image and text are restored after returning from another
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTopImage(R.drawable.ic_illu_doppeltes_wlan_netzwerk_deaktivieren);
        setHelpButtonText(getString(R.string.setup_speed_home_wifi_mesh_basis_dual_network_help_title));
    }

    /**
     * Needs bound views, since continueButton and rootView are used here.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.setup_speed_home_wifi_mesh_basis_dual_network_title);

        setInfoTitleAndDescription(-1, R.string.setup_speed_home_wifi_mesh_basis_dual_network_description);

        continueButton.setText(this.getText(R.string.lte_finder_done_success_continue));

        UIUtils.setHelpViewWithRedirButton(rootView,
                getApplicationContext(),
                R.string.setup_speed_home_wifi_mesh_basis_dual_network_help_body,
                -1,
                -1,
                -1,
                -1,
                null,
                R.drawable.ic_vector_external_link,
                R.string.setup_speed_home_wifi_mesh_basis_dual_network_help_service_link_text,
                "https://help.example/redir/support.htm",
                null,
                null);

    }

    /**
     * Opens the next step for a result.
     */
    @Override
    protected void onContinueButtonClick() {
        //Switch to next Activity
        IntentBuilder.buildAndStartForResult(this, NetworkCableKeepConnectionActivity_.class);
    }
}

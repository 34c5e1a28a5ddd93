/*
 * Mesh-basis setup screen with a positioning illustration, a subtitle and a description, where the
 * single continue button leads to the PowerLink information screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.widget.Button;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.PowerLinkInfoActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_one_button)
public class MeshBasisPositioningActivity extends HybridActivity1Button {

    @ViewById(R.id.cancel_button)
    protected Button cancelButton;

    @Override
    protected void onResume() {
        super.onResume();

        // Set on every resume instead of once in start, so the image is applied again each time
        // the screen comes back.
        setTopImage(R.drawable.ic_illu_neben_router_positionieren);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.setup_speed_home_wifi_mesh_basis_home1_subtitle);
        setInfoTitleAndDescription(-1, R.string.setup_speed_home_wifi_mesh_basis_home1_description);
        // Runs after super.start(), so this label replaces whatever text the base setup gave the
        // button.
        continueButton.setText(getText(R.string.lte_finder_done_success_continue));
    }

    @Override
    protected void onContinueButtonClick() {
        IntentBuilder.buildAndStartForResult(this, PowerLinkInfoActivity_.class); // CONTINUE with powerlink information screen
    }
}

/*
 * One-button information step of the mesh-basis setup. It shows a top illustration, a headline and
 * a description, and its continue button opens MeshWpsSignupActivity_ for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.MeshWpsSignupActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class NetworkCableConnectionInfoActivity extends HybridActivity1Button {

    /**
     * The top image is applied after the superclass resume on every resume, so it is set again
     * whenever the screen returns to the foreground.
     */
    @Override
    protected void onResume() {

        super.onResume();
        setTopImage(R.drawable.ic_illu_netzwerkkabel_anschliessen);
    }

    /**
     * Runs once the views are bound. super.start() goes first so the base setup finishes before
     * this screen's headline, description and button text are applied.
     */
    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.setup_speed_home_wifi_mesh_basis_network_title);
        setInfoTitleAndDescription(-1, R.string.setup_speed_home_wifi_mesh_basis_network_description);
        continueButton.setText(getText(R.string.lte_finder_done_success_continue));
    }

    @Override
    protected void onContinueButtonClick() {
        // Starts the next step for a result rather than finishing this one, so this screen stays
        // on the back stack.
        IntentBuilder.buildAndStartForResult(this, MeshWpsSignupActivity_.class);
    }
}

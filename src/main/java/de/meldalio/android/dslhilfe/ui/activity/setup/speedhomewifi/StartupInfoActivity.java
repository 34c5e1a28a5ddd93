/*
 * Setup screen that plays a looping startup-wait animation and, on continue, opens the next step
 * for a result: the network-cable connection info when the mesh setup type is BASIS, and the mesh
 * WPS sign-up otherwise.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi;

import com.airbnb.lottie.LottieAnimationView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.NetworkCableConnectionInfoActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_one_button_lottie_animview)
public class StartupInfoActivity extends HybridActivity1Button {


    @Bean
    InternetSetupModel internetSetupModel;
    @ViewById(R.id.lottie_view_for_anim)
    protected LottieAnimationView mAnimView;


    private boolean meshBasisSetup;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // The animation view is bound before start() runs, so the raw animation can be loaded
        // here; looping and playback begin only after the texts are set.
        mAnimView.setAnimation(R.raw.ani_startvorgang_abwarten);

        meshBasisSetup = internetSetupModel.getMeshSetupType() == InternetSetupModel.MESHSETUPTYPE.BASIS;

        setHeadlineAreaTitle(R.string.setup_speed_home_wifi_startup_info_title);
        setInfoTitleAndDescription(-1,R.string.setup_speed_home_wifi_startup_info_body);
        continueButton.setText(getText(R.string.lte_finder_done_success_continue));
        mAnimView.loop(true);
        mAnimView.playAnimation();

    }

    @Override
    protected void onContinueButtonClick() {
        // Uses the flag captured in start(). For BASIS the target is
        // NetworkCableConnectionInfoActivity_; for any other type, a null one included, it is
        // MeshWpsSignupActivity_.
        IntentBuilder.buildAndStartForResult(this, !meshBasisSetup ? MeshWpsSignupActivity_.class : NetworkCableConnectionInfoActivity_.class);
    }
}

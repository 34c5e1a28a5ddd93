/*
 * Setup screen telling the user where to place the mesh repeater. It fills the one-button layout
 * with a headline, body text and a Lottie animation, then starts PowerLinkInfoActivity_ for a
 * result when Continue is pressed.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater;

import com.airbnb.lottie.LottieAnimationView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.PowerLinkInfoActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_one_button_lottie_animview)
public class MeshRepeaterLocationInfoActivity extends HybridActivity1Button {

    @ViewById(R.id.lottie_view_for_anim)
    protected LottieAnimationView mAnimView;

    @Override
    @AfterViews
    protected void start() {
        // The base start runs first; the texts set below then replace whatever it put in place.
        super.start();

        mAnimView.setAnimation(R.raw.ani_richtigen_aufstellort_waehlen);

        setHeadlineAreaTitle(R.string.setup_speed_home_wifi_mesh_repeater_location_info_title);
        setInfoTitleAndDescription(-1, R.string.setup_speed_home_wifi_mesh_repeater_location_info_body);
        setContinueButtonText(R.string.forward_continue);

        // Playback begins only after the animation resource and the texts are set.
        mAnimView.playAnimation();
    }

    @Override
    protected void onContinueButtonClick() {
        IntentBuilder.buildAndStartForResult(this, PowerLinkInfoActivity_.class);
    }
}

/*
 * Introduces the mesh setup flow, showing basis or repeater texts, image and tracking according to
 * the setup type held by the injected InternetSetupModel. start() runs after the views are bound
 * and records that choice in meshBasisSetup. A click on the continue button then opens the
 * matching next screen. Pressing back leaves the flow for the main menu and resets the flow
 * context.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi;

import android.content.Intent;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.MeshBasisPositioningActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater.MeshRepeaterLocationInfoActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TintImageViewButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class MeshIntroActivity extends DrawerActivity
{

    @Bean
    protected InternetSetupModel internetSetupModel;
    /**
     * True only when the model reports BASIS; any other value, null included, selects the repeater
     * variant. It is set in start() and read by onClick, so a click before start() would take the
     * repeater path.
     */
    private boolean meshBasisSetup;

    @ViewById(R.id.navigation_bar_back_button_image)
    protected TintImageViewButton navigationBarBackButton;

    @ViewById(R.id.navigation_bar_close_button_image_bottom_sheet)
    protected View navigationBarCloseButton;

    @Override
    public int getLayout()
    {
        return R.layout.hybrid_setup_one_button_magenta;
    }

    @Override
    public int getMenuIndex()
    {
        return 0;
    }

    @AfterViews
    @Override
    protected void start()
    {
        super.start();
        // For example, with type BASIS this is true, which gives the basis headline, image,
        // description and tracking tag, and MeshBasisPositioningActivity_ as the next screen.
        meshBasisSetup = internetSetupModel.getMeshSetupType() == InternetSetupModel.MESHSETUPTYPE.BASIS;
        setHeadlineAreaHead(meshBasisSetup ? R.string.setup_speed_home_wifi_mesh_basis_intro_title : R.string.setup_speed_home_wifi_mesh_repeater_intro_title);

        setTopImage(meshBasisSetup ? R.drawable.ic_illu_mesh_basis_einrichten : R.drawable.ic_illu_mesh_repeater_einrichten);
        setInfoTitleAndDescription(-1, meshBasisSetup ? R.string.setup_speed_home_wifi_mesh_basis_intro_description : R.string.setup_speed_home_wifi_mesh_repeater_intro_body);

        continueButton.setText(R.string.los_gehts);
        // The activity itself is the listener, so onClick below handles continue button taps.
        continueButton.setOnClickListener(this);

        //hide the close button
        navigationBarCloseButton.setVisibility(View.INVISIBLE);
        // The back button keeps its place but shows a close icon.
        navigationBarBackButton.setImageResource(R.drawable.ic_close_black_24dp);

        setSkipMenuQuestion(true);

        if (!meshBasisSetup)
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_SHW_MESH_REPEATER_INTRO);
        else
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_SHW_MESH_BASIS_INTRO);
    }

    @Override
    public void onClick(View view)
    {
        IntentBuilder.buildAndStartForResult(this,  meshBasisSetup ? MeshBasisPositioningActivity_.class : MeshRepeaterLocationInfoActivity_.class);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task before the main menu starts; the flow
        // context is reset after that launch.
        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TASK);
        flowNavigationHelper.resetFlowContext();
    }
}

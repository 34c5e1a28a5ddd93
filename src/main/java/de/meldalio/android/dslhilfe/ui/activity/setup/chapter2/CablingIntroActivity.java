/*
 * Intro screen for the cabling chapter. start() sets the chapter headline, shows the close button,
 * and wires the continue button to open SelectRouterActivity_ for a result. It also records one of
 * two tracking views, depending on whether the router setup is New.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.CustomTextView;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * This activity sets the top title and handles the navigateToNext.
 *
 */
@EActivity(R.layout.hybrid_setup_chapter_2)
public class CablingIntroActivity extends TelekomStyledActivity {

    /**
     * Read only to choose which tracking view is reported.
     */
    @Bean protected InternetSetupModel internetSetupModel;

    /**
     * Bound by id after the layout is set, so it is usable once start() runs.
     */
    @ViewById(R.id.headline_area_kapitel) protected TextView headlineAreaKapitel;
    @ViewById(R.id.navigation_bar_close_button) protected CustomTextView navigationBarCloseButton;


    @AfterViews
    @Override
    protected void start() {
        // The superclass start runs first, since the continue button used below is inherited and
        // set up there.
        super.start();

        headlineAreaKapitel.setText(getString(R.string.chapter_2_headline));

        // OnClicks
        continueButton.setOnClickListener(view -> navigateToNext());
        // The close button is made visible here; nothing in this class hides it again.
        navigationBarCloseButton.setVisibility(View.VISIBLE);

        // RouterSetup.New selects the first view tag, and every other mode selects the second.
        // getRouterSetup must not be null.
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_2SPEEDPORTANSCHLIESSEN);
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_2SPEEDPORTANSCHLIESSEN);
        }
    }

    /**
     * Protected, so a subclass can override where the continue button leads. Here it starts
     * SelectRouterActivity_ for a result.
     */
    protected void navigateToNext(){
        IntentBuilder.buildAndStartForResult(this, SelectRouterActivity_.class);
    }
}

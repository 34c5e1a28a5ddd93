/*
 * Configures a one-button screen with a top image, headline, description and continue label. A tap
 * on continue opens LteFinderSuccessDirectActivity_ for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class LteFinderSuccessPlaceActivity extends HybridActivity1Button {

    @Bean protected InternetSetupModel        model;

    @Override
    protected @AfterViews void start() {
        // The parent's setup runs first; the calls below then override its image and texts.
        super.start();

        setTopImage(R.drawable.hybrid_illu_routerstandortermittelt);
        setHeadlineAreaTitle(R.string.lte_finder_success_place_headline);
        setInfoTitleAndDescription(-1, R.string.lte_finder_success_place_description);
        // Needs continueButton to be bound, so start must run after the views are looked up.
        continueButton.setText(getText(R.string.lte_finder_success_place_continue));
    }

    @Override
    protected void onContinueButtonClick() {
            // Starts the next screen for a result; this activity stays on the back stack.
            IntentBuilder.buildAndStartForResult(this, LteFinderSuccessDirectActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        return "1.18.6.3";
    }
}

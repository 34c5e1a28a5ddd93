/*
 * Screen shown when the LTE finder suggests moving the device: a one-button page with a placement
 * illustration, a headline and a description. Its single continue button opens
 * LteFinderSuccessDirectActivity_ for a result, whatever the state.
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
public class LteFinderFailPlaceActivity extends HybridActivity1Button {

    @Bean
    protected InternetSetupModel model;

    @Override
    protected void onResume()
    {
        super.onResume();
        // Set on every resume so that the illustration is shown again whenever the screen returns
        // to the foreground.
        setTopImage(R.drawable.hybrid_illu_speedport_aufstellen);
    }

    @Override
    protected String getIdentifier()
    {
        return "1.18.6.4.2";
    }

    @AfterViews
    @Override
    protected void start()
    {
        super.start();
        setHeadlineAreaTitle(R.string.lte_finder_fail_place_headline);
        // Only a description is supplied; the title argument is given as -1.
        setInfoTitleAndDescription(-1, R.string.lte_finder_fail_place_description);
        continueButton.setText(getText(R.string.lte_finder_fail_place_continue));
    }

    @Override
    protected void onContinueButtonClick()
    {
        // Continue always leads to the success screen, with no check of the error context.
        IntentBuilder.buildAndStartForResult(this, LteFinderSuccessDirectActivity_.class);
    }
}

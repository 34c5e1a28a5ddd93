/*
 * Shows the LTE finder's direct-failure screen. It resets the top image on every resume, sets the
 * headline, the first description and a second text view added below it, and relabels the continue
 * button. Pressing continue opens LteFinderFailPlaceActivity_ for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TypefaceSettingUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class LteFinderFailDirectActivity
    extends HybridActivity1Button
{
    private static final Logger logger = Logger.getLogger(LteFinderFailDirectActivity.class);

    @Bean
    protected InternetSetupModel model;

    @Override
    protected void onResume ()
    {
        super.onResume();
        // Set in onResume, so the image is applied again each time the screen returns to the
        // foreground.
        setTopImage(R.drawable.hybrid_illu_speedport_aufstellen_raum_checken);
    }

    @Override
    @AfterViews
    protected void start ()
    {
        // Super Method always needed
        super.start();

        setHeadlineAreaTitle(R.string.lte_finder_fail_direct_headline);
        setInfoTitleAndDescription(-1, R.string.lte_finder_fail_direct_description1);

        //add second text below the description
        TextView secondTextView = (TextView) viewFromLayout(R.layout.include_text_view_100);
        // The second text is inflated separately from a shared text layout. It receives the
        // grotesk typeface before it is inserted below the description.
        secondTextView.setText(getString(R.string.lte_finder_fail_direct_description2));
        TypefaceSettingUtil.handleSingleView(secondTextView, groteskTypefaceProvider);
        addViewAfterDescription(secondTextView,
                                0, 0, BU, BU);

        // Optional - Set new dynamic text for Continue Button on Button Bar
        continueButton.setText(getText(R.string.lte_finder_fail_direct_continue));
    }

    @Override
    protected void onContinueButtonClick ()
    {
        // Always moves to the place-check screen; no flow context is consulted here.
        IntentBuilder.buildAndStartForResult(this, LteFinderFailPlaceActivity_.class);
    }

    @Override
    protected String getIdentifier ()
    {
        return "1.18.6.4.1";
    }
}

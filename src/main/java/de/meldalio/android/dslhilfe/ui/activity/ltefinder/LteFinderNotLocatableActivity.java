/*
 * Shows a one-button screen saying the user's location could not be determined, with a map
 * illustration. Continuing leads to manual address entry. start runs once the views are bound: it
 * sets the headline, description and button text, and records a tracking view only when the flow
 * context is SETUP.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class LteFinderNotLocatableActivity extends HybridActivity1Button {

    private final static Logger logger = Logger.getLogger(LteFinderNotLocatableActivity.class);

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than start, so the image is applied again every time the screen
        // comes back to the front.
        setTopImage(R.drawable.illu_1_18_6_2_1_map);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        logger.info("start");

        setHeadlineAreaTitle(R.string.lte_finder_notlocatablewarning_headline);

        // Passes -1 in place of a title resource; only the description is given a string resource.
        setInfoTitleAndDescription(-1, R.string.lte_finder_notlocatablewarning_description);

        continueButton.setText(getText(R.string.lte_finder_notlocatablewarning_continue));

        // Outside the SETUP flow, no view is tracked for this screen.
        if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP) {
            //tagging
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_LTEFINDER_KEINGPS);
        }

    }

    @Override
    protected void onContinueButtonClick() {
        // The address entry screen is started for a result, with this activity as the caller.
        IntentBuilder.buildAndStartForResult(this, LteFinderAddressEntryActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        // A fixed identifier string for this screen.
        return "1.18.6.2.1";
    }
}

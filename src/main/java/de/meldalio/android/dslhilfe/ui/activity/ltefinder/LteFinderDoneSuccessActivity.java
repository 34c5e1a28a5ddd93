/*
 * Shows the successful end of the LTE finder. start reads the current signal level from the setup
 * helper, shows the matching signal image, fills in the headline, description and button text, and
 * records a tracking view only in the setup flow. Pressing continue opens one of three screens,
 * chosen by the flow context and, in the error-assistant flow, by the error context module. The
 * annotation framework injects the four beans and binds the views before start runs.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper.ErrorContextModule;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModuls_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.RouterSetupSuccessConfirmation_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper.FlowContext;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class LteFinderDoneSuccessActivity
    extends HybridActivity1Button
{

    @Bean
    protected InternetSetupModel model;

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Bean
    protected SetupHelper checklistNavigationHelper;

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @Override
    @AfterViews
    protected void start ()
    {
        super.start();

        // The index must lie between 0 and 5. Any other value makes getActualDrawableIdFromIndex
        // throw, which aborts start.
        int actualIndex = checklistNavigationHelper.checkLTESignal();

        setTopImage(getActualDrawableIdFromIndex(actualIndex));
        setHeadlineAreaTitle(R.string.lte_finder_done_success_headline);
        setInfoTitleAndDescription(-1, R.string.lte_finder_done_success_description);
        continueButton.setText(getText(R.string.lte_finder_done_success_continue));

        // Tracking fires only in the SETUP flow context; no other context is tracked here.
        if ( flowNavigationHelper.getFlowContext() == FlowContext.SETUP )
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_LTESIGNALVERBESSERT);
    }

    @Override
    protected void onContinueButtonClick ()
    {
        // The first branch clears back to the router menu. The error-assistant context with either
        // LTE-optimising module goes to the results screen. Every other combination, including
        // SETUP or the error assistant with another module, ends at the router setup success
        // confirmation.
        if ( flowNavigationHelper.getFlowContext().equals(FlowContext.MYSPEEDPORT) )
        {

            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above the router menu if it is
            // already in the task, instead of stacking another copy on top.
            IntentBuilder.buildAndStartForResult(this, MyRouterMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);

        }
        else if ( flowNavigationHelper.getFlowContext().equals(FlowContext.ERRORASSIST) &&
                (errorAssistHelper.getErrorContextModule().equals(ErrorContextModule.OPTIMIZE_LTE_SIGNAL) ||
                errorAssistHelper.getErrorContextModule().equals(ErrorContextModule.OPTIMIZE_LTE_SIGNAL_SECOND_TRY)) )
        {

            IntentBuilder.buildAndStartForResult(this, ErrorAssistResultModuls_.class);

        }
        else
        {

            IntentBuilder.buildAndStartForResult(this, RouterSetupSuccessConfirmation_.class);

        }
    }

    /**
     * Maps each of the six levels to its own image, e.g. index 3 returns hybrid_asset_ltesignal3.
     */
    protected int getActualDrawableIdFromIndex (int index)
    {
        switch ( index )
        {
            case 0:
                return R.drawable.hybrid_asset_ltesignal0;
            case 1:
                return R.drawable.hybrid_asset_ltesignal1;
            case 2:
                return R.drawable.hybrid_asset_ltesignal2;
            case 3:
                return R.drawable.hybrid_asset_ltesignal3;
            case 4:
                return R.drawable.hybrid_asset_ltesignal4;
            case 5:
                return R.drawable.hybrid_asset_ltesignal5;

            // Out-of-range indexes fail immediately instead of showing a wrong image.
            default:
                throw new IllegalArgumentException("Wrong index for Drawable LTE Signal!!");
        }
    }

    @Override
    protected String getIdentifier ()
    {
        return "1.18.8";
    }
}

/*
 * Screen shown when the LTE finder finds no signal: a two-button page with a zero-signal image, a
 * headline, a description and button labels. Both buttons choose the next screen from the error
 * assistant's current context module, so the page behaves differently inside the LTE-signal
 * optimization flow than outside it. Cancel on the first try also moves the module on to the
 * second try, so a later visit takes the second-try branch.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.app.Activity;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal.ErrorAssistantAfterLTEFinderModuleActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal.ErrorAssistantLTEFinderSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class LteFinderFailNoSignalActivity extends HybridActivity2Button {

    @Bean
    protected InternetSetupModel model;

    @Bean
    ErrorAssistantLTEFinderSubflowHandler errorAssistantLteFinderSubflowHandler;

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Override
    protected void onResume()
    {
        super.onResume();
        // The image is set here rather than in start(), so it is reapplied every time the screen
        // resumes.
        setTopImage(R.drawable.hybrid_asset_ltesignal0);
    }

    @Override
    protected String getIdentifier()
    {
        return "1.18.6.4";
    }

    @AfterViews
    @Override
    protected void start()
    {
        super.start();
        setHeadlineAreaTitle(R.string.lte_finder_fail_nosignal_headline);
        setInfoTitleAndDescription(-1, R.string.lte_finder_fail_nosignal_description);
        continueButton.setText(getText(R.string.lte_finder_fail_nosignal_continue));
        cancelButton.setText(getText(R.string.lte_finder_fail_nosignal_cancel));
    }

    @Override
    protected void onContinueButtonClick()
    {
        // In either LTE-signal optimization context, continue ends at the generic no-solution
        // screen. In any other context it opens the direct-failure screen.
        if(errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.OPTIMIZE_LTE_SIGNAL)
                || errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.OPTIMIZE_LTE_SIGNAL_SECOND_TRY)) {
            IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION);
        }
        else {
            IntentBuilder.buildAndStartForResult(this, LteFinderFailDirectActivity_.class);
        }
    }

    @Override
    protected void onCancelButtonClick() {
        // Second try: cancel gives up and goes to no-solution. First try: cancel starts the LTE
        // finder subflow, whose finished and failed callbacks both open the after-finder screen,
        // passing false and true for the failure flag. Any other context simply navigates back.
        if (errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.OPTIMIZE_LTE_SIGNAL_SECOND_TRY)){
            IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION);
        }
        else if (errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.OPTIMIZE_LTE_SIGNAL)) {
            errorAssistantLteFinderSubflowHandler.start(this, new ErrorAssistantLTEFinderSubflowHandler.ILTEFinderSubflowHandler() {
                @Override
                public void finished(Activity activity) {
                    IntentBuilder.buildAndStartForResult(activity, ErrorAssistantAfterLTEFinderModuleActivity_.class, "lte_finder_failed", false);
                }
                @Override
                public void failed(Activity activity)
                {
                    IntentBuilder.buildAndStartForResult(activity, ErrorAssistantAfterLTEFinderModuleActivity_.class, "lte_finder_failed", true);
                }
            });

            // The module is advanced right after start() returns, not inside the callbacks. It
            // therefore changes whether the subflow finishes or fails, and the next cancel here
            // goes straight to no-solution.
            errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.OPTIMIZE_LTE_SIGNAL_SECOND_TRY);
        }
        else
            navigateBack();
    }
}

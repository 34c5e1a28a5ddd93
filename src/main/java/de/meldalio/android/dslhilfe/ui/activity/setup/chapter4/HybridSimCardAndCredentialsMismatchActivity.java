/*
 * Shows an error screen for when the hybrid SIM card and the scanned credentials do not match, and
 * offers two list options: retry the scan or switch the SIM card. start() sets the headline and
 * text, hides the bottom bar and shows the option list. A list click then takes one of two paths.
 * Retry clears the scanned credentials and reopens the initial scan introduction. Change SIM runs
 * the "switchSIM" checklist and, once it reports back, calls hybridSimPinHaCheck(false).
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.content.Intent;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseErrorActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialScanIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.error_layout)
public class HybridSimCardAndCredentialsMismatchActivity extends BaseErrorActivity {
    /**
     * Runs the named checklist subflow that the change-SIM option starts.
     */
    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @Bean
    protected SetupHelper checklistNavigationHelper;

    /**
     * super.start() runs first so the base class finishes its setup before the texts and options
     * below replace its defaults.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAndSubtext(R.string.hybrid_simcard_credentials_mismatch_headline, R.string.hybrid_simcard_credentials_mismatch_description);
        showBottomBar(false);
        setOneLinesOptionsListItemsHybrid(R.string.hybrid_simcard_credentials_mismatch_retry, R.string.hybrid_simcard_credentials_mismatch_change);
        // Shows the container that holds the two options set just above.
        optionListRL.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing, so the screen moves on only through the option list.
     */
    @Override
    protected void onContinueButtonClick() {}

    /**
     * The position follows the order given to setOneLinesOptionsListItemsHybrid: 0 is retry and 1
     * is change SIM.
     */
    @ItemClick(R.id.option_list)
    protected void handleCheckboxListItemClicked(int position) {
        switch (position) {
            case 0:
                // retry
                internetSetupModel.resetScannedCredentials();

                // The credentials are reset before navigating, so the scan starts fresh.
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the
                // scan introduction.
                IntentBuilder.buildAndStartForResult(this, InitialScanIntroductionActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return;
            // The callback ignores the checklist result and always passes false to
            // hybridSimPinHaCheck.
            case 1:
                // change sim card
                checklistSubflowHandler.startChecklists(this, "switchSIM", true, (result) -> hybridSimPinHaCheck(false));
                return;
            default:
                // Any position other than the two options is rejected with an exception.
                throw new IllegalArgumentException("on handleCheckboxListItemClicked in ContinouslyWrongInputActivity");
        }
    }

    @Override
    protected String getIdentifier() {
        return "1.18.3";
    }
}

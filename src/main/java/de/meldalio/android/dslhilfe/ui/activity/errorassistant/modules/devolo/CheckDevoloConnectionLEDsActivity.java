/*
 * Checks the devolo adapter LEDs as one step of a checklist, with texts and image taken from the
 * shared ChecklistOverviewModel. Continue moves the model two steps ahead and opens the powerline
 * adapter placement screen with an LEDsOn flag. Cancel advances one step into the checklist
 * overview while steps remain. Back steps the model back or, at the first step, hands off to the
 * checklist subflow's cancel handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.devolo;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.powerline.CheckPowerlinePlaceAdaptersActivity_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class CheckDevoloConnectionLEDsActivity extends HybridActivity2Button {
    private static final Logger logger = Logger
            .getLogger(CheckDevoloConnectionLEDsActivity.class);

    @Bean
    ChecklistOverviewModel model;

    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setTopImage(model.getIlluRessourceId());
        setHeadlineAreaTitle(model.getHeadline());
        setInfoTitleAndDescription(model.getInfoTitle(), model.getDescription());
        setContinueButtonText(model.getButtonText());
        setCancelButtonText(model.getSecondButtonText());
    }

    @Override
    protected void onContinueButtonClick() {
        // advance two steps at once
        model.nextStep();
        model.nextStep();

        // The bundle carries LEDsOn = 1 to the next screen; its capacity of one matches the single
        // key.
        Bundle bundle = new Bundle(1);
        bundle.putInt("LEDsOn", 1);
        IntentBuilder.buildAndStartForResult(this, CheckPowerlinePlaceAdaptersActivity_.class, bundle);
    }

    @Override
    protected void onCancelButtonClick() {
        // Only advances while steps remain. For example, step 4 of 5 moves to 5 and opens the
        // overview, but at step 5 of 5 the click does nothing.
        if (model.getCurrentStepNumberInHumanCountSystem() < model.getOverallStepNumber()) {
            model.nextStep();
            IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivityWithHelp_.class);
        }
    }

    @Override
    public void onBackPressed() {
        // if it was not the first step, subtract one from step number
        if (model.getCurrentStepNumberInHumanCountSystem() - 1 > 0) {
            // The model goes back before the base back press closes the screen. At step 1 the
            // screen stays open, and when no cancel handler is set the press has no effect.
            model.prevStep();
            super.onBackPressed();
        } else { // if it was first step, cancel
            if (checklistSubflowHandler.getCancelHandler() != null) {
                checklistSubflowHandler.invokeChecklistCanceled(
                        CheckDevoloConnectionLEDsActivity.this);
            }
        }
    }
}

/*
 * Shows one step of the LTE activation-date check in a two-button layout, filling every text and
 * the top image from the shared ChecklistOverviewModel bean. Continue opens the customer service
 * contact screen and cancel opens the reminder screen for a target date, both started for a
 * result. Back closes the screen and steps the model back.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.notactivated;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.ErrorAssistantLTEContactCustomerServiceActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.reminder.CreateReminderForTargetDateActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class ErrorAssistantCheckLTEActivationDateActivity extends
        HybridActivity2Button {

    @Bean
    ChecklistOverviewModel model;

    /**
     * Base setup runs first, then the model's current values are written into the views.
     */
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
        IntentBuilder.buildAndStartForResult(this, ErrorAssistantLTEContactCustomerServiceActivity_.class);
    }

    @Override
    protected void onCancelButtonClick() {
        IntentBuilder.buildAndStartForResult(this, CreateReminderForTargetDateActivity_.class);
    }

    @Override
    public void onBackPressed() {
        // The screen is left first, and the model is then moved back only above step 1. For
        // example, step 3 becomes 2, while step 1 stays 1 because 1 - 1 is not above 0.
        super.onBackPressed();

        // if it was not the first step, subtract one from step number
        if (model.getCurrentStepNumberInHumanCountSystem() - 1 > 0) {
            model.prevStep();
        }
    }
}

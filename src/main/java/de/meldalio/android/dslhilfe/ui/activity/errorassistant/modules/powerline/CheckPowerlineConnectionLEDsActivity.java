package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.powerline;

import android.os.Bundle;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Powerline task activity that asks whether the powerline adapter is connected correctly.
 * <p>
 * Is invoked if the planned modules of the error assistant contain powerline tasks.
 * </p>
 */
@EActivity(R.layout.hybrid_setup_two_button)
public class CheckPowerlineConnectionLEDsActivity extends HybridActivity2Button {

    @ViewById(R.id.headline_area_title)
    protected TextView headlineTitle;

    @Bean
    ChecklistOverviewModel model;

    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    /**
     * Is called from onCreate({@link TelekomStyledActivity}).
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();

        // Get text from model
        setTopImage(this.model.getIlluRessourceId());
        setHeadlineAreaTitle(this.model.getHeadline());
        setInfoTitleAndDescription(this.model.getInfoTitle(), this.model.getDescription());
        setContinueButtonText(this.model.getButtonText());
        setCancelButtonText(this.model.getSecondButtonText());
    }

    @Override
    protected void onContinueButtonClick() {
        // Continue means the LEDs are on, so two steps are passed over and the adapter placement
        // screen opens directly. Its back press undoes the extra step only when it receives LEDsOn
        // greater than 0.
        this.model.nextStep(); // skip step
        this.model.nextStep(); // skip step

        // Pass on information that LEDs are turned on
        Bundle arguments = new Bundle(1);
        // Any value greater than 0 makes CheckPowerlinePlaceAdaptersActivity step back twice on
        // back press. A missing extra reads as -1 there.
        arguments.putInt("LEDsOn", 1);
        IntentBuilder.buildAndStartForResult(this, CheckPowerlinePlaceAdaptersActivity_.class, arguments);
    }

    @Override
    protected void onCancelButtonClick() {

        //Check if it is the last step of the module
        if (this.model.getCurrentStepNumberInHumanCountSystem() < this.model.getOverallStepNumber()) {

            this.model.nextStep();

            IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivityWithHelp_.class);
        }
    }

    @Override
    public void onBackPressed() {
        // The human count starts at 1, so this holds from step 2 on. On step 1, back press leaves
        // this screen only through the cancel handler, and does nothing if none is set.
        if (this.model.getCurrentStepNumberInHumanCountSystem() - 1 > 0) {
            this.model.prevStep();

            super.onBackPressed();
        } else {
            if (this.checklistSubflowHandler.getCancelHandler() != null) {
                this.checklistSubflowHandler.invokeChecklistCanceled(this);
            }
        }
    }
}

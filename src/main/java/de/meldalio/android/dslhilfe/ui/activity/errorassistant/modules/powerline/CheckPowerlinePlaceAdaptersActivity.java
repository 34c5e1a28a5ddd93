package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.powerline;

import android.content.Intent;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * Powerline activity that asks the user to place the powerline adapters.
 * <p>
 * Is invoked if the planned modules of the error assistant contain powerline tasks.
 * </p>
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class CheckPowerlinePlaceAdaptersActivity extends HybridActivity1Button {

    private static final Logger logger = Logger.getLogger(CheckPowerlinePlaceAdaptersActivity.class);
    /**
     * Held per instance, so each screen keeps the value its own start() read.
     */
    int areLEDsOn = -1; // "LEDsOn" value passed by the calling activity, -1 if none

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

        // Retrieve information from previous activity, whether LEDs are turned on
        Intent intent = getIntent();
        // Without the extra the value is -1, so back press then steps back over one step only.
        areLEDsOn = intent.hasExtra("LEDsOn") ? intent.getIntExtra("LEDsOn", -1) : -1;

        setTopImage(this.model.getIlluRessourceId());
        setHeadlineAreaTitle(this.model.getHeadline());
        setInfoTitleAndDescription(this.model.getInfoTitle(), this.model.getDescription());
        setContinueButtonText(this.model.getButtonText());
    }

    @Override
    protected void onContinueButtonClick() {

        //Check if it is the last step of the module
        if (this.model.getCurrentStepNumberInHumanCountSystem() < this.model.getOverallStepNumber()) {

            this.model.nextStep();

            // An empty activity name returns to the checklist overview. Otherwise the name is
            // turned into a class.
            if (TextUtils.isEmpty(this.model.getActivityName())) {

                IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivityWithHelp_.class);
            } else {

                // Look for Activity with dynamically read name
                @SuppressWarnings("rawtypes") Class activityClass = null;

                try {

                    // build activity name out of prefix and read name
                    String prefix = "de.meldalio.android.dslhilfe.ui.activity.";
                    String subfix = "Activity_";
                    // Example: the name "problem.Foo" resolves to
                    // de.meldalio.android.dslhilfe.ui.activity.problem.FooActivity_.
                    activityClass = Class.forName(prefix + this.model.getActivityName() + subfix);
                } catch (ClassNotFoundException ex) {

                    // The step counter was already advanced above when this is reached, and no
                    // screen is started.
                    logger.error("Custom activity could not be found. No activity started.");
                    ex.printStackTrace();
                }

                if (activityClass != null) {
                    // SINGLE_TOP reuses the target if it is already on top of the task instead of
                    // stacking a second copy.
                    IntentBuilder.buildAndStartForResult(this, activityClass, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        } else {
            // Save the history state
            this.model.saveHistoryState();

            this.checklistSubflowHandler.invokeChecklistFinished(this);
        }
    }

    @Override
    public void onBackPressed() {

        // The LEDs screen skipped steps when the LEDs were on, so step back over them as well.
        if (areLEDsOn > 0) {
            // Example: the LEDs screen at step 3 advanced to 5. This goes back to 4, and the step
            // below goes back to 3.
            this.model.prevStep(); // undo skipped step on stepcounter
        }

        if (this.model.getCurrentStepNumberInHumanCountSystem() - 1 > 0) {
            this.model.prevStep(); // skip backward on stepcounter

            super.onBackPressed();
        } else {
            if (this.checklistSubflowHandler.getCancelHandler() != null) {
                this.checklistSubflowHandler.invokeChecklistCanceled(this);
            }
        }
    }
}

/*
 * Shows a checklist step for the case where the error assistant found no problem. It uses an empty
 * info title and hides the back arrow. Continue works as in ErrorAssistResultAnalyses: it advances
 * the model and opens the next step's screen, or at the end saves the history state and finishes
 * the checklist subflow. Back asks before leaving for the main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.result;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistResultAnalysesNoProblemActivity extends HybridActivity1Button {

    @ViewById(R.id.help_button_linear_layout)
    protected View helparea;

    @Bean
    ChecklistOverviewModel model;

    /**
     * Back arrow of the navigation bar, hidden in start().
     */
    @ViewById(R.id.navigation_bar_back_button_image)
    protected ImageView backImage;

    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(model.getHeadline());
        // Passes an empty title, so only the model's description fills the info area.
        setInfoTitleAndDescription("", model.getDescription());
        setInfoDescriptionBold(false);
        setInfoTitleBold(false);
        // The back arrow is hidden, which leaves the system back key, handled by onBackPressed, as
        // the way out.
        backImage.setVisibility(View.GONE);
        setTopImage(model.getIlluRessourceId());

        helparea.setVisibility(View.GONE);
    }

    @Override
    protected void onContinueButtonClick() {
        // Continues while the 1-based current step is below the total. Example: step 1 of 2
        // advances; step 2 of 2 finishes.
        if (model.getCurrentStepNumberInHumanCountSystem() < model.getOverallStepNumber()) {
            model.nextStep();

            // After nextStep, a null or empty activity name means the next step is shown in the
            // checklist overview.
            if(TextUtils.isEmpty(model.getActivityName())) {
                IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivityWithHelp_.class, Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                // resolve the generated activity class of the next checklist step by its name
                Class<?> newActivityClass = null;
                try {
                    // The class name is built as the package prefix, then the step's activity
                    // name, then "Activity_".
                    newActivityClass = Class.forName("de.meldalio.android.dslhilfe.ui.activity."+ model.getActivityName()+"Activity_");
                } catch (ClassNotFoundException e) {
                    // A missing class only prints a stack trace and starts nothing, although the
                    // model has already moved on.
                    e.printStackTrace();
                }
                if (newActivityClass != null) {
                    IntentBuilder.buildAndStartForResult(this,
                            (Class<? extends Activity>) newActivityClass, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        } else {
            // Saves the history state before signalling the subflow handler that the checklist is
            // finished.
            model.saveHistoryState();

            checklistSubflowHandler.invokeChecklistFinished(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike ErrorAssistResultAnalyses, back asks the user before going to the main menu.
        askGotoMainMenu();
    }
}

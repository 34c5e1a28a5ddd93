/*
 * Shows one checklist step of the error assistant, taking its content from ChecklistOverviewModel,
 * and renders the detected error context in the title. Continue advances the model and opens the
 * next step's screen. On the last step it instead saves the history state and hands off to
 * ChecklistSubflowHandler. Back leaves straight for the main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.result;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistResultAnalyses extends HybridActivity1Button {

    /**
     * Hidden in start(); this screen never shows the help area.
     */
    @ViewById(R.id.help_button_linear_layout)
    protected View helparea;

    @Bean
    ChecklistOverviewModel model;

    @Bean
    ErrorAssistHelper errorAssistantHelper;

    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(model.getHeadline());

        // The title starts with the error context's address followed by a space.
        String infoTitle = errorAssistantHelper.getErrorContext().getAddress() + " ";

        // Example: for a context whose address is "A", whose string form is "X", and an info title
        // "T", the result is "A X T". For UNKNOWN the whole title, address prefix included, is
        // dropped.
        if (errorAssistantHelper.getErrorContext() != ErrorAssistHelper.ErrorContext.UNKNOWN) {
            infoTitle += errorAssistantHelper.getErrorContext() + " " + model.getInfoTitle();
        } else {
            infoTitle = null;
        }
        setInfoTitleAndDescription(infoTitle, model.getDescription());
        setInfoDescriptionBold(false);
        setInfoTitleBold(false);
        setTopImage(model.getIlluRessourceId());

        // The close image is moved left and the close button removed, so leaving this screen goes
        // through continue or back.
        setCloseImageToLeft();
        removeCloseButton();
        helparea.setVisibility(View.GONE);

    }

    @Override
    protected void onContinueButtonClick() {
        // Example: current step 2 of 3 advances; step 3 of 3 finishes the checklist.
        if (model.getCurrentStepNumberInHumanCountSystem() < model.getOverallStepNumber()) {
            // Advances before reading getActivityName, so the name refers to the new step.
            model.nextStep();

            // A null or empty activity name falls back to the checklist overview, started with
            // FLAG_ACTIVITY_SINGLE_TOP.
            if(TextUtils.isEmpty(model.getActivityName())) {
                IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivityWithHelp_.class, Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                // resolve the generated activity class of the next checklist step by its name
                Class<?> newActivityClass = null;
                try {
                    // Example: an activity name "sub.Name" resolves to
                    // de.meldalio.android.dslhilfe.ui.activity.sub.NameActivity_.
                    newActivityClass = Class.forName("de.meldalio.android.dslhilfe.ui.activity."+ model.getActivityName()+"Activity_");
                } catch (ClassNotFoundException e) {
                    // If the class is missing, only the stack trace is printed. The model has
                    // already advanced, but no screen is opened.
                    e.printStackTrace();
                }
                if (newActivityClass != null) {
                    // The cast is unchecked, so a resolved class that is not an Activity is not
                    // rejected here.
                    IntentBuilder.buildAndStartForResult(this,
                            (Class<? extends Activity>) newActivityClass, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        } else {
            // Saves the history state before the subflow handler is told the checklist is
            // finished.
            model.saveHistoryState();

            checklistSubflowHandler.invokeChecklistFinished(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes directly to the main menu without asking, then overrides the transition with
        // the hold and slide-down animations.
        navigateToMainMenu();
        overridePendingTransition(R.anim.hold, R.anim.action_page_slide_down);
    }
}

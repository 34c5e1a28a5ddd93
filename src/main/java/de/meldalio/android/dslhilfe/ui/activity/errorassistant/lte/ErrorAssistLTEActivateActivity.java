/*
 * Checklist step that offers to switch LTE back on. The continue button shows an overlay whose
 * action asks the router to enable LTE in the background. The result is reported through UI-thread
 * methods that advance the checklist model and open the next screen. Back navigation steps the
 * model backwards or cancels the checklist, and the cancel button asks whether to return to the
 * main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

/**
 * Checklist step that lets the user re-enable LTE on a Speedport Hybrid router.
 */
@EActivity(R.layout.hybrid_setup_two_button)
public class ErrorAssistLTEActivateActivity extends HybridActivity2Button {
    private static final Logger logger = Logger.getLogger(ErrorAssistLTEActivateActivity.class);

    /**
     * Checklist state; the headline, image, step counters and the next activity's name are all
     * read from it.
     */
    @Bean
    protected ChecklistOverviewModel model;

    /**
     * Supplies the cancel handler that is used when back is pressed on the first step.
     */
    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @AfterViews
    @Override
    protected void start() {
        // Base setup runs first, then the screen is filled from the current model step with a null
        // description.
        super.start();

        setHeadlineAreaTitle(model.getHeadline());
        setTopImage(model.getIlluRessourceId());
        setInfoTitleAndDescription(model.getInfoTitle(), null);
        setContinueButtonText(R.string.error_assistant_lte_deactivated_2_3_13_1_button_continue);
        setCancelButtonText(R.string.error_assistant_lte_deactivated_2_3_13_1_button_cancel);
    }

    @Override
    protected void onContinueButtonClick() {
        // The overlay receives SetLTEActivated as its action; because the subclass runs that
        // method on a background executor, the action does not block the UI thread.
        getOverlay().showOverlay(R.string.error_assistant_lte_deactivated_2_3_13_1_overlay_title,
                R.string.error_assistant_lte_deactivated_2_3_13_1_overlay_description, () -> SetLTEActivated());
    }

    @Override
    public void onBackPressed() {
        // Example: on step 3, 3 - 1 = 2 > 0, so the model steps back and the screen closes. On
        // step 1 the result is 0, so the checklist is cancelled through the handler, or the
        // activity simply finishes when no cancel handler is set.
        if (model.getCurrentStepNumberInHumanCountSystem() - 1 > 0) {
            model.prevStep();
            super.onBackPressed();
        } else {
            if (checklistSubflowHandler.getCancelHandler() != null) {
                checklistSubflowHandler.invokeChecklistCanceled(this);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCancelButtonClick() {
        askGotoMainMenu();
    }

    @Background
    protected void SetLTEActivated(){

        // Requires the current router to be of the hybrid type; any other router makes this cast
        // throw.
        SpeedportHybrid router = (SpeedportHybrid) routerProvider.getRouter();

        router.enableLTE(response -> {
            // A non-null error from the router counts as failure; only an error-free response goes
            // on to the wait and the value read.
            if (response.getSpeedportError() != null) {
                logger.error("Response from router is null.");
                LTEActivateFailure();
            } else {
                try {
                    // give the router time to bring up the LTE connection before reading its values
                    Thread.sleep(60 * 1000);
                    router.readHybridValues();
                    LTEActivateSuccess();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @UiThread
    protected void LTEActivateFailure(){
        getOverlay().hideOverlaySuccess(R.string.error_assistant_lte_deactivated_2_3_13_3_lteactivated_failed, () -> {
            // Advances only when a later step exists; on the last step, closing the overlay leaves
            // the user on this screen.
            if (model.getCurrentStepNumberInHumanCountSystem() < model.getOverallStepNumber()) {
                model.nextStep();
                // An empty activity name falls back to the checklist overview; any other name is
                // resolved reflectively.
                if (TextUtils.isEmpty(model.getActivityName())) {
                    IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivity_.class);
                } else {
                    Class c = null;
                    try {
                        // The model's name is a path below ui.activity. For example,
                        // "problem.ChecklistOverview" resolves to
                        // de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivity_.
                        c = Class.forName("de.meldalio.android.dslhilfe.ui.activity." + model.getActivityName() + "Activity_");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // If the class lookup fails, the stack trace is printed and no activity is
                    // started; only this reflective path also finishes the current activity.
                    if (c != null) {
                        IntentBuilder.buildAndStartForResult(this, c);
                        finish();
                    }
                }
            }
        });


    }

    @UiThread
    protected void LTEActivateSuccess(){

        getOverlay().hideOverlaySuccess(R.string.error_assistant_lte_deactivated_2_3_13_3_lteactivated_success, () -> {
            // Example: on step 2 of 5 the check 2 < 5 passes; on step 5 of 5 it fails and nothing
            // opens.
            if (model.getCurrentStepNumberInHumanCountSystem() < model.getOverallStepNumber()) {
                // advances two steps, skipping the step right after this one
                model.nextStep();
                model.nextStep();
                IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivity_.class);
            }
        });
    }

}

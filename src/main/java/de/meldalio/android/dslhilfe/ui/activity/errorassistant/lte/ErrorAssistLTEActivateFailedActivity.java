/*
 * Offers two ways out of a failed LTE activation in the error assistant, through a list of options
 * with no button bar. The first row asks for confirmation in an overlay and then switches LTE on
 * directly on the router. The second row starts a checklist subflow. The router call runs in the
 * background and its outcome is shown on the UI thread. On success the shared step model advances
 * and the checklist overview opens. Back navigation walks the same step model backwards, falls
 * back to the subflow's cancel handler, and otherwise closes the screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte;

import android.os.Bundle;
import android.widget.ListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistChecklistActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModuls_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup)
public class ErrorAssistLTEActivateFailedActivity extends HybridBaseActivity
{
    private static final Logger logger = Logger.getLogger(ErrorAssistLTEActivateFailedActivity.class);

    @ViewById(R.id.option_list)
    FocusListview optionList;

    @Bean
    protected ChecklistOverviewModel model;

    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @Bean
    protected ErrorAssistHelper errorAssistHelper;
    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @AfterViews
    @Override
    protected void start()
    {
        super.start();

        setHeadlineAreaTitle(R.string.error_assistant_lte_deactivated_activationfailed_title);
        setInfoTitleAndDescription(R.string.error_assistant_lte_deactivated_activationfailed_infotitle, R.string.error_assistant_lte_deactivated_activationfailed_description);
        setOptionsListItems(new int[]{R.string.error_assistant_lte_deactivated_activationfailed_option1, R.string.error_assistant_lte_deactivated_activationfailed_option2});

        // CHOICE_MODE_NONE keeps a tapped row from staying checked, so each row acts as a plain
        // navigation button.
        optionList.setChoiceMode(ListView.CHOICE_MODE_NONE);

        showBottomBar(false);
    }

    @Override
    protected String getIdentifier()
    {
        return "2.3.13.2";
    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(int position)
    {
        // Positions follow the order of the two strings given to setOptionsListItems in start();
        // any other position does nothing.
        switch (position)
        {
            case 0:
                // The overlay's confirm callback calls SetLTEActivated, which the subclass runs on
                // a background thread, so the router request does not block the UI thread.
                getOverlay().showOverlay(R.string.error_assistant_lte_deactivated_2_3_13_1_overlay_title, R.string.error_assistant_lte_deactivated_2_3_13_1_overlay_description, () -> SetLTEActivated());
                break;
            case 1:
                // With several detected errors this callback returns to the error checklist;
                // otherwise it opens the result screen with REFRESH_DATA set to true.
                ChecklistSubflowHandler.IChecklistFinished checklistFinished = (TelekomStyledActivity activity) ->
                {
                    if (errorAssistHelper.hasMultipleErrors())
                    {
                        IntentBuilder.buildAndStartForResult(activity, ErrorAssistChecklistActivity_.class);
                    }
                    else
                    {
                        Bundle extras = new Bundle();
                        extras.putBoolean("REFRESH_DATA", true);
                        IntentBuilder.buildAndStartForResult(activity, ErrorAssistResultModuls_.class, extras);
                    }
                };
                // The same callback is passed as both callback arguments, so the user reaches the
                // same next screen whichever of the two the subflow invokes.
                checklistSubflowHandler.startChecklists(this, "EA_LTE_DEACTIVATED_ACTIVATEONPC", checklistFinished, checklistFinished);
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Turns the one-based step number into the previous step's number: step 3 gives 2, so the
        // model steps back, while step 1 gives 0 and falls through to the cancel handler or
        // finish().
        int nextIndex = model.getCurrentStepNumberInHumanCountSystem() - 1;
        if (nextIndex > 0)
        {
            // The model is moved back before the activity is popped, so the shared step counter
            // already matches the screen that becomes visible.
            model.prevStep();
            super.onBackPressed();
        }
        else if (checklistSubflowHandler.getCancelHandler() != null)
        {
            checklistSubflowHandler.invokeChecklistCanceled(this);
        }
        else
        {
            finish();
        }
    }

    @Background
    protected void SetLTEActivated()
    {
        // The cast requires the current router to be the hybrid type; any other router throws
        // ClassCastException, which the background wrapper hands to the default uncaught-exception
        // handler.
        SpeedportHybrid router = (SpeedportHybrid) routerProvider.getRouter();
        router.enableLTE((BaseResponse response) ->
        {
            // error
            if (response.getSpeedportError() != null)
            {
                logger.error("Response from router is null.");
                LTEActivateFailure();
            }
            else
            {
                // The router's hybrid values are read again after the change, and only then is
                // success reported.
                router.readHybridValues();
                LTEActivateSuccess();
            }
        });
    }

    @UiThread
    protected void LTEActivateFailure()
    {
        // Closes the overlay with the failure message and no follow-up action, leaving the user on
        // this screen to pick another option.
        getOverlay().hideOverlaySuccess(R.string.error_assistant_lte_deactivated_2_3_13_3_lteactivated_failed, null);
    }

    @UiThread
    protected void LTEActivateSuccess()
    {
        getOverlay().hideOverlaySuccess(R.string.error_assistant_lte_deactivated_2_3_13_3_lteactivated_success, () ->
        {
            // Advances only while steps remain: at step 2 of 4 the model moves to step 3 and the
            // checklist overview opens, whereas on the last step the overlay just closes.
            if (model.getCurrentStepNumberInHumanCountSystem() < model.getOverallStepNumber())
            {
                // increments the model
                model.nextStep();

                IntentBuilder.buildAndStartForResult(ErrorAssistLTEActivateFailedActivity.this, ChecklistOverviewActivity_.class);
            }
        });
    }
}

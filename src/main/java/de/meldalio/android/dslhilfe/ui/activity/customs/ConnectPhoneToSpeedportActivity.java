/*
 * Presents three ways to connect a phone on the hybrid_setup layout and starts a checklist subflow
 * for the option the user taps. start fills the headline and description from the injected
 * ChecklistOverviewModel, lists the options, hides the help button row and bottom bar, and records
 * a Tealium view. A tap reaches navigateToNext, which passes ChecklistSubflowHandler a subflow key
 * and a listener that reopens ConnectDeviceToSpeedportActivity_ when the checklist finishes. Back
 * and main-menu handling depend on the model's step counter and the flow context.
 */
package de.meldalio.android.dslhilfe.ui.activity.customs;

import android.content.Intent;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ConnectDeviceToSpeedportActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup)
public class ConnectPhoneToSpeedportActivity extends HybridActivity1ButtonWithHelp {

    @ViewById(R.id.option_list)
    FocusListview optionList;

    @ViewById(R.id.help_button_linear_layout)
    protected View helpButtonLL;

    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    /**
     * Second navigation helper; navigateToMainMenu reads the flow context from this field, while
     * start reads the inherited flowNavigationHelper.
     */
    @Bean
    FlowNavigationHelper checklistNavigationHelper;

    @Bean
    ChecklistOverviewModel model;


    @AfterViews
    @Override
    protected void start() {
        super.start();

        setHeadlineAreaTitle(this.model.getHeadline());
        setInfoTitleAndDescription(this.model.getDescription(), "");
        setOptionsListItems(R.string.connect_phone_option_1,
                R.string.connect_phone_option_2,
                R.string.connect_phone_option_3);

        // With no choice mode, tapped rows are not kept checked; each tap only navigates.
        optionList.setChoiceMode(FocusListview.CHOICE_MODE_NONE);
        helpButtonLL.setVisibility(View.INVISIBLE);

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_TELEFON);

        showBottomBar(false);
        // The skip-menu question is enabled only outside the SETUP flow; in SETUP this passes
        // false.
        setSkipMenuQuestion(!FlowNavigationHelper.FlowContext.SETUP.equals(flowNavigationHelper.getFlowContext()));
    }

    @Override
    protected void onContinueButtonClick() {
        // not needed
    }

    @Override
    public void navigateToMainMenu() {
        // SETUP.equals also handles a null context, which then takes the else branch back to
        // manuals and videos.
        if (FlowNavigationHelper.FlowContext.SETUP.equals(this.checklistNavigationHelper.getFlowContext())) {
            this.checklistNavigationHelper.returnToMainMenu(this);
        } else {
            this.checklistNavigationHelper.returnToManualAndVideosActivity(this);
        }
    }

    @ItemClick({R.id.option_list})
    protected void navigateToNext(int idx){
        // A new listener is built per tap; it ignores the activity argument and always returns
        // from this activity instance.
        ChecklistSubflowHandler.IChecklistFinished finishedListener = new ChecklistSubflowHandler.IChecklistFinished() {
            @Override
            public void finished(TelekomStyledActivity activity) {
                ConnectPhoneToSpeedportActivity.this.returnToConnectDeviceToSpeedportActivity();
            }
        };
        // Indices 0 to 2 match the three option strings set in start, in order; any other index
        // starts nothing.
        switch (idx) {
            case 0:
                this.checklistSubflowHandler.startChecklists(this, "ADDP_SUBFLOW_1", true, finishedListener);
                break;
            case 1:
                this.checklistSubflowHandler.startChecklists(this, "ADDP_SUBFLOW_2", true, finishedListener);
                break;
            case 2:
                this.checklistSubflowHandler.startChecklists(this, "ADDP_SUBFLOW_3", true, finishedListener);
                break;
            default: break;
        }
    }
    protected void returnToConnectDeviceToSpeedportActivity() {
        // Passes FLAG_ACTIVITY_CLEAR_TOP so an existing ConnectDeviceToSpeedportActivity_ in the
        // task is brought back with the activities above it closed.
        IntentBuilder.buildAndStartForResult(this, ConnectDeviceToSpeedportActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The model counts steps from 1, so subtracting 1 gives a zero-based step: at step 3 this
        // is 2 and prevStep runs; at step 1 it is 0 and the model stays at its first step.
        int currentModelStep = model.getCurrentStepNumberInHumanCountSystem() - 1;
        if(currentModelStep > 0){
            this.model.prevStep();
        }
    }
}

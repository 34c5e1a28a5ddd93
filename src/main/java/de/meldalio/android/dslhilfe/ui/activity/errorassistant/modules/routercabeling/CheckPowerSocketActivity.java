/*
 * Two-button screen with a bulb illustration whose answer picks the next step: Yes opens the
 * generic no-solution target, while No depends on the flow context. In the error-assistant context
 * No opens CheckPowerFailureActivity_; in any other context it starts a router cabling checklist
 * through checklistSubflowHandler, and the finish callback opens CheckPowerLEDActivity_.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.routercabeling;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class CheckPowerSocketActivity extends HybridActivity2Button{

    /**
     * Needed only by the No branch outside the error assistant, which runs the cabling checklists.
     */
    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setTopImage(R.drawable.illu_birne);
        setHeadlineAreaTitle(R.string.error_assistant_check_powerline_device_2_16_1_title);
        setInfoTitleAndDescription(R.string.error_assistant_check_powerline_device_2_16_1_info, -1);
        setContinueButtonText(R.string.yes);
        setCancelButtonText(R.string.no);
    }

    @Override
    protected void onContinueButtonClick(){
        IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION);
    }

    @Override
    protected void onCancelButtonClick(){
        // equals is called on the value from getFlowContext(), so it must not be null here; only
        // ERRORASSIST takes the direct path.
        if(flowNavigationHelper.getFlowContext().equals(FlowNavigationHelper.FlowContext.ERRORASSIST)){
            IntentBuilder.buildAndStartForResult(this, CheckPowerFailureActivity_.class);
        }
        else {
            // The callback ignores the activity it is given and starts the LED check from this
            // screen. The checklist choice below reads the router's network model through
            // routerProvider with no null checks, so a router and its status must already be
            // loaded.
            ChecklistSubflowHandler.IChecklistFinished onChecklistFinished = activity -> IntentBuilder.buildAndStartForResult(this, CheckPowerLEDActivity_.class);

            // Fiber connections use their own cabling checklist
            if (routerProvider.getRouter().status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER)
                checklistSubflowHandler.startChecklists(this, "CHECK_ROUTER_CABELING_FIBER", true, onChecklistFinished, getString(R.string.router_start_title));
            else
                checklistSubflowHandler.startChecklists(this, "CHECK_ROUTER_CABELING", true, onChecklistFinished, getString(R.string.router_start_title));
        }
    }
}

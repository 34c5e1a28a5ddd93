/*
 * Shows an LED illustration and asks a yes/no question about the router's LED. Yes runs the
 * "ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_PART_II" checklist subflow and, once it finishes, opens
 * the result question screen. No opens the generic no-solution screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModulsQuestionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button)
public class ErrorAssistantCheckUnsupportedRouterLEDActivity extends HybridActivity2Button {
    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setTopImage(R.drawable.illu_led_dsl_unkownrouter);

        //infoArea
        setHeadlineAreaTitle(R.string.error_assistant_led_check_on_router_title);
        setInfoTitleAndDescription(R.string.error_assistant_led_check_on_router_info,-1);

        setContinueButtonText(R.string.yes);
        setCancelButtonText(R.string.no);
    }

    @Override
    protected void onContinueButtonClick() {
        // The finished callback receives an activity, but the next screen is started from this
        // activity instead.
        checklistSubflowHandler.startChecklists(this, "ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_PART_II", true, new ChecklistSubflowHandler.IChecklistFinished() {
            @Override
            public void finished(TelekomStyledActivity activity) {
                IntentBuilder.buildAndStartForResult(ErrorAssistantCheckUnsupportedRouterLEDActivity.this, ErrorAssistResultModulsQuestionActivity_.class);
            }
        });

    }

    @Override
    protected void onCancelButtonClick() {
        IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION);
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the inherited back handling, so this screen is closed whatever that
        // handling does.
        super.onBackPressed();
        finish();
    }
}

/*
 * Screen for setup step 1.15, which confirms the router connection. Once the views are bound it
 * shows an overlay with a headline, a description and a continue button. Continue either branches
 * into the error assistant, when the screen runs inside its WLAN module, or moves on to the router
 * configuration introduction. Back asks about returning to the main menu instead of simply closing
 * the screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro.ErrorAssistantEntranceActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModulsQuestionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.RouterConfigurationIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Activity for step 1.15, confirming the router connection
 */
@EActivity(R.layout.hybrid_setup_image_overlay_with_one_button)
public class RouterConnectionConfirmationActivity extends HybridActivity1Button {

    @ViewById(R.id.overlay)
    protected View overlayView;

    @ViewById(R.id.overlay_container)
    protected LinearLayout overlayContainer;

    @ViewById(R.id.overlay_title)
    protected TelekomTextView overlayTitleText;

    @ViewById(R.id.overlay_status)
    protected TelekomTextView overlayStatusText;

    @Bean
    protected InternetSetupModel model;

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @AfterViews
    @Override
    protected void start() {
        // The base setup must run first, before the overlay views are made visible and labelled.
        super.start();
        overlayView.setVisibility(View.VISIBLE);
        overlayContainer.setVisibility(View.VISIBLE);
        continueButton.setText(getText(R.string.share_wlan_connect_wifi_continue));

        overlayTitleText.setText(R.string.router_connection_confirmation_headline);
        overlayStatusText.setText(R.string.router_connection_confirmation_description);
        // The later setText wins, so this label is the one the continue button shows.
        continueButton.setText(getText(R.string.router_connection_confirmation_continue));
        setSkipMenuQuestion(true);
    }

    @Override
    protected String getIdentifier() {
        // The identifier matches the step number in the class comment.
        return "1.15";
    }

    @Override
    protected void onContinueButtonClick() {
        // The error-assistant branch applies only in the ERRORASSIST flow context with the WLAN
        // module, on either the first or the second try. Any other flow goes to the router
        // configuration introduction.
        if(flowNavigationHelper.getFlowContext()== FlowNavigationHelper.FlowContext.ERRORASSIST &&(errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.WLAN_MODULE)||errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.WLAN_MODULE_SECOND_TRY))){
            // Example: with WLAN_MODULE and the PHONE context, the module is reset and the
            // entrance screen opens with directStartAnalysis set to true. With
            // WLAN_MODULE_SECOND_TRY and any other context, the modules question screen opens
            // instead.
            if(errorAssistHelper.getErrorContext().equals(ErrorAssistHelper.ErrorContext.PHONE) || errorAssistHelper.getErrorContext().equals(ErrorAssistHelper.ErrorContext.ENTERTAIN) ) {
                // The module is set to UNKNOWN before the flow is handed back to the entrance
                // screen.
                errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.UNKNOWN);
                IntentBuilder.buildAndStartForResult(this,ErrorAssistantEntranceActivity_.class,"directStartAnalysis",true);
            }else {
                IntentBuilder.buildAndStartForResult(this, ErrorAssistResultModulsQuestionActivity_.class);
            }
        }else {
            // With FLAG_ACTIVITY_CLEAR_TOP, an introduction screen that already exists in the task
            // is reused and the activities above it are finished. The extra fromConnectRouter is
            // set to true.
            IntentBuilder.buildAndStartForResult(this, RouterConfigurationIntroductionActivity_.class, "fromConnectRouter", true, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly and only
        // offers the main-menu question.
        askGotoMainMenu();
    }

}

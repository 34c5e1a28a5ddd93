/*
 * Opens the error assistant's no-DSL-signal screen and picks the next step from the link status in
 * the injected error info. initContent fills the headline, an error text made of the helper's
 * error context followed by the model description, the fixed description and the button label, and
 * hides the help area. On continue, the button either opens the cable check, or runs the soft
 * reboot subflow and then the signal check. Back press asks whether to go to the main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantNoDslSignalActivity extends ChecklistOverviewActivityWithHelp {

    @Bean
    protected ErrorAssistantErrorInfo errorInfo;

    @Bean
    protected SoftRebootSubflowHandler softRebootSubflowHandler;

    @Bean
    protected ErrorAssistHelper errorAssistantHelper;

    @Override
    protected void initContent() {
        setHeadlineAreaTitle(model.getHeadline());
        // For example, an error context "Router" and a description "has no sync" give "Router has
        // no sync".
        String errorText = errorAssistantHelper.getErrorContext()
                + " "
                + model.getDescription();
        infoAreaTitle.setText(errorText);
        infoAreaTitle.setVisibility(View.VISIBLE);
        infoAreaDescription.setText(getString(R.string.error_assistant_no_dsl_sync_desc));
        continueButton.setText(model.getButtonText());

        // The help area is hidden only when the field is set; when it is null, this step is
        // skipped.
        if (helparea != null)
            helparea.setVisibility(View.GONE);

        continueButton.setOnClickListener(view -> {

            // A missing error info or status falls back to the cable check, the same target as
            // UNAVAILABLE and DOWN. The early return keeps a null status out of the switch, which
            // would throw NullPointerException.
            if (errorInfo == null || errorInfo.getPhysicalLinkStatus() == null) {
                IntentBuilder.buildAndStartForResult(ErrorAssistantNoDslSignalActivity.this, ErrorAssistantCheckDslCableActivity_.class);
                return;
            }

            switch (errorInfo.getPhysicalLinkStatus()) {
                case INITIALIZING:

                    // Inside a lambda, this still refers to the activity. Once the subflow calls
                    // back, the device is marked as rebooted before the signal check screen opens.
                    softRebootSubflowHandler.start(this, () -> {
                        errorInfo.setDeviceWasRebooted(true);
                        IntentBuilder.buildAndStartForResult(ErrorAssistantNoDslSignalActivity.this, ErrorAssistantCheckDslSignalActivity_.class);
                    });
                    break;
                case UNAVAILABLE:
                case DOWN:
                    IntentBuilder.buildAndStartForResult(ErrorAssistantNoDslSignalActivity.this, ErrorAssistantCheckDslCableActivity_.class);
                    break;
                // Any other status makes the click do nothing, and the user stays on this screen.
                default:
                    break;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it goes through the main-menu prompt.
        askGotoMainMenu();
    }

    @Override
    protected String getIdentifier() {
        return "2.3.5";
    }
}

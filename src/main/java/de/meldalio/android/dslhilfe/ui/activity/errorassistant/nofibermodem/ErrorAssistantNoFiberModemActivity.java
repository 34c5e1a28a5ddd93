/*
 * Shows a checklist step whose headline, title and button label come from the model, with the
 * helper's error context placed before the title, and whose continue button leads to the fiber
 * cable check; pressing back asks about returning to the main menu instead of closing the screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nofibermodem;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantNoFiberModemActivity extends ChecklistOverviewActivityWithHelp {

    @Bean protected ErrorAssistHelper errorAssistantHelper;

    @Override
    protected void initContent() {
        setHeadlineAreaTitle(model.getHeadline());
        // Joined with one space; for example a context "A" and description "B" give "A B", and a
        // null context yields "null B".
        String titleString = errorAssistantHelper.getErrorContext() + " " + model.getDescription();
        infoAreaTitle.setText(titleString);
        infoAreaTitle.setVisibility(View.VISIBLE);
        infoAreaDescription.setText(getString(R.string.error_assistant_no_fiber_modem_desc));
        continueButton.setText(model.getButtonText());

        // helparea may be absent, so it is hidden only when present.
        if (helparea != null) {
            helparea.setVisibility(View.GONE);
        }

        // Replaces any listener set on the button before, so a continue click always opens the
        // fiber cable check for a result.
        continueButton.setOnClickListener(view -> {
            IntentBuilder.buildAndStartForResult(ErrorAssistantNoFiberModemActivity.this, ErrorAssistantCheckFiberCableActivity_.class);
        });
    }

    @Override public void onBackPressed() {
        // Back never simply finishes this screen; it always goes through askGotoMainMenu.
        askGotoMainMenu();
    }

    @Override
    protected String getIdentifier() {
        // Fixed identifier returned to the parent and not interpreted in this class.
        return "2.3.5";
    }

}

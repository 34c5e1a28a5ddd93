/*
 * Fills the one-button layout from the model: the headline, the error context joined with the
 * model description, and the button text. It hides the help area and turns Back into a prompt to
 * return to the main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Intro screen of the error assistant for a missing LTE signal.
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantNoLTESignalIntroActivity
        extends ChecklistOverviewActivityWithHelp {

    @Bean
    protected ErrorAssistHelper errorAssistantHelper;


    @Override
    protected void initContent() {
        setHeadlineAreaTitle(model.getHeadline());
        // A single space joins the two texts, so a context "A" and a description "B" display as "A
        // B".
        String description = errorAssistantHelper.getErrorContext() + " " + model.getDescription();
        infoAreaDescription.setText(description);
        infoAreaDescription.setVisibility(View.VISIBLE);
        // This layout may have no help area, so the field can be null.
        if (helparea != null)
            helparea.setVisibility(View.GONE);
        continueButton.setText(model.getButtonText());
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; the user is asked whether to go to the main
        // menu.
        askGotoMainMenu();
    }


    @Override
    protected String getIdentifier() {
        return "2.3.8";
    }
}

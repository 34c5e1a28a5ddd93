/*
 * Checklist screen for wrong credentials. initContent fills the headline, description and button
 * from the model, puts the helper's error context and a space before the description, and picks
 * one help source.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.credentials;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistCredentialsWrongActivity extends ChecklistOverviewActivityWithHelp {
    /**
     * Injected helper whose error context text goes in front of the model description.
     */
    @Bean ErrorAssistHelper errorAssistantHelper;


    @Override
    protected void initContent() {

        // top info
        this.setHeadlineAreaTitle(model.getHeadline());

        // fill text, sub line and button text
        this.setInfoTitleAndDescription(null, errorAssistantHelper.getErrorContext() + " " +model.getDescription());

        // The button label comes straight from the model; no fallback text is applied.
        continueButton.setText(model.getButtonText());

        // Help section
        if (model.getHTMLHelpFileName() != null && !model.getHTMLHelpFileName().isEmpty())
        {
            // Reached only with a non-empty HTML file name. Otherwise a non-zero first help
            // resource is used, and failing that the help area is hidden when present; an empty
            // name with resource id 0, for example, hides it.
            this.setHelpViewHtml( -1 , -1 , -1 , -1 , -1 ,TrackingCodeEvents.TAG_APP_DUMMY);
            this.setHelpWebview(model.getHTMLHelpFileName());
        }
        else if (model.getHelpContentResID1() != 0)
            this.setHelpViewHtml( model.getHelpContentResID1() , -1 , -1 ,-1 , -1 ,TrackingCodeEvents.TAG_APP_DUMMY);
        else
            if (helparea != null)
                helparea.setVisibility(View.GONE);

    }

 }

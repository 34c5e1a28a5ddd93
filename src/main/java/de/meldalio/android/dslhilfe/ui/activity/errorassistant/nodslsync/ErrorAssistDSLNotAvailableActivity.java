/*
 * Fills one error-assistant screen from the shared checklist model: the headline, the info text,
 * the continue button and the help area. The description gets the helper's error context and a
 * space in front of it. The help source is chosen in order: an HTML file name, then a help
 * resource ID, and otherwise the area is hidden.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistDSLNotAvailableActivity extends ChecklistOverviewActivityWithHelp {

    /**
     * Source of the error context placed before the description text.
     */
    @Bean
    ErrorAssistHelper errorAssistantHelper;
    /**
     * Initializes the content area of the activity from the checklist model, prefixing the
     * description with the current error context.
     */
    @Override
    protected void initContent(){
        //Header Bar
        setHeadlineAreaTitle(model.getHeadline());

        //  Info Area
        setInfoTitleAndDescription(null, errorAssistantHelper.getErrorContext() + " " +  model.getDescription());

        // Button
        continueButton.setText(model.getButtonText());

        // Help Area
        if (model.getHTMLHelpFileName() != null && !model.getHTMLHelpFileName().isEmpty()) {
            // A non-empty HTML file name wins; the resource slots get -1 and the file is then
            // loaded into the web view.
            setHelpViewHtml(-1,-1,-1,-1,-1, TrackingCodeEvents.TAG_APP_DUMMY);
            setHelpWebview(model.getHTMLHelpFileName());
        } else if (model.getHelpContentResID1() != 0) {
            // A non-zero first resource ID is used only when no HTML file name is set.
            setHelpViewHtml(model.getHelpContentResID1(), -1,-1,-1, -1,TrackingCodeEvents.TAG_APP_DUMMY);
        } else if (helparea != null) {
            helparea.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows the intro screen for the credentials-request checklist. initContent loads the checklist
 * named REQUESTCREDENTIALS and makes it the model's only current checklist. It sends both
 * finishing and cancelling that checklist subflow back to the main menu. It then fills the
 * headline, description and button text from the model and picks the help content: a named HTML
 * help file first, then a single help resource, and otherwise it hides the help area.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Checklist;
import de.meldalio.android.dslhilfe.persistence.ChecklistDAO;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistCredentialsRequestIntroActivity extends ChecklistOverviewActivityWithHelp {

    @Bean
    ChecklistDAO checklistDAO;

    @Bean
    ErrorAssistHelper errorAssistantHelper;

    @Bean
    FlowNavigationHelper flowNavigationHelper;

    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @Override
    protected void initContent() {
        // The first argument is passed as null. If no checklist has this name, the model's current
        // checklists and the subflow handlers keep their earlier values, but the headline, texts
        // and help below are still set from the model.
        Checklist checklist = checklistDAO.findChecklistByName(null,"REQUESTCREDENTIALS");
        if (checklist != null) {
            List<Checklist> checklists = new ArrayList<>();
            checklists.add(checklist);
            model.setCurrentChecklists(checklists);

            // Both handlers get the same action, so the user returns to the main menu from this
            // activity whether the checklist is completed or cancelled.
            checklistSubflowHandler.setFinishedHandler(new ChecklistSubflowHandler.IChecklistFinished() {
                @Override
                public void finished(TelekomStyledActivity lastActiveChecklist) {
                    flowNavigationHelper.returnToMainMenu(ErrorAssistCredentialsRequestIntroActivity.this);
                }
            });

            checklistSubflowHandler.setCancelHandler(new ChecklistSubflowHandler.IChecklistFinished() {
                @Override
                public void finished(TelekomStyledActivity lastActiveChecklist) {
                    flowNavigationHelper.returnToMainMenu(ErrorAssistCredentialsRequestIntroActivity.this);
                }
            });
        }

        setHeadlineAreaTitle(model.getHeadline());

        int descriptionId = model.getDescriptionId();
        infoAreaDescription.setText(descriptionId);

        continueButton.setText(model.getButtonText());

        // help places
        if (model.getHTMLHelpFileName() != null && !model.getHTMLHelpFileName().isEmpty()) {
            // An HTML help file wins over a resource id. All resource ids are passed as -1 with
            // the dummy tracking tag, and the file name goes to setHelpWebview.
            setHelpViewHtml(-1, -1, -1, -1, -1, TrackingCodeEvents.TAG_APP_DUMMY);
            setHelpWebview(model.getHTMLHelpFileName());
        } else if (model.getHelpContentResID1() != 0) {
            setHelpViewHtml(model.getHelpContentResID1(), -1, -1, -1, -1, TrackingCodeEvents.TAG_APP_DUMMY);
        } else {
            // No help source is set. The null check is needed because helparea is looked up by id
            // and is null when the layout has no such view.
            if (helparea != null) {
                helparea.setVisibility(View.GONE);
            }
        }
    }
}

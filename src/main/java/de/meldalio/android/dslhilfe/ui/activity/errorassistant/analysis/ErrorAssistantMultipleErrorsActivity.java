/*
 * Lists the errors found during analysis and moves on to the checklist. start() sets the title, a
 * description prefixed with the error context, the image and the button text, then adds one
 * numbered row per result except repeat-analysis entries. The continue button opens the checklist
 * for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ErrorAssistantResult;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Activity listet die bei der Analyse gefundenen Fehler auf und führt weiter zur Checkliste.
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantMultipleErrorsActivity extends HybridActivity1Button
{

    /**
     * Separate injected helper; the result list and the error context read in start() come from
     * it.
     */
    @Bean
    protected ErrorAssistHelper errorAssistantHelper;

    @AfterViews
    @Override
    protected void start()
    {
        super.start();

        setHeadlineAreaTitle(R.string.errorassistant_result_multiple_errors_title);
        // The info title is empty; the description is the error context's string form, a space,
        // then the info text.
        setInfoTitleAndDescription("", errorAssistantHelper.getErrorContext() + " " +getString(R.string.errorassistant_result_multiple_errors_info));

        setTopImage(R.drawable.illu_analyse_general);

        setContinueButtonText(R.string.forward_continue);

        // Numbers count only the displayed rows, so a skipped repeat-analysis entry leaves no gap.
        int shown = 0;
        // Example: results [A, REPEAT_ANALYSIS, B] give the rows "1." A and "2." B.
        for (int i = 0; i < errorAssistantHelper.getAnalyseErrorResultList().size(); i++)
        {
            ErrorAssistantResult result = errorAssistantHelper.getAnalyseErrorResultList().get(i);

            // "Analyse wiederholen" nicht anzeigen
            if(result.getErrorType() != ErrorAssistantResult.ErrorType.ERRORASSISTANT_REPEAT_ANALYSIS)
            {
                View view = viewFromLayout(R.layout.error_assistant_result_enumeration);
                TextView count = (TextView) view.findViewById(R.id.countTV);
                // The displayed rows are numbered one-based.
                count.setText(new StringBuffer().append(++shown).append("."));
                TextView description = (TextView)view.findViewById(R.id.errorTV);
                description.setText(result.getErrorType().getName());
                // Each row goes after the description with a top margin of twice the BU dimension
                // and no other margins.
                addViewAfterDescription(view, 0, (int) getResources().getDimension(R.dimen.BU) * 2, 0, 0);
            }
        }
    }

    @Override
    protected void onContinueButtonClick()
    {
        // Started for a result, so this screen stays below the checklist.
        IntentBuilder.buildAndStartForResult(this, ErrorAssistChecklistActivity_.class);
    }

    @Override
    public void onBackPressed()
    {
        // Back asks before returning to the main menu instead of closing the screen.
        askGotoMainMenu(R.string.back_to_main_menu_info_title, R.string.back_to_main_menu_info_message, R.string.back_to_main_menu_button_confirm, R.string.back_to_main_menu_button_abort);
    }

    @Override
    protected String getIdentifier()
    {
        return "2.3.8";
    }

}

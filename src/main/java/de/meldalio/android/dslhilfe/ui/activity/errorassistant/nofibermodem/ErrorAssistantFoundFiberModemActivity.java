/*
 * Shows the screen that follows a positive fiber modem check and picks the next step. Once the
 * views are bound, start() fills in the headline, info text, top image and continue label; the
 * continue click opens the checklist when the helper's hasMultipleErrors is true and the result
 * modules screen otherwise.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nofibermodem;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistChecklistActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModuls_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantFoundFiberModemActivity extends HybridActivity1Button {

    /**
     * Assigned by the subclass's init_ before onCreate runs.
     */
    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Override
    @AfterViews
    protected void start() {
        // The parent's start() runs first, so the headline, text, image and label set below
        // replace whatever it sets for them.
        super.start();
        setHeadlineAreaTitle(R.string.error_assistant_found_fiber_modem_header);
        setInfoTitleAndDescription(R.string.error_assistant_found_fiber_modem_info, -1);
        setTopImage(R.drawable.illu_dsl_found);
        setContinueButtonText(R.string.forward_continue);
    }

    @Override
    protected void onContinueButtonClick() {
        // Both branches go through IntentBuilder.buildAndStartForResult with this activity as the
        // caller, so the chosen screen's result comes back here.
        if( errorAssistHelper.hasMultipleErrors() ){
            IntentBuilder.buildAndStartForResult(ErrorAssistantFoundFiberModemActivity.this, ErrorAssistChecklistActivity_.class);
        }else{
            IntentBuilder.buildAndStartForResult(ErrorAssistantFoundFiberModemActivity.this, ErrorAssistResultModuls_.class);
        }
    }

    @Override
    protected String getIdentifier() {
        // Fixed identifier handed to the parent; it is not parsed in this class.
        return "2.3.5.4";
    }

}

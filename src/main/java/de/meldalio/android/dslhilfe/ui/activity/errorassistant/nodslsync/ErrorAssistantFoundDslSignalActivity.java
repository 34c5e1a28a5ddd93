/*
 * Screen reporting that a DSL signal was found, built on the one-button hybrid layout. start()
 * fills the headline, info text, top image and button label. The continue button then opens the
 * checklist when errorAssistHelper reports several errors, or the result modules screen otherwise.
 * ErrorAssistantFoundDslSignalActivity_ injects the helper and calls start() after binding the
 * views.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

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
public class ErrorAssistantFoundDslSignalActivity extends HybridActivity1Button {

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Override
    @AfterViews
    protected void start() {
        // The parent's start runs first, then this screen's texts and image are applied.
        super.start();
        setHeadlineAreaTitle(R.string.error_assistant_found_dsl_signal_header);
        setInfoTitleAndDescription(
                R.string.error_assistant_found_dsl_signal_info,
                -1);
        setTopImage(R.drawable.illu_dsl_found);
        setContinueButtonText(R.string.forward_continue);
    }

    @Override
    protected void onContinueButtonClick() {

        // Multiple errors lead to the checklist; a single error goes directly to the result
        // modules. Both screens are opened for a result.
        if (errorAssistHelper.hasMultipleErrors())
            IntentBuilder.buildAndStartForResult(this, ErrorAssistChecklistActivity_.class);
        else
            IntentBuilder.buildAndStartForResult(this, ErrorAssistResultModuls_.class);
    }

    @Override
    protected String getIdentifier() {
        return "2.3.5.4";
    }
}

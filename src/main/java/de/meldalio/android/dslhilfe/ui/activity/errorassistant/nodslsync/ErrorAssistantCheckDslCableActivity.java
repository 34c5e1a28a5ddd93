/*
 * Shows a one-button step with a headline, an info text and an illustration about checking the DSL
 * cable. On continue, it either closes and returns to the explanation list or starts the DSL
 * signal check step.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantCheckDslCableActivity extends HybridActivity1Button {

    @Override
    @AfterViews
    protected void start() {
        super.start();

        // Texts and image are set after the superclass start, once the views are bound.
        setHeadlineAreaTitle(R.string.error_assistant_check_dsl_cable_header);

        setInfoTitleAndDescription(R.string.error_assistant_check_dsl_cable_info, R.string.error_assistant_check_dsl_cable_desc);
        setTopImage(R.drawable.illu_1_6_12_neuverkabelung_ip_schritt_1);

        setContinueButtonText(R.string.forward_continue);
    }

    @Override
    protected void onContinueButtonClick() {

        /* Opened from the explanation list: return there instead of going to the next step */
        if(getIntent() != null && getIntent().getBooleanExtra("from_exp_list", false)){
            finish();
        }else{
            // Started for a result, and this screen is not finished, so it stays beneath the next
            // step.
            IntentBuilder.buildAndStartForResult(this, ErrorAssistantCheckDslSignalActivity_.class);
        }

    }

    @Override
    protected String getIdentifier() {
        return "2.3.5.1";
    }
}

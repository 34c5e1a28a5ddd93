/*
 * Screen that asks the user to check the fiber modem cable; continuing either returns to the
 * caller or moves on to the fiber modem check.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nofibermodem;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantCheckFiberCableActivity extends HybridActivity1Button {

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.error_assistant_check_fiber_modem_cable_header);
        setInfoTitleAndDescription(R.string.error_assistant_check_fiber_modem_cable_info, R.string.error_assistant_check_fiber_modem_cable_desc);
        setTopImage(R.drawable.illu_routercabeling_fiber_3_5);
        setContinueButtonText(R.string.forward_continue);
    }

    @Override
    protected void onContinueButtonClick() {
        // When the from_exp_list extra is true, finish() simply returns to the launching screen.
        // If the intent is null or the extra is absent (default false), the modem check is started
        // for a result.
        if (getIntent() != null && getIntent().getBooleanExtra("from_exp_list", false))
            finish();
        else
            IntentBuilder.buildAndStartForResult(this, ErrorAssistantCheckFiberModemActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        return "2.3.5.1";
    }
}

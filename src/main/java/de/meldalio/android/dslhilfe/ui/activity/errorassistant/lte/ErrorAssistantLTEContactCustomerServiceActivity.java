/*
 * Shows a one-button screen telling the user to contact customer service, with the info text
 * picked from the error context module held by the error assistant helper. The button opens the
 * checkpoint activity with the boolean extra smarthomeshown set to false.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantLTEContactCustomerServiceActivity extends HybridActivity1Button
{
    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Override
    @AfterViews
    protected void start()
    {
        super.start();

        showTopImage(false);

        setHeadlineAreaTitle(R.string.error_assistant_contact_customer_service_header);

        // Both LTE-signal modules share the same texts and LTE_NOT_ACTIVATED gets its own; any
        // other module sets no info text here.
        switch (errorAssistHelper.getErrorContextModule())
        {
            case OPTIMIZE_LTE_SIGNAL:
                setInfoTitleAndDescription(R.string.error_assistant_lte_contact_customer_service_info, R.string.error_assistant_lte_contact_customer_service_desc);
                break;
            case OPTIMIZE_LTE_SIGNAL_SECOND_TRY:
                setInfoTitleAndDescription(R.string.error_assistant_lte_contact_customer_service_info, R.string.error_assistant_lte_contact_customer_service_desc);
                break;
            case LTE_NOT_ACTIVATED:
                setInfoTitleAndDescription(R.string.error_assistant_hybrid_lte_not_activated_contact_customer_service_info, R.string.error_assistant_hybrid_lte_not_activated_contact_customer_service_desc);
                break;
        }
        setContinueButtonText(R.string.hybrid_sim_error_customerservice);
    }

    @Override
    protected String getIdentifier()
    {
        return "2.3.8.6 & 2.11.13.1";
    }

    @Override
    protected void onContinueButtonClick()
    {
        // Started for a result, passing the boolean extra under the key smarthomeshown with the
        // value false.
        IntentBuilder.buildAndStartForResult(this, MagentaCheckpointActivity_.class, "smarthomeshown", false);
    }
}

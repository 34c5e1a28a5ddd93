/*
 * One-button intro screen of the credential request flow. It shows a two-entry checklist for
 * customer name and customer number, fills the headline, info text and button label from string
 * resources, and on continue opens the checkpoint screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.credentials;

import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.ListItemEntry;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistCredentialsRequestIntroActivity extends HybridActivity1Button {

    /**
     * Invoked once views are bound; the parent start runs before any content here is added.
     */
    @Override
    @AfterViews
    protected void start()
    {
        super.start();


        // Info
        LinearLayout infoLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.include_customer_service_completed_checkpoints, null);
        this.addViewAfterDescription(infoLayout, 0, getBU(1), 0, 0);

        infoLayout.addView(new ListItemEntry(this,
                R.string.errorassistant_requestcredentials_2_11_2_checklist_customer_name
                , R.color.dt_primary_corporate_magenta
                , R.drawable.icon_bulletpoint_checklist_magenta));

        infoLayout.addView(new ListItemEntry(this,
                R.string.errorassistant_requestcredentials_2_11_2_checklist_customer_number
                , R.color.dt_primary_corporate_magenta
                , R.drawable.icon_bulletpoint_checklist_magenta));


        // set title
        this.setHeadlineAreaTitle (getResources().getString(R.string.errorassistant_requestcredentials_2_11_2_title));

        // fill text, sub line and button text
        this.setInfoTitleAndDescription(R.string.errorassistant_requestcredentials_2_11_2_infotitle,
                R.string.errorassistant_requestcredentials_2_11_2_description);

        // The label set here is the only button text this screen sets; it belongs to the continue
        // button handled below.
        this.setContinueButtonText(R.string.errorassistant_requestcredentials_2_11_2_button);

    }
    @Override
    protected void onContinueButtonClick() {
        // Starts the checkpoint screen for a result, handing IntentBuilder the key
        // "smarthomeshown" with Boolean.FALSE.
        IntentBuilder.buildAndStartForResult(this, MagentaCheckpointActivity_.class,
                "smarthomeshown", Boolean.FALSE);
    }
}

/*
 * Shows the screen that sends the user to customer service, with a list of the checks already done
 * that depends on the current error. start() sets the texts and button label. It inflates a
 * container and attaches it under the description, then fills it with list entries. NO_DSL_SYNC
 * and NO_FIBER_MODEM each get three fixed entries. Any other error type gets one entry per flow
 * step stored for the current error context module. The continue button opens
 * MagentaCheckpointActivity_ for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel;
import de.meldalio.android.dslhilfe.model.ErrorAssistantResult;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.ListItemEntry;

import java.util.NavigableSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ContactCustomerServiceActivity extends HybridActivity1Button {

	@Bean
	protected ErrorAssistHelper errorAssistHelper;

	@Bean
	ErrorAssistantCheckDevicesModel errorAssistantCheckDevicesModel;

	@AfterViews
	@Override
	protected void start() {
		super.start();

		setHeadlineAreaTitle(R.string.error_assistant_contact_customer_service_header);

		setInfoTitleAndDescription(R.string.error_assistant_contact_customer_service_info, R.string.error_assistant_contact_customer_service_desc);

		showTopImage(false);
		setContinueButtonText(R.string.error_assistant_contact_customer_service_btn);

		LayoutInflater inflater = getLayoutInflater();

		// The layout is inflated with no parent, so it is not attached yet.
		// addViewAfterDescription places it, and the entries are appended to the same object
		// afterwards, so they appear even though they are added after attachment.
		LinearLayout v = (LinearLayout) inflater.inflate(R.layout.include_customer_service_completed_checkpoints, null);
		addViewAfterDescription(v, 0, getBU(1),0,0);

		// The two fixed cases share their first two entries and differ only in the third one.
		if (errorAssistHelper.getErrorType().equals(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_DSL_SYNC)) {
			v.addView(new ListItemEntry(this, R.string.error_assistant_contact_customer_service_cable_check, R.color.dt_primary_corporate_magenta, R.drawable.icon_bulletpoint_checklist_magenta));
			v.addView(new ListItemEntry(this, R.string.error_assistant_contact_customer_service_router_reboot, R.color.dt_primary_corporate_magenta, R.drawable.icon_bulletpoint_checklist_magenta));
			v.addView(new ListItemEntry(this, R.string.error_assistant_contact_customer_service_no_dsl_sync, R.color.dt_primary_corporate_magenta, R.drawable.icon_bulletpoint_checklist_magenta));
		} else 	if (errorAssistHelper.getErrorType().equals(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_FIBER_MODEM)) {
			v.addView(new ListItemEntry(this, R.string.error_assistant_contact_customer_service_cable_check, R.color.dt_primary_corporate_magenta, R.drawable.icon_bulletpoint_checklist_magenta));
			v.addView(new ListItemEntry(this, R.string.error_assistant_contact_customer_service_router_reboot, R.color.dt_primary_corporate_magenta, R.drawable.icon_bulletpoint_checklist_magenta));
			v.addView(new ListItemEntry(this, R.string.error_assistant_contact_customer_service_no_fiber_modem, R.color.dt_primary_corporate_magenta, R.drawable.icon_bulletpoint_checklist_magenta));
		} else {
			// For any other error type, the entries come from the flow steps that the devices
			// model holds for the helper's current error context module.
			NavigableSet<ErrorAssistantCheckDevicesModel.ErrorContextFlowStep> listForErrorContext = errorAssistantCheckDevicesModel.getFlowStepListForErrorContext(errorAssistHelper.getErrorContextModule());
			// A null set adds nothing, so the container is shown with no entries.
			if (listForErrorContext != null) {
				ErrorAssistantCheckDevicesModel.ErrorContextFlowStep flowStep = null;
				// The index only counts entries. The actual walk is first(), then higher() of the
				// previous step, which visits the set in its sort order. For example, with steps A
				// < B < C, i=0 gives A, i=1 gives higher(A)=B, and i=2 gives C.
				// flowStep.toString() is used as the entry text.
				for (int i = 0; i < listForErrorContext.size(); i++) {
					if (i == 0) {
						flowStep = listForErrorContext.first();
					} else {
						flowStep = listForErrorContext.higher(flowStep);
					}
					v.addView(new ListItemEntry(this, flowStep.toString(), R.color.dt_primary_corporate_magenta, R.drawable.icon_bulletpoint_checklist_magenta));
				}
			}
		}
	}

	@Override
	protected String getIdentifier() {
		return "2.11.1";
	}

	@Override
	protected void onContinueButtonClick() {
		// Uses the subclass MagentaCheckpointActivity_ because that is the class which injects
		// fields and binds views before start() runs.
		IntentBuilder.buildAndStartForResult(this, MagentaCheckpointActivity_.class);
	}
}

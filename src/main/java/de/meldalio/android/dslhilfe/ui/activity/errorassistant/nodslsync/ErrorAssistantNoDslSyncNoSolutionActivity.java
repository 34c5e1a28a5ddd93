/*
 * Shows the final no-solution screen of the no-DSL-sync flow. start fills four expandable entries,
 * each made of a title, description, image, link label and URL. It passes them with the helper's
 * error context to an adapter, and the expand listener keeps at most one group open. The continue
 * button goes straight to the main menu; back asks first, and once the user confirms, the
 * error-assist helper is reset.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

import android.view.ViewGroup;
import android.widget.ExpandableListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.B5TemplateExpandableItem;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistantNoSolutionActivity;
import de.meldalio.android.dslhilfe.ui.adapter.B5TemplateExpandableListAdapter;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.error_assistant_no_solution_activity)
public class ErrorAssistantNoDslSyncNoSolutionActivity extends HybridActivity1Button {

	@Bean
	protected ErrorAssistHelper errorAssistHelper;

	@ViewById(R.id.noSolutionExpLV)
	protected ExpandableListView expandableListView;

	/**
	 * -1 means no group has been opened yet. Otherwise it holds the position of the group opened
	 * last.
	 */
	private int lastExpandedPosition = -1;

	private ArrayList<B5TemplateExpandableItem> items = new ArrayList<>();

	@Override
	@AfterViews
	protected void start() {
		super.start();
		continueButton.setText(getText(R.string.back_to_start));

		// Only the first entry has no ListItemType. The other three are tagged T_SHOP,
		// CUSTOMER_SERVICE and HELP_COMMUNITY.
		items.add(new B5TemplateExpandableItem(R.string.error_assistant_no_dsl_sync_solution_exp_list_group_1, R.string.error_assistant_no_dsl_sync_solution_exp_list_desc_1, R.drawable.illu_dsl_cable, R.string.error_assistant_no_dsl_sync_solution_exp_list_link_1, R.string.error_assistant_no_dsl_sync_solution_exp_list_url_1));
		items.add(new B5TemplateExpandableItem(R.string.error_assistant_no_dsl_sync_solution_exp_list_group_2, R.string.error_assistant_no_dsl_sync_solution_exp_list_desc_2, R.drawable.icon_tshop, R.string.error_assistant_no_dsl_sync_solution_exp_list_link_2, R.string.error_assistant_no_dsl_sync_solution_exp_list_url_2, ErrorAssistantNoSolutionActivity.ListItemType.T_SHOP));
		items.add(new B5TemplateExpandableItem(R.string.error_assistant_no_dsl_sync_solution_exp_list_group_3, R.string.error_assistant_no_dsl_sync_solution_exp_list_desc_3, R.drawable.icon_customerservice, R.string.error_assistant_no_dsl_sync_solution_exp_list_link_3, R.string.error_assistant_no_dsl_sync_solution_exp_list_url_3, ErrorAssistantNoSolutionActivity.ListItemType.CUSTOMER_SERVICE));
		items.add(new B5TemplateExpandableItem(R.string.error_assistant_no_dsl_sync_solution_exp_list_group_4, R.string.error_assistant_no_dsl_sync_solution_exp_list_desc_4, R.drawable.icon_telekomhilftcommunity, R.string.error_assistant_no_dsl_sync_solution_exp_list_link_4, R.string.error_assistant_no_dsl_sync_solution_exp_list_url_4, ErrorAssistantNoSolutionActivity.ListItemType.HELP_COMMUNITY));

		final B5TemplateExpandableListAdapter adapter = new B5TemplateExpandableListAdapter(ErrorAssistantNoDslSyncNoSolutionActivity.this, items, errorAssistHelper.getErrorContextModule());
		expandableListView.setAdapter(adapter);

		// Listview Group expanded listener
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Opening a group collapses the one opened before it, so only one stays expanded.
				// Example: open group 1, then group 3, and group 1 collapses while
				// lastExpandedPosition becomes 3. Reopening group 3 has nothing to collapse.
				if (lastExpandedPosition != -1
						&& groupPosition != lastExpandedPosition) {
					expandableListView.collapseGroup(lastExpandedPosition);
				}
				lastExpandedPosition = groupPosition;
			}
		});

		// The header is inflated against the list for its layout params but not attached, so that
		// addHeaderView can add it.
		final ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.b5_template_exp_list_header, expandableListView, false);
		header.setOnClickListener(null);

		expandableListView.addHeaderView(header);

		setHeadlineAreaTitle(R.string.error_assistant_no_solution_title);
		setInfoTitleAndDescription(R.string.error_assistant_no_dsl_sync_solution_info, R.string.error_assistant_no_solution_desc);
	}

	@Override
	protected void onContinueButtonClick() {
		// Leaves without the confirmation that back asks for.
		navigateToMainMenu();
	}

	@Override
	public void onBackPressed() {
		askGotoMainMenu();
	}

	@Override
	protected void onBackToMainMenuConfirmed() {
		// Runs once leaving to the main menu is confirmed, and clears the error-assist helper's
		// state for the next run.
		errorAssistHelper.reset();
	}

	@Override
	protected String getIdentifier() {
		// Fixed identifier of this screen, returned to the base class.
		return "2.11.4";
	}

}

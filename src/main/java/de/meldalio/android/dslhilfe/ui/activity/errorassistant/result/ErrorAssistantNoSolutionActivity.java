/*
 * Screen shown when the error assistant found no solution: it fills an expandable list of help
 * options and sets info texts, both chosen from the state held by the shared ErrorAssistHelper.
 * start builds the items in a fixed order per case, attaches the adapter and a header, and sets
 * the headline and info texts by error module. The continue button and the back key both open a
 * non-cancelable dialog whose positive button starts the main menu, adding a
 * "ShowCallForwardingOverlay" flag of true when the error context is PHONE or INTERNETORWLAN.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.result;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.B5TemplateExpandableItem;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.adapter.B5TemplateExpandableListAdapter;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity (R.layout.error_assistant_no_solution_activity)
public class ErrorAssistantNoSolutionActivity extends HybridActivity1Button {
	
	// Tags given to the items that carry a link; the manual entry is built without one.
	public enum ListItemType {CUSTOMER_SERVICE, HELP_COMMUNITY, T_SHOP}
	
	@Bean
	protected ErrorAssistHelper errorAssistHelper;
	
	@Bean
	protected FlowNavigationHelper flowNavigationHelper;
	
	@ViewById(R.id.noSolutionExpLV)
	protected ExpandableListView expandableListView;
	
	// Filled once in start and handed to the adapter; the list shows the items in the order they
	// are added.
	private ArrayList<B5TemplateExpandableItem> items = new ArrayList<B5TemplateExpandableItem>();
	
	// Index of the group expanded last; -1 until a group is expanded.
	private int lastExpandedPosition = -1;
	
	@Override
	@AfterViews
	protected void start() {
		super.start();
		
		continueButton.setText(getText(R.string.back_to_start));
		removeBackButton();
		
		// Router modules list three items: the manual (built with -1 for link and URL and no
		// type), then customer service, then the community.
		if (errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.NO_CONNECTION_TO_ROUTER)
				|| errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.UNSUPPORTED_ROUTER)) {
			
			items.add(new B5TemplateExpandableItem(
					R.string.error_assistant_no_solution_exp_list_group_4,
					R.string.error_assistant_no_solution_exp_list_desc_4, R.drawable.icon_manual,
					-1,
					-1));
			
			items.add(new B5TemplateExpandableItem(
					R.string.error_assistant_no_solution_exp_list_group_3,
					R.string.error_assistant_no_solution_exp_list_desc_3, R.drawable.icon_customerservice,
					R.string.error_assistant_no_solution_exp_list_link_3,
					R.string.error_assistant_no_solution_exp_list_url_3, ListItemType.CUSTOMER_SERVICE));
			
			items.add(new B5TemplateExpandableItem(
					R.string.error_assistant_no_solution_exp_list_group_2,
					R.string.error_assistant_no_solution_exp_list_desc_2, R.drawable.icon_telekomhilftcommunity,
					R.string.error_assistant_no_solution_exp_list_link_2,
					R.string.error_assistant_no_solution_exp_list_url_2, ListItemType.HELP_COMMUNITY));
			
		} else {
			
			// With the devices check active: a T-Shop entry first, only for the ENTERTAIN context,
			// then customer service and the community, so two or three items.
			if (errorAssistHelper.getCheckDevicesModel().isActive()) {
				
				if (errorAssistHelper.getErrorContext().equals(ErrorAssistHelper.ErrorContext.ENTERTAIN)) {
					
					items.add(new B5TemplateExpandableItem(
							R.string.error_assistant_no_dsl_sync_solution_exp_list_group_2,
							R.string.error_assistant_no_dsl_sync_solution_exp_list_desc_2, R.drawable.icon_tshop,
							R.string.error_assistant_no_dsl_sync_solution_exp_list_link_2,
							R.string.error_assistant_no_dsl_sync_solution_exp_list_url_2, ListItemType.T_SHOP));
					
				}
				items.add(new B5TemplateExpandableItem(
						R.string.error_assistant_no_solution_exp_list_group_3,
						R.string.error_assistant_no_solution_exp_list_desc_3, R.drawable.icon_customerservice,
						R.string.error_assistant_no_solution_exp_list_link_3,
						R.string.error_assistant_no_solution_exp_list_url_3, ListItemType.CUSTOMER_SERVICE));
				
				items.add(new B5TemplateExpandableItem(
						R.string.error_assistant_no_solution_exp_list_group_2,
						R.string.error_assistant_no_solution_exp_list_desc_2, R.drawable.icon_telekomhilftcommunity,
						R.string.error_assistant_no_solution_exp_list_link_2,
						R.string.error_assistant_no_solution_exp_list_url_2, ListItemType.HELP_COMMUNITY));
				
			} else {
				// The LTE modules and NO_PHONE_NUMBERS get customer service and the community
				// only, with no T-Shop entry.
				if (errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.OPTIMIZE_LTE_SIGNAL)
						|| errorAssistHelper.getErrorContextModule().equals(
								ErrorAssistHelper.ErrorContextModule.OPTIMIZE_LTE_SIGNAL_SECOND_TRY)
						|| errorAssistHelper.getErrorContextModule().equals(
								ErrorAssistHelper.ErrorContextModule.NO_PHONE_NUMBERS)) {
					
					items.add(new B5TemplateExpandableItem(
							R.string.error_assistant_no_solution_exp_list_group_3,
							R.string.error_assistant_no_solution_exp_list_desc_3, R.drawable.icon_customerservice,
							R.string.error_assistant_no_solution_exp_list_link_3,
							R.string.error_assistant_no_solution_exp_list_url_3, ListItemType.CUSTOMER_SERVICE));
					
					items.add(new B5TemplateExpandableItem(
							R.string.error_assistant_no_solution_exp_list_group_2,
							R.string.error_assistant_no_solution_exp_list_desc_2, R.drawable.icon_telekomhilftcommunity,
							R.string.error_assistant_no_solution_exp_list_link_2,
							R.string.error_assistant_no_solution_exp_list_url_2, ListItemType.HELP_COMMUNITY));
					
				} else {
					// Any other module gets three items, with the community placed before customer
					// service, the reverse of the other branches.
					items.add(new B5TemplateExpandableItem(
							R.string.error_assistant_no_solution_exp_list_group_1,
							R.string.error_assistant_no_solution_exp_list_desc_1, R.drawable.icon_tshop,
							R.string.error_assistant_no_solution_exp_list_link_1,
							R.string.error_assistant_no_solution_exp_list_url_1, ListItemType.T_SHOP));
							
					items.add(new B5TemplateExpandableItem(
							R.string.error_assistant_no_solution_exp_list_group_2,
							R.string.error_assistant_no_solution_exp_list_desc_2, R.drawable.icon_telekomhilftcommunity,
							R.string.error_assistant_no_solution_exp_list_link_2,
							R.string.error_assistant_no_solution_exp_list_url_2, ListItemType.HELP_COMMUNITY));
							
					items.add(new B5TemplateExpandableItem(
							R.string.error_assistant_no_solution_exp_list_group_3,
							R.string.error_assistant_no_solution_exp_list_desc_3, R.drawable.icon_customerservice,
							R.string.error_assistant_no_solution_exp_list_link_3,
							R.string.error_assistant_no_solution_exp_list_url_3, ListItemType.CUSTOMER_SERVICE));
				}
			}
		}
		
		// The adapter also receives the error module along with the items.
		final B5TemplateExpandableListAdapter adapter = new B5TemplateExpandableListAdapter(this, items,
				errorAssistHelper.getErrorContextModule());
		expandableListView.setAdapter(adapter);
		
		// keep only one group expanded at a time
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Example: group 0 is open and the user expands group 2, so group 0 is collapsed
				// and 2 is stored. Expanding the stored group again collapses nothing.
				if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
					expandableListView.collapseGroup(lastExpandedPosition);
				}
				
				lastExpandedPosition = groupPosition;
			}
		});
		
		// Inflated with the list as parent for its layout params but not attached, because
		// addHeaderView attaches it.
		ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.b5_template_exp_list_header, expandableListView,
				false);
		
		headerView.setOnClickListener(null); // inactive
		expandableListView.addHeaderView(headerView);
		
		setHeadlineAreaTitle(R.string.error_assistant_no_solution_title);
		
		// Most modules get the shared description plus a module-specific title; CHECK_DEVICE_PHONE
		// and the default case pass -1 as the title id together with a single text.
		switch (errorAssistHelper.getErrorContextModule()) {
		case CHECK_PC_LAN:
			setInfoAreaDescription(getString(R.string.error_assistant_no_solution_desc));
			setInfoAreaTitle(getString(R.string.error_assistant_no_solution_internet_over_lan_info));
			break;
		case CHECK_PC_WLAN:
			setInfoAreaDescription(getString(R.string.error_assistant_no_solution_desc));
			setInfoAreaTitle(getString(R.string.error_assistant_no_solution_internet_over_wlan_info));
			break;
		case CHECK_PC_POWERLINE:
			setInfoAreaDescription(getString(R.string.error_assistant_no_solution_desc));
			setInfoAreaTitle(getString(R.string.error_assistant_no_solution_internet_over_powerline_info));
			break;
		case CHECK_WLAN_ON_DEVICE:
			setInfoAreaDescription(getString(R.string.error_assistant_no_solution_desc));
			setInfoAreaTitle(getString(R.string.error_assistant_no_solution_device_wlan_info));
			break;
		case CHECK_DEVICE_PHONE:
			setInfoTitleAndDescription(-1, R.string.error_assistant_no_solution_phone_info);
			break;
		case OPTIMIZE_LTE_SIGNAL:
			setInfoAreaDescription(getString(R.string.error_assistant_no_solution_desc));
			setInfoAreaTitle(getString(R.string.error_assistant_no_solution_lte_signal_info));
			break;
		case OPTIMIZE_LTE_SIGNAL_SECOND_TRY:
			setInfoAreaDescription(getString(R.string.error_assistant_no_solution_desc));
			setInfoAreaTitle(getString(R.string.error_assistant_no_solution_lte_signal_info));
			break;
		case NO_PHONE_NUMBERS:
			setInfoAreaDescription(getString(R.string.error_assistant_no_solution_desc));
			setInfoAreaTitle(getString(R.string.error_assistant_no_solution_add_phone_numbers_info));
			break;
		default:
			setInfoTitleAndDescription(-1, R.string.error_assistant_no_solution_desc);
			break;
		}
	}
	
	@Override
	protected String getIdentifier() {
		// Fixed identifier of this screen, returned to the base class.
		return "2.11.5";
	}
	
	@Override
	protected void onContinueButtonClick() {
		askGotoMainMenu();
	}
	
	@Override
	protected void onBackToMainMenuConfirmed() {
	}
	
	@Override
	public void askGotoMainMenu(int title, int message, int okButton, int cancleButton) {
		
		// build dialog
		TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
		
		builder.setCancelable(false);
		
		if (title != -1) {
			builder.setTitle(title);
		}
		if (message != -1) {
			builder.setMessage(message);
		}
		
		builder.setPreselection(-1);
		
		if (okButton != -1) {
			builder.setPositiveButton(okButton, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Every other error context starts the main menu with no extra.
					if (errorAssistHelper.getErrorContext() != ErrorAssistHelper.ErrorContext.PHONE && errorAssistHelper.getErrorContext() != ErrorAssistHelper.ErrorContext.INTERNETORWLAN) {
						IntentBuilder.buildAndStartForResult(ErrorAssistantNoSolutionActivity.this,
								MainMenuActivity_.class);
					} else {
						IntentBuilder.buildAndStartForResult(ErrorAssistantNoSolutionActivity.this,
								MainMenuActivity_.class, "ShowCallForwardingOverlay", true);
					}
					
				}
			});
		}
		if (cancleButton != -1) {
			builder.setNegativeButton(cancleButton, null);
		}
		
		builder.show();
	}
	
	@Override
	public void onBackPressed() {
		// The back key opens the same confirmation, and super is not called, so the activity is
		// not finished here.
		askGotoMainMenu();
	}
}

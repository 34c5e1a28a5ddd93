/*
 * Shows the error assistant's closing "no solution" screen for the no-WLAN-connection path. start
 * fills an expandable list with two support entries, adds a header view and sets the headline and
 * info texts. It attaches the list to an adapter together with the error context module taken from
 * errorAssistHelper. The only button leads to the main menu, and the back key asks via
 * askGotoMainMenu instead of simply finishing.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan;

import android.view.ViewGroup;
import android.widget.ExpandableListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.B5TemplateExpandableItem;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistantNoSolutionActivity;
import de.meldalio.android.dslhilfe.ui.adapter.B5TemplateExpandableListAdapter;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity (R.layout.error_assistant_no_solution_activity)
public class ErrorAssistNoWlanConnectionSolutionActivity extends HybridActivity1Button {

    @ViewById(R.id.noSolutionExpLV)
    protected ExpandableListView expandableListView;

    // Rows for the adapter, shown in the order they are added. The customer service entry
    // (resource set 3) comes before the help community entry (set 2).
    private ArrayList<B5TemplateExpandableItem> items = new ArrayList<>();

    // Position of the group opened most recently, or -1 while none has been opened. It is not
    // reset when the user collapses a group.
    private int lastExpandedPosition = -1;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // The button text matches onContinueButtonClick, which goes to the main menu.
        continueButton.setText(getText(R.string.back_to_start));

        items.add(new B5TemplateExpandableItem(
                R.string.error_assistant_no_solution_exp_list_group_3,
                R.string.error_assistant_no_solution_exp_list_desc_3,
                R.drawable.icon_customerservice,
                R.string.error_assistant_no_solution_exp_list_link_3,
                R.string.error_assistant_no_solution_exp_list_url_3,
                ErrorAssistantNoSolutionActivity.ListItemType.CUSTOMER_SERVICE));
        items.add(new B5TemplateExpandableItem(
                R.string.error_assistant_no_solution_exp_list_group_2,
                R.string.error_assistant_no_solution_exp_list_desc_2,
                R.drawable.icon_telekomhilftcommunity,
                R.string.error_assistant_no_solution_exp_list_link_2,
                R.string.error_assistant_no_solution_exp_list_url_2,
                ErrorAssistantNoSolutionActivity.ListItemType.HELP_COMMUNITY));

        // Both items must already be added at this point, because the adapter is built from this
        // list.
        B5TemplateExpandableListAdapter adapter = new B5TemplateExpandableListAdapter(this, items,
                errorAssistHelper.getErrorContextModule());
        expandableListView.setAdapter(adapter);
        // keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(groupPosition -> {
            // Example: group 0 is open and the user expands group 1, so 0 != -1 and 1 != 0 and
            // group 0 collapses, then the field becomes 1. On the first expansion the field is -1
            // and nothing is collapsed.
            if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                expandableListView.collapseGroup(lastExpandedPosition);
            }
            lastExpandedPosition = groupPosition;
        });

        // Passing the list as parent with attach set to false gives the header the right layout
        // params without adding it; addHeaderView adds it.
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.b5_template_exp_list_header, expandableListView, false);
        // In the platform View, even a null click listener makes the view clickable, so taps on
        // the header are taken by the header itself.
        header.setOnClickListener(null);
        expandableListView.addHeaderView(header);

        setHeadlineAreaTitle(R.string.error_assistant_no_solution_title);
        setInfoTitleAndDescription(R.string.error_assistant_no_wlan_connection_no_solution_info,
                R.string.error_assistant_no_solution_desc);
    }

    @Override
    protected String getIdentifier() {
        return "2.1.5";
    }


    @Override
    protected void onContinueButtonClick() {
        navigateToMainMenu();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is replaced entirely, so the activity is not finished here.
        askGotoMainMenu();
    }
}

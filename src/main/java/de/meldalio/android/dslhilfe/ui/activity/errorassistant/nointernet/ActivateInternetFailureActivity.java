/*
 * Shows the screen reached after turning on internet at the router has failed, with two options in
 * a list. Position 0 goes back to ActivateInternetOnRouterActivity_ to try again, and position 1
 * starts the checklist subflow with a callback that goes to the main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nointernet;

import android.content.Intent;
import android.widget.AbsListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup)
public class ActivateInternetFailureActivity extends HybridBaseActivity
{
	@Bean ChecklistSubflowHandler checklistSubflowHandler;
	@ViewById(R.id.option_list) FocusListview optionList;

	@AfterViews
	@Override
	protected void start()
	{
		super.start();

		setHeadlineAreaTitle(R.string.error_assistant_internet_activation_failure_2_15_0_title);
		setInfoTitleAndDescription(R.string.error_assistant_internet_activation_failure_2_15_0_info, R.string.error_assistant_internet_activation_failure_2_15_0_desc);
		setOptionsListItems(new int[] { R.string.error_assistant_internet_activation_failure_2_15_0_option_1,
				R.string.error_assistant_internet_activation_failure_2_15_0_option_2 });

		// With CHOICE_MODE_NONE a tapped row is not kept checked, so the list works only as a set
		// of navigation buttons.
		optionList.setChoiceMode(AbsListView.CHOICE_MODE_NONE);

		showBottomBar(false);
	}

	@ItemClick(R.id.option_list)
	protected void navigateToNext(final int pos)
	{
		switch (pos)
		{
			case 0:
				// FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above
				// ActivateInternetOnRouterActivity_ if it is still on the back stack, including
				// this one, instead of stacking a second copy.
				IntentBuilder.buildAndStartForResult(this, ActivateInternetOnRouterActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case 1:
				// The lambda is the subflow's completion callback and sends the user to the main
				// menu. Positions other than 0 and 1 fall through the switch and do nothing.
				checklistSubflowHandler.startChecklists(this, "ERRORASSISTANT_INTERNET_ACTIVATION_FAILURE", true,
						activity -> navigateToMainMenu());
				break;
		}
	}

	@Override
	protected String getIdentifier()
	{
		return "2.15.2.0";
	}
}

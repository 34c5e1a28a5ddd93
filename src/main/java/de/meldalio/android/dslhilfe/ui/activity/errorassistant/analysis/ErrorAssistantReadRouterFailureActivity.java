/*
 * Shows the router-read failure screen with two options: restart the error analysis directly, or
 * first run the router power-removal flow and then restart it. Pressing Back asks whether to
 * return to the main menu, and confirming resets the error assistant helper.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import android.widget.ListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro.ErrorAssistantEntranceActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup)
public class ErrorAssistantReadRouterFailureActivity extends HybridBaseActivity {

	@Bean
	protected ErrorAssistHelper errorAssistHelper;

	@Bean
	protected HardRebootFinishedHandler hardRebootFinishedHandler;

	@Override
	protected String getIdentifier() {
		return "TBD";
	}

	@ViewById(R.id.option_list)
	protected FocusListview optionList;

	/**
	 * Runs once views are bound; the parent's setup runs first, then these screen-specific
	 * settings.
	 */
	@Override
	@AfterViews
	protected void start() {
		super.start();
		showTopImage(false);

		setHeadlineAreaTitle(R.string.error_assistant_failure_read_router_title);
		setInfoTitleAndDescription(R.string.error_assistant_failure_read_router_info, R.string.error_assistant_failure_read_router_desc);

		// Array order fixes the positions handled in navigateToNext: option_1 is 0 and option_2 is
		// 1.
		setOptionsListItems(new int[] {
				R.string.error_assistant_failure_read_router_option_1,
				R.string.error_assistant_failure_read_router_option_2
		});
		// With no choice mode, a tap navigates without leaving the row checked.
		optionList.setChoiceMode(ListView.CHOICE_MODE_NONE);

		errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.NO_CONNECTION_TO_ROUTER);
		showBottomBar(false);
	}

	@ItemClick(R.id.option_list)
	protected void navigateToNext(int pos) {

		// Positions other than 0 and 1 do nothing.
		switch(pos){
			case 0:
				IntentBuilder.buildAndStartForResult(this, ErrorAssistantEntranceActivity_.class, "directStartAnalysis", true);
				break;
			case 1:
				TealiumHelper.trackView(TrackingCodeViews.TAG_APP_WLANMODUL_ROUTERNEUSTART);
				// The analysis restarts only when the power-removal flow calls finished().
				hardRebootFinishedHandler.startRemovePowerActivity(this, new HardRebootFinishedHandler.IHardRebootFinishHandler() {
                    @Override
                    public void finished() {
                        IntentBuilder.buildAndStartForResult(ErrorAssistantReadRouterFailureActivity.this, ErrorAssistantEntranceActivity_.class, "directStartAnalysis", true);
                    }
                }, false);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of closing the screen.
		askGotoMainMenu();
	}

	@Override
	public void onBackToMainMenuConfirmed() {
		errorAssistHelper.reset();
	}

}

/*
 * Offers two choices after the Wi-Fi LED check: try the button press again, or go through
 * checklists. A tap on a row of the option list calls navigateToNext with that row's position.
 * Position 1 starts the checklist subflow and goes back to the main menu when it finishes.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_radio_button_one_button)
public class ReCheckOrHotlineActivity extends
		HybridActivity1Button {

	/**
	 * Only used to log when the checklist finishes.
	 */
	private static final Logger logger = Logger.getLogger(ReCheckOrHotlineActivity.class);
	
	@Bean
	ChecklistSubflowHandler checklistSubflowHandler;
	
	@Bean
	InternetSetupModel internetSetupModel;

	@AfterViews
	protected void start() {
		super.start();
		setHeadlineAreaTitle(R.string.S_1_8_3_no_wifi_led_headline);
		setInfoTitleAndDescription(-1,
				R.string.S_1_8_3_no_wifi_led_description);
		// The bottom bar is hidden, so the one button never shows and only the two list rows drive
		// navigation.
		showBottomBar(false);
		setOneLinesOptionsListItemsHybrid(
				R.string.S_1_8_3_no_wifi_led_button_again,
				R.string.S_1_8_3_no_wifi_led_button_via_pc);
	}

	/**
	 * The step is the position of the tapped row: 0 is "again" and 1 is "via PC", in the order set
	 * in start().
	 */
	@ItemClick(value = R.id.option_list)
	protected void navigateToNext(int step) {
		switch (step) {
		case 0:
			// The retry launch sets no origin extra, so the new PressWifiButtonActivity_ has
			// currentContext 0 and tracks nothing.
			IntentBuilder.buildAndStartForResult(ReCheckOrHotlineActivity.this, PressWifiButtonActivity_.class);
			break;
		case 1:
			// "PCN" is chosen only for the New router setup; every other setup, including null,
			// gives "PCO".
			String model = internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.New ? "PCN" : "PCO";
			
			// The callback runs when the checklists finish; FLAG_ACTIVITY_CLEAR_TOP clears the
			// activities above an existing main menu.
			checklistSubflowHandler.startChecklists(ReCheckOrHotlineActivity.this, model, (activity) -> {
				logger.info("checklist finished");
				IntentBuilder.buildAndStartForResult(ReCheckOrHotlineActivity.this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			});
			break;
		default:
			break;
		}

	}
	
	/**
	 * Left empty because the button bar is hidden in start().
	 */
	@Override
	protected void onContinueButtonClick() {
		// do nothing
	}
	

	/**
	 * Fixed identifier matching the S_1_8_3 resources.
	 */
	protected String getIdentifier() {
		return "1.8.3";
	}
}

/*
 * Builds a "known Speedport not found" screen on top of BaseNoSpeedportActivity: start() reports a
 * view and an event to Tealium, fills the headline, description and button texts, and swaps the
 * close button for a back button. Continue leads through a power-removal step and then a router
 * search, while cancel simply finishes the activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Handles the "Speedport not found" screen.
 * Shows the message to hard restart the user's known router and to search for it.
 */
@EActivity
public abstract class BaseKnownRouterNotFoundActivity extends BaseNoSpeedportActivity {
	
	@Bean
	protected ErrorAssistHelper errorAssistHelper;
	
	@Bean
	protected HardRebootFinishedHandler hardRebootFinishedHandler;

	/**
	 * start() also reads this value for its view tag, so a subclass that overrides it changes what
	 * gets tracked.
	 */
	@Override
	public TrackingCodeViews getNoSpeedportTrackingCodeView() {
		return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_KEIN_KOMPATIBLER_ROUTER;
	}

	@Override
	@AfterViews
	protected void start() {
		super.start();
		
		TealiumHelper.trackView(getNoSpeedportTrackingCodeView());
		TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_ONLY_SPEEDPORTS_ALLOWED);
		
		headlineTV.setText(R.string.known_speedport_not_found_headline);
		c1CopytextTV.setText(R.string.known_speedport_not_found_description);

		continueButton.setText(getText(R.string.known_speedport_not_found_restart_button));
		cancelButton.setText(getText(R.string.known_speedport_not_found_abort_button));
		cancelButton.setOnClickListener((v) -> finish());

		removeCloseButton();
		showBackButton();
	}
	
	@Override
	protected void onContinueButtonClick() {
		// The lambda runs only once the hard reboot handler calls it back. It shows a searching
		// overlay whose cancel acts like the back key, switches transport to Wi-Fi, and then
		// starts discovery for all router types.
		hardRebootFinishedHandler.startRemovePowerActivity(this, () -> {
			getOverlay().showOverlay(R.string.searching_router, -1, false);
			getOverlay().setCancelCallback((view) -> {
				onBackPressed();
			});
			
			InternetAccessUtils.getInstance().changeTransportTypeToWifi();
			getSpeedportHandler().startDeviceDiscovery(this, getOverlay(), RouterSearchManager.SEARCHTYPE.ALL_ROUTER);
		}, true);
	}
	
}

package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.WifiConnectionMonitor;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseFWUpdateActivity;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MySpeedportFWUpdateErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MySpeedportFWUpdatedActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

/**
 * An activity for update firmware of router.
 */
@EActivity(R.layout.error_assistant_update_firmware)
public class MyRouterFirmwareActivity extends BaseFWUpdateActivity {

	/**
	 * Also returned by getLogger, so log lines from the base class appear under this class.
	 */
	private static final Logger logger = Logger.getLogger(MyRouterFirmwareActivity.class);

	@Bean
	protected WifiConnectionMonitor wifiConnectionMonitor;

	// common methods

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with wifiConnectionMonitor.onPause in onPause, so the monitor follows the
		// activity lifecycle; keep both calls together.
		wifiConnectionMonitor.onResume();

	}

	/**
	 * Start init and read firmware info from router and set state.
	 */
	@Override
	@AfterViews
	protected void start() {
		super.start();
		setCloseImageToLeft();
		removeCloseButton();
		setInfoTitleAndDescription(-1, -1);

		// set doc infos 4 in UI
		TextView txtView = (TextView) viewFromLayout(R.layout.include_text_view_100);

		// UI update with required documentation infos 4
		if (routerProvider.getRouter().status.firmwareUpgradeAvailable && routerProvider.getRouter().status.remoteFirmware != null && routerProvider.getRouter().status.firmwareVersion != null) {
			// b27
			setTopImage(R.drawable.ic_vector_router_notification_download);
			// Infotext 21 A
			txtView.setText(String.format(getString(R.string.error_assistant_firmware_update_info), routerProvider.getRouter().status.firmwareVersion.toFullString(), routerProvider.getRouter().status.remoteFirmware.getFirmwareVersion().toFullString()));
			// Reached only when an upgrade is flagged and both the installed and remote versions
			// are known, because both are formatted into the text. A flagged upgrade missing
			// either version falls through to the up-to-date branch.
			addViewAfterDescription(txtView, 0, 0, 0, BU2);
			// remoteFirmware cannot be null here because the condition above checked it.
			logger.debug("Router update URL:" + routerProvider.getRouter().status.remoteFirmware.getImageURL());
			showFWUpdateAvailable();
		} else {
			// update infos 4: no update available...
			setTopImage(R.drawable.ic_vector_router_notification_check);
			// firmwareVersion may be null on this branch, so the text falls back to the "unknown"
			// string instead of calling toFullString on null.
			txtView.setText(String.format(getString(R.string.error_assistant_firmware_update_info_no_update), routerProvider.getRouter().status.firmwareVersion != null ? routerProvider.getRouter().status.firmwareVersion.toFullString() : getString(R.string.router_menu_dialog_firmware_unknown)));
			addViewAfterDescription(txtView, 0, 0, 0, BU2);
			showFWUpToDate();
		}

		// Armed only after the screen has been built; startRouterUpdate switches it off again
		// before the update begins.
		wifiConnectionMonitor.activateLostConnectonDialogListener();

		// tracking begin
		TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_FIRMWARE_VERSION, TealiumHelper.getRouterParams());
	}

	@Override
	protected void onContinueButtonClick() {
		navigateToNext(0);
	}

	// UI methods

	/**
	 * Show more update info... if update was available.
	 * 
	 * Cases A and A1
	 */
	@UiThread
	protected void showFWUpdateAvailable() {

		setHeadlineAreaTitle(R.string.my_speedport_firmware_headline_A);

		// update some UI components
		continueButton.setText(getText(R.string.my_speedport_firmware_start));
		showBottomBar(true);
		hideOverlay();
	}

	/**
	 * If router up to date.
	 * 
	 * Case B.
	 */
	@UiThread
	protected void showFWUpToDate() {

		setHeadlineAreaTitle(R.string.my_speedport_firmware_headline_B);

		// FritzBox routers get no extra info text. Every other router gets the same entry added
		// below the description.
		if (!(routerProvider.getRouter() instanceof FritzBoxRouter)) {
			// Infotext 1
			final TextView version = (TextView) viewFromLayout(R.layout.include_text_view_100);
			version.setText(fromHtml(getString(R.string.my_speedport_firmware_C_entry_1)));
			addViewAfterDescription(version, 0, 0, 0, BU);
		}

		// The bottom bar is hidden because there is no update to start, so the continue button
		// cannot be reached.
		showBottomBar(false);
		hideOverlay();
	}

	/**
	 * If no firmware info could be fetched or it does not exists.
	 * 
	 * Case C.
	 */
	@UiThread
	protected void showNoFWUpdateEntryFoundShowGeneral() {

		setHeadlineAreaTitle(R.string.my_speedport_firmware_headline_C);

		if (!(routerProvider.getRouter() instanceof FritzBoxRouter)) {
			// Infotext 1
			final TextView version = (TextView) viewFromLayout(R.layout.include_text_view_100);
			version.setText(fromHtml(getString(R.string.my_speedport_firmware_C_entry_1)));
			addViewAfterDescription(version, 0, 0, 0, BU);
		}

		showBottomBar(false);
		hideOverlay();
	}

	/**
	 * Runs 3000 ms after the call, on the UI thread. Unlike case C, it also swaps in the reset
	 * image.
	 */
	@UiThread(delay = 3000)
	protected void fillXMLFileNotReachable() {

		setTopImage(R.drawable.ic_vector_router_notification_reset);
		setHeadlineAreaTitle(R.string.my_speedport_firmware_headline_C);

		if (!(routerProvider.getRouter() instanceof FritzBoxRouter)) {
			// Infotext 1
			final TextView version = (TextView) viewFromLayout(R.layout.include_text_view_100);
			version.setText(fromHtml(getString(R.string.my_speedport_firmware_C_entry_1)));
			addViewAfterDescription(version, 0, 0, 0, BU);
		}

		showBottomBar(false);
		hideOverlay();
	}

	/**
	 * Show the spinner overlay.
	 */
	@UiThread
	protected void showOverlay() {

		getOverlay().showOverlay(R.string.my_speedport_firmware_read_status_in_progress, R.string.please_wait, false);
	}

	/**
	 * Hide the spinner overlay.
	 */
	@UiThread
	protected void hideOverlay() {
		getOverlay().hideOverlaySuccess(R.string.my_speedport_firmware_read_status_success, () -> logger.info("done"));
	}

	// interactive methods

	/**
	 * Ask to update router firmware.
	 * 
	 * It is the question to update firmware 5.
	 */
	protected void askUpdateSpeedport() {

		// question for update firmware 5, start update immediate

		TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
		builder.setTitle(getString(R.string.my_speedport_firmware_alert_title));
		builder.setMessage(getString(R.string.my_speedport_firmware_alert_description));
		builder.setPreselection(-1);
		builder.setPositiveButton(R.string.my_speedport_firmware_yes, (dialog, which) -> {
			TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_FIRMWARE_VERSION_AKTUALISIEREN, TealiumHelper.getRouterParams());
			startRouterUpdate();
			// Disabled right after the update is requested so a second tap cannot start another
			// one.
			continueButton.setEnabled(false);
		});
		// A null listener only dismisses the dialog; nothing is tracked or started.
		builder.setNegativeButton(R.string.my_speedport_firmware_no, null);
		builder.show();
	}

	/**
	 * Start the router update if user confirm that.
	 * 
	 * Entry point for fw update.
	 */
	@Background
	protected void startRouterUpdate() {

		// show spinner during start update process

		getOverlay().showOverlay(R.string.my_speedport_firmware_update_start_in_progress, R.string.please_wait, false);

		// Switched off before updateRouterFirmware so the lost-connection dialog armed in start()
		// is not raised while the update runs.
		wifiConnectionMonitor.disableLostConnectonDialogListener();

		// start background thread to update router
		updateRouterFirmware();
	}

	/**
	 * After successful router update start.
	 * 
	 * Case: firmware update in progress 7
	 */
	@Override
	@UiThread
	protected void handleStartFWSuccess() {
		logger.debug("SUCCESS");

		setInfoAreaDescription(getString(R.string.error_assistant_firmware_update_in_progress_description));
		setTopImage(R.drawable.ic_vector_router_notification_update);
		setHeadlineAreaTitle(R.string.error_assistant_firmware_update_in_progress_title);
		getOverlay().hideOverlaySuccess(R.string.my_speedport_firmware_update_start_success, () -> {
		});
	}

	/**
	 * After router update start failed.
	 * 
	 * Case: update not started
	 */
	@Override
	@UiThread
	protected void handleStartFWFailure() {
		logger.debug("ERROR");

		// The error screen opens only once the error overlay has finished. false marks a failed
		// start, not a timeout.
		getOverlay().hideOverlayError(R.string.my_speedport_firmware_update_start_error, () -> startFWUpdateErrorActivity(false));
	}

	// Implementation methods of abstract base

	/**
	 * Start new activity if update was successful.
	 * 
	 * Case Success 13
	 */
	@UiThread
	protected void startFWUpdatedActivity() {
		// The pending timeout is cancelled first so onTimeoutReached cannot also open the error
		// screen after a success.
		cancelTimeout();

		// tracking done
		TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_FIRMWARE_VERSION_ERFOLG, TealiumHelper.getRouterParams());

		IntentBuilder.buildAndStartForResult(this, MySpeedportFWUpdatedActivity_.class);
	}

	/**
	 * Start new activity if update has failure.
	 * 
	 * Case Failure 14
	 */
	@Override
	@UiThread
	protected void startFWUpdateErrorActivity(boolean timeoutReached) {
		// Cancels any timeout still pending so it cannot open this screen a second time.
		cancelTimeout();

		// tracking done
		TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_FIRMWARE_VERSION_FEHLER, TealiumHelper.getRouterParams());

		IntentBuilder.buildAndStartForResult(this, MySpeedportFWUpdateErrorActivity_.class, "timeoutReached", timeoutReached);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the overlay is shown, so the user cannot leave in the middle of a
		// read or an update start.
		if (isOverlayDisplayed()) {
			logger.warn("onBackPressed: ignore ...");
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.hold, R.anim.action_page_slide_down);
		}
	}

	/**
	 * Only scenario 0, used by the continue button, does anything; other values are ignored.
	 */
	protected void navigateToNext(int scenario) {
		if (scenario == 0) {
			askUpdateSpeedport();
		}
	}

	@Override
	protected String getIdentifier() {
		return "4.3.2";
	}

	@Override
	public void onPause() {
		super.onPause();

		wifiConnectionMonitor.onPause();
	}

	// get methods

	@Override
	public Logger getLogger() {
		return logger;
	}

	// WifiConnection implementation

	@Override
	public void onRouterFound() {
		// first stop timeout handler
		startFWUpdatedActivity();
	}

	// Router update implementation method

	@Override
	public void onTimeoutReached() {
		// Passes true so the error screen is told the failure came from the timeout.
		logger.error("onTimeoutReached");

		// case failure 14
		startFWUpdateErrorActivity(true);
	}

}

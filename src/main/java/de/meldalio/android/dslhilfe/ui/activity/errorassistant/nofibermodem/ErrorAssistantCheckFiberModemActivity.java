/*
 * Waits for a fiber modem to appear, behind a progress overlay. Tapping continue resets the
 * counter and starts polling on a background thread, once every ten seconds and up to eighteen
 * times. A confirmed fiber link, or running out of checks, leads to a final data refresh whose
 * result picks the success or error path. On error the user is offered one soft reboot before
 * being sent to the no-solution screen, and any fetch failure goes to the reachability problem
 * screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nofibermodem;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantSpeedportReachabilityProblemActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantCheckFiberModemActivity extends HybridActivity1Button {
	private static final Logger logger = Logger.getLogger(ErrorAssistantCheckFiberModemActivity.class);

	/**
	 * Counted against currentCheck; with FIBER_CHECK_DELAY it gives at most 18 × 10 = 180 seconds
	 * of sleeping before giving up.
	 */
	private static final int MAX_FIBER_CHECKS = 18;
	private static final int FIBER_CHECK_DELAY = 10;
	/**
	 * 10 × 3 = 30 seconds of extra wait, used only after a fiber connection has been seen.
	 */
	private static final int ONLINE_DELAY = FIBER_CHECK_DELAY * 3;

	private int currentCheck = 0;

	@Bean
	protected ErrorAssistantErrorInfo errorInfo;
	@Bean
	protected SoftRebootSubflowHandler softRebootSubflowHandler;

	@Override
	@AfterViews
	protected void start() {
		super.start();

        setHeadlineAreaTitle(R.string.error_assistant_check_fiber_modem_header);
        setInfoTitleAndDescription(R.string.error_assistant_check_fiber_modem_info, -1);
        setTopImage(R.drawable.illu_dsl_not_yet_found);
		setContinueButtonText(R.string.error_assistant_check_fiber_modem_btn);
	}

	@Override
	protected void onContinueButtonClick() {
		getOverlay().showOverlay(R.string.error_assistant_check_fiber_modem_overlay_title, R.string.error_assistant_check_fiber_modem_overlay_description, false);
		getOverlay().setCancelCallback(null);
		// Resetting the counter lets a repeated tap poll the full 18 rounds again.
		currentCheck = 0;
		checkForFiberModem();
	}

	@Background
	protected void checkForFiberModem() {
		if (currentCheck >= MAX_FIBER_CHECKS) {
            refreshErrorAssistData(false);
		} else {
            sleep(FIBER_CHECK_DELAY);

            routerProvider.getRouter().presentationController.fetchCommonLinkPropertiesData((resp) -> {
                // A null response, or any error other than None, stops polling at once and routes
                // to the reachability problem screen.
                if (resp == null || (resp.getSpeedportError() != null && resp.getSpeedportError() != SpeedportError.None)) {
                    logger.debug("ERROR");
                    getOverlay().hideOverlayError(R.string.add_speedport_headline, () -> IntentBuilder.buildAndStartForResult(this, ErrorAssistantSpeedportReachabilityProblemActivity_.class));
                } else {
                    // Example: with currentCheck at 17, no link makes it 18, and the next call
                    // skips fetching and refreshes with false.
                    if (routerProvider.getRouter().status.networkModel.hasFiberConnection()) {
                        refreshErrorAssistData(true);
                    } else {
                        currentCheck++;
                        // The recursion ends once currentCheck reaches MAX_FIBER_CHECKS or a fetch
                        // fails or finds fiber.
                        checkForFiberModem();
                    }
                }
            });
		}
	}

	@Background
	protected void refreshErrorAssistData(boolean fiberModemConnected) {
        // The longer wait runs only when fiber was seen; after a timeout the refresh starts
        // immediately.
        if (fiberModemConnected)
            sleep(ONLINE_DELAY);

        routerProvider.getRouter().presentationController.fetchErrorAssistSetupData((response) -> {
            if (response == null || (response.getSpeedportError() != null && response.getSpeedportError() != SpeedportError.None)) {
                if (response != null) logger.error(response.getSpeedportError());
                getOverlay().hideOverlayError(R.string.add_speedport_headline, () -> IntentBuilder.buildAndStartForResult(this, ErrorAssistantSpeedportReachabilityProblemActivity_.class));
            } else {
                // The connection is read again from the refreshed status, so a link seen during
                // polling but lost since still takes the error path.
                hideOverlay(routerProvider.getRouter().status.networkModel.hasFiberConnection());
            }
        }, false);
	}

	private void hideOverlay(boolean fiberModemConnected) {
		if (fiberModemConnected) {
			getOverlay().hideOverlaySuccess(R.string.error_assistant_check_fiber_modem_overlay_title_success, () -> {
				IntentBuilder.buildAndStartForResult(this, ErrorAssistantFoundFiberModemActivity_.class);
			});
		} else {
			getOverlay().hideOverlayError(R.string.error_assistant_check_fiber_modem_overlay_title_error, () -> {
				// The completion callback sets the reboot flag before restarting this screen, so a
				// later failure that finds the flag set goes to the no-solution screen instead of
				// offering the reboot again.
				if (!errorInfo.isDeviceWasRebooted()) {
                    softRebootSubflowHandler.start(this, () -> {
                        errorInfo.setDeviceWasRebooted(true);
                        IntentBuilder.buildAndStartForResult(this, ErrorAssistantCheckFiberModemActivity_.class);
                    });
				} else {
					IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_NO_FIBER_MODEM_NO_SOLUTION);
				}
			});
		}
	}

	/**
	 * Takes seconds and multiplies by 1000 for Thread.sleep; an interrupt just ends the wait
	 * early.
	 */
	private void sleep(long seconds) {
		try {
			Thread.sleep(seconds * 1000L);
		} catch (InterruptedException e) {
		}
	}

	@Override
	protected String getIdentifier() {
		return "2.3.5.3";
	}
}

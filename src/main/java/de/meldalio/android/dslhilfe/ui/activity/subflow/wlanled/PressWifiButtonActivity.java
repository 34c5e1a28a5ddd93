/*
 * Shows the screen that asks the user to press the Wi-Fi button and records tracking for the home
 * network or the guest network. The currentContext extra picks which tracking tags fire: 1 for the
 * home network, 2 for the guest network, anything else for none. The continue and cancel buttons
 * both go through navigateToNext.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.hybrid_setup_two_button)
public class PressWifiButtonActivity extends
		HybridActivity2Button {

	/**
	 * Stays 0 unless the launch intent carries "extra_origin"; the values 1 and 2 match
	 * CONTEXT_HOMENETWORK and CONTEXT_GUESTNETWORK.
	 */
	@Extra(EXTRA_ORIGIN)
	protected int currentContext = 0;

	@Bean
	WLanLEDSubflowHandler wlanLEDSubflowHandler;

	@Bean
	protected FlowNavigationHelper flowNavigationHelper;

	public static final int CONTEXT_HOMENETWORK = 1;
	public static final int CONTEXT_GUESTNETWORK = 2;

	public static final String EXTRA_ORIGIN = "extra_origin";

	/**
	 * Fixed screen identifier; it matches the S_1_8_2 resources used below.
	 */
	protected String getIdentifier() {
		return "1.8.2";
	}

	@AfterViews
	protected void start() {

		// The superclass setup runs before the image, texts and labels are applied.
		super.start();

		// setup activity parameters
		if (currentContext == 1) {
			// Example: when currentContext is 2 the guest-network view tag is tracked; when it is
			// 0, for instance after a relaunch without the extra, nothing is tracked.
			TealiumHelper
					.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_WLAN_INAKTIV);
		} else if (currentContext == 2) {
			TealiumHelper
					.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_WLAN_INAKTIV);
		}
		setTopImage(R.drawable.hybrid_s_1_8_2_illu_press_wifi_button);
		setHeadlineAreaTitle(R.string.S_1_8_2_press_wifi_button_headline);

		// Content
		setInfoTitleAndDescription(
				R.string.S_1_8_2_press_wifi_button_description, -1);

		// Button labels
		continueButton.setText(getText(R.string.S_1_8_2_press_wifi_button_button_right));
		cancelButton.setText(getText(R.string.S_1_8_2_press_wifi_button_button_left));
	}

	@Override
	protected void onContinueButtonClick() {
		if (currentContext == 1) {
			TealiumHelper
					.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_WLAN_INAKTIV_AKTIVIEREN);
		} else if (currentContext == 2) {
			TealiumHelper
					.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_WLAN_INAKTIV_AKTIVIEREN);
		}

		// Step 1 is the "activate" path; the event is tracked before navigating.
		navigateToNext(1);
	}

	@Override
	protected void onCancelButtonClick() {
		navigateToNext(0);
	}

	/**
	 * Any step other than 0 or 1 does nothing.
	 */
	protected void navigateToNext(int step) {
		switch (step) {
		case 0:

			// Cancelling inside the error assistant goes to its generic no-solution screen; any
			// other flow goes to ReCheckOrHotlineActivity_.
			if (flowNavigationHelper.getFlowContext().equals(
					FlowNavigationHelper.FlowContext.ERRORASSIST)) {
				IntentBuilder.buildAndStartForResult(PressWifiButtonActivity.this, 
						UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION);
			} else {
				IntentBuilder.buildAndStartForResult(PressWifiButtonActivity.this, ReCheckOrHotlineActivity_.class);
			}

			break;

		case 1:
			// Control passes to the subflow handler, which decides what follows.
			wlanLEDSubflowHandler.invokeWLanLEDIlluminated();
			break;
		default:
			break;
		}

	}
}

/*
 * Shows a data-collection consent screen in one of two randomly chosen wordings, reports the
 * user's answer and then moves on. start() picks the wording, stores it in permissionType and
 * reports a view tag. The continue and cancel handlers report an event tag built from that same
 * permissionType and the callerType extra, then open nextActivity or the main menu. Only the
 * continue path writes the permission to the user preferences. callerType must be set before
 * start() runs, because both tracking methods switch on it.
 */
package de.meldalio.android.dslhilfe.ui.activity.permissions;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.settings.SettingsPrivacyActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.security.SecureRandom;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.data_collection_permission)
public class DataCollectionPermissionActivity extends HybridActivity2ButtonWithHelp {

	private static final Logger logger = Logger.getLogger(DataCollectionPermissionActivity.class);

	/**
	 * Intent extra key for the CALLER value. The subclass reads the extra under this same string.
	 */
	public final static String CALLER_TYPE = "CALLER_TYPE";

	@Bean
	protected UserPreferencesDAO userPreferencesDAO;

	@ViewById(R.id.data_collection_permission_headline)
	protected TextView header;

	@ViewById(R.id.data_collection_permission_description)
	protected TextView description;

	@ViewById(R.id.lottie_view_for_anim)
	protected LottieAnimationView mAnimView;

	/**
	 * Says which screen opened this one. It only selects tracking tags, and MEIN_ROUTER_EXIT
	 * reports the same tags as MEIN_ROUTER_SPEEDTEST.
	 */
	public enum CALLER {
		MEIN_WLAN_SPEEDTEST,
		MEIN_WLAN_HEATMAP,
		MEIN_ROUTER_SPEEDTEST,
		FEHLERASSISTENT,
		MEIN_ROUTER_EXIT
	}

	/**
	 * Records which of the two wordings was shown. It is set once in start() and read by both
	 * tracking methods.
	 */
	public enum PERMISSION_TYPE {
		NUTZUNGSBERICHT,
		APP_VERBESSERN
	}

	@Extra(CALLER_TYPE)
	protected CALLER callerType;

	private PERMISSION_TYPE permissionType;

	@ViewById(R.id.privacy_link)
	protected View privacyLinkContainer;

	@AfterViews
	@Override
	protected void start() {
		super.start();

		// The wording is chosen by the parity of a random int. Java's % keeps the sign, so odd
		// negatives give -1 and take the else branch: -4 % 2 is 0 (NUTZUNGSBERICHT) and -3 % 2 is
		// -1 (APP_VERBESSERN). Each wording comes up about half the time.
		int outcome = new SecureRandom().nextInt();

		// use nutzungsbericht
		if ( (outcome % 2) == 0) {
			header.setText(R.string.data_collection_permission_1_headline);
			description.setText(R.string.data_collection_permission_1_description);

			// permissionType must be assigned before trackView(), which reads it to pick the tag
			// group.
			permissionType = PERMISSION_TYPE.NUTZUNGSBERICHT;
			trackView();
		} else {
			header.setText(R.string.data_collection_permission_2_headline);
			description.setText(R.string.data_collection_permission_2_description);
			permissionType = PERMISSION_TYPE.APP_VERBESSERN;
			trackView();
		}

		final View closeButton = findViewById(R.id.navigation_bar_close_button);

		if (closeButton != null) {
			closeButton.setVisibility(View.VISIBLE);
		}

		// Both wordings use the button texts of the first variant.
		setContinueButtonText(R.string.data_collection_permission_1_continue);
		setCancelButtonText(R.string.data_collection_permission_1_cancel);

		removeCloseButton();

		// The privacy link opens the privacy settings screen with FLAG_ACTIVITY_CLEAR_TOP and
		// records no answer.
		privacyLinkContainer.setOnClickListener(v ->
				IntentBuilder.buildAndStartForResult(DataCollectionPermissionActivity.this,
						SettingsPrivacyActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}


	/**
	 * This is the optional screen shown after either button. When it is absent, both handlers fall
	 * back to navigateToMainMenu().
	 */
	@Extra(NEXT_ACTIVITY)
	protected Class nextActivity;

	public static final String NEXT_ACTIVITY = "NEXT_ACTIVITY";

	@Override
	protected void onContinueButtonClick() {
		// Consent is stored before tracking and navigation. The cancel path writes no preference,
		// so any stored value stays as it was.
		userPreferencesDAO.setDataCollectionPermission(true);
		trackEvent(true);

		if (nextActivity != null) {
			IntentBuilder.buildAndStartForResult(this, nextActivity, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			navigateToMainMenu();
		}
	}

	@Override
	protected void onCancelButtonClick() {
		trackEvent(false);

		if (nextActivity != null) {
			IntentBuilder.buildAndStartForResult(this, nextActivity, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			navigateToMainMenu();
		}
	}

	/**
	 * Reports one view tag chosen by permissionType and callerType. NUTZUNGSBERICHT selects the
	 * ..._NUTZUNGSBERICHT tags, and any other value selects the ..._APP_VERBESSERN tags. A null
	 * callerType makes the switch throw NullPointerException, so the CALLER_TYPE extra is
	 * required.
	 */
	private void trackView() {
		if (PERMISSION_TYPE.NUTZUNGSBERICHT.equals(permissionType)) {
			switch (callerType) {
				case MEIN_WLAN_SPEEDTEST:
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_NUTZUNGSBERICHT);
					break;
				case MEIN_WLAN_HEATMAP:
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_REICHWEITE_NUTZUNGSBERICHT);
					break;
				case MEIN_ROUTER_SPEEDTEST:
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_ROUTER_NUTZUNGSBERICHT);
					break;
				case FEHLERASSISTENT:
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_FEHLERASSISTENT_NUTZUNGSBERICHT);
					break;
				// The router exit shares its tag with the router speed test.
				case MEIN_ROUTER_EXIT:
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_ROUTER_NUTZUNGSBERICHT);
					break;
				default:
					break;
			}
		} else {
			switch (callerType) {
				case MEIN_WLAN_SPEEDTEST:
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_APP_VERBESSERN);
					break;
				case MEIN_WLAN_HEATMAP:
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_REICHWEITE_APP_VERBESSERN);
					break;
				case MEIN_ROUTER_SPEEDTEST:
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_ROUTER_APP_VERBESSERN);
					break;
				case FEHLERASSISTENT:
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_FEHLERASSISTENT_APP_VERBESSERN);
					break;
				case MEIN_ROUTER_EXIT:
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_ROUTER_APP_VERBESSERN);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Reports the user's answer. true (continue) selects the ..._ERLAUBEN tag and false (cancel)
	 * selects the decline tag. For example, a FEHLERASSISTENT caller declining the NUTZUNGSBERICHT
	 * wording reports ..._NUTZUNGSBERICHT_NICHT_ERLAUBEN, while the other callers report
	 * ..._NICHT_JETZT. permissionType must already have been set by start().
	 */
	private void trackEvent(boolean deleteNutzungsbericht) {
		if (PERMISSION_TYPE.NUTZUNGSBERICHT.equals(permissionType)) {
			switch (callerType) {
				case MEIN_WLAN_SPEEDTEST:
					TealiumHelper.trackEvent(deleteNutzungsbericht ? TrackingCodeEvents.TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_MESSEN_NUTZUNGSBERICHT_ERLAUBEN : TrackingCodeEvents.TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_MESSEN_NUTZUNGSBERICHT_NICHT_JETZT);
					break;
				case MEIN_WLAN_HEATMAP:
					TealiumHelper.trackEvent(deleteNutzungsbericht ? TrackingCodeEvents.TAG_APP_MEIN_WLAN_REICHWEITE_MESSEN_NUTZUNGSBERICHT_ERLAUBEN : TrackingCodeEvents.TAG_APP_MEIN_WLAN_REICHWEITE_MESSEN_NUTZUNGSBERICHT_NICHT_JETZT);
					break;
				case MEIN_ROUTER_SPEEDTEST:
					TealiumHelper.trackEvent(deleteNutzungsbericht ? TrackingCodeEvents.TAG_APP_MEIN_ROUTER_NUTZUNGSBERICHT_ERLAUBEN : TrackingCodeEvents.TAG_APP_MEIN_ROUTER_NUTZUNGSBERICHT_NICHT_JETZT);
					break;
				case FEHLERASSISTENT:
					TealiumHelper.trackEvent(deleteNutzungsbericht ? TrackingCodeEvents.TAG_APP_FEHLERASSISTENT_NUTZUNGSBERICHT_ERLAUBEN : TrackingCodeEvents.TAG_APP_FEHLERASSISTENT_NUTZUNGSBERICHT_NICHT_ERLAUBEN);
					break;
				case MEIN_ROUTER_EXIT:
					TealiumHelper.trackEvent(deleteNutzungsbericht ? TrackingCodeEvents.TAG_APP_MEIN_ROUTER_NUTZUNGSBERICHT_ERLAUBEN : TrackingCodeEvents.TAG_APP_MEIN_ROUTER_NUTZUNGSBERICHT_NICHT_JETZT);
					break;
				default:
					break;
			}
		} else {
			switch (callerType) {
				case MEIN_WLAN_SPEEDTEST:
					TealiumHelper.trackEvent(deleteNutzungsbericht ? TrackingCodeEvents.TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_MESSEN_APP_VERBESSERN_ERLAUBEN : TrackingCodeEvents.TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_MESSEN_APP_VERBESSERN_NICHT_JETZT);
					break;
				case MEIN_WLAN_HEATMAP:
					TealiumHelper.trackEvent(deleteNutzungsbericht ? TrackingCodeEvents.TAG_APP_MEIN_WLAN_REICHWEITE_MESSEN_APP_VERBESSERN_ERLAUBEN : TrackingCodeEvents.TAG_APP_MEIN_WLAN_REICHWEITE_MESSEN_APP_VERBESSERN_NICHT_JETZT);
					break;
				case MEIN_ROUTER_SPEEDTEST:
					TealiumHelper.trackEvent(deleteNutzungsbericht ? TrackingCodeEvents.TAG_APP_MEIN_ROUTER_APP_VERBESSERN_ERLAUBEN : TrackingCodeEvents.TAG_APP_MEIN_ROUTER_APP_VERBESSERN_NICHT_JETZT);
					break;
				case FEHLERASSISTENT:
					TealiumHelper.trackEvent(deleteNutzungsbericht ? TrackingCodeEvents.TAG_APP_FEHLERASSISTENT_APP_VERBESSERN_ERLAUBEN : TrackingCodeEvents.TAG_APP_FEHLERASSISTENT_APP_VERBESSERN_NICHT_JETZT);
					break;
				case MEIN_ROUTER_EXIT:
					TealiumHelper.trackEvent(deleteNutzungsbericht ? TrackingCodeEvents.TAG_APP_MEIN_ROUTER_APP_VERBESSERN_ERLAUBEN : TrackingCodeEvents.TAG_APP_MEIN_ROUTER_APP_VERBESSERN_NICHT_JETZT);
					break;
				default:
					break;
			}
		}
	}
}

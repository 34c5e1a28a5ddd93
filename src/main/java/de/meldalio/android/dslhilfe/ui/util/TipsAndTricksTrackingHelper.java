/*
 * Sends analytics tags for the WLAN tip screens, keyed by an integer tip id and, for views and
 * redirects, by a page number within the tip. Events map each known id straight to a fixed event
 * constant. Views, and redirects for ids 110 and 115, start from the id's intro view constant.
 * They turn its string into a page-specific name through getTrackingCodeViewString and look that
 * name up again in the views or events enum. Ids with no case, such as 107, send nothing or yield
 * null.
 */
package de.meldalio.android.dslhilfe.ui.util;

import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;

public class TipsAndTricksTrackingHelper {
	/**
	 * Appended to a page-specific view name to form the name of a redirect event, as done in
	 * getTrackingCodeEvents.
	 */
	private static final String REDIRECT_END_STRING = ".TelekomShop";

	/**
	 * Sends one event for the given tip id; only ids 106 and 108 to 115 have a case, and any other
	 * id sends nothing.
	 */
	public static void trackingEventHelper(int wlanTipId) {
		switch (wlanTipId) {
			case 106:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN);
				break;
			case 108:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_STOERQUELLEN);
				break;
			case 109:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_BARRIEREN);
				break;
			case 110:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE);
				break;
			case 111:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FREQUENZBAND);
				break;
			case 112:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FUNKKANAL);
				break;
			case 113:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_WLAN_STANDARD);
				break;
			case 114:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_GERAETE);
				break;
			case 115:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_ROUTER);
				break;
		}
	}

	/**
	 * Sends a page view for the tip id and page: page 0 tracks the intro view itself, while page 2
	 * of id 110 looks up the REICHWEITE intro name with Intro turned into 2. Unknown ids send
	 * nothing, and names with no matching constant send TAG_NONE via getTrackingCodeView.
	 */
	public static void trackingViewHelper(int wlanTipId, int tipSite) {
		switch (wlanTipId) {
			case 106:
				TealiumHelper.trackView(getTrackingCodeView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN_INTRO.toString(), tipSite));
				break;
			case 108:
				TealiumHelper.trackView(getTrackingCodeView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_STOERQUELLEN_INTRO.toString(), tipSite));
				break;
			case 109:
				TealiumHelper.trackView(getTrackingCodeView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_BARRIEREN_INTRO.toString(), tipSite));
				break;
			case 110:
				TealiumHelper.trackView(getTrackingCodeView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE_INTRO.toString(), tipSite));
				break;
			case 111:
				TealiumHelper.trackView(getTrackingCodeView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FREQUENZBAND_INTRO.toString(), tipSite));
				break;
			case 112:
				TealiumHelper.trackView(getTrackingCodeView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FUNKKANAL_INTRO.toString(), tipSite));
				break;
			case 113:
				TealiumHelper.trackView(getTrackingCodeView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_WLAN_STANDARD_INTRO.toString(), tipSite));
				break;
			case 114:
				TealiumHelper.trackView(getTrackingCodeView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_GERAETE_INTRO.toString(), tipSite));
				break;
			case 115:
				TealiumHelper.trackView(getTrackingCodeView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_ROUTER_INTRO.toString(), tipSite));
				break;
		}
	}

	/**
	 * Returns the event for a redirect out of a tip, or null for every id except 106, 110 and 115,
	 * so callers must check for null. Id 106 ignores the page; for 110 and 115 the result is
	 * whatever the events enum's getValue returns for the built name.
	 */
	public static TrackingCodeEvents getRedirectTrackingCode(int wlanTipId, int tipSite) {
		switch (wlanTipId) {
			case 106:
				return TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN_2_TECHNIKER_BEAUFTRAGENG;
			case 110:
				return getTrackingCodeEvents(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE_INTRO.toString(), tipSite);
			case 115:
				return getTrackingCodeEvents(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_ROUTER_INTRO.toString(), tipSite);
			default:
				return null;
		}
	}

	/**
	 * Falls back to TAG_NONE when getValue returns null, so trackView is not handed null for a
	 * page that has no constant of its own.
	 */
	private static TrackingCodeViews getTrackingCodeView(String tagTemplate, int tipSite) {
		TrackingCodeViews code = TrackingCodeViews.getValue(getTrackingCodeViewString(tagTemplate, tipSite));
		if (code != null) {
			return code;
		} else {
			return TrackingCodeViews.TAG_NONE;
		}
	}

	/**
	 * Replaces every "Intro" in the template with the page number, so "XIntro" with page 3 becomes
	 * "X3". Page 0 gives the template itself. A template without "Intro" comes
	 * back unchanged.
	 */
	private static String getTrackingCodeViewString(String tagTemplate, int tipSite) {
		if (tipSite == 0) {
			return tagTemplate;
		} else {
			return tagTemplate.replace("Intro", Integer.toString(tipSite));
		}
	}

	/**
	 * Builds the page-specific name, adds REDIRECT_END_STRING and resolves it against the events
	 * enum; with page 3 that is the template with Intro replaced by 3, followed by the suffix.
	 * Unlike getTrackingCodeView, there is no fallback, so an unmatched name gives whatever
	 * getValue returns.
	 */
	private static TrackingCodeEvents getTrackingCodeEvents(String tagTemplate, int tipSite){
		return TrackingCodeEvents.getValue(getTrackingCodeViewString(tagTemplate, tipSite) + REDIRECT_END_STRING);
	}
}

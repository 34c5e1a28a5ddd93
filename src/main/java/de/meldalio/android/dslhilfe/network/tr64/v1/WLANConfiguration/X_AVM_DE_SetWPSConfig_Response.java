/*
 * Maps the router's reply to X_AVM-DE_SetWPSConfig onto objects and supplies the SOAPAction string
 * for it. Simple XML fills body, whose responseValues hold the returned WPS mode, client PIN,
 * status and AP PIN. getResponseValues reaches these values through body. getActionUrl picks the
 * service prefix from the WLANConfiguration variant the caller targets.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class X_AVM_DE_SetWPSConfig_Response extends BaseResponseWLANConfiguration {

	// Body
	@Override
	public MyBody getBody() {
		return body;
	}

	// Attribute
	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public MyBody body;

	/**
	 * strict = false lets extra child elements in the response be skipped instead of failing the
	 * parse; every field here is optional and stays null when absent.
	 */
	@Root(strict = false)
	public static class MyResponseValues extends BaseResponse.ResponseValues {
		@Element(name = "NewX_AVM-DE_WPSMode", required = false)
		public String 		newWPSMode;
		@Element(name = "NewX_AVM-DE_WPSClientPIN", required = false)
		public String 		newWPSClientPIN;
		@Element(name = "NewX_AVM-DE_WPSStatus", required = false)
		public String 		newWPSStatus;
		@Element(name = "NewX_AVM-DE_WPSAPPIN", required = false)
		public String		newWPSAPPPIN;
	}

	@Override
	public MyResponseValues getResponseValues() {
		// Returns null when the envelope had no Body element, instead of throwing.
		return body != null ? body.responseValues : null;
	}

	public static class MyBody extends BaseResponse.Body {
		@Element(name = "X_AVM-DE_SetWPSConfigResponse", required = false)
		public MyResponseValues responseValues;
	}

	public static String getActionUrl(NetworkConstants.V1_SERVICETYPE serviceSubSubType) {
		// Stays an empty string for any service type other than the four WLANConfiguration cases,
		// so such callers get no exception; a null argument still throws NullPointerException in
		// the switch.
		String actionURL = "";
		switch (serviceSubSubType) {
			case WLANConfiguration1:
				actionURL = WLAN_CONFIGURATION_SERVICE("1") + "X_AVM-DE_SetWPSConfig";
				break;
			case WLANConfiguration2:
				actionURL = WLAN_CONFIGURATION_SERVICE("2") + "X_AVM-DE_SetWPSConfig";
				break;
			case WLANConfiguration3:
				actionURL = WLAN_CONFIGURATION_SERVICE("3") + "X_AVM-DE_SetWPSConfig";
				break;
			case WLANConfiguration4:
				actionURL = WLAN_CONFIGURATION_SERVICE("4") + "X_AVM-DE_SetWPSConfig";
				break;
		}
		return actionURL;
	}


}

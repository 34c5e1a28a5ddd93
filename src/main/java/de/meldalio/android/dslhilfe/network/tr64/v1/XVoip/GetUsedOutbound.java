/*
 * Builds the SOAP request for the X_VoIP GetUsedOutbound action, keyed by a phone jack number. The
 * constructor stores the number in a PhoneJackNr inside the Body. Serialization nests it as
 * NewPhoneJackNr under the u-prefixed action element.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetUsedOutbound extends BaseRequest {
	// Context: urn:dslforum-org:service:X_VoIP:1#GetUsedOutbound

	/**
	 * Body einer SOAP-Nachricht
	 */
	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public Body 				body;

	public static class PhoneJackNr {
		/**
		 * Required element, sent as the string given; the jack number is not checked here.
		 */
		@Element(name = "NewPhoneJackNr")
		public String newPhoneJackNr;

		public PhoneJackNr(String newPhoneJackNr) {
			this.newPhoneJackNr = newPhoneJackNr;
		}
	}


	public static class Body {
		@Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
		@Element(name = "GetUsedOutbound")
		PhoneJackNr phoneJackNr;

		public Body(String newPhoneJackNr) {
			this.phoneJackNr = new PhoneJackNr(newPhoneJackNr);
		}
	}

	/**
	 * Builds the whole body at once, so nothing else has to be set before serialization.
	 */
	public GetUsedOutbound(String newPhoneJackNr) {

		body = new Body(newPhoneJackNr);
	}
}

/*
 * Builds the SOAP request for the X_VoIP SetUsedOutbound action from a UsedOutbound model. The
 * constructor hands the model to Body, which builds a UsedOutboundData. That object copies the
 * phone jack number and converts the priority number and both alternative numbers through
 * getTR064Representation, giving the four parameter strings.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.model.router.v1.UsedOutbound;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetUsedOutbound extends BaseRequest {
	// Context: urn:dslforum-org:service:X_VoIP:1#SetUsedOutbound

	/**
	 * Body einer SOAP-Nachricht
	 */
	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public Body 				body;

	/**
	 * All four elements are required, and they sit under the u-prefixed action element when
	 * serialized.
	 */
	public static class UsedOutboundData {
		@Element(name = "NewPhoneJackNr")
		public String newPhoneJackNr;
		@Element(name = "NewPrioNumber")
		public String newPrioNumber;
		@Element(name = "NewAlternativeOneNumber")
		public String newAlternativeOneNumber;
		@Element(name = "NewAlternativeTwoNumber")
		public String newAlternativeTwoNumber;

		/**
		 * The model is read only once, here, into String fields, so later changes to the model do
		 * not reach the request. A null model, or a null priority or alternative number value,
		 * throws NullPointerException.
		 */
		public UsedOutboundData(UsedOutbound usedOutbound) {
			this.newPhoneJackNr = usedOutbound.getPhoneJackNr();
			this.newPrioNumber = usedOutbound.getPrioNumber().getTR064Representation();
			this.newAlternativeOneNumber = usedOutbound.getAlternativeOneNumberValue().getTR064Representation();
			this.newAlternativeTwoNumber = usedOutbound.getAlternativeTwoNumberValue().getTR064Representation();

		}
	}

	public static class Body {
		@Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
		@Element(name = "SetUsedOutbound")
		UsedOutboundData usedOutboundData;

		public Body(UsedOutbound usedOutbound) {
			this.usedOutboundData = new UsedOutboundData(usedOutbound);
		}
	}

	public SetUsedOutbound(UsedOutbound usedOutbound) {

		body = new Body(usedOutbound);
	}

}

/*
 * Maps the reply to GetUsedOutbound onto the priority number and two alternative numbers, and
 * supplies the SOAPAction string for it. Simple XML fills body, and getResponseValues steps into
 * it, returning null when the Body element was missing.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class GetUsedOutbound_Response extends BaseResponseXVoip {
	// Context: urn:dslforum-org:service:X_VoIP:1#GetUsedOutbound

	// Body
	@Override
	public MyBody getBody() {
		return body;
	}

	// Attribute
	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public GetUsedOutbound_Response.MyBody body;

	@Override
	public MyResponseValues getResponseValues() {
		return body != null ? body.responseValues : null;
	}

	public static class MyBody extends BaseResponse.Body {
		@Element(name = "GetUsedOutboundResponse", required = false)
		public MyResponseValues responseValues;
	}

	public static class MyResponseValues extends ResponseValues {
		/**
		 * Optional, so the response may omit it and the field then stays null.
		 */
		@Element(name = "NewPrioNumber", required = false)
		public String newPrioNumber;
		/**
		 * Both alternative numbers are required: if either element is absent, the whole response
		 * fails to parse.
		 */
		@Element(name = "NewAlternativeOneNumber")
		public String newAlternativeOneNumber;
		@Element(name = "NewAlternativeTwoNumber")
		public String newAlternativeTwoNumber;


	}

	public static String getActionUrl() {
		String actionURL = XVoip_SERVICE + "GetUsedOutbound";

		return actionURL;
	}

}

/*
 * Maps the reply to GetUsableOutbound onto a single NewUsableNumber value. It also supplies two
 * SOAPAction strings under the X_VoIP service prefix.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class GetUsableOutbound_Response extends BaseResponseXVoip {
	// Context: urn:dslforum-org:service:X_VoIP:1#GetUsableOutbound

	// Body
	@Override
	public MyBody getBody() {
		return body;
	}

	// Attribute
	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public MyBody body;

	@Override
	public MyResponseValues getResponseValues() {
		// Returns null when the envelope held no Body element.
		return body != null ? body.responseValues : null;
	}

	public static class MyBody extends BaseResponse.Body {
		@Element(name = "GetUsableOutboundResponse", required = false)
		public MyResponseValues responseValues;
	}

	public static class MyResponseValues extends ResponseValues {
		/**
		 * Required, so a response element without NewUsableNumber fails to parse.
		 */
		@Element(name = "NewUsableNumber")
		public String newUsableNumber;
	}

	public static String getActionUrl() {
		String actionURL = XVoip_SERVICE + "GetUsableOutbound";
		return actionURL;
	}
	/**
	 * Returns X_AVM-DE_GetNumbers under the same X_VoIP prefix, while the body mapping in this
	 * class still expects a GetUsableOutboundResponse element.
	 */
	public static String getFritzboxActionUrl() {
		return XVoip_SERVICE + "X_AVM-DE_GetNumbers";
	}

}

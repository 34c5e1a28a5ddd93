/*
 * Maps the router's reply to GetExistingVoIPNumbers onto its single NewExistingVoIPNumbers string
 * and supplies the matching SOAPAction string. Simple XML fills body, and getResponseValues walks
 * from it to the response values.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetExistingVoIPNumbers_Response extends BaseResponseXVoip {
	// Context: urn:dslforum-org:service:X_VoIP:1#GetExistingVoIPNumbers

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
		// Returns null when no Body element was parsed.
		return body != null ? body.responseValues : null;
	}

	public static class MyBody extends BaseResponse.Body {
		@Element(name = "GetExistingVoIPNumbersResponse", required = false)
		public MyResponseValues responseValues;
	}

	public static class MyResponseValues extends ResponseValues {
		/**
		 * Required, so the parse fails if the response element lacks NewExistingVoIPNumbers; the
		 * value is kept as one unparsed string.
		 */
		@Element(name = "NewExistingVoIPNumbers")
		public String newExistingVoIPNumbers;
	}

	public static String getActionUrl() {
		return XVoip_SERVICE + "GetExistingVoIPNumbers";
	}
}

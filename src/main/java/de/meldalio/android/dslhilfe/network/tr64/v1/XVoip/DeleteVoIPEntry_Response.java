/*
 * Holds the parsed reply to DeleteVoIPEntry and supplies the SOAPAction string for it. The
 * response element carries no fields that this class maps, so MyResponseValues declares none.
 * getResponseValues reaches it through body.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class DeleteVoIPEntry_Response extends BaseResponseXVoip {
	// Context: urn:dslforum-org:service:X_VoIP:1#DeleteVoIPEntry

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
	 * strict = false makes the parser skip any children the router sends inside the response
	 * element.
	 */
	@Root(strict = false)
	public static class MyResponseValues extends BaseResponse.ResponseValues {

	}

	@Override
	public MyResponseValues getResponseValues() {
		return body != null ? body.responseValues : null;
	}

	public static class MyBody extends BaseResponse.Body {
		@Element(name = "DeleteVoIPEntryResponse", required = false)
		public MyResponseValues responseValues;
	}

	public static String getActionUrl() {
		// Concatenates the action name onto XVoip_SERVICE, whose trailing '#' separates the two
		// parts.
		return XVoip_SERVICE + "DeleteVoIPEntry";
	}
}

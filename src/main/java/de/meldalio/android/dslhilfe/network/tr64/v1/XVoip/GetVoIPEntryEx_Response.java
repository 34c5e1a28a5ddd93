/*
 * Maps the reply to GetVoIPEntryEx onto the entry's provider, registrar, registrar port, username
 * and number, and supplies its SOAPAction string. Simple XML fills body, and getResponseValues
 * walks from it to these values.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class GetVoIPEntryEx_Response extends BaseResponseXVoip {
	// Context: urn:dslforum-org:service:X_VoIP:1#GetVoIPEntryEx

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
	 * Response children that this class does not map are skipped instead of failing the parse. Of
	 * the mapped fields, only the username may be absent; the parse fails if any of the others is
	 * missing.
	 */
	@Root(strict = false)
	public static class MyResponseValues extends BaseResponse.ResponseValues {
		@Element(name = "NewVoIPProvider")
		public String newVoIPProvider;
		@Element(name = "NewVoIPRegistrar")
		public String newVoIPRegistrar;
		@Element(name = "NewVoIPRegistrarPort")
		public String newVoIPRegistrarPort;
		@Element(name = "NewVoIPUsername", required = false)
		public String newVoIPUsername;
		@Element(name = "NewVoIPNumber")
		public String newVoIPNumber;
	}

	@Override
	public MyResponseValues getResponseValues() {
		// Returns null when no Body element was parsed.
		return body != null ? body.responseValues : null;
	}

	public static class MyBody extends BaseResponse.Body {
		@Element(name = "GetVoIPEntryExResponse", required = false)
		public MyResponseValues responseValues;
	}

	public static String getActionUrl() {
		return XVoip_SERVICE + "GetVoIPEntryEx";
	}
}

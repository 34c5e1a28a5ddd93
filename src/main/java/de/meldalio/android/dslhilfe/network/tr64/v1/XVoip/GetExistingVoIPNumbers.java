/*
 * Builds the parameterless SOAP request for the X_VoIP GetExistingVoIPNumbers action. The body
 * field is initialised at its declaration, so a new instance is ready to serialize without further
 * setup.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetExistingVoIPNumbers extends BaseRequest {
	// Context: urn:dslforum-org:service:X_VoIP:1#GetExistingVoIPNumbers

	/**
	 * Body einer SOAP-Nachricht
	 */
	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public Body 				body = new Body();

	public static class Body {
		@Namespace(reference = "urn:dslforum-org:service:X_VoIP:1", prefix = "u")
		@Element(name = "GetExistingVoIPNumbers")
		String value = "";

	}
}

/*
 * SOAP request for the WANPPPConnection GetInfo action. It serializes as an s:Envelope whose
 * s:Body carries an empty u:GetInfo element in the WANPPPConnection namespace, which tells it
 * apart from the WANDSLInterfaceConfig request with the same element name.
 * GetInfo_Response.getActionUrl builds the action string.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The body exists from construction, so a new instance serializes without further setup.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetInfo extends BaseRequest
{
	// -----------------------------------------------
	// Public members
	// -----------------------------------------------

	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public Body body = new Body();

	// -----------------------------------------------
	// Classes
	// -----------------------------------------------

	private static class Body
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------

		@Element(name = "GetInfo")
		@Namespace(reference = "urn:dslforum-org:service:WANPPPConnection:1",
				prefix = "u")
		String value = "";

		// -----------------------------------------------
		// Constructor
		// -----------------------------------------------

		public Body()
		{
		}
	}
}

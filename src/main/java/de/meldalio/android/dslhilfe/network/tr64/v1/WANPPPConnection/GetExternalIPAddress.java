/*
 * SOAP request for the WANPPPConnection GetExternalIPAddress action. It serializes as an
 * s:Envelope with an s:Body holding an empty u:GetExternalIPAddress element. The action string
 * comes from GetExternalIPAddress_Response.getActionUrl, because this class defines none.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The body is filled at construction, so instances need no setup. The empty string value expresses
 * an action with no arguments.
 */
@Root(name="Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetExternalIPAddress extends BaseRequest
{
	// -----------------------------------------------
	// Public members
	// -----------------------------------------------

	@Element(name="Body", required = false)
	@Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public Body body = new Body();
	
	// -----------------------------------------------
	// Classes
	// -----------------------------------------------
	
	private static class Body
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------
		
		@Element(name="GetExternalIPAddress")
		@Namespace(reference="urn:dslforum-org:service:WANPPPConnection:1", prefix = "u")
		String value = "";
		
		// -----------------------------------------------
		// Constructor
		// -----------------------------------------------
		
		public Body()
		{
		}
	}
}

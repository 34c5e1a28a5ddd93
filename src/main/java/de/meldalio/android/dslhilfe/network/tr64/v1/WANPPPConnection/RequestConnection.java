/*
 * SOAP request for the WANPPPConnection RequestConnection action. It serializes as an s:Envelope
 * whose s:Body holds an empty u:RequestConnection element. Like ForceTermination, it carries its
 * own getActionUrl, built from the WANPPPConnection service constant of the response base class.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The body is created with the object, and its Body type relies on the implicit no-argument
 * constructor.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class RequestConnection extends BaseRequest
{
	// -----------------------------------------------
	// Public members
	// -----------------------------------------------

	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/",
			prefix = "s")
	public Body body = new Body();

	// -----------------------------------------------
	// Public methods
	// -----------------------------------------------

	public static String getActionUrl()
	{
		// Yields urn:dslforum-org:service:WANPPPConnection:1#RequestConnection.
		return BaseResponseWANPPPConnection.WANPPP_CONNECTION_SERVICE
				+ "RequestConnection";
	}

	// -----------------------------------------------
	// Classes
	// -----------------------------------------------

	public static class Body
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------

		@Element(name = "RequestConnection")
		@Namespace(reference = "urn:dslforum-org:service:WANPPPConnection:1",
				prefix = "u")
		String value = "";
	}
}

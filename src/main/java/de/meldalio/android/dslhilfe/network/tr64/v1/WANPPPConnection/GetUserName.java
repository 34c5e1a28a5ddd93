/*
 * SOAP request for the WANPPPConnection GetUserName action. It serializes as an s:Envelope whose
 * s:Body carries an empty u:GetUserName element. GetUserName_Response.getActionUrl builds the
 * action string, because this class defines none.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The body is created when the object is, so instances serialize as they are and send no
 * arguments.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetUserName extends BaseRequest
{
	// -----------------------------------------------
	// Public members
	// -----------------------------------------------

	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/",
			prefix = "s")
	public Body body = new Body();

	// -----------------------------------------------
	// Classes
	// -----------------------------------------------

	private static class Body
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------

		@Element(name = "GetUserName")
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

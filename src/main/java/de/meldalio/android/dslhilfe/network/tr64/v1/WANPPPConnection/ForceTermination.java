/*
 * SOAP request for the WANPPPConnection ForceTermination action. It serializes as an s:Envelope
 * whose s:Body carries an empty u:ForceTermination element, because the action takes no arguments.
 * Unlike GetInfo or GetStatusInfo, it supplies its own action string through getActionUrl, built
 * from the constant in the response base class.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The body is created with the object, so each instance serializes the same fixed envelope.
 */
@Root(name="Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class ForceTermination extends BaseRequest
{
	// -----------------------------------------------
	// Public members
	// -----------------------------------------------

	@Element(name="Body", required = false)
	@Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public Body body = new Body();
	
	// -----------------------------------------------
	// Public methods
	// -----------------------------------------------
	
	public static String getActionUrl()
	{
		// Yields urn:dslforum-org:service:WANPPPConnection:1#ForceTermination.
		return BaseResponseWANPPPConnection.WANPPP_CONNECTION_SERVICE + "ForceTermination";
	}
	
	// -----------------------------------------------
	// Classes
	// -----------------------------------------------
	
	private static class Body
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------
		
		@Element(name="ForceTermination")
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

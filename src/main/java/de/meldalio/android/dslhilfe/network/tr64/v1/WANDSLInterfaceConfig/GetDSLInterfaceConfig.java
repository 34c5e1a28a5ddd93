/*
 * SOAP request envelope that asks the WANDSLInterfaceConfig service for its interface info. It
 * serializes as s:Envelope with an s:Body holding an empty u:GetInfo element. The class defines no
 * action string; GetDSLInterfaceConfig_Response.getActionUrl builds the matching one from the same
 * service and action name.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANDSLInterfaceConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The root is the s:Envelope element, and the body is created together with the object, so a new
 * request needs no setup before serialization. The empty inner value yields the action element
 * with no arguments.
 */
@Root(name="Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetDSLInterfaceConfig extends BaseRequest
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
		
		@Element(name="GetInfo")
		@Namespace(reference="urn:dslforum-org:service:WANDSLInterfaceConfig:1", prefix = "u")
		String value = "";
		
		// -----------------------------------------------
		// Constructor
		// -----------------------------------------------
		
		public Body()
		{
		}
	}
}

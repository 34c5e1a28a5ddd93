/*
 * SOAP request envelope for the WANDSLLinkConfig GetDSLLinkInfo action. It serializes as an
 * s:Envelope whose s:Body holds an empty u:GetDSLLinkInfo element. It has no getActionUrl;
 * GetDSLLinkInfo_Response.getActionUrl yields the matching action string.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANDSLLinkConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The body is built at construction, so a fresh instance is ready to serialize. The action takes
 * no arguments, hence the empty value.
 */
@Root(name="Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetDSLLinkInfo extends BaseRequest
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
		
		@Element(name="GetDSLLinkInfo")
		@Namespace(reference="urn:dslforum-org:service:WANDSLLinkConfig:1", prefix = "u")
		String value = "";
		
		// -----------------------------------------------
		// Constructor
		// -----------------------------------------------
		
		public Body()
		{
		}
	}
}

/*
 * Maps the GetExternalIPAddress reply. The envelope's body holds a GetExternalIPAddressResponse
 * element that carries one address string. getResponseValues descends to the body and then to the
 * values, returning null when either is absent, and getActionUrl gives the action string shared
 * with the request class.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class GetExternalIPAddress_Response extends BaseResponseWANPPPConnection
{
	// -----------------------------------------------
	// Public members
	// -----------------------------------------------
	
	@Element(name="Body", required = false)
	@Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
	public MyBody body;
	
	// -----------------------------------------------
	// Public methods
	// -----------------------------------------------
	
	@Override
	public MyBody getBody()
	{
		return this.body;
	}
	
	/**
	 * The body and the values are both optional elements, so a reply lacking either one yields
	 * null, and callers must check for null before reading newExternalIPAddress.
	 */
	@Override
	public MyResponseValues getResponseValues()
	{
		if(this.body != null)
			return this.body.responseValues;
		else
			return null;
	}

	public static String getActionUrl()
	{
		// Yields urn:dslforum-org:service:WANPPPConnection:1#GetExternalIPAddress.
		return BaseResponseWANPPPConnection.WANPPP_CONNECTION_SERVICE + "GetExternalIPAddress";
	}
	
	// -----------------------------------------------
	// Classes
	// -----------------------------------------------
	
	public static class MyBody extends Body
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------
		
		@Element(name="GetExternalIPAddressResponse", required = false)
		public MyResponseValues responseValues;
	}
	
	/**
	 * strict = false ignores any extra child elements, and the address stays null if
	 * NewExternalIPAddress is missing.
	 */
	@Root(strict = false)
	public static class MyResponseValues extends ResponseValues
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------
		
		@Element(name="NewExternalIPAddress", required = false)
		public String newExternalIPAddress;
	}
}

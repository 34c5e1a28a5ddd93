/*
 * Maps the SOAP reply to the WANDSLInterfaceConfig GetInfo action. The envelope holds a MyBody,
 * which holds the GetInfoResponse values as four rate strings. Callers reach them through
 * getResponseValues, which walks envelope, body and values and stops with null at the first
 * missing level, while getActionUrl gives the action string for this exchange.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANDSLInterfaceConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetDSLInterfaceConfig_Response extends BaseResponseWANDSLInterfaceConfig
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
	 * Returns null when the Body element was absent, which required = false allows; a Body without
	 * GetInfoResponse also yields null, because that field is left unset.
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
		// Yields urn:dslforum-org:service:WANDSLInterfaceConfig:1#GetInfo, the same action name
		// that the request's GetInfo element uses.
		return BaseResponseWANDSLInterfaceConfig.WANDSL_INTERFACE_CONFIG_SERVICE + "GetInfo";
	}
	
	// -----------------------------------------------
	// Classes
	// -----------------------------------------------
	
	@Root(strict = false)
	public static class MyBody extends BaseResponse.Body
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------
		
		@Element(name="GetInfoResponse", required = false)
		public MyResponseValues responseValues;
	}
	
	/**
	 * strict = false lets the parser skip any reply elements other than the four mapped rates, and
	 * each rate stays null if its element is missing. The values stay text, so callers convert
	 * them.
	 */
	@Root(strict = false)
	public static class MyResponseValues extends ResponseValues
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------
		
		@Element(name="NewUpstreamCurrRate", required = false)
		public String newUpStreamCurrRate;
		
		@Element(name="NewDownstreamCurrRate", required = false)
		public String newDownStreamCurrRate;
		
		@Element(name="NewUpstreamMaxRate", required = false)
		public String newUpStreamMaxRate;
		
		@Element(name="NewDownstreamMaxRate", required = false)
		public String newDownStreamMaxRate;
	}
}

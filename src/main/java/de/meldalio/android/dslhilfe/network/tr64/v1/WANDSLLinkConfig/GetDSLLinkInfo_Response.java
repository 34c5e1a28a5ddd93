/*
 * Maps the reply to the GetDSLLinkInfo action. The envelope holds MyBody, which holds a
 * GetDSLLinkInfoResponse with link status and link type. getResponseValues steps down those levels
 * and returns null if the body or the values element is missing, and getActionUrl builds the
 * action string for this exchange.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANDSLLinkConfig;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetDSLLinkInfo_Response extends BaseResponseWANDSLLinkConfig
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
		// Yields urn:dslforum-org:service:WANDSLLinkConfig:1#GetDSLLinkInfo.
		return BaseResponseWANDSLLinkConfig.WANDSL_LINK_CONFIG_SERVICE + "GetDSLLinkInfo";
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
		
		@Element(name="GetDSLLinkInfoResponse", required = false)
		public MyResponseValues responseValues;
	}
	
	/**
	 * Unknown child elements are skipped because strict is false. Both fields keep the default
	 * required = true, so a reply lacking NewLinkStatus or NewLinkType fails to parse instead of
	 * leaving the field null.
	 */
	@Root(strict = false)
	public static class MyResponseValues extends ResponseValues
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------
		
		@Element(name="NewLinkStatus")
		public String newLinkStatus;
		
		@Element(name="NewLinkType")
		public String newLinkType;
	}
}

/*
 * Maps the GetStatusInfo reply, which carries three of the fields that GetInfo_Response also maps:
 * connection status, last connection error and uptime. getResponseValues descends from the
 * envelope to the body to the values and returns null when the body or the values element is
 * absent. getActionUrl gives the action string.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class GetStatusInfo_Response extends BaseResponseWANPPPConnection
{
	// -----------------------------------------------
	// Public members
	// -----------------------------------------------

	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/",
			prefix = "s")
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
		if (this.body != null)
			return this.body.responseValues;
		else
			return null;
	}

	public static String getActionUrl()
	{
		// Yields urn:dslforum-org:service:WANPPPConnection:1#GetStatusInfo.
		return BaseResponseWANPPPConnection.WANPPP_CONNECTION_SERVICE
				+ "GetStatusInfo";
	}

	// -----------------------------------------------
	// Classes
	// -----------------------------------------------

	public static class MyBody extends Body
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------

		@Element(name = "GetStatusInfoResponse", required = false)
		public MyResponseValues responseValues;
	}

	/**
	 * Extra elements are ignored because strict is false. NewConnectionStatus is required by
	 * default, so a reply without it fails to parse, while the other two fields may stay null.
	 */
	@Root(strict = false)
	public static class MyResponseValues extends ResponseValues
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------

		@Element(name = "NewConnectionStatus")
		public String newConnectionStatus;

		@Element(name = "NewLastConnectionError", required = false)
		public String newLastConnectionError;

		/**
		 * This is raw text from the reply, and numeric use needs parsing by the caller.
		 */
		@Element(name = "NewUptime", required = false)
		public String newUptime;
	}
}

/*
 * Maps the full reply of the WANPPPConnection GetInfo action. The envelope's body holds a
 * GetInfoResponse element with connection settings and state, all kept as strings.
 * getResponseValues walks the envelope, body and values and returns null when the body or the
 * values element is missing, and getActionUrl yields the action string for this exchange.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The Body field is optional, so a reply without s:Body parses with body left null.
 */
public class GetInfo_Response extends BaseResponseWANPPPConnection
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

	/**
	 * Returns null both when the optional Body is missing and when the Body holds no
	 * GetInfoResponse, so a null result does not tell which level was absent.
	 */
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
		// Yields urn:dslforum-org:service:WANPPPConnection:1#GetInfo.
		return BaseResponseWANPPPConnection.WANPPP_CONNECTION_SERVICE
				+ "GetInfo";
	}

	// -----------------------------------------------
	// Classes
	// -----------------------------------------------

	public static class MyBody extends Body
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------

		@Element(name = "GetInfoResponse", required = false)
		public MyResponseValues responseValues;
	}

	/**
	 * strict = false skips reply elements that have no field here, and every field is optional
	 * except NewConnectionStatus.
	 */
	@Root(strict = false)
	public static class MyResponseValues extends ResponseValues
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------

		@Element(name = "NewEnable", required = false)
		public String newEnable;

		/**
		 * This is the only field without required = false, so a GetInfoResponse lacking
		 * NewConnectionStatus fails to parse rather than leaving this field null.
		 */
		@Element(name = "NewConnectionStatus")
		public String newConnectionStatus;

		@Element(name = "NewPossibleConnectionTypes", required = false)
		public String newPossibleConnectionTypes;

		@Element(name = "NewConnectionType", required = false)
		public String newConnectionType;

		@Element(name = "NewConnectionTrigger", required = false)
		public String newConnectionTrigger;

		@Element(name = "NewTransportType", required = false)
		public String newTransportType;

		/**
		 * Rates arrive as text that callers must parse, and the field stays null if the element is
		 * absent.
		 */
		@Element(name = "NewUpstreamMaxBitRate", required = false)
		public String newUpstreamMaxBitRate;

		@Element(name = "NewDownstreamMaxBitRate", required = false)
		public String newDownstreamMaxBitRate;

		@Element(name = "NewRSIPAvailable", required = false)
		public String newRSIPAvailable;

		@Element(name = "NewNATEnabled", required = false)
		public String newNATEnabled;

		/**
		 * GetExternalIPAddress_Response maps the same element name, so the address can be read
		 * from either reply when it is present.
		 */
		@Element(name = "NewExternalIPAddress", required = false)
		public String newExternalIPAddress;

		@Element(name = "NewUserName", required = false)
		public String newUserName;

		@Element(name = "NewPPPoEACName", required = false)
		public String newPPPoEACName;

		@Element(name = "NewPPPoEServiceName", required = false)
		public String newPPPoEServiceName;

		@Element(name = "NewRemoteIPAddress", required = false)
		public String newRemoteIPAddress;

		@Element(name = "NewDNSServers", required = false)
		public String newDNSServers;

		@Element(name = "NewDNSOverrideAllowed", required = false)
		public String newDNSOverrideAllowed;

		/**
		 * The raw string from the reply is kept as is; callers convert it if they need a number.
		 */
		@Element(name = "NewUptime", required = false)
		public String newUptime;

		@Element(name = "NewLastConnectionError", required = false)
		public String newLastConnectionError;

		@Element(name = "NewIdleDisconnectTime", required = false)
		public String newIdleDisconnectTime;

		@Element(name = "NewMACAddress", required = false)
		public String newMACAddress;

		@Element(name = "NewMaxCharsUsername", required = false)
		public String newMaxCharsUsername;

		@Element(name = "NewMaxCharsPassword", required = false)
		public String newMaxCharsPassword;

		@Element(name = "NewMinCharsUsername", required = false)
		public String newMinCharsUsername;

		@Element(name = "NewMinCharsPassword", required = false)
		public String newMinCharsPassword;

		@Element(name = "NewAllowedCharsUsername", required = false)
		public String newAllowedCharsUsername;

		@Element(name = "NewLastAuthErrorInfo", required = false)
		public String newLastAuthErrorInfo;

		@Element(name = "NewRouteProtocolRx", required = false)
		public String newRouteProtocolRx;

		@Element(name = "NewDNSEnabled", required = false)
		public String newDNSEnabled;
	}
}

/*
 * SOAP request that sets the WANPPPConnection connection trigger and carries one argument. The
 * constructor's string passes through Body into ConnectionTrigger, which serializes as s:Envelope,
 * then s:Body, then u:SetConnectionTrigger, then NewConnectionTrigger holding the text.
 * getActionUrl supplies the matching action string.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Unlike the argument-free requests, the body is not created inline; only the constructor builds
 * it, so every instance carries the trigger given at creation.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SetConnectionTrigger extends BaseRequest
{
	// -----------------------------------------------
	// Public members
	// -----------------------------------------------

	@Element(name = "Body", required = false)
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/",
			prefix = "s")
	public Body body;

	// -----------------------------------------------
	// Constructor
	// -----------------------------------------------

	public SetConnectionTrigger(String connectionTrigger)
	{
		// The string is passed on without any check of its value.
		this.body = new Body(connectionTrigger);
	}

	// -----------------------------------------------
	// Public methods
	// -----------------------------------------------

	public static String getActionUrl()
	{
		// Yields urn:dslforum-org:service:WANPPPConnection:1#SetConnectionTrigger.
		return BaseResponseWANPPPConnection.WANPPP_CONNECTION_SERVICE
				+ "SetConnectionTrigger";
	}

	// -----------------------------------------------
	// Classes
	// -----------------------------------------------

	public static class Body
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------

		@Element(name = "SetConnectionTrigger")
		@Namespace(reference = "urn:dslforum-org:service:WANPPPConnection:1",
				prefix = "u")
		ConnectionTrigger connectionTrigger;

		// -----------------------------------------------
		// Constructor
		// -----------------------------------------------

		public Body(String newConnectionTrigger)
		{
			// The value is wrapped one level deeper so that the action element
			// u:SetConnectionTrigger contains the argument element rather than plain text.
			this.connectionTrigger = new ConnectionTrigger(
					newConnectionTrigger);
		}
	}

	/**
	 * Argument holder whose single field becomes the NewConnectionTrigger child of the action
	 * element.
	 */
	public static class ConnectionTrigger
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------

		@Element(name = "NewConnectionTrigger")
		public String newConnectionTrigger;

		// -----------------------------------------------
		// Constructor
		// -----------------------------------------------

		public ConnectionTrigger(String connectionTrigger)
		{
			this.newConnectionTrigger = connectionTrigger;
		}
	}
}

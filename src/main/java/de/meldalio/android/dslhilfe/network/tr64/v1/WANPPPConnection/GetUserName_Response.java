/*
 * Maps the GetUserName reply. The body's GetUserNameResponse element carries a single user name
 * string. getResponseValues walks the envelope, body and values and returns null when the body or
 * the values element is missing, and getActionUrl builds the action string used with GetUserName.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class GetUserName_Response extends BaseResponseWANPPPConnection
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
	 * A null result means the optional Body or GetUserNameResponse element was absent.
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
		// Yields urn:dslforum-org:service:WANPPPConnection:1#GetUserName.
		return BaseResponseWANPPPConnection.WANPPP_CONNECTION_SERVICE
				+ "GetUserName";
	}

	// -----------------------------------------------
	// Classes
	// -----------------------------------------------

	public static class MyBody extends Body
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------

		@Element(name = "GetUserNameResponse", required = false)
		public MyResponseValues responseValues;
	}

	/**
	 * strict = false ignores extra elements, and newUserName stays null when NewUserName is
	 * missing.
	 */
	@Root(strict = false)
	public static class MyResponseValues extends ResponseValues
	{
		// -----------------------------------------------
		// Public members
		// -----------------------------------------------

		@Element(name = "NewUserName", required = false)
		public String newUserName;
	}
}

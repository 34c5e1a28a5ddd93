/*
 * Shared parent for WANPPPConnection responses; the request classes of this package also use its
 * service URN, which ends in '#', to build action strings.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

public abstract class BaseResponseWANPPPConnection extends BaseResponse
{
	// -----------------------------------------------
	// Constants
	// -----------------------------------------------
	
	public static final String WANPPP_CONNECTION_SERVICE = "urn:dslforum-org:service:WANPPPConnection:1#";
}
